/*
 * Lists a match's odds change history, one row per change, showing three odds values and an update
 * time. Each value is colored by its movement flag, and rises or falls also get a bold arrow. The
 * second value is hidden for the typeExtraFirst odds type. With no changes, getCount and getView
 * show a single no-data row instead.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.sportlive.OddsChangeBaseActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LiveMatchOddsChange;

import java.util.ArrayList;
import java.util.List;

public class OddsChangeAdapter extends BaseAdapter {
	private Context context;
	private List<LiveMatchOddsChange> changes = new ArrayList<LiveMatchOddsChange>();
	/**
	 * Set by setChanges and compared with OddsChangeBaseActivity.typeExtraFirst in getView.
	 */
	private int oddsType = 0;
	
	private int upColor;
	private int normalColor;
	private int downColor;

	/**
	 * Copies the entries into the adapter's own list, so later edits to the caller's list are not
	 * seen, and null leaves the list empty. It does not call notifyDataSetChanged.
	 */
	public void setChanges(List<LiveMatchOddsChange> changes, int type) {
		oddsType = type;
		this.changes.clear();
		if (changes != null) {
			this.changes.addAll(changes);
		}
	}

	public OddsChangeAdapter(Context context) {
		this.context = context;
		loadColors();
	}

	/**
	 * Read once here; formatOdds writes these ints into font tags.
	 */
	private void loadColors() {
		Resources resources = context.getResources();
		upColor = resources.getColor(R.color.live_score_odds_item_up_red);
		normalColor = resources
				.getColor(R.color.live_score_odds_item_normal_color);
		downColor = resources.getColor(R.color.live_score_odds_item_down_green);
	}

	@Override
	public int getCount() {
		// Reports one row when empty so getView can show the no-data layout.
		if (changes.size() == 0) {
			return 1;
		}
		return changes.size();
	}

	@Override
	public Object getItem(int position) {
		return changes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OddsChangeViewHolder holder = new OddsChangeViewHolder(this);
		if (changes.size() == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jc_nodata, parent, false);
		} else {
			// Reuses a row only if its tag holds this holder type; the no-data view carries no
			// such tag, so it is replaced.
			if (convertView == null
					|| !(convertView.getTag() instanceof OddsChangeViewHolder)) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.live_odds_item_change_detail, null, false);
				holder.oddsFirst = (TextView) convertView
						.findViewById(R.id.tv_odds_change_1);
				holder.oddsSecond = (TextView) convertView
						.findViewById(R.id.tv_odds_change_2);
				holder.oddsThird = (TextView) convertView
						.findViewById(R.id.tv_odds_change_3);
				holder.updateTime = (TextView) convertView
						.findViewById(R.id.tv_odds_updatetime);
			} else {
				holder = (OddsChangeViewHolder) convertView.getTag();
			}
			LiveMatchOddsChange pankou = changes
					.get(position);
			// getOddsFloat holds one movement flag per odds value, in column order 0 to 2.
			holder.oddsFirst.setText(formatOdds(pankou.getOddsFirst(),
					pankou.getOddsFloat()[0]));
			holder.oddsSecond.setText(formatOdds(pankou.getOddsSecond(),
					pankou.getOddsFloat()[1]));
			holder.oddsSecond.setVisibility(oddsType == OddsChangeBaseActivity.typeExtraFirst ? View.GONE
					: View.VISIBLE);
			holder.oddsThird.setText(formatOdds(pankou.getOddsThird(),
					pankou.getOddsFloat()[2]));
			// Flag 0 shows the time in the normal color with no arrow.
			holder.updateTime.setText(formatOdds(pankou.getUpdateTime(), 0));
			// Tagging the row lets the next getView reuse it together with its holder.
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * Flag -1 gives the down color with bold text and a down arrow, and 1 gives the up color with
	 * bold text and an up arrow. Any other flag uses the normal color with plain text. The color
	 * int is written in decimal.
	 */
	private Spanned formatOdds(String odds, int upOrdown) {
		StringBuffer sb = new StringBuffer();
		switch (upOrdown) {
		case -1:
			sb.append("<font color='" + downColor + "'><b>" + odds + "↓</b></font>");
			break;
		case 1:
			sb.append("<font color='" + upColor + "'><b>" + odds + "↑</b></font>");
			break;
		default:
			sb.append("<font color='" + normalColor + "'>" + odds + "</font>");
			break;
		}
		return Html.fromHtml(sb.toString());
	}
}
