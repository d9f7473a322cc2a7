/*
 * Shows saved stake numbers for one game code, split into numbers that load into a bet item and
 * numbers that don't. setItems sorts the input into two lists and keeps the bet items aligned with
 * the valid ones. getCount, getStakeNumber and getView then lay out the valid rows first, then one
 * separator row when any invalid numbers exist, then the invalid rows. Only valid rows show a bet
 * count and a price.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionNumbersAdapter extends BaseListAdapter {

	/**
	 * Parallel to validNumbers: entry i is the bet item built from validNumbers entry i, and
	 * getView reads it by row position.
	 */
	private ArrayList<BetItem> betItems = new ArrayList<BetItem>();
	private ArrayList<StakeNumber> validNumbers = new ArrayList<StakeNumber>();
	private ArrayList<StakeNumber> invalidNumbers = new ArrayList<StakeNumber>();
	/**
	 * Inflated once on first use and then returned for every separator row.
	 */
	private View separatorView = null;
	private String gameCode;

	@Override
	public Object getItem(int pos) {
		return getStakeNumber(pos);
	}

	public CollectionNumbersAdapter(Context context, String gameCode) {
		super(context);
		this.gameCode = gameCode;
		this.layoutId = R.layout.collection_number_item;
	}
	
	public ArrayList<BetItem> getBetItems() {
		return betItems;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		// Worked example: 3 valid and 2 invalid numbers give 3 + 2 + 1 = 6 rows, the extra row
		// being the separator. With no invalid numbers there is no separator row.
		int count = validNumbers.size() + invalidNumbers.size();
		if (invalidNumbers.size() > 0) {
			count++;
		}
		return count;
	}

	public StakeNumber getStakeNumber(int pos) {
		// Positions below validNumbers.size() map to valid numbers, and exactly that size maps to
		// the separator, which returns null. Higher positions map into invalidNumbers shifted by
		// one, so with 3 valid numbers position 4 returns invalidNumbers entry 0.
		if (pos < validNumbers.size()) {
			return validNumbers.get(pos);
		} else if (pos == validNumbers.size()) {
			return null;
		} else {
			return invalidNumbers.get(pos - validNumbers.size() - 1);
		}
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setItems(List items) {
		super.setItems(items);
		betItems.clear();
		validNumbers.clear();
		invalidNumbers.clear();
		if (items != null) {
			// Items are cast to StakeNumber, and each one gets a fresh bet item from the factory
			// for this game code. Whether fromStakeNumber accepts the number decides which list it
			// joins.
			for (StakeNumber stakeNumber : (List<StakeNumber>) items) {
				BetItem betItem = BetItemFactory.getInstance().create(gameCode);
				if (betItem.fromStakeNumber(stakeNumber)) {
					betItems.add(betItem);
					validNumbers.add(stakeNumber);
				} else {
					invalidNumbers.add(stakeNumber);
				}
			}
		}
	}

	private View getSeparatorView() {
		if (separatorView == null) {
			separatorView = LayoutInflater.from(context).inflate(R.layout.collection_number_seperator, null);
		}
		return separatorView;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// The separator carries no holder tag, so if it comes back as a recycled view the tag
		// check below fails and a new row is inflated.
		if (pos == validNumbers.size()) {
			return getSeparatorView();
		}
		NumberItemHolder holder = null;
		if ((view != null) && (view.getTag() instanceof NumberItemHolder)) {
			holder = (NumberItemHolder) view.getTag();
		} else {
			view = inflater.inflate(layoutId, null);
			holder = new NumberItemHolder();
			holder.numbersView = (TextView) view.findViewById(R.id.numbers);
			holder.betwayView = (TextView) view.findViewById(R.id.betway);
			holder.moneyView = (TextView) view.findViewById(R.id.money);
			view.setTag(holder);
		}
		StakeNumber stakeNumber = getStakeNumber(pos);
		// For the ssc game with this extra value, the number goes through toDaxiaoText in one
		// fixed colour and is left unset when empty. All other rows use the two-part coloured
		// format, split on ':'.
		if ("ssc".equals(gameCode) && "DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
			if (!StringUtils.isEmpty(stakeNumber.getNumber())) {
				holder.numbersView.setText(Html.fromHtml("<font color='#c4110c'>"+toDaxiaoText(stakeNumber.getNumber())+"</font>"));
			}
		} else {
			holder.numbersView.setText(Html.fromHtml(AwardDisplayUtil.formatTwoPartColored(stakeNumber.getNumber(),":")));
		}
		String betwayText = "";
		if ("kl8".equals(gameCode)) {
			CharSequence[] betways = context.getResources().getTextArray(R.array.kl8_rules);
			try {
				// The extra value is a one-based index into kl8_rules, so "3" picks entry 2. A
				// non-numeric, missing or out-of-range value is caught and leaves the text empty.
				int index = Integer.parseInt(stakeNumber.getExtra()) -1;
				betwayText += betways[index];
			}catch(Exception e){
				
			}
		} else {
			betwayText += LotteryType.getExtraString(stakeNumber.getExtra());
		}
		// The bet-way label goes after the extra label, with a space between them only when both
		// are present.
		if (!StringUtils.isEmpty(stakeNumber.getBetway())) {
			if (!StringUtils.isEmpty(betwayText)) {
				betwayText += " ";
			}
			betwayText += LotteryType.getBetWayString(stakeNumber.getBetway());
		}
		holder.betwayView.setText(betwayText);
		// Only valid rows have a bet item. The money text is the bet count, then count times unit
		// price, so 5 bets at a unit price of 2 shows 5 and 10. Other rows clear the text because
		// the view may be recycled.
		if (pos < validNumbers.size()) {
			BetItem betItem = betItems.get(pos);
			String moneyText = betItem.getBetCount() + context.getString(R.string.bets) + " "
					+ (betItem.getBetCount() * betItem.unitPrice()) + context.getString(R.string.yuan);
			holder.moneyView.setText(moneyText);
		} else {
			holder.moneyView.setText("");
		}
		return view;
	}
	
	/**
	 * Replaces the digits 1, 2, 4 and 5 with entries 1, 0, 3 and 2 of the daxiaodanshuang array
	 * and copies every other character, so "21" becomes entry 0 followed by entry 1. Input that
	 * StringUtils treats as empty gives an empty string.
	 */
	private String toDaxiaoText(String number) {
		StringBuilder t = new StringBuilder();
		if (!StringUtils.isEmpty(number)) {
			CharSequence[] ts = context.getResources().getTextArray(R.array.daxiaodanshuang);
			for (int i = 0; i < number.length(); i++) {
				if (number.charAt(i)=='1') {
					t.append(ts[1]);
				} else if (number.charAt(i)=='2') {
					t.append(ts[0]);
				} else if (number.charAt(i)=='4') {
					t.append(ts[3]);
				} else if (number.charAt(i)=='5') {
					t.append(ts[2]);
				} else {
					t.append(number.charAt(i));
				}
			}
		}
		return t.toString();
	}
}
