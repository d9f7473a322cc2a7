/*
 * Lists new-user aide lotteries and builds each row's bet view through BaseBetView.createBetView
 * with the shared listener and match infos. setAideLotteries keeps only the first lottery, so the
 * list shows at most one row.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.caipiao.common.betting.anim.BaseBetView;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class NewUserAideAdapter extends BaseAdapter {
	private List<NewUserAideLottery> aideLotteries = new ArrayList<NewUserAideLottery>();
	private List<BetItem> betItems = new ArrayList<BetItem>();
	private Context context;
	private OnBetItemsSelectedListener listener;
	private int selectedIndex;
	
	private List<MatchInfo> matchInfos;

	public NewUserAideAdapter(Context context, OnBetItemsSelectedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return aideLotteries.size();
	}

	@Override
	public Object getItem(int position) {
		return aideLotteries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is never reused; each call builds a fresh bet view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewUserAideLottery aideLottery = (NewUserAideLottery)getItem(position);
		return BaseBetView.createBetView(context, aideLottery, listener, matchInfos);
	}

	/**
	 * Null or empty input leaves the list empty; betItems is reset to one null entry per given
	 * lottery, so three lotteries give three nulls.
	 */
	public void setAideLotteries(List<NewUserAideLottery> aides) {
		this.aideLotteries.clear();
		if (aides != null && aides.size() > 0) {
			aideLotteries.add(aides.get(0));
		}
		betItems.clear();
		if (aides != null) {
			for (int i = aides.size(); i > 0; i--) {
				betItems.add(null);
			}
		}
	}
	
	/**
	 * The stored reference is passed to every later createBetView call.
	 */
	public void setMatchInfos(List<MatchInfo> matchInfos2) {
		this.matchInfos = matchInfos2;
	}
}
