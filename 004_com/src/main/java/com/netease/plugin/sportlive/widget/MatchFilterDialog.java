/*
 * Builds and runs a match filter dialog. Three radio options pick type values 0, 1 or both, a
 * toggle grid picks leagues, an optional second grid picks game types, and a toggle marks hot
 * matches. Each change rebuilds the selection from every control and asks
 * FilterCallback.countMatches for a live count. Confirm calls applyFilter only when that count is
 * above zero. Grid button positions double as the indexes sent to the callback, so set the
 * callback and league provider before showDialog, which rebuilds the league grid on every show.
 */
package com.netease.plugin.sportlive.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.popup.GridDataSource;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.SportUtils;

public class MatchFilterDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Dialog dialog;
    private Context context;

    private RadioButton optionAll;
    private RadioButton optionFirst;
    private RadioButton optionSecond;

    private LinearLayout leagueContainer;
    private TextView matchCountText;
    private Button cancelButton;
    private Button confirmButton;

    private Button selectAllButton;
    private Button reverseButton;
    private ToggleButton hotMatchToggle;

    private LinearLayout dczqSelectLayout;
    private LinearLayout dczqSelectView;
    private Button dczqSelectAllButton;
    private Button dczqReverseButton;
    private Button dczqFiveLeagueButton;

    /**
     * Chooses which radio option showDialog checks: 0 for optionAll, 1 for optionFirst, 2 for
     * optionSecond; any other value leaves the radios as they are.
     */
    private int checkedType;
    /**
     * Hot-match state from the last successful confirm; showDialog restores the toggle to it, so a
     * toggle change that was cancelled is undone on the next show.
     */
    private boolean hotMatchChecked;

    private FilterCallback callback;
    /**
     * Package-private so FilterDismissListener can read it when the dialog is dismissed.
     */
    DismissCallback dismissListener;

    private Drawable checkDrawable;
    /**
     * Value 1 switches the confirm button, grid backgrounds, text colors and count color to the
     * green resources; any other value uses the default ones.
     */
    private int colorStyle = 0;

    private GridDataSource leagueProvider;
    private GridDataSource typeProvider;

    /**
     * Button i here stands for provider item i, because buildToggleGrid adds buttons in provider
     * order; getCheckedIndexes relies on this.
     */
    private final List<ToggleButton> leagueButtons = new ArrayList<ToggleButton>();
    private final List<ToggleButton> typeButtons = new ArrayList<ToggleButton>();

    public MatchFilterDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.AlertDialogStyle);

        View filterView = View.inflate(context, R.layout.match_filter_panel, null);

        checkDrawable = context.getResources().
                getDrawable(R.drawable.list_item_check);
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());

        dialog.setContentView(filterView);

        optionAll = (RadioButton) dialog.findViewById(R.id.radioButton1);
        // A negative padding of 10dp pulls each radio's text and compound drawable closer
        // together.
        optionAll.setCompoundDrawablePadding(SportUtils.dpToPx(context, (-10)));
        optionAll.setOnClickListener(this);

        optionFirst = (RadioButton) dialog.findViewById(R.id.radioButton2);
        optionFirst.setCompoundDrawablePadding(SportUtils.dpToPx(context, (-10)));
        optionFirst.setOnClickListener(this);

        optionSecond = (RadioButton) dialog.findViewById(R.id.radioButton3);
        optionSecond.setCompoundDrawablePadding(SportUtils.dpToPx(context, (-10)));
        optionSecond.setOnClickListener(this);

        leagueContainer = (LinearLayout) dialog.findViewById(R.id.ll_match_panel);
        matchCountText = (TextView) dialog.findViewById(R.id.match_count);
        cancelButton = (Button) dialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (Button) dialog.findViewById(R.id.bt_yes);
        confirmButton.setOnClickListener(this);

        selectAllButton = (Button) dialog.findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);

        reverseButton = (Button) dialog.findViewById(R.id.btn_select_reverse);
        reverseButton.setOnClickListener(this);

        dialog.setCancelable(true);

        hotMatchToggle = (ToggleButton) dialog.findViewById(R.id.hot_match);
        hotMatchToggle.setOnCheckedChangeListener(this);

        dczqSelectLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout3);
        dczqSelectView = (LinearLayout) dialog.findViewById(R.id.dczq_select_view);
        dczqSelectAllButton = (Button) dialog.findViewById(R.id.btn_select_all_dczq);
        dczqReverseButton = (Button) dialog.findViewById(R.id.btn_select_reverse_dczq);
        dczqFiveLeagueButton = (Button) dialog.findViewById(R.id.btn_select_five_league_dczq);

        dczqSelectAllButton.setOnClickListener(this);
        dczqReverseButton.setOnClickListener(this);
        dczqFiveLeagueButton.setOnClickListener(this);

        dczqSelectLayout.setVisibility(View.VISIBLE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is the screen width minus 20dp; for example, a 1080px screen at density 3
        // gives 1080 - 60 = 1020px.
        lp.width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - SportUtils.dpToPx(context, 20);
        // -2 is the WRAP_CONTENT value, so the height follows the content.
        lp.height = -2;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // The dismiss listener is installed once here and looks up dismissListener only when a
        // dismiss happens.
        dialog.setOnDismissListener(new FilterDismissListener(this));
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // These two cases match the buttons inside the game type section, which exist only
            // after inflateGameTypeSection has run.
            case R.id.select_all: {
                for (ToggleButton type : typeButtons) {
                    // The listener is detached around setChecked so the loop does not trigger one
                    // recount per button; a single recount follows after the loop.
                    type.setOnCheckedChangeListener(null);
                    type.setChecked(true);
                    type.setOnCheckedChangeListener(this);
                }
                onCheckedChanged(null, false);

            }
            break;
            case R.id.select_negation: {
                for (ToggleButton type : typeButtons) {
                    type.setOnCheckedChangeListener(null);
                    type.setChecked(!type.isChecked());
                    type.setOnCheckedChangeListener(this);
                }
                onCheckedChanged(null, false);

            }
            break;
            default: {
                if (v == cancelButton) {
                    dialog.dismiss();

                } else if (v == confirmButton) {
                    // Without a callback there is nothing to count or apply, so confirm just
                    // closes the dialog.
                    if (callback == null) {
                        dialog.dismiss();
                        return;
                    }

                    List<Integer> typeSelect = new ArrayList<Integer>();
                    // The radios map to type values: all gives [0, 1], first gives [0], second
                    // gives [1], and no checked radio gives an empty list.
                    if (optionAll.isChecked()) {
                        typeSelect.add(0);
                        typeSelect.add(1);
                    } else if (optionFirst.isChecked()) {
                        typeSelect.add(0);
                    } else if (optionSecond.isChecked()) {
                        typeSelect.add(1);
                    }

                    // countMatches takes the game indexes before isTop, while applyFilter takes
                    // isTop before the game indexes, so keep the argument order distinct for each
                    // call.
                    int count = callback.countMatches(typeSelect, getCheckedIndexes(leagueButtons), getCheckedIndexes(typeButtons),
                            hotMatchToggle.isChecked());
                    // A zero count keeps the dialog open and shows a short toast, so a filter that
                    // matches nothing is never applied.
                    if (count > 0) {
                        callback.applyFilter(typeSelect, getCheckedIndexes(leagueButtons), hotMatchToggle.isChecked(), getCheckedIndexes(typeButtons));
                        // The saved hot-match state changes only here, after the filter has been
                        // applied.
                        hotMatchChecked = hotMatchToggle.isChecked();
                        dialog.dismiss();

                    } else {
                        Toast.makeText(context, "筛选结果为空，请重新筛选比赛", Toast.LENGTH_SHORT).show();
                    }

                } else if (v == selectAllButton || v == dczqSelectAllButton) {
                    for (ToggleButton league : leagueButtons) {
                        league.setOnCheckedChangeListener(null);
                        league.setChecked(true);
                        league.setOnCheckedChangeListener(this);
                    }
                    onCheckedChanged(null, false);

                } else if (v == reverseButton || v == dczqReverseButton) {
                    for (ToggleButton league : leagueButtons) {
                        league.setOnCheckedChangeListener(null);
                        league.setChecked(!league.isChecked());
                        league.setOnCheckedChangeListener(this);
                    }
                    onCheckedChanged(null, false);

                } else if (v == dczqFiveLeagueButton) {
                    // Every league is first unchecked, then checked again if its button text
                    // equals one of the names in the five_league resource array; buttons with
                    // empty text are never checked.
                    CharSequence[] fiveLeagues = context.getResources().getTextArray(R.array.five_league);
                    for (int i = 0; i < leagueButtons.size(); i++) {
                        leagueButtons.get(i).setOnCheckedChangeListener(null);
                        leagueButtons.get(i).setChecked(false);

                        for (int j = 0; j < fiveLeagues.length; j++) {
                            if (!SportUtils.isEmpty(leagueButtons.get(i).getText())) {
                                if (fiveLeagues[j].equals(leagueButtons.get(i).getText())) {
                                    leagueButtons.get(i).setChecked(true);
                                }
                            }
                        }
                        leagueButtons.get(i).setOnCheckedChangeListener(this);
                    }
                    onCheckedChanged(null, false);


                } else if (v == optionAll || v == optionFirst || v == optionSecond) {
                    // Radio clicks only need a recount; the radio group itself handles the checked
                    // state.
                    onCheckedChanged(null, false);
                }
            }
            break;
        }

    }

    /**
     * @param callback The callback instance
     */
    public void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void setDismissListener(DismissCallback listener) {
        dismissListener = listener;
    }

    public void setLeagueProvider(GridDataSource provider) {
        leagueProvider = provider;
    }

    public void showDialog(boolean showGameOption, boolean showHotMatchOption, boolean showDczqOption, boolean showGameTypeOption, boolean hasCallback) {
        // The league grid is rebuilt on every show, so old buttons are cleared to keep button
        // positions aligned with the provider.
        leagueButtons.clear();
        leagueContainer.removeAllViews();

        // Only style 1 changes the confirm background; other styles keep the layout's default.
        if (colorStyle == 1) {
            confirmButton.setBackgroundResource(R.drawable.btn_green);
        }

        if (checkedType == 0) {
            optionAll.setChecked(true);
        } else if (checkedType == 1) {
            optionFirst.setChecked(true);
        } else if (checkedType == 2) {
            optionSecond.setChecked(true);
        }

        // When showGameOption is false, the game option label, its divider and the radio group
        // holding optionSecond are all hidden.
        dialog.findViewById(R.id.textView1).setVisibility(showGameOption ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.view1).setVisibility(showGameOption ? View.VISIBLE : View.GONE);
        ((View) optionSecond.getParent()).setVisibility(showGameOption ? View.VISIBLE : View.GONE);

        if (showHotMatchOption) {
            hotMatchToggle.setVisibility(View.VISIBLE);
        } else {
            hotMatchToggle.setVisibility(View.GONE);
        }
        // The listener is detached while the saved state is restored, so showing the dialog does
        // not trigger a recount here.
        hotMatchToggle.setOnCheckedChangeListener(null);
        hotMatchToggle.setChecked(hotMatchChecked);
        hotMatchToggle.setOnCheckedChangeListener(this);

        // League buttons get the change listener only when hasCallback is true; without it,
        // toggling leagues never recounts.
        buildToggleGrid(leagueProvider, leagueContainer, leagueButtons, hasCallback);

        if (showGameTypeOption) {
            inflateGameTypeSection();
        }
        // Shows the count line and fills it once, because the grids were built with their initial
        // state before any listener was attached.
        if (hasCallback) {
            refreshMatchCount();
        }

        // Exactly one of the two select rows is visible: true shows dczqSelectView and hides
        // dczqSelectLayout, and false does the reverse.
        if (showDczqOption) {
            dczqSelectLayout.setVisibility(View.GONE);
            dczqSelectView.setVisibility(View.VISIBLE);
        } else {
            dczqSelectView.setVisibility(View.GONE);
            dczqSelectLayout.setVisibility(View.VISIBLE);
        }

        dialog.show();
    }

    private void refreshMatchCount() {
        // Makes the count line visible, then fills it through the same path that control changes
        // use.
        matchCountText.setVisibility(View.VISIBLE);
        onCheckedChanged(null, false);
    }

    /**
     * 构造按钮组
     */
    private void buildToggleGrid(GridDataSource dataProvider, LinearLayout container, List<ToggleButton> buttonArray, boolean showVal) {
        // Lays out the provider's items in rows of three and appends one button per item to
        // buttonArray in provider order; a count of 0 adds no rows.
        int size = dataProvider.getCount();

        container.setOrientation(LinearLayout.VERTICAL);

        // The row count rounds up; for example, 7 items give 7 / 3 = 2 full rows plus 1 for the
        // remainder, so 3 rows with one button in the last.
        int iRowCount = size / 3;
        if (size % 3 != 0) {
            iRowCount++;
        }

        LinearLayout rowContainer;
        for (int row = 0; row < iRowCount; row++) {
            rowContainer = new LinearLayout(context);

            LinearLayout.LayoutParams rowLayParam = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowContainer.setWeightSum(3);
            // A -1 bottom margin makes each row's border overlap the next one. The last row skips
            // it unless the provider shows a footer below.
            if (row != iRowCount - 1 || dataProvider.showsFooter()) {
                rowLayParam.setMargins(0, 0, 0, -1);
            }
            rowContainer.setLayoutParams(rowLayParam);

            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(rowContainer);

            int colIndex;

            for (int col = 0; col < 3; col++) {//每行三个
                colIndex = row * 3 + col;

                if (colIndex >= size) {
                    break;
                }

                ToggleButton type = createToggleButton(dataProvider.getItemText(colIndex));

                buttonArray.add(type);

                if (colorStyle == 1) {
                    type.setBackgroundResource(R.drawable.grid_bg_green);
                } else {
                    type.setBackgroundResource(R.drawable.grid_bg);
                }

                LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) type.getLayoutParams();

                // A -1 right margin overlaps neighbouring borders. The third column and the final
                // item skip it; with 7 items, index 6 sits in column 0 and gets none.
                if (col != 2 && colIndex != (size - 1)) {//不是这一行最后一个按钮
                    layParam.setMargins(0, 0, -1, 0);
                }

                // The initial state is set before the listener is attached, so building the grid
                // does not trigger any recounts.
                type.setChecked(dataProvider.isChecked(colIndex));

                rowContainer.addView(type);

                if (showVal) {
                    type.setOnCheckedChangeListener(this);
                }
            }

        }
    }

    private void inflateGameTypeSection() {
        // Inflating replaces the stub in the hierarchy, and only then can select_all and
        // select_negation be found and wired to onClick.
        ViewStub segment = ((ViewStub) dialog.findViewById(R.id.game_type_section));
        LinearLayout button = (LinearLayout) segment.inflate();

        dialog.findViewById(R.id.select_all).setOnClickListener(this);
        dialog.findViewById(R.id.select_negation).setOnClickListener(this);

        dialog.findViewById(R.id.divider).setVisibility(View.GONE);
        TextView textView = (TextView) dialog.findViewById(R.id.textView2);
        LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) textView.getLayoutParams();

        // The label's left margin is halved, its right margin removed and its bottom margin set to
        // match its top; its compound drawables are also cleared.
        layParam.setMargins(layParam.leftMargin / 2, layParam.topMargin, 0, layParam.topMargin);
        textView.setLayoutParams(layParam);
        textView.setText(R.string.select_match_type);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        LinearLayout container = (LinearLayout) button.findViewById(R.id.game_type_container);
        // Game type buttons always get the change listener, whatever hasCallback is.
        buildToggleGrid(typeProvider, container, typeButtons, true);
    }

    private ToggleButton createToggleButton(CharSequence text) {
        // Zero width with weight 1 inside a row whose weight sum is 3 gives each button one third
        // of the row; a short last row leaves its empty thirds blank.
        ToggleButton type = new ToggleButton(context);

        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layParam.weight = 1;
        type.setLayoutParams(layParam);
        type.setSingleLine(true);
        type.setEllipsize(TextUtils.TruncateAt.END);
        // The same text is used for on and off, so the label stays the same and only the
        // background and text color show the checked state.
        type.setTextOn(text);
        type.setTextOff(text);
        type.setPadding(0, 0, SportUtils.dpToPx(context, 4), 0);
        // Labels longer than four characters drop to 12sp so they fit in a third of the row.
        if (text != null && text.length() > 4) {
            type.setTextSize(12);
        }
        if (colorStyle == 1) {
            type.setTextColor(context.getResources().getColorStateList(R.color.sort_text_color_green));
        } else {
            type.setTextColor(context.getResources().getColorStateList(R.color.sort_text_color));
        }
        type.setChecked(false);
        return type;
    }

    /**
     * Returns the positions of the checked buttons; for example, checked buttons 0 and 2 out of 3
     * give [0, 2], and an empty list gives an empty result.
     */
    private List<Integer> getCheckedIndexes(List<ToggleButton> button) {
        List<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < button.size(); i++) {
            if (button.get(i).isChecked()) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * Arguments are ignored; the count is rebuilt from every control. Without a callback it does nothing. The
     * number is green for color style 1 and red otherwise.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (callback == null) {
            return;
        }
        // Uses the same radio-to-type mapping as confirm, so the live count and the applied filter
        // see the same selection.
        List<Integer> asguest = new ArrayList<Integer>();

        if (optionAll.isChecked()) {
            asguest.add(0);
            asguest.add(1);
        } else if (optionFirst.isChecked()) {
            asguest.add(0);
        } else if (optionSecond.isChecked()) {
            asguest.add(1);
        }

        if (colorStyle == 1) {
            // The count is placed inside a font tag and rendered with Html.fromHtml, so only the
            // number is colored.
            matchCountText.setText(Html.fromHtml("共 <font color=\"#179262\">"
                    + callback.countMatches(asguest, getCheckedIndexes(leagueButtons), getCheckedIndexes(typeButtons),
                    hotMatchToggle.isChecked())
                    + "</font> 场比赛"));
        } else {
            matchCountText.setText(Html.fromHtml("共 <font color=\"#FF0000\">"
                    + callback.countMatches(asguest, getCheckedIndexes(leagueButtons), getCheckedIndexes(typeButtons),
                    hotMatchToggle.isChecked())
                    + "</font> 场比赛"));
        }
    }

}
