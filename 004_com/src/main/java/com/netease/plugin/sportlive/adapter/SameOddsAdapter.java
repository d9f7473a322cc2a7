/*
 * Shows odds statistics as a list of same_odds_table views, one for the opening odds and one for
 * the closing odds. setItems copies the given items into its own list and records whether it is
 * empty; getView fills real numbers when exactly two items are held and blank cells when none are,
 * with column headers chosen by oddsType. bindOdds turns three match counts into per-mille shares
 * printed as percentages, giving the rounding remainder to the third row so the three add to 100%.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.SameOddsDataItem;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.SportUtils;

public class SameOddsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned list, created once and refilled by setItems; callers' lists are copied into it, not
     * kept.
     */
    private List<SameOddsDataItem> items;
    /**
     * Kept in step with items by setItems; it starts false, so before the first setItems getCount
     * reports 0.
     */
    private boolean empty = false;
    /**
     * Picks the header labels: 0, 1 and 2 each have their own string set; any other value leaves
     * the headers as the layout or a recycled view had them.
     */
    private int oddsType;

	public SameOddsAdapter(Context context) {
		this.context = context;
		items = new ArrayList<SameOddsDataItem>();
	}

	public void setItems(List<SameOddsDataItem> odds) {
        // Clearing first means a null argument empties the adapter rather than keeping old data.
        items.clear();
        if (odds != null) {
            items.addAll(odds);
        }
        if (items.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }
	}


	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
	}

	@Override
	public int getCount() {
	  // without data, two blank tables (begin and end) are still shown
	  if (empty) {
        return 2;
      } else {
        return items.size();
      }
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * No bounds check; while empty, getCount reports 2 but items holds none, so asking for
	 * position 0 or 1 throws.
	 */
	public SameOddsDataItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SameOddsViewHolder holder = null;
		// Only a null convertView is inflated; a recycled one is assumed to carry the
		// SameOddsViewHolder tag set below.
		if (convertView == null) {
			holder = new SameOddsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.same_odds_table, parent, false);
			bindViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SameOddsViewHolder) convertView.getTag();
		}

		// Real data is bound only for exactly two items, position 0 as the opening table and
		// position 1 as the closing one; with any other non-zero count getView returns the view
		// without rebinding it.
		if (items.size() == 2) {
			if (position == 0) {
				holder.titleView.setText(R.string.same_begin_title);
			} else if (position == 1) {
				holder.titleView.setText(R.string.same_end_title);
			}

			LinearLayout beginTitles = holder.titleRow;
			// Header cells 1 to 3 are relabeled; cell 0 keeps its layout text.
			if(oddsType == 0){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_lose);
			}else if(oddsType == 1){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_asia_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_asia_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_asia_lose);
			}else if(oddsType == 2){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_bigsmall_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_bigsmall_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_bigsmall_lose);
			}


			LinearLayout item1Row1 = holder.beginItem1;
			// Cell 0 names the row, cells 1 to 3 show this item's three raw odds strings.
			if (position == 0) {
				((TextView) item1Row1.getChildAt(0)).setText(R.string.same_odds_begin);
			} else if (position == 1) {
				((TextView) item1Row1.getChildAt(0)).setText(R.string.same_odds_end);
			}
			((TextView) item1Row1.getChildAt(1))
					.setText(getItemAt(position).getOdds()[0]);
			((TextView) item1Row1.getChildAt(2))
					.setText(getItemAt(position).getOdds()[1]);
			((TextView) item1Row1.getChildAt(3))
					.setText(getItemAt(position).getOdds()[2]);

			LinearLayout item2Row2 = holder.item2Row2;
			LinearLayout item2Row3 = holder.item2Row3;
			LinearLayout item2Row4 = holder.item2Row4;
			// getAll counts fill the second block and getCurrent counts the third, each row
			// showing a count and a percentage.
			bindOdds(item2Row2, item2Row3, item2Row4, getItemAt(position).getAll());

			LinearLayout item3Row2 = holder.item3Row2;
			LinearLayout item3Row3 = holder.item3Row3;
			LinearLayout item3Row4 = holder.item3Row4;
			bindOdds(item3Row2, item3Row3, item3Row4, getItemAt(position).getCurrent());
		} else if(empty){
			if (position == 0) {
				holder.titleView.setText(R.string.same_begin_title);
			} else if (position == 1) {
				holder.titleView.setText(R.string.same_end_title);
			}

			LinearLayout beginTitles = holder.titleRow;
			if(oddsType == 0){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_lose);
			}else if(oddsType == 1){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_asia_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_asia_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_asia_lose);
			}else if(oddsType == 2){
				((TextView) beginTitles.getChildAt(1)).setText(R.string.same_odds_bigsmall_win);
				((TextView) beginTitles.getChildAt(2)).setText(R.string.same_odds_bigsmall_draw);
				((TextView) beginTitles.getChildAt(3)).setText(R.string.same_odds_bigsmall_lose);
			}
			// Clears every number cell so a recycled table shows none of the previous data.
			bindEmptyRow(holder, position);
		}

		return convertView;
	}

    private void bindEmptyRow(SameOddsViewHolder holder, int position){
        LinearLayout item1Row1 = holder.beginItem1;
        if (position == 0) {
            ((TextView) item1Row1.getChildAt(0)).setText(R.string.same_odds_begin);
        } else if (position == 1) {
            ((TextView) item1Row1.getChildAt(0)).setText(R.string.same_odds_end);
        }
        ((TextView) item1Row1.getChildAt(1)).setText("");
        ((TextView) item1Row1.getChildAt(2)).setText("");
        ((TextView) item1Row1.getChildAt(3)).setText("");

        // Each of the six share rows has two cells, count and percentage, both blanked.
        LinearLayout item2Row2 = holder.item2Row2;
        ((TextView) item2Row2.getChildAt(0)).setText("");
        ((TextView) item2Row2.getChildAt(1)).setText("");
        LinearLayout item2Row3 = holder.item2Row3;
        ((TextView) item2Row3.getChildAt(0)).setText("");
        ((TextView) item2Row3.getChildAt(1)).setText("");
        LinearLayout item2Row4 = holder.item2Row4;
        ((TextView) item2Row4.getChildAt(0)).setText("");
        ((TextView) item2Row4.getChildAt(1)).setText("");

        LinearLayout item3Row2 = holder.item3Row2;
        ((TextView) item3Row2.getChildAt(0)).setText("");
        ((TextView) item3Row2.getChildAt(1)).setText("");
        LinearLayout item3Row3 = holder.item3Row3;
        ((TextView) item3Row3.getChildAt(0)).setText("");
        ((TextView) item3Row3.getChildAt(1)).setText("");
        LinearLayout item3Row4 = holder.item3Row4;
        ((TextView) item3Row4.getChildAt(0)).setText("");
        ((TextView) item3Row4.getChildAt(1)).setText("");
    }

	private void bindOdds(LinearLayout winRow, LinearLayout drawRow,
			LinearLayout loseRow, String[] odds) {
		// The three strings are parsed as whole counts; if any comes out negative the rows keep
		// whatever text they already showed, including text from a recycled view.
		int win = SportUtils.parseInt(odds[0]);
		int draw = SportUtils.parseInt(odds[1]);
		int lose = SportUtils.parseInt(odds[2]);
		if (win < 0 || draw < 0 || lose < 0) {
			return;
		}
		// All zeros would divide by zero below, so fixed "0场" and "0.0%" texts are shown instead.
		if (win == 0 && draw == 0 && lose == 0) {
			bindZeroOdds(winRow, drawRow, loseRow);
			return;
		}
		// The sum is positive here, since all three counts are non-negative and not all zero.
		int sum = win + draw + lose;
		// shares in per mille, shown as percent with one decimal
		double winPer = Math.round(win * 1000.0 / sum);
		double drawPer = Math.round(draw * 1000.0 / sum);
		// Taking the remainder keeps the three shares summing to 1000: counts 1, 1 and 1 give sum
		// 3, win and draw round 333.33 to 333, lose gets 334, shown as 33.3%, 33.3% and 33.4%.
		double losePer = 1000.0 - winPer - drawPer;
		((TextView) winRow.getChildAt(0)).setText(odds[0] + "场");
		((TextView) winRow.getChildAt(1)).setText(winPer / 10.0 + "%");
		((TextView) drawRow.getChildAt(0)).setText(odds[1] + "场");
		((TextView) drawRow.getChildAt(1)).setText(drawPer / 10.0 + "%");
		((TextView) loseRow.getChildAt(0)).setText(odds[2] + "场");
		((TextView) loseRow.getChildAt(1)).setText(losePer / 10.0 + "%");
	}

	private void bindZeroOdds(LinearLayout winRow, LinearLayout drawRow,
			LinearLayout loseRow) {
		((TextView) winRow.getChildAt(0)).setText("0场");
		((TextView) winRow.getChildAt(1)).setText("0.0%");
		((TextView) drawRow.getChildAt(0)).setText("0场");
		((TextView) drawRow.getChildAt(1)).setText("0.0%");
		((TextView) loseRow.getChildAt(0)).setText("0场");
		((TextView) loseRow.getChildAt(1)).setText("0.0%");
	}

	/**
	 * Looks up each table part once per inflated view so getView reads them from the holder.
	 */
	private void bindViews(SameOddsViewHolder holder, View convertView) {
		holder.titleRow = (LinearLayout)convertView.findViewById(R.id.ll_same_odds_begin_titles);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.same_odds_table_title);
		holder.beginItem1 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_1);
		holder.item2Row2 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_2_row2);
		holder.item2Row3 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_2_row3);
		holder.item2Row4 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_2_row4);
		holder.item3Row2 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_3_row2);
		holder.item3Row3 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_3_row3);
		holder.item3Row4 = (LinearLayout)convertView
				.findViewById(R.id.ll_same_odds_begin_item_3_row4);
	}

}
