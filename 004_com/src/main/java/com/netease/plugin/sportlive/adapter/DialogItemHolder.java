/*
 * Holds the index and text of a dialog row, stored as the row view's tag.
 */
package com.netease.plugin.sportlive.adapter;

class DialogItemHolder {
    final ListDialogAdapter adapter;
    int position;
    CharSequence text;

    DialogItemHolder(ListDialogAdapter a) {
        adapter = a;
    }

}
