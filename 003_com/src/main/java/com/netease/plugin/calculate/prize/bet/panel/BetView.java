/*
 * Draws a grid of number balls that can be toggled, inside a vertical LinearLayout, and tracks
 * which ones are chosen. Callers set the style, colours, labels and omission counts, then call
 * setChosenResult, which fills the selection list and runs fillBalls. onLayout also posts this
 * view as a Runnable, so fillBalls runs again once the width is known. fillBalls rebuilds the rows
 * of ToggleButtons only when the widget list and the selection list differ in size, which is why
 * several setters and onLayout clear the widget list. The panel takes touches itself and maps each
 * one to a ball index with the same grid arithmetic, toggling the ball on release, showing an
 * enlarged popup ball while pressed, and reporting every chosen index to the listener.
 */
package com.netease.plugin.calculate.prize.bet.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.widget.PopupDialog;

import java.util.ArrayList;
import java.util.Vector;

import plugin.caculateprize.CommonUtils;

public class BetView extends LinearLayout implements View.OnClickListener, Runnable {
    
    public interface ChooseAllListener {
        public void onChooseAll(BetView panel);
    }
    
    /**
     * newSelect is the index that just changed; chosen holds every selected index in ascending
     * order.
     */
    public interface OnChosenChangedListener {
        public void onChosenChanged(BetView panel, ArrayList<Integer> chosen, int newSelect);
    }
    
    public static final int STYLE_LARGE = 0;
    public static final int STYLE_MIDDLE = 1;
    public static final int STYLE_SMALL = 2;
    public static final int STYLE_TINY = 3;
    public static final int STYLE_K3_COL3 = 4;
    public static final int STYLE_K3_COL6 = 5;
    public static final int STYLE_K3_SUM = 6;
    public static final int STYLE_K3_COL1 = 7;
    public static final int STYLE_K2_NORMAL = 8;
    
    private OnChosenChangedListener onChosenChangedListener = null;
    
    /**
     * Selection state per ball index. Its size is the ball count, and fillBalls compares it with
     * widgets to decide whether to rebuild.
     */
    private ArrayList<Boolean> balls = new ArrayList<Boolean>();
	/**
	 * Toggle buttons in index order; clearing this list forces fillBalls to rebuild every row on
	 * its next run.
	 */
	private Vector<ToggleButton> widgets = new Vector<ToggleButton>();
	/**
	 * Omission labels, added and cleared together with widgets so the same index refers to the
	 * same ball.
	 */
	private Vector<TextView> tvOmits = new Vector<TextView>();
	/**
	 * Labels indexed by ball number; fillBalls reads one per ball in every style except
	 * STYLE_K3_SUM.
	 */
	private CharSequence[] textOnBall = null;
	private Typeface fontFace;
	
	/**
	 * Omission count per ball index; when it is shorter than the ball list, the trailing balls get
	 * no count text.
	 */
	private int[] omitCount;
	
	private int ballResId;
	private ColorStateList textColor;
	private int ballStyle = STYLE_MIDDLE;
    private int ballMarginVertical;
    private int ballMarginHorizontal;
    /**
     * Second background, used only for odd-indexed balls in STYLE_K2_NORMAL.
     */
    private int ballResId2;
    Animation animation;
    PopupDialog popup;
    
    /**
     * When set, fillBalls puts a choose-all button at the end of the last row, and
     * onInterceptTouchEvent lets touches in the bottom-right cell through to it.
     */
    private boolean hasChooseAllButton;
    private ChooseAllListener chooseAllListener;
    private static final String TAG_CHOOSE_ALL_BUTTON = "TAG_CHOOSE_ALL_BUTTON";

	/**
	 * Last layout bounds; onLayout compares new bounds against them so that only a real change
	 * triggers a rebuild.
	 */
	private Rect oldRect = new Rect();
    private Rect newRect = new Rect();
    
    /**
     * Ball index whose popup is showing while a finger is down, or -1 when there is none.
     */
    private int currentChosen = -1;
    
