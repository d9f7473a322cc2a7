/*
 * Lays out a wrapping grid of toggleable lottery number balls, each with an optional multi-line
 * omit-statistics caption under it, and tracks which balls are selected. Callers set the style,
 * resources, lottery and play type, omit rows and flags, then call initBalls, which fills
 * checkedStates and builds the views through rebuildBalls; onLayout posts rebuildBalls again
 * whenever the view's bounds change. Touches are intercepted and resolved by grid arithmetic in
 * onTouchEvent rather than by the child buttons: a release toggles the ball under the finger and
 * syncs checkedStates in onBallToggled, which notifies the select listener. For styles below 4,
 * pressing and dragging shows an enlarged floating ball in tipPopup. Tapping the labelled
 * first-ball caption opens an explanatory dialog, and an optional choose-all button forwards
 * clicks to the click listener.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;
import java.util.Vector;

public class BetView extends LinearLayout implements View.OnClickListener, Runnable {
    /**
     * Label resources for the four omit categories, indexed by the same position as omitFlags and
     * rowValues, so category 0 gets the first label and category 3 the last; getOmitLabel appends
     * a colon to each.
     */
    public static final int[] omitLabelResIds = new int[] { R.string.missnumber,
            R.string.hotcold, R.string.maximum, R.string.pre };
    /**
     * Background for the filler balls that complete the last row in style 8.
     */
    private int emptyBallResId = R.drawable.k2_item_nulls;// 空球显示背景
    private BetViewListener clickListener;
    private BetSelectListener selectListener = null;
    /**
     * Selection state per ball and the authoritative ball count: initBalls sizes it, rebuildBalls
     * creates one button per entry, and a full rebuild happens whenever ballButtons has a
     * different size.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    /**
     * Parallel to checkedStates by index; in style 8 it can hold extra filler buttons after the
     * real balls, which is why touch handling checks both sizes.
     */
    private Vector<ToggleButton> ballButtons = new Vector<ToggleButton>();
    private Vector<TextView> ballTextViews = new Vector<TextView>();
    /**
     * One caption per ball, rebuilt on every rebuildBalls from rowValues and omitFlags.
     */
    private SpannableStringBuilder[] omitTexts;
    private int playType;
    String lotteryType;// 彩种类型

    private int ballResId;
    private int secondBallResId;
    /**
     * One value array per omit category, aligned with omitFlags; a missing row or a short array
     * shows "- -" for the affected balls.
     */
    private ArrayList<int[]> rowValues = new ArrayList<int[]>();
    private ArrayList<Boolean> omitFlags = new ArrayList<Boolean>();
    private CharSequence[] ballTexts = null;
    /**
     * Selects sizes, margins and text layout; styles 4 to 8 are handled specially, 8 being the
     * odd/even layout with alternating backgrounds and filler balls.
     */
    private int ballStyle = 1;
    private int ballMarginH;
    private int ballMarginV;
    /**
     * cachedBounds remembers the last layout rectangle so onLayout rebuilds only when it changes;
     * layoutBounds is reused scratch space for the comparison.
     */
    private Rect cachedBounds = new Rect();
    private Rect layoutBounds = new Rect();
    /**
     * Ball currently under the finger during a press or drag, or -1 when none, so the floating
     * ball is redrawn only when the finger reaches a different ball.
     */
    private int touchedIndex = -1;
    private boolean hasChooseAll;// 是否带有全选按钮
    private boolean showOmit = false;
    /**
     * Caption under the first ball for Kuai3 lotteries; it holds the labelled lines that a caption
     * tap splits to find which category was touched.
     */
    private TextView hintView = null;
    private ColorStateList textColorList;
    PopupDialog tipPopup;
    private Typeface typeface;
    /**
     * Where a press began in a caption strip; a release counts as a tap only within 5 pixels of it
     * on both axes.
     */
    private Point touchDownPoint;

    public BetView(Context context) {
        super(context);
        init();
    }

    public BetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setHasChooseAllButton(boolean hasChooseAll){
        this.hasChooseAll = hasChooseAll;
    }
    
    public void setClickListener(BetViewListener clicklistener) {
        clickListener = clicklistener;
    }

    /**
     * Stores the arrays by reference, in category order; passing null or nothing leaves no rows,
     * so every caption shows "- -".
     */
    public void setRowValues(int[]... rowValues) {
        this.rowValues.clear();
        if (rowValues != null) {
            for (int[] v : rowValues) {
                this.rowValues.add(v);
            }
        }
    }

    public void setShowOmit(boolean... showOmits) {
        this.omitFlags.clear();
        for (boolean b : showOmits) {
            this.omitFlags.add(b);
        }
        // With one flag it decides visibility directly; with several, captions show if any flag is
        // true, and with none they stay hidden. Example: (false, true, false) sets showOmit true.
        // Existing captions switch visibility at once, but their text changes only on the next
        // rebuildBalls.
        if (showOmits.length == 1) {
            showOmit = showOmits[0];
        } else {
            boolean isShowOmit = false;
            for (boolean b : showOmits) {
                if (isShowOmit || b) {
                    isShowOmit = true;
                } else {
                    isShowOmit = false;
                }
            }
            showOmit = isShowOmit;
        }
        for (TextView tv : ballTextViews) {
            tv.setVisibility(showOmit ? VISIBLE : GONE);
        }
    }

    public void setTextOnBall(CharSequence[] texts) {
        ballTexts = texts;
    }

    public void setTextColorList(ColorStateList colorList) {
        textColorList = colorList;
    }

    /**
     * 设置球资源id
     * @param id
     */
    public void setBallResId(int id) {
        // Changing the resource empties ballButtons so the next rebuildBalls sees a size mismatch
        // with checkedStates and recreates every view; a zero or unchanged id keeps the current
        // views.
        if (id > 0 && id != ballResId) {
            ballButtons.clear();
            ballResId = id;
        }
    }
    
    public void setBallResId(int firstBallResId, int secondBallResId) {
        // A change to either id forces the same full rebuild; both ids are then replaced, the
        // first used for even positions and the second for odd ones in style 8.
        if ((firstBallResId > 0 && firstBallResId != ballResId) 
                || (secondBallResId > 0 && secondBallResId != this.secondBallResId)) {
            ballButtons.clear();
            this.ballResId = firstBallResId;
            this.secondBallResId = secondBallResId;
        }
    }

    public void setBallStyle(int style) {
        // Emptying ballButtons makes the next rebuildBalls recreate all views in the new style;
        // the margins below are recomputed even when the style is unchanged.
        if (ballStyle != style) {
            ballButtons.clear();
            ballStyle = style;
        }
        // Style 4 and above widen the horizontal margin to 4dp. Style 8 then overrides both
        // margins with -2dp, so neighbouring balls overlap. A lower style gets the 1dp margins
        // back.
        if (style >= 4) {
            ballMarginH = StringUtils.dip2px(getContext(), 4);
        } else {
            ballMarginH = StringUtils.dip2px(getContext(), 1);
        }
        if(style == 8) {
            ballMarginH = StringUtils.dip2px(getContext(), -2);
            ballMarginV = StringUtils.dip2px(getContext(), -2);
        } else {
            ballMarginV = StringUtils.dip2px(getContext(), 1);
        }
    }

    public void setTypeface(Typeface typeface){
        this.typeface = typeface;
    }

    /**
     * 拦截触摸事件，有全选按钮时全选按钮所在区域除外
     * 
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasChooseAll) {
            return true;// true拦截，false不拦截。如果不拦截，点击遗漏的文字将不会响应事件
        }

        // Size of one grid cell: a ball with its margins, plus the caption height when captions
        // show. Touches inside a cell-sized box at the bottom-right corner are left to the
        // children, which is where rebuildBalls places the choose-all button.
        int ballWidth = getBallWidth(ballStyle) + ballMarginH * 2;
        int ballHeight = getBallHeight(ballStyle) + ballMarginV * 2;

        if (showOmit) {
            int txtHeight = 0;
            if (ballTextViews != null && ballTextViews.size() != 0) {
                TextView tv = ballTextViews.get(0);
                txtHeight = tv.getHeight();
            }
            ballHeight = ballHeight + txtHeight;
        }

        if (ev.getX() > getMeasuredWidth() - ballWidth
                && ev.getY() > getMeasuredHeight() - ballHeight) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit-testing uses the same grid rebuildBalls builds, taking the first caption's height as
        // the caption strip of every row.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int width = getMeasuredWidth();
        int w = getBallWidth(ballStyle) + ballMarginH * 2;
        int h = getBallHeight(ballStyle) + ballMarginV * 2;
        // 如果显示遗漏，行高包含遗漏行高度
        int txtHeight = 0;
        if (showOmit) {
            if (ballTextViews != null && ballTextViews.size() != 0) {
                TextView tv = ballTextViews.get(0);
                txtHeight = tv.getHeight();
            }
            h = h + txtHeight;
        }
        // cnt must match ballCountPerLine in rebuildBalls, including the odd adjustment for style
        // 8, so that j * cnt + i names the ball drawn under the finger.
        int cnt = width / w;
        /** 
         * 单双样式下每行球数保持为奇数
         */
        if (ballStyle == 8 && cnt % 2 == 0) {
            cnt = cnt - 1;
        }
        // Rows are centred, so the grid starts leftPadding pixels in. Example: width 480 and cell
        // 40 in style 8 give cnt 12, reduced to 11, leftPadding (480 - 440) / 2 = 20, and x = 65
        // falls in column (65 - 20) / 40 = 1.
        int leftPadding = (width - cnt * w) / 2;
        if (x > leftPadding && x < width - leftPadding) {
            int i = (x - leftPadding) / w;
            int j = y / h;

            int top = h * j;
            if (top < 0) {
                top = 0;
            }
            // Each row of height h holds the ball zone from top to bottom and then the caption
            // strip of txtHeight. Example: h 50 and txtHeight 10 give row 1 a ball zone from 50 to
            // 90 and a caption from 90 to 100.
            int bottom = h * (j + 1) - txtHeight;
            if (bottom < 0) {
                bottom = 0;
            }
            if (y > top && y < bottom) {
                int index = j * cnt + i;
                // Checking checkedStates as well keeps the style 8 fillers, which follow the real
                // balls in ballButtons, from being toggled.
                if (index >= 0 && index < ballButtons.size()
                        && index < checkedStates.size()) {
                    // A release flips the button first because onBallToggled reads its state, then
                    // falls through to the reset below, which clears touchedIndex and schedules
                    // the delayed runnable.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ToggleButton b = ballButtons.get(index);
                        b.setChecked(!b.isChecked());
                        onBallToggled(index);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchedIndex = index;
                        showFloatingBall(index);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (touchedIndex == -1 || touchedIndex != index) {
                            tipPopup.dismiss();
                            touchedIndex = index;
                            showFloatingBall(index);
                        }
                        return true;
                    }
                }
            } else if (y > bottom && y < bottom + txtHeight) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchDownPoint == null) {
                        touchDownPoint = new Point();
                    }
                    touchDownPoint.x = x;
                    touchDownPoint.y = y;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && touchDownPoint != null
                        && Math.abs((double) (touchDownPoint.x - x)) < 5
                        && Math.abs((double) (touchDownPoint.y - y)) < 5) {
                    // 点击区域遗漏,且是在遗漏文字处点击
                    if (hintView != null && x > leftPadding
                            && x < leftPadding + w && j == 0) {
                        // Only the Kuai3 first-ball caption has labels, one "label:value" per
                        // line. Splitting the whole text on colons leaves each label at the end of
                        // a piece: "A:5\nB:3" gives ["A", "5\nB", "3"], so piece k contains the
                        // label of line k + 1 and there are arr.length - 1 lines.
                        String[] arr = ((SpannedString) hintView.getText())
                                .toString().split(":");
                        int h1 = 0;
                        if (arr.length > 1) {
                            // Line height is the strip height divided by the number of lines, e.g.
                            // a 60-pixel strip with three lines gives h1 = 20; with no colon h1
                            // stays 0 and none of the ranges below can match.
                            h1 = txtHeight / (arr.length - 1);
                        }
                        // The band from bottom + k * h1 to bottom + (k + 1) * h1 maps to piece k;
                        // up to four lines are handled, one per entry of omitLabelResIds.
                        if (y <= h1 + bottom && y > bottom) {
                            showOmitHint(arr[0]);
                        } else if (y > h1 + bottom && y <= h1 * 2 + bottom) {
                            showOmitHint(arr[1]);
                        } else if (y > h1 * 2 + bottom
                                && y <= h1 * 3 + bottom) {
                            showOmitHint(arr[2]);
                        } else if (y > h1 * 3 + bottom
                                && y <= h1 * 4 + bottom) {
                            showOmitHint(arr[3]);
                        }
                    }
                    // Consumes the release whether or not it landed on a label line.
                    return true;
                }
            }
        }

        // Any event not consumed above, including a completed toggle, ends here: the pressed ball
        // is forgotten, a DismissBetViewRunnable for this view is posted 100 ms later, and the
        // default handling runs.
        touchedIndex = -1;
        postDelayed(new DismissBetViewRunnable(this), 100);
        return super.onTouchEvent(event);
    }


    public int getBallResdId() {
        return ballResId;
    }

    private void showOmitHint(String str) {
        // Picks the dialog by which category label the tapped piece contains, tried in the order
        // miss, hot/cold, maximum, previous; a piece matching none opens nothing. The last
        // argument is the number shown beside the illustration.
        if (str.contains(getResources().getString(R.string.missnumber))) {
            showGuideDialog(
                    getResources().getString(R.string.what_is_missnumber),
                    getResources().getString(R.string.desc_missnumber),
                    getResources().getString(R.string.desc_missnumber_dialog),
                    "3");
        } else if (str.contains(getResources().getString(R.string.hotcold))) {
            // The hot/cold text needs the host's missWindow and the maximum period count for the
            // lottery type, so this branch requires the view's context to be a BettingActivity;
            // any other context fails the cast.
            BettingActivity bettingActivity = (BettingActivity) getContext();
            String desc_hotcold_dialog = String.format(getResources()
                    .getString(R.string.desc_hotcold_dialog), AwardDisplayUtil
                    .getMaxPeriods(lotteryType));
            showGuideDialog(
                    getResources().getString(R.string.what_is_hotcold),
                    String.format(
                            getResources().getString(R.string.desc_hotcold),
                            bettingActivity.missWindow), desc_hotcold_dialog,
                    "28");
        } else if (str.contains(getResources().getString(R.string.maximum))) {
            showGuideDialog(getResources().getString(R.string.what_is_maxmiss),
                    getResources().getString(R.string.desc_maxmiss),
                    getResources().getString(R.string.desc_maxmiss_dialog), "12");
        } else if (str.contains(getResources().getString(R.string.pre))) {
            showGuideDialog(getResources().getString(R.string.what_is_lastmiss),
                    getResources().getString(R.string.desc_lastmiss),
                    getResources().getString(R.string.desc_lastmiss_dialog),
                    "8");
        }
    }

    /**
     * Inflates guide_omit_panel, fills its four text views and shows it in a CustomAlertDialog
     * whose only button closes it without a listener.
     */
    private void showGuideDialog(String titleStr, String missDescStr,
            String dialogStr, String imgStr) {
        View view = View.inflate(getContext(), R.layout.guide_omit_panel, null);
        // 遗漏上方的文字描述
        TextView title_hint = (TextView) view.findViewById(R.id.title_hint);
        // 遗漏下方的详细描述
        TextView miss_desc = (TextView) view.findViewById(R.id.miss_desc);
        // 图片以及其图片以下的描述
        TextView tv_img_hint = (TextView) view.findViewById(R.id.tv_img_hint);
        // 图片右方的判断文字描述
        TextView tv_miss_num = (TextView) view.findViewById(R.id.tv_miss_num);

        // An empty title or description leaves the layout's own text in place.
        if (!StringUtils.isEmpty(titleStr))
            title_hint.setText(titleStr);
        if (!StringUtils.isEmpty(missDescStr))
            miss_desc.setText(missDescStr);

        tv_img_hint.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.k3_yilou_hint_image, 0, 0, 0);
        tv_img_hint.setPadding(0, 20, 0, 0);
        tv_img_hint.setText(dialogStr);

        // An empty number string clears the text next to the illustration.
        if (!TextUtils.isEmpty(imgStr)) {
            tv_miss_num.setText(imgStr);
        } else {
            tv_miss_num.setText("");
        }
        tv_miss_num.setTextColor(Color.rgb(121, 199, 172));
        tv_miss_num.setPadding(30, 0, 0, 0);

        AlertBuilder builder = new AlertBuilder(getContext());
        CustomAlertDialog dialog = builder.setView(view).create();
        dialog.setNegativeButtonTextColor(Color.rgb(21, 126, 251));
        dialog.setNegativeButton(getResources().getString(R.string.i_known),
                null);
        dialog.show();
    }

    /**
     * Shows an enlarged, checked copy of the touched ball in tipPopup over the touched ball; index
     * must be within ballButtons, which onTouchEvent has already checked.
     */
    private void showFloatingBall(int index) {
        // 这些样式不显示浮动球
        if (ballStyle == 4
                || ballStyle == 5
                || ballStyle == 6
                || ballStyle == 7
                || ballStyle == 8) {
            return;
        }
        Context context = getContext();
        ToggleButton touchedBall = ballButtons.get(index);
        ToggleButton floatBall = new ToggleButton(context);
        floatBall.setBackgroundResource(ballResId);
        floatBall.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        floatBall.setTextOn(touchedBall.getText());
        floatBall.setTextOff(touchedBall.getText());
        if (textColorList != null) {
            floatBall.setTextColor(textColorList);
        }
        floatBall.setPadding(0, StringUtils.dip2px(getContext(), 8), 0, 0);
        floatBall.setTextSize(28);
        floatBall.setTypeface(Typeface.SERIF, Typeface.BOLD);
        floatBall.setGravity(Gravity.CENTER_HORIZONTAL);
        // The pressed background replaces the ballResId set above: red when the balls use
        // btn_ball_red, blue for any other resource.
        if (ballResId == R.drawable.btn_ball_red) {
            floatBall.setBackgroundResource(R.drawable.ball_red_clicked);
        } else {
            floatBall.setBackgroundResource(R.drawable.ball_blue_clicked);
        }
        floatBall.setChecked(true);

        // Centres the copy horizontally on the touched ball and aligns the bottoms on screen, then
        // shifts it 4dp lower. Example: a ball spanning x 100 to 160 with bottom 500 and a copy 80
        // wide and 90 tall gives x = 130 - 40 = 90 and y = 410 plus 4dp.
        int[] locate = new int[2];
        touchedBall.getLocationOnScreen(locate);
        Rect rect = new Rect(locate[0], locate[1], locate[0]
                + touchedBall.getWidth(), locate[1] + touchedBall.getHeight());

        floatBall.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = floatBall.getMeasuredWidth();
        int height = floatBall.getMeasuredHeight();
        int x = rect.centerX() - width / 2;
        int y = rect.bottom - height;
        y = y + StringUtils.dip2px(context, 4);

        // The floating copy becomes the popup's content anchor, while showAtLocation takes the
        // touched ball for its window and screen coordinates for the position.
        tipPopup.setAnchorView(floatBall);
        tipPopup.showAtLocation(touchedBall, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds differ on the first layout and on every resize; the cached views are then dropped
        // so the posted rebuildBalls, which runs after this pass when the width is known,
        // recreates the grid for the new width. Unchanged bounds keep the existing views.
        layoutBounds.set(l, t, r, b);
        if (!layoutBounds.equals(cachedBounds)) {
            cachedBounds.set(layoutBounds);
            ballButtons.clear();
            ballTextViews.clear();
            post(this);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * @param builders
     *            要填充的StringBuilder
     * @param values
     *            遗漏值的数组
     * @param normalColor
     *            遗漏值的普通颜色
     * @param redColor
     *            遗漏值最大时候的颜色
     * @param isFirst
     *            为true时先追加换行
     * @param index
     *            遗漏类型的下标
     */
    private void fillOmitSpans(SpannableStringBuilder[] builders, int[] values,
            int normalColor, int redColor, boolean isFirst, int index) {
        int c = builders.length;
        int[] o = new int[c];
        // max starts at -1 so that a row with no values at all keeps max at -1 and every ball
        // shows "- -".
        int max = -1;
        for (int i = 0; i < c; i++) {
            // A null array, or one shorter than the ball count, yields -1 for the missing balls.
            o[i] = values == null || values.length - 1 < i ? -1 : values[i];
            max = o[i] > max ? o[i] : max;
        }
        for (int i = 0; i < c; i++) {
            // The caller passes true for every category after the first enabled one, so each later
            // category starts on a new line.
            builders[i].append(isFirst ? "\n" : "");
            // For Kuai3, the first ball's caption also carries the category label before its
            // value, in the normal colour; this is the text onTouchEvent splits on colons.
            if (i == 0 && LotteryType.isKuai3(lotteryType)) {
                int s = builders[i].length();
                builders[i].append(getOmitLabel(index));
                builders[i].setSpan(new ForegroundColorSpan(normalColor), s,
                        builders[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int s = builders[i].length();
            String str = "- -";
            if (o[i] != -1 && max != -1) {
                str = o[i] + "";
            }
            builders[i].append(str);
            // The largest value turns red only when it is positive and there is more than one
            // ball, and ties all turn red. Example: values {3, 7, 7} give max 7 and paint balls 1
            // and 2 red; {0, 0} keep the normal colour; a single ball never turns red.
            builders[i].setSpan(new ForegroundColorSpan(
                    (o[i] == max && max > 0 && c > 1 ? redColor : normalColor)),
                    s, builders[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 遗漏文字的前缀
     * 
     * @param index
     * @return
     */
    private String getOmitLabel(int index) {
        // index must be 0 to 3 to stay within omitLabelResIds.
        return getContext().getString(omitLabelResIds[index]) + ":";
    }

    /**
     * 给遗漏文字部分添加颜色
     * 
     * @param normalColor
     *            遗漏值普通颜色
     * @param redColor
     *            遗漏值最大时的颜色
     * @param count
     *            球的个数
     * @return 球组件下的遗漏用SpannableStringBuilder[]
     */
    private SpannableStringBuilder[] buildOmitTexts(int normalColor,
            int redColor, int count) {
        SpannableStringBuilder[] builders;
        builders = new SpannableStringBuilder[count];
        for (int i = 0; i < builders.length; i++) {
            builders[i] = new SpannableStringBuilder();
        }

        // Walks the categories in order, skipping disabled ones; rowValues is read at the category
        // index, or null when fewer rows were given. Example: flags {true, false, true} give two
        // caption lines per ball, from rows 0 and 2.
        int size = omitFlags.size();
        boolean isFirst = false;
        for (int i = 0; i < size; i++) {
            if (omitFlags.get(i)) {
                fillOmitSpans(
                        builders,
                        rowValues.size() - 1 < i ? null : rowValues.get(i),
                        normalColor, redColor, isFirst, i);
                isFirst = true;
            }
        }
        return builders;
    }

    /**
     * 生成球下面的默认遗漏文字
     * 
     * @param hintColor
     *            遗漏文字颜色
     * @param defaultHintLabel
     *            遗漏值处显示的默认文字
     * @param index
     *            球的下标
     */
    private SpannableStringBuilder buildOmitText(int hintColor,
            String defaultHintLabel, int index) {
        // Placeholder caption for a ball that has no entry in omitTexts: one line of
        // defaultHintLabel per enabled flag, newline-separated and all in hintColor, with the line
        // for flag 0 also prefixed by getOmitLabel(index).
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = omitFlags.size();
        boolean isFirst = false;
        for (int i = 0; i < size; i++) {
            if (omitFlags.get(i)) {
                builder.append((isFirst ? "\n" : "")
                        + (i == 0 ? getOmitLabel(index) + defaultHintLabel
                                : defaultHintLabel));
                isFirst = true;
            }
        }
        builder.setSpan(new ForegroundColorSpan(hintColor), 0, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void rebuildBalls() {
        int w = getMeasuredWidth();
        // Before the first measure the width is 0 and no grid can be computed; onLayout posts
        // another call once bounds are known.
        if (w == 0) {
            return;
        }
        boolean rebuild = false;
        // A count mismatch means the views are stale, from a new ball count or a setter that
        // emptied ballButtons, so every child is removed and recreated; otherwise the existing
        // views are restyled in place and no rows are added.
        if (ballButtons.size() != checkedStates.size()) {
            rebuild = true;
            removeAllViews();
            ballButtons.clear();
            ballTextViews.clear();
        }

        int ballWidth = getBallWidth(ballStyle) + ballMarginH * 2;
        // Integer division, at least 1. Example: width 1000 and a cell of 120 give 8 per line,
        // reduced to 7 in style 8 so each row holds an odd count.
        int ballCountPerLine = w / ballWidth;
        if (ballCountPerLine == 0) {
            ballCountPerLine = 1;
        }
        if (ballStyle == 8 && ballCountPerLine % 2 == 0) {
            ballCountPerLine = ballCountPerLine - 1;
        }
        int ballCount = checkedStates.size();
        int normalColor = getContext().getResources().getColor(
                R.color.tc_default);
        int redColor = getContext().getResources().getColor(R.color.tc_red);
        // Kuai3 uses its own pair of colours for normal and largest values.
        if (LotteryType.isKuai3(lotteryType)) {
            redColor = 0xFF6FF63A;// 6FF63A
            normalColor = 0xFF79C7AC;// 79C7AC
        }
        omitTexts = buildOmitTexts(normalColor, redColor, ballCount);
        LinearLayout lineLayout = null;

        // The tag bitmap is decoded only for its height; that height plus 5dp becomes the height
        // of each caption line, and the bitmap is recycled at once.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_miss_tag);
        int aim = bitmap.getHeight()
                + StringUtils.dip2px(getContext(), 5);
        bitmap.recycle();
        int i = 0;
        for (i = 0; i < ballCount; i++) {
            // A full rebuild starts a new row every ballCountPerLine balls, centred with equal
            // side margins. Example: width 1000 with 7 cells of 120 leaves 160, so 80 on each
            // side, the same leftPadding onTouchEvent computes.
            if (rebuild && i % ballCountPerLine == 0) {
                lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int padding = 0;
                padding = (w - ballCountPerLine * ballWidth) / 2;
                params.setMargins(padding, 0, padding, 0);
                lineLayout.setLayoutParams(params);
                addView(lineLayout);
            }
            ToggleButton ball = null;
            TextView ballTextView = null;
            // The first Kuai3 ball has its caption left-aligned and becomes hintView, since that
            // caption carries the category labels.
            boolean isKuai3Jiaxing = (i == 0 && LotteryType.isKuai3(lotteryType)
                    ? true
                    : false);
            LinearLayout ll = null;
            // Each ball sits above its caption in a vertical wrapper, and both are added to the
            // lists at position i, keeping them aligned with checkedStates.
            if (rebuild) {
                ball = new ToggleButton(getContext());
                ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                ballTextView = new TextView(getContext());
                ballTextView.setTextSize(12);
                ballTextView.setGravity(isKuai3Jiaxing
                        ? Gravity.LEFT
                        : Gravity.CENTER_HORIZONTAL);

                // With a multiplier of 0 each caption line is exactly aim pixels tall, whatever
                // the font size.
                ballTextView.setLineSpacing(aim, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = isKuai3Jiaxing
                        ? Gravity.LEFT
                        : Gravity.CENTER_HORIZONTAL;
                // 赋值遗漏提示的textview
                if (isKuai3Jiaxing && ballTextView != null) {
                    hintView = ballTextView;
                }
                ll.addView(ball);
                ll.addView(ballTextView, lp);
                lineLayout.addView(ll);
                ballButtons.add(ball);
                ballTextViews.add(ballTextView);

            } else {
                // Reuse keeps the existing rows and wrappers and only updates background, size,
                // text and state below.
                ball = ballButtons.get(i);
                ballTextView = ballTextViews.get(i);
                // 赋值遗漏提示的textview
                if (isKuai3Jiaxing && ballTextView != null) {
                    hintView = ballTextView;
                }
                ll = (LinearLayout) ball.getParent();
            }
            ballTextView.setVisibility(showOmit ? VISIBLE : GONE);
            // 单双
            if (ballStyle == 8) {
                ball.setTypeface(typeface);
                // In style 8 even positions use the first resource and odd positions the second,
                // so backgrounds alternate along the sequence.
                if (i % 2 == 0) {
                    ball.setBackgroundResource(this.ballResId);
                } else {
                    ball.setBackgroundResource(this.secondBallResId);
                }
            } else {
                ball.setBackgroundResource(ballResId);
            }
            // Every ball gets the style's fixed size and the current margins, so a setBallStyle
            // change also applies on reuse.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getBallWidth(ballStyle), getBallHeight(ballStyle));
            params.setMargins(ballMarginH, ballMarginV, ballMarginH, ballMarginV);
            ball.setLayoutParams(params);
            if (ballStyle == 8) {
                // ballTexts must have at least ballCount entries here and in the branches below.
                // initBalls supplies texts when none were set or too few were.
                ball.setTextOn(ballTexts[i]);
                ball.setTextOff(ballTexts[i]);
                if (textColorList != null) {
                    ball.setTextColor(textColorList);
                }
                ball.setTextSize(18);
            } else if (ballStyle == 6) {
                // Style 6 shows two lines, the ball text and a bonus from K3BetItem.formatK3Bonus
                // for this ball's position, in one colour when off and another when on.
                final String bonus = K3BetItem.formatK3Bonus(lotteryType,
                        0, i);
                ball.setTextOff(Html
                        .fromHtml("<font color='#ffffff'><big>"
                                + ballTexts[i]
                                + "</big></font><br/><font color='#ffffff'><small>奖金"
                                + bonus + "</small></font>"));
                ball.setTextOn(Html.fromHtml("<font color='#f0c930'><big>"
                        + ballTexts[i] + "</big><br/><small>奖金" + bonus
                        + "</small></font>"));
                if (showOmit) {
                    ballTextView.setText(omitTexts == null
                            || omitTexts.length - 1 < i ? buildOmitText(
                            normalColor, "- -", i) : omitTexts[i]);
                }
            } else if (playType == 1
                    && ballCount > 1) {
                // With playType 1 and several balls, every ball shows the same bonus, formatted
                // with arguments 1 and 0; a single ball uses arguments 1 and 1 and a different
                // second-line text.
                final String bonus = K3BetItem.formatK3Bonus(lotteryType,
                        1, 0);
                ball.setTextOff(Html
                        .fromHtml("<font color='#ffffff'><big>"
                                + ballTexts[i]
                                + "</big></font><br/><font color='#ffffff'><small>奖金"
                                + bonus + "</small></font>"));
                ball.setTextOn(Html.fromHtml("<font color='#f0c930'><big>"
                        + ballTexts[i] + "</big><br/><small>奖金" + bonus
                        + "</small></font>"));
                if (showOmit) {
                    ballTextView.setText(omitTexts == null
                            || omitTexts.length - 1 < i ? buildOmitText(
                            normalColor, "- -", i) : omitTexts[i]);
                }
            } else if (playType == 1
                    && ballCount < 2) {
                final String bonus = K3BetItem.formatK3Bonus(lotteryType,
                        1, 1);
                ball.setTextOff(Html
                        .fromHtml("<font color='#ffffff'><big>"
                                + ballTexts[i]
                                + "</big></font><br/><font color='#ffffff'><small>任意一个豹子开出即中"
                                + bonus + "</small></font>"));
                ball.setTextOn(Html.fromHtml("<font color='#f0c930'><big>"
                        + ballTexts[i] + "</big><br/><small>任意一个豹子开出即中"
                        + bonus + "</small></font>"));
                if (showOmit) {
                    ballTextView.setText(omitTexts == null
                            || omitTexts.length - 1 < i ? buildOmitText(
                            normalColor, "- -", i) : omitTexts[i]);
                }
            } else {
                // Default path: plain ballTexts with the colour list, 16sp for style 4 and 18sp
                // otherwise.
                ball.setTextOn(ballTexts[i]);
                ball.setTextOff(ballTexts[i]);
                if (textColorList != null) {
                    ball.setTextColor(textColorList);
                }
                if (ballStyle == 4) {
                    ball.setTextSize(16);
                } else {
                    ball.setTextSize(18);
                }
                if (showOmit) {
                    ballTextView.setText(omitTexts == null
                            || omitTexts.length - 1 < i ? buildOmitText(
                            normalColor, "- -", i) : omitTexts[i]);
                }
            }
            ball.setPadding(0, 0, 0, 0);
            ball.setGravity(Gravity.CENTER);
            ball.setVisibility(VISIBLE);
            // The checked state always comes from checkedStates, so a rebuild restores whatever
            // was selected.
            ball.setChecked(checkedStates.get(i));
        }
        // After a restyle-only pass no row was created here, so the last existing row is used for
        // the choose-all button.
        if (lineLayout == null && getChildCount() > 0) {
            lineLayout = (LinearLayout) getChildAt(getChildCount() - 1);
        }
        if (lineLayout != null) {
            if (hasChooseAll) {
                Button b = (Button) lineLayout
                        .findViewWithTag("TAG_CHOOSE_ALL_BUTTON");
                if (b == null) {
                    // When the last row is full the button gets a new row of its own; otherwise it
                    // joins the partial last row.
                    if (ballCount % ballCountPerLine == 0) {
                        lineLayout = new LinearLayout(getContext());
                        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        int padding = 0;
                        padding = (w - ballCountPerLine * ballWidth) / 2;
                        params.setMargins(padding, 0, padding, 0);
                        lineLayout.setLayoutParams(params);
                        addView(lineLayout);
                    }

                    b = new Button(getContext());
                    // The button is shorter than a ball and pushed down by a seventh of the ball
                    // height. Example: ball height 70 gives mt 10, a button height of 70 - 15 = 55
                    // and a 10-pixel top margin.
                    int mt = getBallHeight(ballStyle) / 7;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            getBallWidth(ballStyle), getBallHeight(ballStyle)
                                    - mt * 3 / 2);
                    params.setMargins(0, mt, 0, 0);
                    b.setLayoutParams(params);
                    b.setText(R.string.choose_all);
                    b.setOnClickListener(this);
                    b.setTag("TAG_CHOOSE_ALL_BUTTON");
                    // A zero-width spacer with weight 1 takes the free width so the button lands
                    // at the right end of the row, inside the corner onInterceptTouchEvent leaves
                    // to children.
                    View view = new View(getContext());
                    LayoutParams lp = new LayoutParams(0, 1, 1);
                    view.setLayoutParams(lp);
                    lineLayout.addView(view);
                    lineLayout.addView(b);
                } else {
                    b.setVisibility(VISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the row.
                View b = lineLayout.findViewWithTag("TAG_CHOOSE_ALL_BUTTON");
                if (b != null) {
                    b.setVisibility(INVISIBLE);
                }
            }
        }
        // 单双样式下，最后一行不满时补充空球
        if (ballStyle == 8) {
            int curBallSize = (ballCount / ballCountPerLine) * ballCountPerLine;
            if (curBallSize < ballCount) {
                // 需补充的空球数 = 一行球数 - 最后一行已有球数
                int lastIndex = curBallSize + (ballCountPerLine - ballCount);
                // 当动态追加球的时候，ballButtons.size()会大于checkedStates.size()
                for (int index = 0; index < lastIndex; index++) {
                    ToggleButton ball = null;
                    TextView ballTextView = null;
                    LinearLayout ll = null;
                    // Fillers get a caption view too so captions line up, but no text and no entry
                    // in checkedStates.
                    if (rebuild) {
                        ball = new ToggleButton(getContext());
                        ll = new LinearLayout(getContext());
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ballTextView = new TextView(getContext());
                        ballTextView.setTextSize(12);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER_HORIZONTAL;

                        ll.addView(ball);
                        ll.addView(ballTextView, lp);

                        lineLayout.addView(ll);
                        ballButtons.add(ball);
                        ballTextViews.add(ballTextView);

                    } else {
                        ball = ballButtons.get(index);
                        ballTextView = ballTextViews.get(index);

                        ll = (LinearLayout) ball.getParent();
                    }

                    // 空球下方同样带一个遗漏文字控件
                    ballTextView.setVisibility(showOmit ? VISIBLE : GONE);
                    ball.setBackgroundResource(emptyBallResId);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            getBallWidth(ballStyle), getBallHeight(ballStyle));
                    params.setMargins(ballMarginH, ballMarginV, ballMarginH,
                            ballMarginV);
                    ball.setLayoutParams(params);
                    ball.setTextOff("");
                    ball.setTextOn("");
                    ball.setText("");
                    ball.setPadding(0, 0, 0, 0);
                    ball.setGravity(Gravity.CENTER);
                    ball.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Style 4 widens on large or high-resolution screens, 120dp against 90dp; style 7 spans
     * several cells depending on playType. Example: style 7 with playType 3 is six 44dp cells plus
     * ten horizontal margins. Other styles fall back to getDefaultBallSize.
     */
    private int getBallWidth(int style) {
        return style == 4
                ? (StringUtils.isLargeScreen(getContext()) || StringUtils.isHighResolution(getContext()))
                        ? StringUtils.dip2px(getContext(), 120)
                        : StringUtils.dip2px(getContext(), 90)
                : style == 5
                        ? StringUtils.dip2px(getContext(), 44)
                        : style == 6
                                ? StringUtils.dip2px(getContext(), 68)
                                : style == 7
                                        ? playType == 1
                                                ? getBallWidth(4)
                                                        * 3
                                                        + ballMarginH * 4
                                                : playType == 3
                                                        ? getBallWidth(5)
                                                                * 6
                                                                + ballMarginH
                                                                * 10
                                                        : getDefaultBallSize(style)
                                        : style == 8
                                                ? StringUtils.dip2px(getContext(), 44)
                                                : getDefaultBallSize(style);
    }

    /**
     * Style 8 scales 44dp by 82/66; style 5, and styles 4 and 7 outside playType 1, get 36dp or
     * 48dp; style 6 and any other style with playType 1 get 48dp or 60dp; the rest keep a 62:56
     * ratio to the default size. Example: a 114-pixel default gives 114 * 62 / 56 = 126 after
     * integer division.
     */
    private int getBallHeight(int style) {
        return style == 8
                ? StringUtils.dip2px(getContext(), 44) * 82 / 66
                : (style == 4 && playType != 1)
                        || style == 5
                        || (style == 7 && playType != 1)
                                ? (StringUtils.isLargeScreen(getContext()) || StringUtils.isHighResolution(getContext()))
                                        ? StringUtils.dip2px(getContext(), 48)
                                        : StringUtils.dip2px(getContext(), 36)
                                : style == 6
                                        || playType == 1
                                        ? (StringUtils.isLargeScreen(getContext()) || StringUtils.isHighResolution(getContext()))
                                                ? StringUtils.dip2px(getContext(), 60)
                                                : StringUtils.dip2px(getContext(), 48)
                                        : getDefaultBallSize(style) * 62 / 56;
    }

    /**
     * The style argument is not used; the size depends only on the screen: 60dp on large or
     * high-resolution screens, 38dp otherwise.
     */
    public int getDefaultBallSize(int style) {
        return StringUtils.isLargeScreen(getContext()) || StringUtils.isHighResolution(getContext())
                ? StringUtils.dip2px(getContext(), 60)
                : StringUtils.dip2px(getContext(), 38);
    }

    // 设置指定号码的选中状态
    public void setChecked(int index, boolean checked) {
        // Updates both the button and checkedStates without calling the select listener; indexes
        // outside the built buttons are ignored, including before the first rebuild.
        if (index >= 0 && index < ballButtons.size()) {
            ballButtons.get(index).setChecked(checked);
            checkedStates.set(index, checked);
        }
    }

    public ToggleButton getBallButton(int index) {
        if (index >= 0 && index < ballButtons.size()) {
            return ballButtons.get(index);
        }
        return null;
    }

    /**
     * The live list, not a copy: changes made through it reach the buttons on the next
     * rebuildBalls.
     */
    public ArrayList<Boolean> getCheckedStates() {
        return this.checkedStates;
    }
    
    /**
     * Resets every ball to unchecked, marks the given indexes, then builds the views; each index
     * in selectIndexToCheck must be below ballCount.
     */
    public void initBalls(ArrayList<Integer> selectIndexToCheck, int ballCount) {
        checkedStates.clear();
        CharSequence[] sequences = new CharSequence[ballCount];
        for (int i = 0; i < ballCount; i++) {
            checkedStates.add(false);
            // More than ten balls are numbered from 1 with two digits, "01" to "33" for 33 balls;
            // ten or fewer are numbered from 0 without padding, "0" to "9" for ten.
            if (i + 1 < 10 && ballCount > 10) {
               sequences[i] = "0" + (i + 1);
            } else {
               sequences[i] = "" + (i + (ballCount > 10 ? 1 : 0));
            }
        }
        // Texts set earlier through setTextOnBall, or generated by an earlier call, are kept when
        // they hold at least ballCount entries. Otherwise the generated numbers are used.
        if(ballTexts == null || ballTexts.length < ballCount){
            this.ballTexts = sequences;
        }

        if (selectIndexToCheck != null) {
            for (int i : selectIndexToCheck) {
                checkedStates.set(i, true);
            }
        }

        // Builds at once if the view is measured; otherwise it returns at the zero-width check and
        // the rebuild posted by onLayout shows the balls.
        rebuildBalls();
    }

    /**
     * 设置彩种及玩法类型
     * 
     * @param lotteryType
     * @param playType
     */
    public void setLotteryType(String lotteryType, int playType) {
        // Both values feed sizing, colours and the bonus text, so they take effect on the next
        // rebuildBalls.
        this.playType = playType;
        this.lotteryType = lotteryType;
    }

    /**
     * Defaults: rows stacked vertically, red balls with their text colour list, 1dp margins and a
     * non-focusable popup for the floating ball.
     */
    private void init() {
        setOrientation(VERTICAL);
        ballResId = R.drawable.btn_ball_red;
        textColorList = getResources().getColorStateList(
                R.color.choosable_red_ball_text_color);
        ballMarginH = StringUtils.dip2px(getContext(), 1);
        ballMarginV = StringUtils.dip2px(getContext(), 1);
        tipPopup = new PopupDialog(getContext());
        tipPopup.setFocusable(false);
    }

    /**
     * Clears only positions that have both a button and a state, and does not notify the select
     * listener.
     */
    public void clearChecked() {
        for (int i = 0; i < ballButtons.size() && i < checkedStates.size(); i++) {
            ballButtons.get(i).setChecked(false);
            checkedStates.set(i, false);
        }
    }

    public View getBallView(int i) {
        if (i < 0 || i > ballButtons.size() - 1) {
            return null;
        }
        return ballButtons.get(i);
    }

    /**
     * Copies the button's current state into checkedStates, then reports all checked indexes in
     * ascending order together with the toggled one. Example: with balls 2 and 5 checked, tapping
     * 5 off reports [2] and 5.
     */
    public void onBallToggled(int index) {
        if (index >= ballButtons.size() || index < 0)
            return;
        boolean checked = ballButtons.get(index).isChecked();
        checkedStates.set(index, checked);

        if (selectListener != null) {
            ArrayList<Integer> indeces = new ArrayList<Integer>();
            int count = checkedStates.size();
            for (int i = 0; i < count; i++) {
                if (checkedStates.get(i)) {
                    indeces.add(i);
                }
            }

            selectListener.onBallsSelected(this, indeces, index);
        }
    }

    public void setSelectListener(BetSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Runs when the Runnable posted by onLayout is taken from the message queue.
     */
    @Override
    public void run() {
        rebuildBalls();
    }

    /**
     * Only the choose-all button registers this view as its click listener, so every click here
     * comes from that button and is passed on to clickListener.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onBetView(this);
        }
    }

}
