/*
 * Click handler that empties the EditText it was built with, whichever view was clicked; the view
 * argument is not read.
 */
package com.netease.caipiao.common.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;

    ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
	public void onClick(View view) {
        editText.setText("");
    }
}