    private boolean showOmit = false;
    
    String gameEn;
    private int ruleCode;

    public BetView(Context context) {
        super(context);
        initialize();
    }

    public BetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Builds or refreshes the ball grid for the current measured width. It returns at once while
     * the width is 0, so a call made before the first layout does nothing and the run posted by
     * onLayout does the work.
     */
    private void fillBalls() {
        /** 获得控件的宽度 */
        int width = getMeasuredWidth();
        if (width == 0) {
            return;
        }
        
        boolean isRenewBall = false;
		// A size mismatch, which includes widgets having been cleared by a setter or by onLayout,
		// drops all rows and rebuilds them. Otherwise the existing buttons are restyled in place.
		if (widgets.size() != balls.size()) {
			removeAllViews();
			widgets.clear();
			tvOmits.clear();
			isRenewBall = true;
		}

        // 球view的总宽度（大小 + 两边的间隔）
        int totalBallWidth = ballMarginHorizontal * 2 + getBallWidth(ballStyle);

        /** 每一行能放下多少球 */
        int perLine = width / totalBallWidth;
        // 如果是K2，防止出现偶数个球
        if (ballStyle == STYLE_K2_NORMAL && perLine % 2 == 0)
            perLine -= 1;

        int size = balls.size();
        LinearLayout cline = null;

        // Only a strictly greater count replaces the current index, so the first index wins a tie;
        // -1 means no count has been seen yet.
        int maxNum = -1;// 记录遗漏最多的号码
        // 遗漏最多的号码使用红色
        int redColor = getContext().getResources().getColor(R.color.tc_red);
        int defaultColor = getContext().getResources().getColor(R.color.tc_default);

        for (int i = 0; i < size; i++) {
            // New rows are created only while rebuilding; on a refresh cline stays null, and the
            // code after the loop handles that case.
            if (isRenewBall && i % perLine == 0) {
                // 添加一行，每行perLine个
                cline = new LinearLayout(getContext());
                cline.setOrientation(HORIZONTAL);
                LayoutParams pl = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                // Centres the balls in the row. Example: a width of 1000 px and a cell of 80 px
                // give perLine 12 and left = (1000 - 960) / 2 = 20 px. In STYLE_K2_NORMAL the even
                // 12 drops to 11, so left becomes 60.
                int left = (width - totalBallWidth * perLine) / 2;
                pl.setMargins(left, 0, left, 0);
                cline.setLayoutParams(pl);
                addView(cline);
            }

            ToggleButton tgbBall = null;
			TextView omitCountView = null;

			// Each ball sits in a vertical wrapper with its omission label below it; the wrapper,
			// not the button, is the child of the row.
			if (isRenewBall) {
				tgbBall = new ToggleButton(getContext());

				LinearLayout ballLayout = new LinearLayout(getContext());
				ballLayout.setOrientation(LinearLayout.VERTICAL);
				omitCountView = new TextView(getContext());
				omitCountView.setTextSize(12);

				LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp2.gravity = Gravity.CENTER_HORIZONTAL;

				ballLayout.addView(tgbBall);
				ballLayout.addView(omitCountView, lp2);
				cline.addView(ballLayout);

				widgets.add(tgbBall);
				tvOmits.add(omitCountView);

			} else {
				tgbBall = widgets.get(i);
				omitCountView = tvOmits.get(i);

				LinearLayout ballLayout = (LinearLayout) tgbBall.getParent();
			}

			omitCountView.setVisibility(showOmit ? View.VISIBLE : View.GONE);

			// In STYLE_K2_NORMAL the backgrounds alternate by index: even indices use ballResId
			// and odd ones use ballResId2.
			if (ballStyle == STYLE_K2_NORMAL) {
                tgbBall.setTypeface(fontFace);
                if (i % 2 == 0) {
                    tgbBall.setBackgroundResource(ballResId);
                } else {
                    tgbBall.setBackgroundResource(ballResId2);
                }
            } else {
                tgbBall.setBackgroundResource(ballResId);
            }

            LayoutParams param = new LayoutParams(getBallWidth(ballStyle), getBallHeight(ballStyle));
            param.setMargins(ballMarginHorizontal, ballMarginVertical, ballMarginHorizontal, ballMarginVertical);
            tgbBall.setLayoutParams(param);
            
            //针对K2、K3的特殊情况
            if(ballStyle == STYLE_K2_NORMAL){
                // STYLE_K2_NORMAL balls get labels but no omission text. STYLE_K3_SUM balls get
                // neither labels nor omission values from this loop.
                tgbBall.setTextOn(textOnBall[i]);
                tgbBall.setTextOff(textOnBall[i]);
                if (textColor != null) {
                    tgbBall.setTextColor(textColor);
                }
                tgbBall.setTextSize(18);
            } else if(ballStyle != STYLE_K3_SUM) {
                tgbBall.setTextOn(textOnBall[i]);
                tgbBall.setTextOff(textOnBall[i]);
                if (textColor != null) {
                    tgbBall.setTextColor(textColor);
                }
                if(ballStyle == STYLE_K3_COL3){
                    tgbBall.setTextSize(16);
                }else{
                    tgbBall.setTextSize(18);
                }
                
                // Only indices inside omitCount get a value. With showOmit on and no counts at
                // all, every label shows a placeholder instead.
                if (showOmit && omitCount != null) {
                    if (i < omitCount.length) {
                        if (maxNum == -1 || omitCount[i] > omitCount[maxNum]) {
                            maxNum = i;
                        }
						omitCountView.setText(omitCount[i] + "");
						omitCountView.setTextColor(defaultColor);
                    }
				} else if (showOmit) {
					omitCountView.setText("- -");
					omitCountView.setTextColor(defaultColor);
                }
            }
            
			tgbBall.setPadding(0, 0, 0, 0);
            tgbBall.setGravity(Gravity.CENTER);
            tgbBall.setVisibility(View.VISIBLE);
            // The checked state is reapplied from balls on every pass, so a refresh keeps the
            // selection.
            tgbBall.setChecked(balls.get(i));
        }

        // On a refresh no row was created, so the last child row is taken as the row that holds
        // the choose-all button.
        if (cline == null) {
            int count = getChildCount();
            if (count > 0) {
                cline = (LinearLayout) this.getChildAt(count - 1);
            }
        }
        if (cline != null) {
            if (hasChooseAllButton) {
                Button button = (Button) cline.findViewWithTag(TAG_CHOOSE_ALL_BUTTON);
                // The button is created once per set of rows and afterwards only shown again. When
                // the option is off it is set INVISIBLE, which still keeps its space in the row.
                if (button == null) {
                    button = new Button(getContext());
                    
                    // Example: a ball height of 84 px gives delta 12, so the button is 84 - 18 =
                    // 66 px tall and pushed down 12 px.
                    int delta = getBallHeight(ballStyle) / 7;   //高度差
                    LayoutParams param = new LayoutParams(getBallWidth(ballStyle),getBallHeight(ballStyle) - delta * 3 / 2);
                    param.setMargins(0, delta, 0, 0);
                    button.setLayoutParams(param);
                    button.setText(R.string.choose_all);
                    button.setOnClickListener(this);
                    button.setTag(TAG_CHOOSE_ALL_BUTTON);
                    
                    //占位置的View
                    View spaceView = new View(getContext());
                    // A zero-width view with weight 1 takes the row's free space, which pushes the
                    // button to the right end of the last row.
                    spaceView.setLayoutParams(new LayoutParams(0, 1, 1));
                    
                    cline.addView(spaceView);
                    cline.addView(button);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                View button = cline.findViewWithTag(TAG_CHOOSE_ALL_BUTTON);
                if (button != null) {
                    button.setVisibility(View.INVISIBLE);
                }
            }
        }

        // 根据遗漏值大小设置特殊号码颜色
		if (showOmit && maxNum >= 0 && omitCount != null && omitCount[maxNum] > 0 && tvOmits.size() != 1) {
			// Every ball whose count equals the maximum turns red, so all tied balls are marked.
			// This is skipped when the maximum is 0 or there is only one label.
			for (int i = 0; i < tvOmits.size() && i < omitCount.length; i++) {
                if(omitCount[i] == omitCount[maxNum]) {
					tvOmits.get(i).setTextColor(redColor);
                }
            }
        }
    }
    
    /**
     * Height is scaled from the width-defining size. Example: a ball size of 76 px gives 76 * 62 /
     * 56 = 84 px, and in STYLE_K2_NORMAL a base of 88 px gives 88 * 82 / 66 = 109 px.
     */
    private int getBallHeight(int ballStyle) {
        if(ballStyle == STYLE_K2_NORMAL) {
            return CommonUtils.dipToPx(getContext(), 44) * 82 / 66;
        } else {
            return getBallSize(ballStyle) * 62 / 56;
        }
    }
    
    /**
     * Width of one ball without margins. fillBalls, onTouchEvent and onInterceptTouchEvent all
     * derive the grid from this value, so the touch mapping matches the drawn layout.
     */
    private int getBallWidth(int ballStyle) {
        if (ballStyle == STYLE_K3_COL3) {
            if (CommonUtils.isLargeScreen(getContext()) || CommonUtils.isLowDensityLargeScreen(getContext())) {
                return CommonUtils.dipToPx(getContext(), 120);
            } else {
                return CommonUtils.dipToPx(getContext(), 90);
            }
        } else if (ballStyle == STYLE_K3_COL6) {
            // K3组6
            return CommonUtils.dipToPx(getContext(), 44);
        } else if (ballStyle == STYLE_K3_SUM) {
            // K3和值
            return CommonUtils.dipToPx(getContext(), 68);
        } else if (ballStyle == STYLE_K3_COL1) {
            return getBallSize(ballStyle);
        }else if(ballStyle == STYLE_K2_NORMAL){
            return  CommonUtils.dipToPx(getContext(), 44);
        } else {
            return getBallSize(ballStyle);
        }
    }
    
    /**
     * Large screens get the 60 size for every style; otherwise every style gets the same 38.
     */
    private int getBallSize(int ballSyle) {
        if (CommonUtils.isLargeScreen(getContext()) || CommonUtils.isLowDensityLargeScreen(getContext())) {
            return CommonUtils.dipToPx(getContext(), 60);
        } else {
            if (ballSyle == STYLE_LARGE)
                return CommonUtils.dipToPx(getContext(), 38);
            else if (ballSyle == STYLE_MIDDLE)
                return CommonUtils.dipToPx(getContext(), 38);
            else if (ballSyle == STYLE_SMALL)
                return CommonUtils.dipToPx(getContext(), 38);
            else
                return CommonUtils.dipToPx(getContext(), 38);
        }
    }

    /**
     * Defaults shared by both constructors: a red ball background, red text colours and 1 dp
     * margins. The popup is created once and reused for every press.
     */
    private void initialize() {
        setOrientation(VERTICAL);

        // 默认使用红色球背景
        ballResId = R.drawable.btn_ball_red;

        textColor = getResources().getColorStateList(R.color.choosable_red_ball_text_color);

        ballMarginHorizontal = CommonUtils.dipToPx(getContext(), 1);
        ballMarginVertical = CommonUtils.dipToPx(getContext(), 1);

        popup = new PopupDialog(getContext());
        popup.setCancelable(false);
    }

    /**
     * Shows an enlarged, checked copy of the pressed ball. It copies the label, measures the copy,
     * centres it horizontally on the source and lines up its bottom with the source's bottom,
     * moved 4 dp lower.
     */
    private void popupChosen(int index) {
        // K2、K3风格不弹出放大的球
        if (ballStyle != STYLE_K3_COL3 && ballStyle != STYLE_K3_COL6 && ballStyle != STYLE_K3_SUM && ballStyle != STYLE_K3_COL1 && ballStyle != STYLE_K2_NORMAL) {
            Context context = getContext();
            ToggleButton source = widgets.get(index);
            ToggleButton btn = new ToggleButton(context);
            
            btn.setBackgroundResource(ballResId);
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            btn.setTextOn(source.getText());
            btn.setTextOff(source.getText());
            if (textColor != null) {
                btn.setTextColor(textColor);
            }
            btn.setPadding(0, CommonUtils.dipToPx(getContext(), 8), 0, 0);
            btn.setTextSize(28);
            btn.setTypeface(Typeface.SERIF, Typeface.BOLD);
            btn.setGravity(Gravity.CENTER_HORIZONTAL);

            // Any background other than the red ball uses the blue clicked drawable for the popup.
            if (ballResId == R.drawable.btn_ball_red) {
                btn.setBackgroundResource(R.drawable.ball_red_clicked);
            } else {
                btn.setBackgroundResource(R.drawable.ball_blue_clicked);
            }
            btn.setChecked(true);
            
            Rect rect = new Rect();
            int[] locationOnScreen = new int[2];
            source.getLocationOnScreen(locationOnScreen);
            rect.set(locationOnScreen[0], locationOnScreen[1], locationOnScreen[0] + source.getWidth(),
                    locationOnScreen[1] + source.getHeight());

            btn.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = btn.getMeasuredWidth();
            int height = btn.getMeasuredHeight();

            // Example: a source at screen x 100 that is 80 px wide has centre 140, so a 120 px
            // copy is placed at x 140 - 60 = 80.
            int locationX = rect.centerX() - width / 2;
            int locationY = rect.bottom - height;
            locationY += CommonUtils.dipToPx(context, 4);

            popup.setContentView(btn);
            popup.showAtLocation(source, Gravity.NO_GRAVITY, locationX, locationY);
        }
    }

    /**
     * Unchecks only as many balls as both lists hold and notifies no listener.
     */
    public void clearView() {
        for (int i = 0; i < widgets.size() && i < balls.size(); i++) {
            widgets.get(i).setChecked(false);
            balls.set(i, false);
        }
    }

    public int getBallResdId() {
        return ballResId;
    }

    /**
     * Returns the live list, so callers see later toggles, and any change they make to it alters
     * this panel's state.
     */
    public ArrayList<Boolean> getChecked() {
        return balls;
    }

    /**
     * Positions out of range give null instead of throwing.
     */
    public ToggleButton getToggleButton(int position) {
        return position >= 0 && position < widgets.size() ? widgets.get(position) : null;
    }

    public View getWidgets(int index) {
        return index < 0 || index > widgets.size() - 1 ? null : widgets.get(index);
    }

    /**
     * Copies the button's checked state into balls. If a listener is set, it then collects every
     * chosen index in ascending order and passes that list with the changed position. The position
     * must be a valid index in both lists.
     */
    public void onChoose(int position) {
        boolean checked = widgets.get(position).isChecked();
        balls.set(position, checked);

        if (onChosenChangedListener != null) {
            ArrayList<Integer> chosen = new ArrayList<Integer>();
            // 遍历所有的球，找出被选中的
            int size = balls.size();
            for (int i = 0; i < size; i++) {
                if (balls.get(i).booleanValue()) {
                    chosen.add(i);
                }
            }
            onChosenChangedListener.onChosenChanged(this, chosen, position);
        }
    }

    /**
     * Only the choose-all button registers this view as its click listener, so a click here always
     * means choose-all.
     */
    @Override
    public void onClick(View v) {
        if (chooseAllListener != null) {
            chooseAllListener.onChooseAll(this);
        }
    }

    /**
     * The panel takes every touch for itself except those in the bottom-right cell, where the
     * choose-all button sits; those go to the button so it can be clicked.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 点击的是[全选]按钮所在区域，分发给子View处理
        if (hasChooseAllButton) {
            int width = ballMarginHorizontal * 2 + getBallWidth(ballStyle);
            int height = ballMarginVertical * 2 + getBallHeight(ballStyle);

            if (ev.getX() > (getMeasuredWidth() - width) && ev.getY() > getMeasuredHeight() - height) {
                return false;
            }
        }

        return true;
    }

    /**
     * A change of bounds drops the widget list and posts run, so fillBalls rebuilds the grid in a
     * later message, after the new width has been measured.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        newRect.set(l, t, r, b);
        if (!newRect.equals(oldRect)) {
            oldRect.set(newRect);
            widgets.clear();
			tvOmits.clear();
            post(this);
        }
        super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * Maps the touch to a ball with the same grid arithmetic as fillBalls, adding 12 dp to each
     * row when the omission labels are shown. Release toggles the ball and reports it; press, or
     * moving onto a different ball, shows that ball's popup.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        boolean touchBall = false;

        int panelWidth = getMeasuredWidth();
        int ballWidth = ballMarginHorizontal * 2 + getBallWidth(ballStyle);
        int ballHeight = ballMarginVertical * 2 + getBallHeight(ballStyle);

		if (showOmit) {
            ballHeight += CommonUtils.dipToPx(getContext(), 12);
        }

        // 每一行能放下多少球
        int perLine = panelWidth / ballWidth;
        
        // 如果是K2，防止出现偶数个球
        if (ballStyle == STYLE_K2_NORMAL && perLine % 2 == 0)
            perLine -= 1;

        int leftMargin = (panelWidth - perLine * ballWidth) / 2;

        if (eventX > leftMargin && eventX < panelWidth - leftMargin) {
            int rowIndex = eventY / ballHeight;
            int columnIndex = (eventX - leftMargin) / ballWidth;
            // Example: with leftMargin 20, ballWidth 80, ballHeight 84 and perLine 12, a touch at
            // (190, 100) gives row 1 and column 2, so the index is 1 * 12 + 2 = 14.
            int index = rowIndex * perLine + columnIndex;

            if (index >= 0 && index < widgets.size() && index < balls.size()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
				ToggleButton ball = widgets.get(index);
                    ball.setChecked(!ball.isChecked());
                onChoose(index);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchBall = true;
                    currentChosen = index;
                popupChosen(index);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touchBall = true;
					// Moving within the same ball keeps its popup; crossing to another ball
					// replaces the popup.
					if (currentChosen == -1 || currentChosen != index) {
					popup.dismiss();
                        currentChosen = index;
					popupChosen(index);
                    }
                }
            }
        }

        // ACTION_UP also ends up here because touchBall stays false, so the popup closes 100 ms
        // after the toggle.
        if (!touchBall) {
            currentChosen = -1;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 100);
        }

        // Returning true for press and move keeps the gesture with this view; every other event
        // goes to the default handling.
        return touchBall ? true : super.onTouchEvent(event);
    }

    /**
     * Runs fillBalls from the message that onLayout posts.
     */
    @Override
    public void run() {
        fillBalls();
    }

    /**
     * 设置球的颜色id
     */
    public void setBallResId(int ballResId) {
        // Ids that are not positive, or that equal the current one, are ignored. A change clears
        // widgets so that the next fillBalls rebuilds with the new background.
        if (ballResId > 0 && ballResId != this.ballResId) {
            widgets.clear();
            this.ballResId = ballResId;
        }
    }

    public void setBallResId(int ballResId, int ballResId2) {
        // Both ids are stored as given whenever either one changes.
        if ((ballResId > 0 && ballResId != this.ballResId)
                || (ballResId2 > 0 && ballResId2 != this.ballResId2)) {
            widgets.clear();

            this.ballResId = ballResId;
            this.ballResId2 = ballResId2;
        }
    }

    /**
     * 设置球的风格
     * 
     * @param style
     */
    public void setBallStyle(int style) {
        // Only a change of style forces a rebuild, but the margins are recomputed on every call.
        if (ballStyle != style) {
            widgets.clear();
        ballStyle = style;
        }

        // This test relies on the K styles having the highest constants: from STYLE_K3_COL3 upward
        // the horizontal margin is 4 dp. STYLE_K2_NORMAL then overrides both margins with -2 dp,
        // which draws its balls closer together.
        if (style >= STYLE_K3_COL3) {
            ballMarginHorizontal = CommonUtils.dipToPx(getContext(), 4);
        } else {
            ballMarginHorizontal = CommonUtils.dipToPx(getContext(), 1);
        }
        if(style == STYLE_K2_NORMAL){
            ballMarginHorizontal = CommonUtils.dipToPx(getContext(), -2);
            ballMarginVertical = CommonUtils.dipToPx(getContext(), -2);
        } else {
            ballMarginVertical = CommonUtils.dipToPx(getContext(), 1);
        }
    }

    /**
     * Updates the button and the state but notifies no listener; DLTBetPanel follows its calls
     * with onChoose to send the result.
     */
    public void setChecked(int position, boolean isChecked) {
        if (position >= 0 && position < widgets.size()) {
            ToggleButton ball = widgets.get(position);
            ball.setChecked(isChecked);
            balls.set(position, isChecked);
        }
    }

    /**
     * 设置[全选]按钮的监听器
     */
    public void setChooseAllListener(ChooseAllListener chooseAllListener) {
        this.chooseAllListener = chooseAllListener;
    }

    /**
     * 设置球的选中情况
     */
    public void setChosenResult(ArrayList<Integer> chosenResult, int totalBallCount) {
        // Replaces the selection with totalBallCount unchecked entries, then checks each index in
        // chosenResult; each of those indices must be below totalBallCount.
        balls.clear();
        
        CharSequence[] ballText = new CharSequence[totalBallCount];

        for (int i = 0; i < totalBallCount; i++) {
            balls.add(false);
            // Default labels: with more than 10 balls they start at 1 and numbers below 10 get a
            // leading zero, so 12 balls give 01 to 09, then 10, 11 and 12. With 10 or fewer balls
            // they start at 0, so 10 balls give 0 to 9.
            if (i + 1 < 10 && totalBallCount > 10) {
                ballText[i] = "0" + (i + 1);
            } else {
                ballText[i] = "" + (i + (totalBallCount > 10 ? 1 : 0));
            }
        }

        // Text from setTextOnBall or from an earlier call is kept when it holds at least
        // totalBallCount labels; otherwise the numbers above are set.
        if(textOnBall == null || textOnBall.length < totalBallCount){
            textOnBall = ballText;
        }

        if (chosenResult != null) {
            for (int i : chosenResult) {
                balls.set(i, true);
            }
        }
        
        // Before the first layout this call returns at once, and the rebuild posted from onLayout
        // does the work.
        fillBalls();
    }

    public void setFontFace(Typeface fontFace) {
    	this.fontFace = fontFace;
    }

    /**
     * 设置是否显示[全选]按钮
     */
    public void setHasChooseAllButton(boolean hasChooseAllButton) {
        this.hasChooseAllButton = hasChooseAllButton;
    }
    
    /**
     * Only stored here; the labels change the next time fillBalls runs.
     */
    public void setOmitCount(int[] omitCount) {
        this.omitCount = omitCount;
    }

    /**
     * 选中结果发生变化的回调
     */
    public void setOnChosenChangedListener(OnChosenChangedListener listener) {
        this.onChosenChangedListener = listener;
    }
    
    public void setRuleCode(String gameEn, int ruleCode) {
        this.ruleCode = ruleCode;
        this.gameEn = gameEn;
    }

    /**
     * 设置是否显示遗漏
     */
	public void setShowOmit(boolean showOmit) {
        // Shows or hides the existing labels right away, but their text is set only in fillBalls.
        this.showOmit = showOmit;
        
		for (TextView tv : tvOmits) {
            tv.setVisibility(showOmit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置球内文本的颜色
     */
    public void setTextColor(ColorStateList colors) {
        // Takes effect the next time fillBalls runs.
        textColor = colors;
    }

    /**
     * 设置球上的文本
     */
    public void setTextOnBall(CharSequence[] text) {
        textOnBall = text;
    }
}
