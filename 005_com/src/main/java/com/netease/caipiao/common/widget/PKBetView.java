/*
 * Lays out a set of checkable bet items in centered rows, each with an omit-statistics TextView
 * beneath it, and keeps their checked state in checkedStates, which also fixes how many items
 * exist. setBalls resets that list and calls rebuildBallViews. Changing the item style or resource
 * id empties the cached view list, and so does any change of layout bounds, so the next rebuild
 * sees a count mismatch and recreates every row. Rebuild needs a measured width, so it returns
 * early until layout has happened, and onLayout posts a PKBetUpdateTask to run after the pass.
 * onBallCheckedChanged copies an item's state back and reports all checked indexes to the
 * selection listener.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 快乐扑克投注view 一群同类投注球的容器。
 */
public class PKBetView extends LinearLayout {

    /**
     * Receives the full list of checked indexes from onBallCheckedChanged; while null, changes are
     * only recorded in checkedStates.
     */
    private PKBetSelectionListener selectionListener = null;
    /**
     * Together with issue, this picks the bonus text on style-0 items and the item map for style
     * 7. Set it through setBonusContext before the rebuild that creates the items.
     */
    private int bonusType;

    public PKBetView(Context context) {
        super(context);
        initDefaults();
    }

    public PKBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private int ballResId;
    private int ballResIdAlt;
    private int ballStyle;
    /**
     * Index-aligned with omitViews and checkedStates once built. Emptying this list forces a full
     * rebuild, because rebuildBallViews compares its size to checkedStates.
     */
    private Vector<Checkable> ballViews = new Vector<Checkable>();
    private Vector<TextView> omitViews = new Vector<TextView>();
    /**
     * Source of truth for the item count and the selection. It survives view rebuilds and is
     * copied onto each item in every rebuild.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    private ColorStateList textColors;
    TextView firstOmitView;
    private int marginHorizontal;
    private int marginVertical;
    private CharSequence[] ballTexts = null;
    /**
     * One row of omit counts per statistic, matched by position to omitFlags. A row may be missing
     * or shorter than the item count.
     */
    private ArrayList<int[]> omitNumbers = new ArrayList<int[]>();
    private ArrayList<Boolean> omitFlags = new ArrayList<Boolean>();
    private SpannableStringBuilder[] omitTexts;
    private boolean showOmit;
    /**
     * Last bounds seen in onLayout. Only a change of bounds triggers a rebuild, so repeated passes
     * at the same size do nothing.
     */
    private Rect layoutRect = new Rect();
    private Typeface typeface;
    String issue;

    private int selectedIndex = -1;
    /**
     * Bound to the looper of the constructing thread, normally the UI thread; it defers the update
     * until after the current layout pass.
     */
    private Handler handler = new Handler();
    Drawable[] huasheDrawables;
    Bitmap normalBitmap = null;
    Bitmap pressedBitmap = null;
    Bitmap checkedBitmap = null;
    Bitmap missBitmap = null;
    Bitmap hotBitmap = null;

    public void setOnBallClickListener(OnClickListener l) {
        this.onBallClickListener = l;
    }

    /**
     * Each vararg array becomes one row; passing none leaves no rows, so every value later shows
     * "- -". New numbers take effect only at the next rebuild, where omitTexts is rebuilt.
     */
    public void setOmitNumbers(int[]... rows) {
        omitNumbers.clear();
        if (rows != null) {
            for (int[] row : rows) {
                omitNumbers.add(row);
            }
        }
    }

