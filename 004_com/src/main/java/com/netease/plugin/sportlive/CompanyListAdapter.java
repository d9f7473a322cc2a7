package com.netease.plugin.sportlive;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.sportlive.type.CompanyWithId;

import java.util.ArrayList;

/**
 * The odds companies of the odds-change screen, one name a row; the selected one is highlighted.
 */
class CompanyListAdapter extends BaseAdapter {
    final OddsChangeBaseActivity activity;
    private ArrayList<CompanyWithId> companies = new ArrayList<CompanyWithId>();
    private int selectedIndex;

    CompanyListAdapter(OddsChangeBaseActivity activity) {
        this.activity = activity;
    }

    public void setCompanies(ArrayList<CompanyWithId> companies) {
        this.companies = companies != null ? companies : new ArrayList<CompanyWithId>();
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public String getSelectedCompanyId() {
        return selectedIndex >= 0 && selectedIndex < companies.size() ? companies.get(selectedIndex).getCompanyId() : null;
    }

    public String getSelectedCompanyCnName() {
        return selectedIndex >= 0 && selectedIndex < companies.size() ? companies.get(selectedIndex).getCompanyCnName() : null;
    }

    public int getCount() {
        return companies.size();
    }

    public Object getItem(int position) {
        return companies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setText(companies.get(position).getCompanyCnName());
        boolean selected = position == selectedIndex;
        view.setSelected(selected);
        view.setTextColor(selected ? Color.RED : Color.DKGRAY);
        view.setBackgroundColor(selected ? Color.WHITE : 0xFFEEEEEE);
        return view;
    }
}
