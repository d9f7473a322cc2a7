/*
 * Displays one bet as a row: a column with the bet numbers above an optional line of play type and
 * cost, and an icon to its right. initViews builds the fixed layout at construction. Each
 * setBetItem clears both rows and fills them again from the BetItem, using bindDetail for the
 * lower line and buildStakeHtml for the colored numbers. Enabling the view or making it clickable
 * shows the icon, and the opposite hides it.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.StyleableAttrs;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;

public class BetNumbersView extends LinearLayout {

    private ViewGroup topRow;
    private ViewGroup detailRow;
    private TextView numberText;
    private ImageView icon;
    private TextView ruleText;
    private TextView countText;
    private String stakeMain;
    private String stakeExtra;
    private boolean showDetail = false;
    private boolean singleLine = false;
    private float numberSize = 16.5f;
    private int style = 2;

    public BetNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute at styleable index 0 is read; it decides whether the detail line is
        // built.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.BetNumbersView, 0, 0);
        if (a != null) {
            final int l = a.getIndexCount();
            for (int i = 0; i < l; i++) {
                int item = a.getIndex(i);
                switch (item) {
                case 0:
                    showDetail = a.getBoolean(item, showDetail);
                    break;
                }
            }
        }
        a.recycle();
        initViews();
    }

    /**
     * The size is read when a number TextView is created, so a new value takes effect at the next
     * setBetItem and not on text already shown.
     */
    public void setNumberSize(float size) {
        numberSize = size;
    }

    /**
     * Built from code, showDetail stays false, so the detail row is hidden on bind.
     */
    public BetNumbersView(Context context) {
        super(context);
        initViews();
    }

     /**
      * initViews shows this during construction; a later setRightIcon shows its icon at once.
      */
     int rightIconRes = R.drawable.icon_right;

     int[] suitIconRes = new int[]{R.drawable.klpk_confirm_hei, R.drawable.klpk_confirm_hong,
             R.drawable.klpk_confirm_mei, R.drawable.klpk_confirm_fang};

    /**
     * icon is created by initViews in each constructor, so this can be called any time after
     * construction.
     */
    public void setRightIcon(int resource){
        rightIconRes = resource;
        icon.setImageResource(rightIconRes);
    }

    /**
     * The first child of the horizontal root is a vertical column with weight 1, so it takes the
     * width the icon container leaves.
     */
    private void initViews() {
        Context context = getContext();
        setOrientation(HORIZONTAL);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(linearLayout);

        topRow = new LinearLayout(context);
        // This 1x1 placeholder keeps topRow non-empty until the first bind, where removeAllViews
        // drops it.
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(1, 1));
        topRow.addView(view);
        ((LinearLayout) topRow).setOrientation(HORIZONTAL);
        // Height 0 with weight 1 lets topRow take the column height left after detailRow.
        topRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        linearLayout.addView(topRow);

        detailRow = new LinearLayout(context);
        ((LinearLayout) detailRow).setOrientation(HORIZONTAL);
        detailRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        linearLayout.addView(detailRow);

        final LinearLayout iconLayout = new LinearLayout(context);
        iconLayout.setOrientation(HORIZONTAL);
        iconLayout.setGravity(Gravity.CENTER);
        LayoutParams iconLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A 12dp left margin separates the icon from the text column.
        iconLayoutParams.setMargins(StringUtils.dpToPx(context, 12), 0, 0, 0);
        iconLayout.setLayoutParams(iconLayoutParams);
        addView(iconLayout);

        icon = new ImageView(getContext());
        icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        icon.setImageResource(rightIconRes);
        iconLayout.addView(icon);
    }

    /**
     * New TextViews are added to detailRow on every call, so callers must empty detailRow first,
     * as bindItem does.
     */
    private void bindDetail(BetItem betItem) {
            if (showDetail) {
                ruleText = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                ruleText.setLayoutParams(layoutParams);
                // Example: an x3d rule-0 bet with stake "1 2 3" (5 chars) is labelled 直选单式, and
                // "12 3 4" (6 chars) gets 直选复式.
                if (betItem.getGameEn().equals("x3d") && betItem.getRuleCode() == 0) {
                    String number = betItem.getStakeNumber(false, "");
                    if (number.length() > 5) {
                        ruleText.setText("直选复式");
                    } else {
                        ruleText.setText("直选单式");
                    }
                } else
                    if (LotteryType.isKLC(betItem.getGameEn()) && betItem.getRuleCode() == 7) { // 快乐十分是选前一时，bet的ruleCode为7；
                        ruleText.setText("选前一");
                    } else {
                        ruleText.setText(betItem.getRuleDescInOrder());
                    }
                ruleText.setTextSize(14.0f);
                // KLPK bets get a fixed grey color; other games use the clickable_light_text_color
                // state list, which can change with the view's state.
                if(LotteryType.isKLPK(betItem.getGameEn()))
                {
                    ruleText.setTextColor(0xff7d8082);
                }
                else {
                    ruleText.setTextColor(getContext().getResources().getColorStateList(
                            R.color.clickable_light_text_color));
                }
                detailRow.addView(ruleText);

                countText = new TextView(getContext());
                LayoutParams countParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                countParams.leftMargin = StringUtils.dpToPx(getContext(), 8);
                countText.setLayoutParams(countParams);
                countText.setGravity(Gravity.LEFT);
                // Shows count and total: 3 bets at unitPrice 2 read as 3, the bets string, a
                // space, 6 and the yuan string.
                countText.setText(betItem.getBetCount() + getContext().getResources().getString(R.string.bets) + " "
                        + betItem.getBetCount() * betItem.unitPrice() + getContext().getResources().getString(R.string.yuan));
                if(LotteryType.isKLPK(betItem.getGameEn()))
                {
                    countText.setTextColor(0xff7d8082);
                }
                else {
                    countText.setTextColor(getContext().getResources().getColorStateList(
                            R.color.clickable_light_text_color));
                }
                countText.setTextSize(14.0f);
                detailRow.addView(countText);
            } else {
               // With showDetail off the row stays empty and hidden.
               detailRow.setVisibility(GONE);
            }
    }

    private void bindItem(BetItem betItem) {

            if (betItem != null) {
                // Both rows are cleared before rebuilding, so binding one item after another
                // doesn't stack views.
                topRow.removeAllViews();
                detailRow.removeAllViews();
                bindDetail(betItem);
                String stakeNumber = betItem.getStakeNumber(false, "");
                // An empty stake leaves topRow with no views.
                if (!StringUtils.isEmpty(stakeNumber)) {
                    // The stake splits at ":" into main and extra numbers: "01 02 03:07" gives "01
                    // 02 03" and "07". Text after a second colon is dropped.
                    String[] split = stakeNumber.split(":");
                    stakeMain = split[0];
                    stakeExtra = null;
                    if (split.length > 1) {
                        stakeExtra = split[1];
                    }
                    // KLPK numbers get the asset typeface; the HTML is built the same way in both
                    // branches.
                    if (LotteryType.isKLPK(betItem.getGameEn())) {
                        numberText = createTypefaceNumberView();
                        topRow.addView(numberText);
                        String buildStakeHtml = buildStakeHtml(betItem.getGameEn(), stakeMain, stakeExtra, false);
                        // An empty HTML string leaves the new TextView blank.
                        if (!StringUtils.isEmpty(buildStakeHtml)) {
                            numberText.setText(Html.fromHtml(buildStakeHtml));
                        }
                    } else {
                        numberText = createNumberView();
                        topRow.addView(numberText);
                        String buildStakeHtml = buildStakeHtml(betItem.getGameEn(), stakeMain, stakeExtra, false);
                        if (!StringUtils.isEmpty(buildStakeHtml)) {
                            numberText.setText(Html.fromHtml(buildStakeHtml));
                        }
                    }
                }
            }
    }

    public void setBetItem(BetItem betItem) {
        if (betItem != null) {
            bindItem(betItem);
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The icon follows the enabled flag; whichever of setEnabled and setClickable runs last
        // decides its visibility.
        if (enable) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClickable(boolean b) {
        super.setClickable(b);
        if (b) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Wraps each non-empty part in a font tag after a leading space: the main numbers in red, the
     * extra ones in blue, with darker shades when isAward is true; bindItem passes false. Example:
     * x3d main "1 2 3" with no extra gives a red tag around " 1|2|3". Two empty parts give "".
     */
    private String buildStakeHtml(String gameEn, String number, String number2, boolean isAward) {
        String f = "";
        if (!StringUtils.isEmpty(number)) {
            if (isAward) {
                f = f + "<font color='#AA0000'>";
            } else {
                f = f + "<font color='#B92626'>";
            }

            f = f + " ";
            // Only x3d numbers have their spaces replaced by "|".
            if(gameEn.equals("x3d")){
                number = number.replace(" ","|");
            }
            f = f + number;
            f = f + "</font>";
        }

        if (!StringUtils.isEmpty(number2)) {
            if (isAward) {
                f = f + "<font color='#286FC0'>";
            } else {
                f = f + "<font color='#588FCD'>";
            }

            f = f + " ";
            f = f + number2;
            f = f + "</font>";
        }

        return f;
    }

    private TextView createNumberView() {
        TextView numberText = new TextView(getContext());
        // The width fills the row, and the text size is numberSize as it stands at this call.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = StringUtils.dpToPx(getContext(), 0);
        numberText.setLayoutParams(lp);
        numberText.setTextSize(numberSize);
        return numberText;
    }

    private TextView createTypefaceNumberView() {
        // The font file is loaded from assets on each call, so every KLPK bind creates a new
        // Typeface.
        Typeface typeFace =Typeface.createFromAsset(getContext().getAssets(),"AmericanTypewriterStd-Med.otf");
        TextView numberText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = StringUtils.dpToPx(getContext(), 0);
        numberText.setLayoutParams(lp);
        numberText.setTextSize(numberSize);
        numberText.setTypeface(typeFace);
        return numberText;
    }
}
