/*
 * Holds the label and position last bound to a dialog row, plus its owning adapter.
 */
package com.netease.caipiao.common.adapter;

class ChoiceItemHolder {
    
    CharSequence text;
    
    int position;
    
    final ChoiceDialogAdapter adapter;
    
    ChoiceItemHolder(ChoiceDialogAdapter adapter) {
        this.adapter = adapter;
    }

}