    /**
     * Each flag enables one statistic line, and showOmit is true if any flag is: (false, true)
     * shows the omit views with one line. Visibility applies at once to existing views, but text
     * changes wait for the next rebuild.
     */
    public void setShowOmit(boolean... flags) {
        omitFlags.clear();
        if (flags != null) {
            for (boolean flag : flags)
                omitFlags.add(flag);
        }
        if (flags.length == 1)
            showOmit = flags[0];
        else {
            showOmit = false;
            for (boolean flag : flags) {
                showOmit |= flag;
            }
        }
        for (TextView tv : omitViews) {
            tv.setVisibility(showOmit ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextOnBall(CharSequence[] texts) {
        this.ballTexts = texts;
    }

    /**
     * Non-positive or unchanged ids are ignored. A real change empties ballViews so the next
     * rebuild recreates the items.
     */
    public void setBallResId(int ballResId) {
        if (ballResId > 0 && ballResId != this.ballResId) {
            ballViews.clear();
            this.ballResId = ballResId;

        }
    }

    public void setBallResId(int ballResId, int ballResIdAlt) {
        // && binds before ||, so the cache is dropped when either a positive new main id or a
        // positive new alternate id arrives. Both fields are then overwritten, even with a
        // non-positive value.
        if (ballResId > 0 && ballResId != this.ballResId || ballResIdAlt > 0
                && (ballResIdAlt != this.ballResIdAlt)) {
            ballViews.clear();
            this.ballResId = ballResId;
            this.ballResIdAlt = ballResIdAlt;
        }
    }

    public void setBallStyle(int ballStyle) {
        // A style change drops the cached items because their class, size and margins all depend
        // on the style.
        if (this.ballStyle != ballStyle) {
            ballViews.clear();
            this.ballStyle = ballStyle;
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getBallResdId() {
        return ballResId;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect rect = new Rect(l, t, r, b);
        // Views are not removed here. Emptying the lists makes the deferred rebuild, when there is
        // at least one item, see a count mismatch and call removeAllViews.
        if (!rect.equals(layoutRect)) {
            layoutRect = rect;
            ballViews.clear();
            omitViews.clear();
            handler.post(new PKBetUpdateTask(this));
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void setHuashe(Drawable[] drawables) {
        this.huasheDrawables = drawables;
    }

    public void setPressedBitmap(Bitmap bitmap) {
        this.pressedBitmap = bitmap;
    }

    public void setCheckedBitmap(Bitmap checkedBitmap) {
        this.checkedBitmap = checkedBitmap;
    }

    public void setNormalBitmap(Bitmap bitmap) {
        normalBitmap = bitmap;
    }

    public void setMissBitmap(Bitmap bitmap) {
        missBitmap = bitmap;
    }

    public void setHotBitmap(Bitmap bitmap) {
        hotBitmap = bitmap;
    }

    @SuppressWarnings("deprecation")
    final void rebuildBallViews() {
        // Style 0 gets 4dp vertical gaps around items and all others get none. This is recomputed
        // on every rebuild so a style change takes effect.
        if (ballStyle == 0)
            marginVertical = StringUtils.dipToPx(getContext(), 4);
        else
            marginVertical = StringUtils.dipToPx(getContext(), 0);
        int width = getMeasuredWidth();
        // The width is 0 before the first measure; returning leaves the items unbuilt until a
        // later call.
        if (width == 0)
            return;
        boolean needRebuildView = false;
        // A count mismatch means the cache is stale, so everything is torn down. Otherwise the
        // existing views are reused and only restyled.
        if (ballViews.size() != checkedStates.size()) {
            removeAllViews();
            ballViews.clear();
            omitViews.clear();
            needRebuildView = true;
        }
        // Items per row = width / (item width + both side margins). For example, a 1080px width
        // with 270px style-0 items and 12px margins gives 1080 / 294 = 3.
        int perRowCount = width / (2 * marginHorizontal + getBallWidth(ballStyle));
        LinearLayout linearLayout = null;
        CheckableBetView ballView;
        TextView omitView;
        int size = checkedStates.size();
        // Built fresh on each call so changes to omit flags or numbers show up. There is one entry
        // per item, in item order.
        omitTexts = buildOmitTexts(0xff6992ab, 0xffffffff, size);
        for (int i = 0; i < size; i++) {
            if (needRebuildView) {
                // A new horizontal row starts every perRowCount items.
                if (i % perRowCount == 0) {
                    linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    // The leftover width is split evenly between both sides: (1080 - 3 * 294) / 2
                    // = 99px each in the example above.
                    int sideDivWidth = (width - perRowCount
                            * (getBallWidth(ballStyle) + 2 * marginHorizontal)) / 2;
                    params.setMargins(sideDivWidth, 0, sideDivWidth, 0);
                    // With one item left in the final style-0 row, that item gets a left margin of
                    // (1080 - 294) / 2 = 393px.
                    if (ballStyle == 0 && perRowCount > size - i) {
                        // last, incomplete row is centered
                        params.setMargins((width - (size - i)
                                * (getBallWidth(ballStyle) + 2 * marginHorizontal)) / 2, 0,
                                sideDivWidth, 0);
                    } else if (ballStyle == 7) {
                        // Style 7 rows shift left, because only their left margin is halved.
                        params.setMargins(sideDivWidth / 2, 0, sideDivWidth, 0);
                    }
                    linearLayout.setLayoutParams(params);
                    this.addView(linearLayout);
                }
            }
            // The miss-tag image height plus 5dp becomes the added line spacing of the omit text.
            // With a multiplier of 0, each line's height comes from this value alone. The bitmap
            // is only measured and then recycled.
            Bitmap missTag = BitmapFactory.decodeResource(getResources(), R.drawable.bg_miss_tag);
            int omitLineSpacing = missTag.getHeight()
                    + StringUtils.dipToPx(getContext(), 5);
            missTag.recycle();
            if (needRebuildView) {
                if (ballStyle == 0) {
                    // Style-0 items show a BAO_XUAN_DES label and a bonus amount for this issue
                    // and bonus type, both looked up by position. Those sources must therefore
                    // cover every item index.
                    ballView = new PatternCheckView(getContext());
                    ballView.setTexts(KLPKBetItem.BAO_XUAN_DES[i],
                            DynamicBonus.getInstance().getKlpkJiajiangBonusString(issue, bonusType, i)+"元");
                } else
                    ballView = new KlpkBetItemView(getContext());

                // A vertical column that pairs the item with its omit text below it.
                LinearLayout vl = new LinearLayout(getContext());
                vl.setOrientation(LinearLayout.VERTICAL);

                ballView.setTag(i);
                omitView = new TextView(getContext());
                omitView.setTextSize(12);
                // Only the first column carries the statistic label prefix (see appendOmitSpans),
                // so it is left-aligned while value-only columns are centered.
                omitView.setGravity(i == 0 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL);
                omitView.setLineSpacing(omitLineSpacing, 0);

                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.gravity = i == 0 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;

                vl.addView(ballView);
                vl.addView(omitView, linearLayoutParams);
                linearLayout.addView(vl);
                ballViews.add(ballView);
                omitViews.add(omitView);
                ballView.setTypeface(typeface);
                if (i == 0)
                    firstOmitView = omitView;
            } else {
                // Reuse path: views come from the cache by index, and firstOmitView is reset to
                // the first cached omit view.
                ballView = (CheckableBetView) ballViews.get(i);
                omitView = omitViews.get(i);
                firstOmitView = omitViews.get(0);
                LinearLayout ll = (LinearLayout) ballView.getParent();
            }
            // Visibility and size are reapplied on every rebuild, whether the views are reused or
            // new.
            omitView.setVisibility(showOmit ? VISIBLE : GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getBallWidth(ballStyle), getBallHeight(ballStyle));
            lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
            ballView.setLayoutParams(lp);

            if (showOmit) {
                // Falls back to a "--" placeholder text built by buildOmitText when omitTexts has
                // no entry for this index.
                omitView.setText(omitTexts != null && omitTexts.length - 1 >= i ? omitTexts[i]
                        : buildOmitText(0xff6992ab, "--", i));
            }

            // Style 0 gets the normal-bitmap overlay and an index-based style. Style 7 is styled
            // from KLPKBetItem.genBaoxuanMap for the bonus type instead of the index.
            if (ballStyle == 0) {
                ballView.setOverlayBitmap(normalBitmap);
                ballView.setStyle(ballStyle, i);
            } else if (ballStyle == 7) {
                ballView.setStyle(ballStyle,
                        KLPKBetItem.genBaoxuanMap(bonusType));
            } else
                ballView.setStyle(ballStyle, i);

            ballView.setBitmaps(pressedBitmap, checkedBitmap, missBitmap);
            ballView.setHuashe(huasheDrawables);
            ballView.setFrameBitmap(hotBitmap);
            ballView.setPadding(0, 0, 0, 0);
            ballView.setVisibility(VISIBLE);
            // Restores the selection from checkedStates so a rebuild keeps it.
            ballView.setChecked(checkedStates.get(i));
            ballView.setOnCheckChangeListener(new PKBetCheckListener(this));

            // Only on a fresh style-0 build, after the last item, a help tile drawn with
            // pk_shuoming is appended to the last row at the drawable's minimum size.
            if (ballStyle == 0 && i == size - 1 && needRebuildView) {
                LinearLayout ShuomingLayout = new LinearLayout(getContext());
                ShuomingLayout.setOrientation(LinearLayout.VERTICAL);

                TextView shuomingText = new TextView(getContext());
                shuomingText.setBackgroundResource(R.drawable.pk_shuoming);
                LayoutParams layoutParams = new LayoutParams(getResources().getDrawable(
                        R.drawable.pk_shuoming).getMinimumWidth(), getResources().getDrawable(
                        R.drawable.pk_shuoming).getMinimumHeight());
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                // The top margin adds a tenth of the item height: a 270px-wide style-0 item is
                // 324px tall, giving 32px extra.
                layoutParams.setMargins(marginHorizontal, marginVertical
                        + (int) (getBallHeight(ballStyle) / 10), marginHorizontal, marginVertical);
                ShuomingLayout.addView(shuomingText, layoutParams);
                linearLayout.addView(ShuomingLayout);
                // Taps on the tile go to the listener from setOnBallClickListener, so that
                // listener must be set before the rebuild that creates the tile.
                shuomingText.setOnClickListener(onBallClickListener);
            }

        }
        // Only the first omit view, which holds the labels, gets the touch handler.
        if (firstOmitView != null)
            firstOmitView.setOnTouchListener(new PKBetTouchListener(this));
    }

    /**
     * Chooses the dialog by which label string the message contains, testing missnumber, hotcold,
     * pre and maximum in that order; the first match wins and no match shows nothing. For
     * hot/cold, both texts are formatted with the maximum period count for the current issue. The
     * last argument is the sample number shown in the dialog's number field.
     */
    void showOmitHelpDialog(String message) {
        if (message.contains(getResources().getString(R.string.missnumber)))
            showHintDialog(getResources().getString(R.string.what_is_missnumber),
                    getResources().getString(R.string.desc_missnumber),
                    getResources().getString(R.string.desc_missnumber_dialog), "3");
        else if (message.contains(getResources().getString(R.string.hotcold)))
            showHintDialog(getResources().getString(R.string.what_is_hotcold), String.format(
                    getResources().getString(R.string.desc_hotcold),
                    AwardDisplayUtil.getMaxPeriods(issue)), String.format(
                    getResources().getString(R.string.desc_hotcold_dialog),
                    AwardDisplayUtil.getMaxPeriods(issue)), "28");
        else if (message.contains(getResources().getString(R.string.pre)))
            showHintDialog(getResources().getString(R.string.what_is_lastmiss),
                    getResources().getString(R.string.desc_lastmiss),
                    getResources().getString(R.string.desc_lastmiss_dialog), "8");
        else if (message.contains(getResources().getString(R.string.maximum)))
            showHintDialog(getResources().getString(R.string.what_is_maxmiss),
                    getResources().getString(R.string.desc_maxmiss),
                    getResources().getString(R.string.desc_maxmiss_dialog), "12");
    }

    private void showHintDialog(String title, String descShort, String descLong,
            String defaultMissNum) {
        // An empty title or short description leaves the layout's own text. The long description
        // is always set, with the klpk drawable at its left and 20px top padding. The number field
        // is cleared when no default is given.
        View panel = View.inflate(getContext(), R.layout.guide_omit_panel, null);
        TextView tvTitle = (TextView) panel.findViewById(R.id.title_hint);
        TextView tvShortDesc = (TextView) panel.findViewById(R.id.miss_desc);
        TextView tvLongDesc = (TextView) panel.findViewById(R.id.tv_img_hint);
        TextView tvMissNum = (TextView) panel.findViewById(R.id.tv_miss_num);

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(descShort)) {
            tvShortDesc.setText(descShort);
        }

        tvLongDesc.setPadding(0, 20, 0, 0);
        tvLongDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klpk, 0, 0, 0);
        tvLongDesc.setText(descLong);

        if (!TextUtils.isEmpty(defaultMissNum)) {
            tvMissNum.setText(defaultMissNum);
        }
        else {
            tvMissNum.setText("");
        }
        tvMissNum.setTextColor(Color.rgb(121, 199, 172));

        // Only a negative button labelled i_known is added, with a null listener.
        CustomAlertDialog dlg = new AlertBuilder(getContext()).setView(panel).create();
        dlg.setNegativeButtonTextColor(Color.rgb(21, 126, 251));
        dlg.setNegativeButton(getResources().getString(R.string.i_known), null);
        dlg.show();
    }

    /**
     * Item width in pixels per style, from fixed dp values; unknown styles fall back to 50dp.
     */
    private int getBallWidth(int style) {
        switch (style) {
        case 0:
            return StringUtils.dipToPx(getContext(), 90);
        case 1:
            return StringUtils.dipToPx(getContext(), 54);
        case 2:
            return StringUtils.dipToPx(getContext(), 65);
        case 3:
            return StringUtils.dipToPx(getContext(), 90);
        case 4:
            return StringUtils.dipToPx(getContext(), 65);
        case 5:
            return StringUtils.dipToPx(getContext(), 65);
        case 6:
            return StringUtils.dipToPx(getContext(), 60);
        case 7:
            return StringUtils.dipToPx(getContext(), 120);
        default:
            return StringUtils.dipToPx(getContext(), 50);
        }
    }

    /**
     * Height is the width scaled by a per-style ratio and truncated. For example, style 7 at 360px
     * wide gives (int) (360 * 0.486) = 174.
     */
    private int getBallHeight(int style) {
        switch (style) {
        case 0:
            return (int) (getBallWidth(style) * 1.2F);
        case 1:
            return (int) (getBallWidth(style) * 1.1F);
        case 2:
            return (int) (getBallWidth(style) * 1.45F);
        case 3:
            return (int) (getBallWidth(style) * 0.684);
        case 4:
            return (int) (getBallWidth(style) * 0.915F);
        case 5:
            return (int) (getBallWidth(style) * 1.45F);
        case 6:
            return (int) (getBallWidth(style) * 1.35F);
        case 7:
            return (int) (getBallWidth(style) * 0.486F);
        default:
            return (int) (getBallWidth(style));
        }
    }

    public void setChecked(int index, boolean isChecked) {
        // Bounds are checked against ballViews, so calls made before the items exist are dropped
        // and checkedStates is not updated either.
        if (index >= 0 && index < ballViews.size()) {
            ballViews.get(index).setChecked(isChecked);
            checkedStates.set(index, isChecked);
        }
    }

    public int getBallCount() {
        // Counted from checkedStates, so the count is right even before the items are built.
        return checkedStates.size();
    }

    public CheckableBetView getBallView(int index) {
        // Returns null when out of range, which includes the time before the items are built.
        if (index < 0 || index >= ballViews.size()) {
            return null;
        }
        return (CheckableBetView) ballViews.get(index);
    }

    /**
     * Resets the selection to ballCount unchecked items, then checks the listed indexes; an index
     * outside 0..ballCount-1 makes ArrayList.set throw. Default labels: more than 10 items are
     * numbered from 1 with zero padding, so 12 items give "01".."09", "10".."12". Up to 10 items
     * are numbered from 0, so 5 items give "0".."4". These labels are kept only if none came
     * through setTextOnBall.
     */
    public void setBalls(ArrayList<Integer> indexes, int ballCount) {
        checkedStates.clear();
        CharSequence[] texts = new CharSequence[ballCount];
        for (int i = 0; i < ballCount; i++) {
            checkedStates.add(false);
            if (i + 1 < 10 && ballCount > 10)
                texts[i] = "0" + (i + 1);
            else
                texts[i] = (ballCount > 10 ? 1 : 0) + i + "";
        }
        if (ballTexts == null)
            ballTexts = texts;
        if (indexes != null)
            for (int i = 0; i < indexes.size(); i++) {
                checkedStates.set(indexes.get(i), true);
            }
        // Runs at once. If the view is not measured yet, it returns, and the items appear after a
        // later rebuild.
        rebuildBallViews();
    }

    /**
     * Must come before the rebuild that creates style-0 items, because their bonus text is set
     * only when an item is created.
     */
    public void setBonusContext(String issue, int bonusType) {
        this.bonusType = bonusType;
        this.issue = issue;
    }

    @SuppressWarnings("deprecation")
    private void initDefaults() {
        setOrientation(VERTICAL);
        ballResId = R.drawable.btn_ball_red;
        textColors = getResources().getColorStateList(R.color.choosable_red_ball_text_color);
        marginHorizontal = StringUtils.dipToPx(getContext(), 4);
        marginVertical = StringUtils.dipToPx(getContext(), 0);
    }

    public void uncheckAll() {
        // Stops at the shorter of the two lists.
        for (int i = 0; i < ballViews.size() && i < checkedStates.size(); i++) {
            Checkable ball = ballViews.get(i);
            ball.setChecked(false);
            checkedStates.set(i, false);
        }
    }

    /**
     * Appends one line of one statistic to every item's text. Missing or short rows count as -1
     * and show "- -"; a wholly missing row (max -1) shows "- -" everywhere. The largest value gets
     * hotColor when it is above 0 and there are at least two items, and ties all get it. For
     * example, [3, 7, 7, 0] highlights items 1 and 2 and shows item 3's 0 in omitColor.
     */
    private void appendOmitSpans(SpannableStringBuilder[] texts, int[] omitNumbers, int omitColor,
            int hotColor, boolean addNewLine, int flagIndex) {
        int numOfBalls = texts.length;
        int[] values = new int[numOfBalls];
        int maxValue = -1;
        for (int i = 0; i < numOfBalls; i++) {
            values[i] = omitNumbers == null || omitNumbers.length - 1 < i ? -1 : omitNumbers[i];
            maxValue = values[i] > maxValue ? values[i] : maxValue;
        }
        for (int i = 0; i < numOfBalls; i++) {
            texts[i].append(addNewLine ? "\n" : "");
            // Only the first item gets the statistic's label, which is why its column is
            // left-aligned.
            if (i == 0) {
                int start = texts[i].length();
                texts[i].append(getOmitTitle(flagIndex));
                texts[i].setSpan(new ForegroundColorSpan(omitColor), start, texts[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int start = texts[i].length();
            String value = values[i] == -1 || maxValue == -1 ? "- -" : values[i] + "";
            texts[i].append(value);
            texts[i].setSpan(
                    new ForegroundColorSpan(
                            values[i] == maxValue && maxValue > 0 && numOfBalls > 1 ? hotColor
                                    : omitColor), start, texts[i].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Adds one line per enabled flag, in flag order, with a newline before every line after the
     * first. A flag with no matching row in omitNumbers yields "- -". For example, flags (true,
     * false, true) give two lines, from rows 0 and 2.
     */
    private SpannableStringBuilder[] buildOmitTexts(int omitColor, int hotColor, int size) {
        SpannableStringBuilder[] texts = new SpannableStringBuilder[size];
        for (int i = 0; i < size; i++) {
            texts[i] = new SpannableStringBuilder();
        }

        boolean addNewLine = false;
        for (int flagIndex = 0, flagSize = omitFlags.size(); flagIndex < flagSize; flagIndex++) {
            if (omitFlags.get(flagIndex)) {
                appendOmitSpans(texts, omitNumbers.size() - 1 < flagIndex ? null : omitNumbers
                        .get(flagIndex), omitColor, hotColor, addNewLine, flagIndex);
                addNewLine = true;
            }
        }
        return texts;
    }

    /**
     * Placeholder used when omitTexts lacks an entry. It holds one line of omitValue per enabled
     * flag, with the label only before the flag-0 line, and the whole text in omitColor.
     */
    private SpannableStringBuilder buildOmitText(int omitColor, String omitValue, int flagIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0, addNewLine = 0; i < omitFlags.size(); i++) {
            if (omitFlags.get(i)) {
                builder.append((addNewLine != 0 ? "\n" : "")
                        + (i == 0 ? getOmitTitle(flagIndex) + omitValue : omitValue));
                addNewLine = 1;
            }
        }

        builder.setSpan(new ForegroundColorSpan(omitColor), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private String getOmitTitle(int flagIndex) {
        // The label comes from BetView.omitLabelResIds, so the index must lie within that array.
        return getContext().getString(BetView.omitLabelResIds[flagIndex]) + ":";
    }

    public View getBallViewAsView(int index) {
        return getBallView(index);
    }

    public void onBallCheckedChanged(int index) {
        // Ignores indexes with no built view. Otherwise it reads the state from the view, stores
        // it, then reports every checked index in ascending order plus the changed one. For
        // example, states [true, false, true] after item 2 changes give ([0, 2], 2).
        if (ballViews.size() <= index)
            return;
        Checkable cb = ballViews.get(index);
        boolean checked = cb.isChecked();
        checkedStates.set(index, checked);

        if (selectionListener != null) {
            ArrayList<Integer> betIndexes = new ArrayList<Integer>();
            for (int i = 0, size = checkedStates.size(); i < size; i++) {
                if (checkedStates.get(i))
                    betIndexes.add(i);
            }
            selectionListener.onBetSelected(this, betIndexes, index);
        }

    }

    public void setSelectionListener(PKBetSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    
    /**
     * The click listener given to the style-0 help tile in rebuildBallViews.
     */
    OnClickListener onBallClickListener;

}
