/*
 * Click handler bound to one grid cell's index. With no footer shown, a tap dismisses the owner's
 * popup and reports the index to its item listener; with a footer, only the toggle's own check
 * change happens.
 */
package com.netease.plugin.sportlive.popup;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final SelectGridPopup owner;
    private int position;

    public GridItemClickListener(SelectGridPopup popup,int position) {
        owner=popup;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!owner.dataSource.showsFooter()) {
            if (owner.popup != null)
                owner.popup.dismiss();
            if (owner.itemClickListener != null)
                owner.itemClickListener.onItemClick(owner, position);
        }
    }
}
