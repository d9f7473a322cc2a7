/*
 * Runs a dialog that narrows a match list. Radio buttons choose source 0, 1 or both, a grid of
 * toggle buttons picks matches, an optional second grid picks game types, and a toggle sets the
 * hot-match flag. Callers set the callback, both grid data sources, filterType and
 * hotMatchChecked, then call show2, which rebuilds the grids and shows the dialog. Each selection
 * change asks the callback for a match count and writes the total into matchCount. Confirm applies
 * the selection only when that count is above zero. Dismissal reaches dismissCallback through
 * MatchFilterDismissListener.
 */
package com.netease.caipiao.jjc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.GridPopupDataSource;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Context context;
	private MatchFilterCallback callback;
	private Dialog dialog;
	private RadioButton radioBoth;
	private RadioButton radioFirst;
	private RadioButton radioSecond;

	private LinearLayout matchPanel;
	private TextView matchCount;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Chooses which radio show2 checks first: 0 is both, 1 is the first source and 2 is the
	 * second; any other value leaves the radios as they were.
	 */
	private int filterType;
	private Button selectAllButton;
	private Button selectReverseButton;
	private GridPopupDataSource matchSource;
	/**
	 * Match toggles in source index order, so a button's position in this list is the index
	 * reported to the callback.
	 */
	private final List<ToggleButton> matchButtons = new ArrayList<ToggleButton>();
	private ToggleButton hotMatchToggle;
	/**
	 * Initial hot-match state, copied into hotMatchToggle on each show2.
	 */
	private boolean hotMatchChecked;
	private final List<ToggleButton> gameTypeButtons = new ArrayList<ToggleButton>();
	private GridPopupDataSource gameTypeSource;
	private Drawable checkIcon;
	private LinearLayout topPanel;
	private LinearLayout dczqPanel;
	/**
	 * Package-private so MatchFilterDismissListener can read it when the dialog closes; it may be
	 * null.
	 */
	FilterDismissCallback dismissCallback;
	/**
	 * Value 1 switches the confirm button, grid backgrounds, text colors and the count highlight
	 * to their green variants; any other value uses the default ones.
	 */
	private int theme = 0;
	private Button dczqSelectAllButton;
	private Button dczqSelectReverseButton;
	private Button dczqSelectFiveLeagueButton;

	@SuppressWarnings("deprecation")
	public MatchFilterPanel(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		View view = View.inflate(context, R.layout.match_filter_panel, null);
		checkIcon = context.getResources().getDrawable(R.drawable.list_item_check);
		checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
		dialog.setContentView(view);
		radioBoth = (RadioButton) dialog.findViewById(R.id.radioButton1);
		// The negative padding pulls each radio's compound drawable closer to its text.
		radioBoth.setCompoundDrawablePadding(StringUtils.dpToPx(context, -10));
		radioBoth.setOnClickListener(this);
		radioFirst = (RadioButton) dialog.findViewById(R.id.radioButton2);
		radioFirst.setCompoundDrawablePadding(StringUtils.dpToPx(context, -10));
		radioFirst.setOnClickListener(this);
		radioSecond = (RadioButton) dialog.findViewById(R.id.radioButton3);
		radioSecond.setCompoundDrawablePadding(StringUtils.dpToPx(context, -10));
		radioSecond.setOnClickListener(this);
		matchPanel = (LinearLayout) dialog.findViewById(R.id.ll_match_panel);
		matchCount = (TextView) dialog.findViewById(R.id.match_count);
		cancelButton = (Button) dialog.findViewById(R.id.bt_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) dialog.findViewById(R.id.bt_yes);
		confirmButton.setOnClickListener(this);

		selectAllButton = (Button) dialog.findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(this);

		selectReverseButton = (Button) dialog.findViewById(R.id.btn_select_reverse);
		selectReverseButton.setOnClickListener(this);
		dialog.setCancelable(true);
		hotMatchToggle = (ToggleButton) dialog.findViewById(R.id.hot_match);
		hotMatchToggle.setOnCheckedChangeListener(this);

		topPanel = (LinearLayout) dialog.findViewById(R.id.linearLayout3);
		dczqPanel = (LinearLayout) dialog.findViewById(R.id.dczq_select_view);
		dczqSelectAllButton = (Button) dialog.findViewById(R.id.btn_select_all_dczq);
		dczqSelectReverseButton = (Button) dialog.findViewById(R.id.btn_select_reverse_dczq);
		dczqSelectFiveLeagueButton = (Button) dialog.findViewById(R.id.btn_select_five_league_dczq);
		dczqSelectAllButton.setOnClickListener(this);
		dczqSelectReverseButton.setOnClickListener(this);
		dczqSelectFiveLeagueButton.setOnClickListener(this);

		topPanel.setVisibility(View.VISIBLE);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog width is the display width minus the dpToPx value of 20, and the height wraps
		// its content.
		lp.width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - StringUtils.dpToPx(context,20);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		// Every dismissal, whether from the cancel button, a successful confirm or a cancel
		// gesture, goes through this listener to dismissCallback.
		dialog.setOnDismissListener(new MatchFilterDismissListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// These ids belong to the game-type section and get this listener only in
			// addGameTypeSection.
			case R.id.select_all:
				for (ToggleButton button : gameTypeButtons) {
					// The listener is detached while the state is set, so each button does not
					// trigger its own recount; one recount follows the loop.
					button.setOnCheckedChangeListener(null);
					button.setChecked(true);
					button.setOnCheckedChangeListener(this);

				}
				onCheckedChanged(null, false);
				break;
			case R.id.select_negation:
				for (ToggleButton button : gameTypeButtons) {
					button.setOnCheckedChangeListener(null);
					button.setChecked(!button.isChecked());
					button.setOnCheckedChangeListener(this);
				}
				onCheckedChanged(null, false);
				break;
			default:
				// The remaining views are matched by reference against the stored button fields.
				if (view == cancelButton) {
					dialog.dismiss();
				} else if (view == confirmButton) {
					if (callback == null) {
						dialog.dismiss();
					} else {
						// Source indexes are [0, 1] for both, [0] for first and [1] for second,
						// and an empty list when no radio is checked.
						List<Integer> sourceIndexes = new ArrayList<Integer>();
						if (radioBoth.isChecked()) {
							sourceIndexes.add(0);
							sourceIndexes.add(1);
						} else if (radioFirst.isChecked())
							sourceIndexes.add(0);
						else if (radioSecond.isChecked())
							sourceIndexes.add(1);
						List<Integer> matchIndexes = getCheckedIndexes(matchButtons);
						List<Integer> gameTypeIndexes = getCheckedIndexes(gameTypeButtons);
						int count = callback.countMatches(sourceIndexes, matchIndexes, gameTypeIndexes,
								hotMatchToggle.isChecked());
						// A zero count keeps the dialog open and shows a toast, so an empty result
						// is not applied.
						if (count > 0) {
							// The indexes are gathered again here; with no change in between, they
							// equal matchIndexes and gameTypeIndexes.
							callback.applyFilter(sourceIndexes, getCheckedIndexes(matchButtons),
									hotMatchToggle.isChecked(), getCheckedIndexes(gameTypeButtons));
							dialog.dismiss();
						} else {
							Toast.makeText(context, "筛选结果为空，请重新筛选比赛", Toast.LENGTH_SHORT).show();
						}
					}

				} else if (view == selectAllButton || view == dczqSelectAllButton) {
					for (ToggleButton button : matchButtons) {
						button.setOnCheckedChangeListener(null);
						button.setChecked(true);
						button.setOnCheckedChangeListener(this);
					}
					onCheckedChanged(null, false);
				} else if (view == selectReverseButton || view == dczqSelectReverseButton) {
					for (ToggleButton button : matchButtons) {
						button.setOnCheckedChangeListener(null);
						button.setChecked(!button.isChecked());
						button.setOnCheckedChangeListener(this);
					}
					onCheckedChanged(null, false);
				} else if (view == dczqSelectFiveLeagueButton) {
					// Unchecks every match, then rechecks each one whose label equals any entry of
					// the five_league string array; buttons with empty labels stay unchecked.
					CharSequence[] charSequence = context.getResources().getTextArray(R.array.five_league);
					for (int i = 0; i < matchButtons.size(); i++) {
						matchButtons.get(i).setOnCheckedChangeListener(null);
						matchButtons.get(i).setChecked(false);
						for (int j = 0; j < charSequence.length; j++) {
							if (!StringUtils.isEmpty(matchButtons.get(i).getText())) {
								if (charSequence[j].equals(matchButtons.get(i).getText()))
									matchButtons.get(i).setChecked(true);
							}
						}
						matchButtons.get(i).setOnCheckedChangeListener(this);
					}
					onCheckedChanged(null, false);
				} else if (view == radioBoth || view == radioFirst || view == radioSecond) {
					onCheckedChanged(null, false);
				}
				break;
		}
	}

	public void setCallback(MatchFilterCallback callback) {
		this.callback = callback;
	}

	public void setMatchSource(GridPopupDataSource matchSource) {
		this.matchSource = matchSource;
	}

	public void setGameTypeSource(GridPopupDataSource gameTypeSource) {
		this.gameTypeSource = gameTypeSource;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public void setHotMatchChecked(boolean checked) {
		this.hotMatchChecked = checked;
	}

	public void show2(boolean showTopSection, boolean showHotMatch,boolean showDczq, boolean showGameType, boolean showCount) {
		// Clearing both the list and the panel keeps button positions aligned with source indexes
		// on repeated shows; matchSource must be set before this call.
		matchButtons.clear();
		matchPanel.removeAllViews();
		if(theme==1) {
			confirmButton.setBackgroundResource(R.drawable.btn_green);
		}
		if (filterType == 0) {
			radioBoth.setChecked(true);
		} else if (filterType == 1) {
			radioFirst.setChecked(true);
		} else if (filterType == 2) {
			radioSecond.setChecked(true);
		}

		dialog.findViewById(R.id.textView1).setVisibility(showTopSection ? View.VISIBLE : View.GONE);
		dialog.findViewById(R.id.view1).setVisibility(showTopSection ? View.VISIBLE : View.GONE);
		((View) radioSecond.getParent()).setVisibility(showTopSection ? View.VISIBLE : View.GONE);
		if(showHotMatch){
			hotMatchToggle.setVisibility(View.VISIBLE);
		}else{
			hotMatchToggle.setVisibility(View.GONE);
		}

		// The listener is detached so that restoring the saved hot-match state does not trigger a
		// recount before the grids exist.
		hotMatchToggle.setOnCheckedChangeListener(null);
		hotMatchToggle.setChecked(hotMatchChecked);
		hotMatchToggle.setOnCheckedChangeListener(this);
		// Match toggles get change listeners only when showCount is true; without it, tapping a
		// match does not refresh the count.
		buildGrid(matchSource, matchPanel, matchButtons, showCount);

		if (showGameType) {
			addGameTypeSection();
		}
		// The count is computed after both grids are built, so it reflects their initial checked
		// states.
		if (showCount) {
			showMatchCount();
		}
		// With showDczq set, the top panel is hidden and the dczq button row is shown in its
		// place.
		if(showDczq){
			topPanel.setVisibility(View.GONE);
			dczqPanel.setVisibility(View.VISIBLE);
		}else{
			dczqPanel.setVisibility(View.GONE);
		}
		dialog.show();

	}

	private void showMatchCount() {
		matchCount.setVisibility(View.VISIBLE);
		onCheckedChanged(null, false);
	}

	// Lays out the source's items as toggle buttons, three per row
	private void buildGrid(GridPopupDataSource source, LinearLayout panel, List<ToggleButton> buttons,boolean showCount) {
		// rows is the count divided by three, rounded up: 7 items give 3 rows, and the last row
		// holds one button.
		int totalCount = source.getCount();

		panel.setOrientation(LinearLayout.VERTICAL);
		int rows = totalCount / 3;
		if (totalCount % 3 != 0)
			rows++;
		for (int i = 0; i < rows; i++) {
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A weight sum of 3 with weight 1 per button keeps column widths equal even when the
			// last row is short.
			layout.setWeightSum(3f);
			// The negative bottom margin overlaps adjacent row borders by one pixel; the last row
			// gets it only when the source has action buttons.
			if (i != rows - 1 || source.hasActionButtons())
				params.setMargins(0, 0, 0, -1);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			panel.addView(layout);

			for (int j = 0; j < 3; j++) {
				int index = i * 3 + j;
				if (index >= totalCount)
					break;
				ToggleButton button = createToggle(source.getText(index));
				buttons.add(button);
				if(theme == 1) {
					button.setBackgroundResource(R.drawable.grid_bg_green);
				} else{
					button.setBackgroundResource(R.drawable.grid_bg);
				}
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button.getLayoutParams();
				// The negative right margin overlaps neighbouring button borders; third-column
				// buttons and the final button skip it.
				if (j != 2 && index != totalCount - 1)
					params2.setMargins(0, 0, -1, 0);

				// The checked state is set before any listener is attached, so building the grid
				// triggers no recounts.
				button.setChecked(source.isChecked(index));
				layout.addView(button);
				if(showCount)
					button.setOnCheckedChangeListener(this);
			}
		}
	}

	private void addGameTypeSection() {
		// Cleared so that positions map to gameTypeSource indexes on every rebuild.
		gameTypeButtons.clear();
		// The stub is found only before its first inflation; after that it has left the hierarchy,
		// and the null check skips inflating again.
		ViewStub stub = (ViewStub) dialog.findViewById(R.id.game_type_section);
		if (stub != null)
			stub.inflate();
		dialog.findViewById(R.id.select_all).setOnClickListener(this);
		dialog.findViewById(R.id.select_negation).setOnClickListener(this);
		dialog.findViewById(R.id.divider).setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(R.id.textView2);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
		// Halves the title's left margin, drops its right margin and sets its bottom margin equal
		// to its top margin.
		params.setMargins(params.leftMargin / 2, params.topMargin, 0, params.topMargin);
		title.setLayoutParams(params);
		title.setText(R.string.select_match_type);
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.game_type_container);
		panel.removeAllViews();
		// Game-type toggles always get change listeners, so tapping them recounts regardless of
		// showCount.
		buildGrid(gameTypeSource, panel, gameTypeButtons, true);
	}

	@SuppressWarnings("deprecation")
	private ToggleButton createToggle(CharSequence text) {
		ToggleButton button = new ToggleButton(context);
		// Zero width with weight 1 gives each button an equal third of its row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1f;
		button.setLayoutParams(params);
		button.setSingleLine(true);
		button.setEllipsize(TextUtils.TruncateAt.END);
		// On and off use the same text, so checking a button changes only its look, not its label.
		button.setTextOn(text);
		button.setTextOff(text);
		button.setPadding(0, 0, StringUtils.dpToPx(context,4), 0);
		// Labels longer than four characters drop to 12sp; null text keeps the default size.
		if (text != null && text.length() > 4) {
			button.setTextSize(12);
		}
		if(theme == 1) {
			button.setTextColor(context.getResources().getColorStateList(R.color.sort_text_color_green));
		} else {
			button.setTextColor(context.getResources().getColorStateList(R.color.sort_text_color));
		}
		button.setChecked(false);
		return button;
	}

	private List<Integer> getCheckedIndexes(List<ToggleButton> buttons) {
		// Collects the positions of checked buttons in ascending order, for example states [off,
		// on, on] give [1, 2]; an empty list gives an empty result.
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).isChecked())
				result.add(i);
		}
		return result;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Without a callback nothing is counted and matchCount keeps its text. Bulk actions call
		// this method with a null button, and its arguments are not read.
		if (callback == null)
			return;
		List<Integer> sourceIndexes = new ArrayList<Integer>();
		if (radioBoth.isChecked()) {
			sourceIndexes.add(0);
			sourceIndexes.add(1);
		} else if (radioFirst.isChecked())
			sourceIndexes.add(0);
		else if (radioSecond.isChecked())
			sourceIndexes.add(1);
		List<Integer> matchIndexes = getCheckedIndexes(matchButtons);
		List<Integer> gameTypeIndexes = getCheckedIndexes(gameTypeButtons);
		// The count is wrapped in a font tag whose color follows theme, and Html.fromHtml renders
		// it as colored text.
		if(theme == 1) {
			matchCount.setText(Html.fromHtml("共 <font color=\"#179262\">" + callback.countMatches(sourceIndexes, matchIndexes, gameTypeIndexes,
					hotMatchToggle.isChecked()) + "</font> 场比赛"));
		} else {
			matchCount.setText(Html.fromHtml("共 <font color=\"#FF0000\">" + callback.countMatches(sourceIndexes, matchIndexes, gameTypeIndexes,
					hotMatchToggle.isChecked()) + "</font> 场比赛"));
		}
	}
}
