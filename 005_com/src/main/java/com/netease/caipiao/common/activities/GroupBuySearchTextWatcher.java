/*
 * Keeps the search screen in step with the input text. The button label switches between cancel
 * and search as the box becomes empty or not, and clearing the box brings back the history list if
 * it is hidden.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.caipiao.R;

class GroupBuySearchTextWatcher implements TextWatcher {

    final GroupBuySearchActivity activity;

    GroupBuySearchTextWatcher(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs on every edit, including a paste or a setText call, so the label is
        // correct after each change.
        if (TextUtils.isEmpty(s.toString())) {
            activity.searchButton.setText(activity.getResources().getString(R.string.canceled));
        } else {
            activity.searchButton.setText(activity.getResources().getString(R.string.search));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入清空且历史列表未显示时，显示历史列表
        if (TextUtils.isEmpty(s.toString()) && !activity.historyListView.isShown()) {
            activity.showHistory();
        }
    }
}
