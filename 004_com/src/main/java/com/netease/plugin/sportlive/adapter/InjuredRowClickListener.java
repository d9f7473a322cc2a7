/*
 * Expands or collapses one injury row's details on click, and keeps that row's toggle button in
 * step with the result.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

import plugin.sportlive.ViewUtils;

/**
 * 伤停榜单击展开事件
 */
class InjuredRowClickListener implements View.OnClickListener {
    final MatchDetailAdapter adapter;
    final InjuredPlayerHolder holder;

    InjuredRowClickListener(MatchDetailAdapter adapter, InjuredPlayerHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The checked state takes the value toggleVisibility returns, so the toggle mirrors the
        // details view after the flip.
        holder.toggleButton.setChecked(ViewUtils.toggleVisibility(holder.detailsView));
    }
}
