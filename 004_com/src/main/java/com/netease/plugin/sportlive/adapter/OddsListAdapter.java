/*
 * Base for an odds list that owns its ListView. The constructor creates the footer, checks the
 * initial index, lets the subclass build its views, connects the list to an adapter with itself as
 * the click listener, and then asks the subclass to load data. Rows come from getCompanies and are
 * drawn by getItemView; subclasses also supply getOptionCount and handle item clicks.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Company;

import java.util.ArrayList;

/**
 * 赔率列表
 */
public abstract class OddsListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	protected Context context;
	protected View footerView;
	protected int initialIndex; // 初始索引
	protected ListView listView;
	protected String[] labels;
	protected ToggleButton[] toggleButtons;
	protected View headerView;
	protected String oddsTitle;
	protected String oddsLabel;
	protected String oddsSubtitle;
	
	public OddsListAdapter(Context ctx, int initIndex) {
		this.context = ctx;
		footerView = createFooterView();
		// An index outside 0 to getOptionCount() - 1 leaves initialIndex at 0. This abstract call
		// and the later ones run inside this constructor, before any subclass field initializers
		// have run.
		if (initIndex > -1 && initIndex < getOptionCount()) {
			this.initialIndex = initIndex;
		}

		// initViews must assign listView, which the next lines use; the footer is added before
		// setAdapter.
		initViews();
		listView.addFooterView(footerView);
		listView.setAdapter(getAdapter());
		listView.setOnItemClickListener(this);

		loadData();
	}

	/** 返回用于展示数据的adapter对象，默认使用当前自身 */
	protected BaseAdapter getAdapter() {
		return this;
	}

	/** 用于让子类初始化views */
	protected abstract void initViews();

	/** 由子类加载数据 */
	protected abstract void loadData();

	public View getHeaderView() {
		return headerView;
	}

	/** 返回用于显示赔率尾部说明的页面，默认为live_socre_odds_list_hintfooter */
	protected View createFooterView() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.live_socre_odds_list_hintfooter, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return getCompanies().size();
	}

	/** 可选项数量，用于校验初始索引 */
	protected abstract int getOptionCount();

	@Override
	public Object getItem(int position) {
		// Positions map directly into the company list, so an index out of range throws from
		// ArrayList.get.
		return getCompanies().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 数据源 */
	protected abstract ArrayList<Company> getCompanies();

	protected abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	public ListView getListView() {
		return listView;
	}
}
