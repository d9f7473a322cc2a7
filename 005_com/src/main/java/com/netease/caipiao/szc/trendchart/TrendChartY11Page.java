/*
 * Builds and draws the trend-chart page for an eleven-ball game, switching its layout by the rule
 * code and the selected tab (playType). drawTrend is the entry point: it resets the views through
 * clearDisplay, then for the current tab turns each TrendGraphInfo into a TrendRecord with one of
 * the build*Items methods, reverses those records or sorts hot/cold rows as the dialog's order
 * asks, sets the column headers and hands the result to TrendChartRenderer. Ball selection lives
 * in selectedBalls as flat groups of eleven flags. onCheckedChanged writes those flags, prepare
 * turns them into the bet item's ball lists, and onRuleChanged rebuilds them from those lists.
 * Rule codes 8 and 10 use two and three groups; every other rule uses one.
 */
package com.netease.caipiao.szc.trendchart;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.trendcharts.TrendRecord;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;
import com.netease.caipiao.szc.types.HotCold;
import com.netease.caipiao.szc.types.MissNumbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendChartY11Page extends BaseTrendChart implements CompoundButton.OnCheckedChangeListener {

	/**
	 * refresh indexes these labels directly by rule code for rules 0 through 6, so ruleCode 0
	 * shows the first entry and ruleCode 6 the last.
	 */
	String[] renxuanLabels = { "任二", "任三", "任四", "任五", "任六", "任七", "任八"};
	/**
	 * Sets the tab captions and the selection label for the current rule. Rules 8 and 10 get a
	 * draw tab followed by per-position trend tabs, while the other rules get draw, trend,
	 * hot/cold and shape tabs plus a label naming the play. Toggles past visibleCount are hidden,
	 * so captions left over from a longer tab set never stay visible.
	 */
	@Override
	protected void refresh() {
		views.leftButton.setVisibility(View.GONE);
		views.sideView.setVisibility(View.GONE);
		String[] tabs;
		// Only rules other than 8 and 10 get a play label below; the multi-group rules keep
		// whatever status text the position builders set later.
		if (ruleCode != 8 && ruleCode != 10) {
			tabs = new String[]{"开奖", "走势", "冷热", "形态"};
            // Rule 7 gets a fixed position label. Rules 0..6 are range-checked because
            // renxuanLabels has seven entries and is indexed by rule code. Any other code, such as
            // 9, 11, 19 or 20, gets the plain label.
            if (ruleCode == 7)
                views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>万位</font>"));
            else if (ruleCode >= 0 && ruleCode <= 6)
                views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>"+renxuanLabels[0+ruleCode]+"</font>"));
            else
                views.statusText.setText(Html.fromHtml("选号"));
		} else {
			tabs = new String[]{"开奖", "万位走势", "千位走势", "百位走势"};
		}
		// Rule 8 shows only the first three captions, the draw tab and two position trends, while
		// rule 10 and every other rule show four. This must stay equal to the value getExtraHeight
		// returns.
		int visibleCount = ruleCode == 8 ? 3 : 4;
		for (int i = 0; i < visibleCount; i++) {
			ViewUtils.setToggleText(views.periodToggles[i], tabs[i]);
			views.periodToggles[i].setVisibility(View.VISIBLE);
		}
		// Hides the toggles past the visible count, which a previous rule with more tabs may have
		// left visible.
		for (int i = visibleCount; i < views.periodToggles.length; i++) {
			views.periodToggles[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the bet item's ball groups from selectedBalls, turning each block of eleven flags
	 * into one list of the selected offsets 0..10. With 22 flags where flags 3 and 14 are set,
	 * group 0 becomes [3] and group 1 becomes [3], because the stored value is i - j * 11.
	 * selectedBalls must be non-null. A length that is not a multiple of eleven drops its trailing
	 * flags through the integer division.
	 */
	@Override
	protected void prepare() {
		// 清空现有数据
		for (ArrayList<Integer> nums : betItem.getBalls())
			nums.clear();
		betItem.getBalls().clear();

		// 计算实际使用集合的个数
		int groupCount = selectedBalls.length / 11;
		// 根据当前选择集合重新构造投注项目的数据
		for (int j = 0; j < groupCount; j++) {
			ArrayList<Integer> group = new ArrayList<Integer>();
			for (int i = j * 11; i < (j + 1) * 11; i++)
				if (selectedBalls[i])
					group.add(i - j * 11);
			betItem.getBalls().add(group);
		}
	}

	/**
	 * Inverse of prepare. It allocates a flag array sized for the new rule (22 for rule 8, 33 for
	 * rule 10, 11 otherwise) and sets flag g * 11 + ball for every ball in every group of the bet
	 * item. The bet item's groups must fit that size: ball 4 in group 2 sets flag 26, which exists
	 * only in the 33-flag array. The old array is replaced, not merged, so earlier choices carry
	 * over only through the bet item.
	 */
	@Override
	public void onRuleChanged() {
		// 从当前的投注项目重构选择数据
		boolean[] newSelection;
		if (ruleCode == 8) {
			newSelection = new boolean[22];
		} else if (10 == ruleCode){
			newSelection = new boolean[33];
		} else {
			newSelection = new boolean[11];
		}

		int groupCount = betItem.getBalls().size();
		for (int g = 0; g < groupCount; g++) {
			for (Integer selectedBallIndex : betItem.getBalls().get(g)) {
				newSelection[g * 11 + selectedBallIndex] = true;
			}
		}
		selectedBalls = newSelection;
	}

	/**
	 * Records one ball toggle. The button's tag is its ball offset 0..10. For rules 8 and 10 that
	 * offset is shifted into the group of the current position tab, so under rule 10 on tab 3 the
	 * ball tagged 4 sets flag 4 + 2 * 11 = 26. A missing array is created with the same size
	 * onRuleChanged would allocate, and the profit text is refreshed after every toggle.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 前二直选的处理
		if (ruleCode == 8) {
			if (selectedBalls == null)
				selectedBalls = new boolean[22];
			int index = (Integer) ((ToggleButton) buttonView).getTag();
			selectedBalls[index + (playType - 1) * 11] = isChecked; //因为第一个按钮为开奖，所以在示波图时需要减一
		}
		// 前三直选的处理
		else if (10 == ruleCode) {
			if (selectedBalls == null)
				selectedBalls = new boolean[33];
			int index = (Integer) ((ToggleButton) buttonView).getTag();
			selectedBalls[index + (playType - 1) * 11] = isChecked; // 因为第一个按钮为开奖，所以在示波图时需要减一
		}
		// 其他玩法的处理
		else {
			if (selectedBalls == null)
				selectedBalls = new boolean[11];
			int index = (Integer) ((ToggleButton) buttonView).getTag();
			selectedBalls[index] = isChecked;
		}
		refreshProfitText();
	}

    /**
     * Lets the base class bind the holder, then calls refresh so the tabs match the rule before
     * the first draw, and shows the bet item's rule description on the right button. An empty
     * description yields an empty label.
     */
    @Override
    public TrendChartHolder bindViews(View view, TrendChartsNewActivity activity, BetItem betItem, String gameEn, int playType) {
        TrendChartHolder holder = super.bindViews(view, activity, betItem, gameEn, playType);
        refresh();
        String label = !TextUtils.isEmpty(betItem.getRuleDesc().toString()) ? betItem.getRuleDesc().toString() : "";
        holder.rightButton.setText(label);
        return holder;
    }

    /**
     * Produces one record per period, in input order. The label is the period. The position comes
     * from the first entry of the over-number general array, or is -1 when that data is absent.
     * The first five winning numbers are shown. Miss counts for all eleven balls are filled only
     * on the trend tab (playType 1); other tabs leave digits unset.
     */
    private TrendRecord[] buildDefaultItems(List<TrendGraphInfo> data) {
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getRenxuan_general()[0];
            else
                item.position = -1;
            if (playType == 1 && d.missNumber != null){
                item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getRenxuan_general(), 0, 11);
            }
            item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            items[idx ++] = item;
        }
        return items;
    }
    /**
     * Same shape as buildDefaultItems but reads the single-position arrays. The trend tab takes
     * eleven miss counts and the shape tab (playType 3) takes seven shape counts. Every tab except
     * the draw tab shows only the first winning number instead of all five.
     */
    private TrendRecord[] buildQian1Items(List<TrendGraphInfo> data) {
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getQian1_danshi()[0];
            else
                item.position = -1;
            if (d.missNumber != null){
                if (playType == 1) {
                    item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian1_danshi(), 0, 11);
                }
                else if (playType == 3) {
                    item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian1_danshi_xingtai(), 0, 7);
                }
            }
            if (playType == 0)
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            else
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 1);
            items[idx ++] = item;
        }
        return items;
    }
    /**
     * Builds records for rule 8's position tabs. On tab playType the miss counts are the
     * eleven-entry slice starting at (playType - 1) * 11, and the number shown is
     * winnerNumber[playType - 1]. For example, tab 2 copies miss entries 11..21 and the second
     * winning number. It also rewrites the status text with the position label each time it runs,
     * so building changes the view.
     */
    private TrendRecord[] buildQian2ZhixuanItems(List<TrendGraphInfo> data) {
        if (playType != 0)
        {
            // positionLabels has three entries, so playType must lie in 1..3 on this path.
            int positionIndex = playType - 1;
            views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>"+positionLabels[positionIndex]+"</font>"));
        }
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getQian2_zuxuan()[0];
            else
                item.position = -1;
            if (playType != 0 && d.missNumber != null)
                item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian2_zhixuan(), (playType - 1) * 11, 11);
            if (playType == 0)
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            else
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, playType - 1, 1);
            items[idx ++] = item;
        }
        return items;
    }
    /**
     * Counterpart of buildQian2ZhixuanItems for rule 10, reading the three-position arrays. Tab 3,
     * for instance, copies miss entries 22..32 and the third winning number, and sets the third
     * position label.
     */
    private TrendRecord[] buildQian3ZhixuanItems(List<TrendGraphInfo> data) {
        if (playType != 0)
        {
            int positionIndex = playType-1;
            views.statusText.setText(Html.fromHtml("选号<br/><font color='#a19c99'>"+positionLabels[positionIndex]+"</font>"));
        }
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getQian3_zuxuan()[0];
            else
                item.position = -1;
            if (playType != 0 && d.missNumber != null)
                item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian3_zhixuan(), (playType - 1) * 11, 11);
            if (playType == 0)
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            else
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, playType - 1, 1);
            items[idx ++] = item;
        }
        return items;
    }
    /**
     * Builds records for rules 9 and 19. Miss counts are filled only on the trend tab. All five
     * winning numbers are shown on the draw and shape tabs, and only the first two elsewhere.
     */
    private TrendRecord[] buildQian2ZuxuanItems(List<TrendGraphInfo> data) {
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getQian2_zuxuan()[0];
            else
                item.position = -1;
            if (playType == 1 && d.missNumber != null)
                item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian2_zuxuan(), 0, 11);
            if (((playType == 0) || (playType == 3)))
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            else
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 2);
            items[idx ++] = item;
        }
        return items;
    }
    /**
     * Builds records for rules 11 and 20, like buildQian2ZuxuanItems but reading the three-number
     * arrays. The first three winning numbers are shown off the draw and shape tabs.
     */
    private TrendRecord[] buildQian3ZuxuanItems(List<TrendGraphInfo> data) {
        TrendRecord[] items = new TrendRecord[data.size()];
        int idx = 0;
        for (TrendGraphInfo d : data) {
            TrendRecord item = new TrendRecord();
            item.label = d.period;
            if (d.getOverNumber() != null)
                item.position = d.getOverNumber().getQian3_zuxuan()[0];
            else
                item.position = -1;
            if (playType == 1 && d.missNumber != null)
                item.digits = TrendChartRenderer.copyIntRange(d.missNumber.getQian3_zuxuan(), 0, 11);
            if (((playType == 0) || (playType == 3)))
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 5);
            else
                item.numbers = TrendChartRenderer.copyIntRange(d.winnerNumber, 0, 3);
            items[idx ++] = item;
        }
        return items;
    }

    // Unified dispatch: selects the correct builder based on ruleCode.
    private void drawTrendChart(List<TrendGraphInfo> data, boolean dark, boolean showStatus, int fgColor) {
        // Rules 19 and 20 share builders with 9 and 11. Unlike the other two draw methods, fgColor
        // is not chosen here; drawTrend supplies it per tab, and it goes unchanged to the
        // eleven-column layout.
        TrendRecord[] items;
        switch (ruleCode) {
            case 7:
                items = buildQian1Items(data);
                break;
            case 8:
                items = buildQian2ZhixuanItems(data);
                break;
            case 9:
            case 19:
                items = buildQian2ZuxuanItems(data);
                break;
            case 10:
                items = buildQian3ZhixuanItems(data);
                break;
            case 11:
            case 20:
                items = buildQian3ZuxuanItems(data);
                break;
            default:
                items = buildDefaultItems(data);
                break;
        }

        TrendChartRenderer.layoutElevenColumnsDigit(items, views.chartView, fgColor, dark, gameEn, showStatus);
    }

    /**
     * Draws the shape tab. It builds records with the rule's builder and uses the divider color
     * instead of the highlight color for rules 9, 19, 11 and 20. It then applies the period order
     * and lays out either the eight named columns with the odd/even header (rule 7) or the eleven
     * filtered columns with the size header. The same order value goes to the header, so its arrow
     * matches the row order.
     */
    private void drawSortedChart(List<TrendGraphInfo> data, boolean dark, boolean showStatus) {
        TrendRecord[] items;

        int fgColor = TrendChartRenderer.colorHitHighlight;

        switch (ruleCode) {
            case 7:
                items = buildQian1Items(data);
                break;
            case 8:
                items = buildQian2ZhixuanItems(data);
                break;
            case 9:
            case 19:
                fgColor = TrendChartRenderer.colorDivider;
                items = buildQian2ZuxuanItems(data);
                break;
            case 10:
                items = buildQian3ZhixuanItems(data);
                break;
            case 11:
            case 20:
                fgColor = TrendChartRenderer.colorDivider;
                items = buildQian3ZuxuanItems(data);
                break;
            default:
                items = buildDefaultItems(data);
                break;
        }

        // 走势排序
        if (scrollOffsets.get(playType) != null)
            scrollOffsets.remove(Integer.valueOf(playType));
        // Order 1 reverses the records, which are built in input order, in place and sets
        // dataReady. Any other order keeps input order and clears dataReady. For [a, b, c, d, e]
        // the swaps are (0,4) and (1,3), giving [e, d, c, b, a] with c left in place.
        int order = activity.chartDialog.getPeriodOrder();
        if (order == 1) {
            dataReady = true;
            // 如果是按降序排序，把整个数据列表反过来
            int i = 0, j = items.length - 1;
            while (i < j) {
                TrendRecord temp = items[i];
                items[i] = items[j];
                items[j] = temp;
                i++;
                j--;
            }
        } else
            dataReady = false;

        // Only rule 7 uses the eight-column named layout, and it always draws in the highlight
        // color, ignoring the fgColor chosen above.
        if (ruleCode == 7) {
            initOddEvenHeader(order);
            TrendChartRenderer.layoutEightColumnsNamed(items, views.chartView, TrendChartRenderer.colorHitHighlight,
                    dark, gameEn, showStatus);
        } else {
            initSizeHeader(order);
            TrendChartRenderer.layoutElevenColumnsFilter(items, views.chartView, fgColor, gameEn, ruleCode, showStatus);
        }
    }

    /**
     * Draws the draw tab. Record building, color choice and order handling are the same as in
     * drawSortedChart. The difference is that it sets the period header and uses the plain
     * eleven-column layout for every rule.
     */
    private void drawDirectionChart(List<TrendGraphInfo> data, boolean dark, boolean showStatus) {
        TrendRecord[] items;

        int fgColor = TrendChartRenderer.colorHitHighlight;

        switch (ruleCode) {
            case 7:
                items = buildQian1Items(data);
                break;
            case 8:
                items = buildQian2ZhixuanItems(data);
                break;
            case 9:
            case 19:
                fgColor = TrendChartRenderer.colorDivider;
                items = buildQian2ZuxuanItems(data);
                break;
            case 10:
                items = buildQian3ZhixuanItems(data);
                break;
            case 11:
            case 20:
                fgColor = TrendChartRenderer.colorDivider;
                items = buildQian3ZuxuanItems(data);
                break;
            default:
                items = buildDefaultItems(data);
                break;
        }

        // 走势排序
        if (scrollOffsets.get(playType) != null)
            scrollOffsets.remove(Integer.valueOf(playType));
        // Same in-place reversal as in drawSortedChart; dataReady records whether the rows were
        // reordered.
        int order = activity.chartDialog.getPeriodOrder();
        if (order == 1) {
            dataReady = true;
            // 如果是按降序排序，把整个数据列表反过来
            int i = 0, j = items.length - 1;
            while (i < j) {
                TrendRecord temp = items[i];
                items[i] = items[j];
                items[j] = temp;
                i++;
                j--;
            }
        } else
            dataReady = false;
        this.initPeriodHeader(order);

        TrendChartRenderer.layoutElevenColumns(items, views.chartView, fgColor, gameEn, ruleCode, showStatus);
    }

    /**
     * Draws the hot/cold table. Each of the 11 rows holds a ball number, its 30-, 50- and
     * 100-period hot/cold values from the rule's stats bean, and its current miss count. Rule 8
     * shares the two-position bean with 9 and 19, and rule 10 shares the three-position bean with
     * 11 and 20. A null hotCold returns at once, leaving the views as clearDisplay set them.
     */
    private void drawHotColdChart(HotCold hotCold, int[] missNumbers) {
        if (hotCold == null)
            return;

        HotCold.HotColdBean info;
        switch (ruleCode) {
            case 7:
                info = hotCold.getQian1_danshi();
                break;
            case 8:
            case 9:
            case 19:
                info = hotCold.getQian2_zuxuan();
                break;
            case 10:
            case 11:
            case 20:
                info = hotCold.getQian3_zuxuan();
                break;
            default:
                info = hotCold.getRenxuan_general();
                break;
        }

        // The miss column uses the array only when it holds exactly eleven values. A negative miss
        // is shown as 0, and a null or wrong-length array puts -1 in every row. For example,
        // missNumbers[3] = -2 puts 0 in the row for ball 4.
        boolean hasMiss = missNumbers != null && missNumbers.length == 11;
        ArrayList<ArrayList<Integer>> data = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ArrayList<Integer> item = new ArrayList<>();
            item.add(i + 1);
            item.add(info.getHotCold30()[i]);
            item.add(info.getHotCold50()[i]);
            item.add(info.getHotCold100()[i]);
            item.add(hasMiss ? (missNumbers[i] < 0 ? 0 : missNumbers[i]) : -1);
            data.add(item);
        }

        // sortParam[0] is the row column 0..4 to sort by. sortParam[1] picks the direction: 0 maps
        // to -1 and any other value to 1, and initHotColdHeader sets the matching arrow. With
        // eleven rows always present, the size check only skips sorting if that count ever drops
        // below two.
        int[] sortParam = activity.chartDialog.getColdHotOrder();
        if (sortParam != null && data.size() > 1) {
            int sortCol = sortParam[0];
            int direction = sortParam[1] != 0 ? 1 : -1;
            Collections.sort(data, new ColumnOrderComparator(this, sortCol, direction));
            if (scrollOffsets.get(playType) != null)
                scrollOffsets.remove(Integer.valueOf(playType));
            dataReady = true;
        }

        this.initHotColdHeader(sortParam);
        TrendChartRenderer.layoutIntegerGridMarked(data, views.chartView, TrendChartRenderer.colorHitHighlight, true);
    }

    /**
     * Lays out five sortable column headers with widths in fourteenths of the screen: two for the
     * number column and three for each of the others. On a 1080-pixel screen shortCol is 77, so
     * the widths are 154 and 231, summing to 1078. Each visible toggle is tagged with its column
     * index, shares one CheckedIndexListener and first gets the neutral arrow. The sorted column's
     * arrow is applied afterwards, replacing any arrow from an earlier sort.
     */
    private void initHotColdHeader(int[] sortParam) {
        CheckedIndexListener listener = new CheckedIndexListener(this);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int shortCol = screenWidth / 14;
        int longCol = shortCol * 3;
        String[] headers = {"号码", "30期", "50期", "100期", "遗漏"};
        for (int i = 0; i < views.trendOrderToggles.length; i++) {
            if (i >= 5) {
                views.columnViews[i].setVisibility(View.GONE);
            } else {
                int w = i == 0 ? 2 * shortCol : longCol; // 只有号码是一个短的格
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w,
                        android.widget.LinearLayout.LayoutParams.FILL_PARENT);
                views.columnViews[i].setLayoutParams(params);
                views.columnViews[i].setVisibility(View.VISIBLE);
                views.trendOrderToggles[i].setTag(Integer.valueOf(i));
                views.trendOrderToggles[i].setOnCheckedChangeListener(listener);
                views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
                        .getDrawable(R.drawable.trend_sub_tab_normal), null);
                ViewUtils.setToggleText(views.trendOrderToggles[i], headers[i]);
            }
        }

        views.sideView.setVisibility(View.VISIBLE);

        // sortParam[0] must be a valid toggle index. Direction 0 shows the ascending drawable and
        // any other value the descending one, mirroring the comparator direction chosen in
        // drawHotColdChart.
        if (sortParam != null) {
            int index = sortParam[0];
            if (sortParam[1] == 0) {
                views.trendOrderToggles[index].setCompoundDrawablesWithIntrinsicBounds(null, null, activity
                        .getResources().getDrawable(R.drawable.trend_sub_tab_asce), null);
            } else {
                views.trendOrderToggles[index].setCompoundDrawablesWithIntrinsicBounds(null, null, activity
                        .getResources().getDrawable(R.drawable.trend_sub_tab_desc), null);
            }
        }

    }

    /**
     * Main redraw entry. Null data shows the legend view, an empty list shows the loading view,
     * and otherwise the chart for the current tab is drawn. Rules 8 and 10 map tabs 1..3 to
     * per-position trend charts in different colors, while other rules use the trend, hot/cold and
     * shape charts. dataReady is cleared first, and only the reverse or sort paths set it again.
     * After drawing, the bet-return visibility, scroll position and a scheduled redraw are applied
     * in that order.
     */
    @Override
    public void drawTrend(ArrayList<TrendGraphInfo> data, final HotCold hotCold, boolean isContinuous,
                          int fontSize, boolean spanYear, boolean dark) {
        clearDisplay();
        dataReady = false;
        // The title row is hidden on the hot/cold tab, which builds its own header, but stays
        // visible when rules 8 and 10 use that tab for a position trend.
        if (playType == 2 && ruleCode != 8 && ruleCode != 10) {
            views.titleView.setVisibility(View.INVISIBLE);
        } else {
            views.titleView.setVisibility(View.VISIBLE);
        }

        if (data == null)
            views.legendView.setVisibility(View.VISIBLE);
        else if (data.size() == 0)
            views.loadingView.setVisibility(View.VISIBLE);
        else {
            views.chartView.setVisibility(View.VISIBLE);
            views.overlayView.setVisibility(View.GONE);
            views.chartView.setShowLinkedLine(isContinuous);

            List<TrendGraphInfo> recentData = getRecentTrends(data, fontSize);

            // 根据当前选中的标签进行相应的绘制
            switch (playType) {
                case 0: // 开奖
                    drawDirectionChart(recentData, spanYear, dark);
                    activity.eventRecorder.addEvent(getTrendDataKey(), "开奖");
                    break;
                case 1: // 走势
                    drawTrendChart(recentData, spanYear, dark, TrendChartRenderer.colorHitHighlight);
                    if ((ruleCode != 8)&&(ruleCode != 10))
                        activity.eventRecorder.addEvent(getTrendDataKey(), "走势");
                    else
                        activity.eventRecorder.addEvent(getTrendDataKey(), "万位走势");
                    break;
                case 2: // 冷热
                    if (ruleCode != 8 && ruleCode != 10) {
                        // The last record supplies the miss counts, so recentData must hold at
                        // least one record on this path.
                        TrendGraphInfo latestTrend = recentData.get(recentData.size() - 1);
                        MissNumbers missNumbers = latestTrend.getMissNumber();
                        int[] missNumberItems = null;
                        if (missNumbers != null){
                            if (ruleCode == 7)
                                missNumberItems = missNumbers.getQian1_danshi();
                            else if ((ruleCode == 9) || (ruleCode == 19))
                                missNumberItems = missNumbers.getQian2_zuxuan();
                            else if ((ruleCode == 11) || (ruleCode == 20))
                                missNumberItems = missNumbers.getQian3_zuxuan();
                            else
                                missNumberItems = missNumbers.getRenxuan_general();
                        }

                        // pendingRefresh links consecutive draws. A draw without miss data sets
                        // it. The next draw that has miss data shows one toast naming the latest
                        // period and clears the flag, so the toast appears once, on the first draw
                        // after the data arrives.
                        if (pendingRefresh && missNumberItems != null && missNumberItems.length > 0) {
                            pendingRefresh = false;
                            // 新一期的数据已经回来
                            ToastUtils.showToastWithDuration(activity,
                                    StringUtils.formatPeriod(gameEn, latestTrend.getPeriod()) + "期已开奖，已更新至最新数据",
                                    true);
                        }
                        if (missNumberItems == null || missNumberItems.length == 0)
                            pendingRefresh = true;

                        drawHotColdChart(hotCold, missNumberItems);
                        activity.eventRecorder.addEvent(getTrendDataKey(), "冷热");
                    } else {
                    	// For rules 8 and 10, tab 2 draws the second position's trend in the
                    	// divider color and tab 3 draws the third in the dark label color. The
                    	// position builders pick the data slice from playType.
                    	drawTrendChart(recentData, spanYear, dark, TrendChartRenderer.colorDivider);
                        activity.eventRecorder.addEvent(getTrendDataKey(), "千位走势");
                    }
                    break;
                case 3: // 形态
                    if (ruleCode != 8 && ruleCode != 10) {
                        drawSortedChart(recentData, spanYear, dark);
                        activity.eventRecorder.addEvent(getTrendDataKey(), "形态");
                    } else {
                        drawTrendChart(recentData, spanYear, dark, TrendChartRenderer.colorLabelDark);
                        activity.eventRecorder.addEvent(getTrendDataKey(), "百位走势");
                    }

                    break;
                default:
                    break;
            }

            updateBetReturnVisibility();
            restoreScrollPosition();
            this.scheduleRedraw();
        }
    }
    /**
     * Resets the shared views before a draw. It sizes the status column to what is left after
     * eleven ball cells of 3/39 of the screen each, hides the error and count views, and rebuilds
     * the ball-selection row when the rule and tab allow picking. On a 1080-pixel screen a cell is
     * 83 pixels, so the status column gets 1080 - 913 = 167. showBetReturn ends up true only when
     * a ball row is built.
     */
    @Override
    public void clearDisplay() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int cellWidth = screenWidth * 3 / 39;
        // 调整期号列的宽度
        android.widget.LinearLayout.LayoutParams leftParams = (android.widget.LinearLayout.LayoutParams) views.statusText
                .getLayoutParams();
        leftParams.width = screenWidth - cellWidth * 11;
        views.statusText.setLayoutParams(leftParams);

        int unit = screenWidth * 3 / 39;

        showBetReturn = false;

        views.errorView.setVisibility(View.GONE);
        views.countLabel.setVisibility(View.GONE);
        // Rules 0..7, 9 and 11 get a ball row on every tab; rules 19 and 20 get none.
        if (ruleCode >= 0 && ruleCode <= 6 || ruleCode == 7 || ruleCode == 9
                || ruleCode == 11) {
            showBetReturn = true;
            views.rootLayout.removeAllViews();
            boolean[] selectedBalls = new boolean[11];
            if (this.selectedBalls != null && this.selectedBalls.length >= 11)
                System.arraycopy(this.selectedBalls, 0, selectedBalls, 0, 11);

            addBallButtonsSimple(views.rootLayout, 0, 11, unit, false, null, 11, 0, 1,
                    true);
            views.errorView.setVisibility(View.VISIBLE);
            refreshProfitText();
        } else if (playType > 0 && (ruleCode == 8 || ruleCode == 10)) {
            // Rules 8 and 10 get a row only on position tabs. The call passes playType - 1 where
            // the branch above passes 0, matching the group offset onCheckedChanged applies.
            showBetReturn = true;
            views.rootLayout.removeAllViews();
            boolean[] selectedBalls = new boolean[11];
            if (this.selectedBalls != null && this.selectedBalls.length >= (playType - 1) * 11 + 11)
                System.arraycopy(this.selectedBalls, (playType - 1) * 11, selectedBalls, 0, 11);

            addBallButtonsSimple(views.rootLayout, 0, 11, unit, false, null, 11, playType - 1, 1,
                    true);
            views.errorView.setVisibility(View.VISIBLE);
            refreshProfitText();
        }
    }


    /**
     * Position names indexed by playType - 1 in the rule 8 and rule 10 builders; tabs 1, 2 and 3
     * map to entries 0, 1 and 2.
     */
    private String[] positionLabels = {"万位", "千位", "百位"};
	/**
	 * 初始化期号列和号码列的标题
	 */
	private void initPeriodHeader(int curOrder) {
		// Four columns each take a sixth of the screen, and the winning-number column takes about
		// two sixths, built from tenth-of-a-column units. On a 1080-pixel screen cellWidth is 180
		// and unitWidth is 18, so widths[1] = 45 + 270 + 45 = 360 and the five columns sum to
		// 1080.
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int cellWidth = screenWidth / 6;
		int unitWidth = cellWidth * 2 / 20;
		int[] widths = new int[5];
		for (int i = 0; i < 5; i++) {
			if (i == 1)
				widths[i] = 5 * unitWidth / 2 + 3 * unitWidth * 5 + 5 * unitWidth / 2;
			else
				widths[i] = cellWidth;
		}

		String[] headers = {"期号", "开奖号码", "和值", "跨度", "重号个数"};
		// Toggles beyond the fifth are hidden. The first five lose their listener and arrow, so
		// only the period column, wired below, reacts to taps.
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			if (i >= 5) {
				views.columnViews[i].setVisibility(View.GONE);
			} else {
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						widths[i], android.widget.LinearLayout.LayoutParams.FILL_PARENT);
				views.columnViews[i].setLayoutParams(params);
				views.columnViews[i].setVisibility(View.VISIBLE);
				views.trendOrderToggles[i].setOnCheckedChangeListener(null);
				views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				ViewUtils.setToggleText(views.trendOrderToggles[i], headers[i]);
			}
		}

		views.sideView.setVisibility(View.VISIBLE);
		// The period column is the only sortable one; curOrder 0 shows the ascending arrow and any
		// other value the descending one.
		views.trendOrderToggles[0].setOnCheckedChangeListener(new TrendRefreshOnCheckListener(this));
		if (curOrder == 0) {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_asce), null);
		} else {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_desc), null);
		}
	}

	/**
	 * 初始化期号列和号码列的标题
	 */
	private void initSizeHeader(int curOrder) {
		// Uses the same widths as initPeriodHeader: on 1080 pixels, four 180-pixel columns and a
		// 360-pixel number column. Only the ratio headers differ, and the period column gets
		// SizeTrendRefreshOnCheckListener.
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int cellWidth = screenWidth / 6;
		int unitWidth = cellWidth * 2 / 20;
		int[] widths = new int[5];
		for (int i = 0; i < 5; i++) {
			if (i == 1)
				widths[i] = 5 * unitWidth / 2 + 3 * unitWidth * 5 + 5 * unitWidth / 2;
			else
				widths[i] = cellWidth;
		}

		String[] headers = {"期号", "开奖号码", "大小比", "奇偶比", "质合比" };
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			if (i >= 5) {
				views.columnViews[i].setVisibility(View.GONE);
			} else {
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						widths[i], android.widget.LinearLayout.LayoutParams.FILL_PARENT);
				views.columnViews[i].setLayoutParams(params);
				views.columnViews[i].setVisibility(View.VISIBLE);
				views.trendOrderToggles[i].setOnCheckedChangeListener(null);
				views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				ViewUtils.setToggleText(views.trendOrderToggles[i], headers[i]);
			}
		}
		views.sideView.setVisibility(View.VISIBLE);
		views.trendOrderToggles[0].setOnCheckedChangeListener(new SizeTrendRefreshOnCheckListener(this));
		if (curOrder == 0) {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_asce), null);
		} else {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_desc), null);
		}
	}

	/**
	 * 初始化期号列和号码列的标题
	 */
	private void initOddEvenHeader(int curOrder) {
		// Rule 7's layout has seven equal cells of screenWidth * 33 / 7 / 39, and the period
		// column takes the rest. On 1080 pixels unitWidth is 130 and cellWidth is 1080 - 910 =
		// 170. The loop reads headers[i] for every toggle, so there must be at most eight toggles
		// and at least as many column views.
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int unitWidth = screenWidth * 33 / 7 / 39;
		int cellWidth = screenWidth - unitWidth * 7;

		String[] headers = {"期号", "奇", "偶", "质", "合", "0路", "1路", "2路"};
		for (int i = 0; i < views.trendOrderToggles.length; i++) {
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					i == 0 ? cellWidth : unitWidth, android.widget.LinearLayout.LayoutParams.FILL_PARENT);
			views.columnViews[i].setLayoutParams(params);
			views.columnViews[i].setVisibility(View.VISIBLE);
			views.trendOrderToggles[i].setOnCheckedChangeListener(null);
			views.trendOrderToggles[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			ViewUtils.setToggleText(views.trendOrderToggles[i], headers[i]);
		}
		views.sideView.setVisibility(View.VISIBLE);
		// As in the other headers, only the period column gets a listener, here the odd/even one.
		views.trendOrderToggles[0].setOnCheckedChangeListener(new OddEvenTrendRefreshOnCheckListener(this));
		if (curOrder == 0) {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_asce), null);
		} else {
			views.trendOrderToggles[0].setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
					.getDrawable(R.drawable.trend_sub_tab_desc), null);
		}
	}
	/**
	 * Opens the rule picker popup over the overlay. The adapter gets the bet item's rule choices
	 * split into two categories, rules from getMoreAwardRules are highlighted when present, and
	 * the current rule is preselected. The item and dismiss listeners are attached after showAt.
	 * betItem is cast to Y11BetItem without a check, so it must be one.
	 */
	@Override
	public void onViewAttached(View overlay) {
		rotateTriangle(false);
		views.ruleButton.setSelected(true);

		NumberGridPopup popup = new NumberGridPopup(activity);
		CategoryGridAdapter adapter = new CategoryGridAdapter(activity);
		List<CharSequence[]> choices = ((Y11BetItem)betItem).generateY11RuleChoices();

		adapter.setData(choices, ((Y11BetItem)betItem).generateY11RuleChoicesCategory());

		List<Integer> moreAwards = getMoreAwardRules();
		if (moreAwards.size() > 0)
			adapter.setHighlightIndices(moreAwards);
		int pos = betItem.getRuleCode(), cat = 0;


        // Maps the rule code to a (category, index) pair. Codes below the first category's length
        // stay in category 0 unchanged, and 19 and 20 take slots 7 and 8 of category 1. Any other
        // code is offset by the first category's length, so with n first-category entries, code n
        // + 2 becomes (1, 2).
        if (pos < choices.get(0).length) {
            cat = 0;
        } else {
            // 19、20 对应第二类中的固定位置
            if ( pos == 19 ){
                cat = 1;
                pos = 7;
            }
            else if ( pos == 20 ){
                cat = 1;
                pos = 8;
            }
            else {
                cat = 1;
                pos = pos - choices.get(0).length;
            }
        }

		popup.setPreselected(cat, pos);
		popup.setTextSize(14);
		popup.setDataSource(adapter);
		popup.setBackground(R.drawable.popup_bg);
		popup.showAt(overlay, true);
		popup.setItemListener(new RuleSelectListener(this, adapter));
		popup.setDismissListener(new ClearSelectionCallback(this));
	}

	/**
	 * Returns six flags per tab. The draw tab sets only the fourth. On the trend tab, rules 7, 8
	 * and 10 set the first three and the sixth, while other rules set only the second, third and
	 * sixth. On tabs 2 and 3, rules 7, 8 and 10 reuse their trend-tab set and other rules match
	 * the draw tab. Any other tab returns null.
	 */
	@Override
	protected boolean[] getBallStates() {
		switch (playType) {
			case 0:
				return new boolean[]{false, false, false, true, false, false};
			case 1:
                if (ruleCode == 7 || ruleCode == 8 || ruleCode == 10)
                    return new boolean[]{true, true, true, false, false, true};
                else
                    return new boolean[]{false, true, true, false, false, true};
            case 2:
			case 3:
                if (ruleCode == 7 || ruleCode == 8 || ruleCode == 10)
                    return new boolean[]{true, true, true, false, false, true};
                else
                    return new boolean[]{false, false, false, true, false, false};
			default:
				return null;
		}
	}

	/**
	 * Must match the visibleCount that refresh computes: 3 for rule 8 and 4 otherwise. Change both
	 * together.
	 */
	@Override
	public int getExtraHeight() {
		return ruleCode == 8 ? 3 : 4; // 前二直选只显示三个标签
	}
}
