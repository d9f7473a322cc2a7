/*
 * Click handler that GridPopup attaches to each grid cell, holding that cell's data index.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final GridPopup owner;
    private int position;

    public ItemClickHandler(GridPopup owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // In grids with action buttons a tap only flips the cell's checked state, which OK reads
        // later. Otherwise the popup closes first and the listener then gets the index.
        if (!owner.dataSource.hasActionButtons()) {
            if (owner.popup != null) {
                owner.popup.dismiss();
            }
            if (owner.itemClickListener != null) {
                owner.itemClickListener.onItemClick3(owner, position);
            }
        }
    }
}
