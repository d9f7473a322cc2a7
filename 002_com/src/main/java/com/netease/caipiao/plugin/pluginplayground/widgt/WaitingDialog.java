/*
 * A dialog in the plugin's alert style whose content, the fixed waiting layout, is set in onCreate
 * when the dialog is first created.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.netease.caipiao.plugin.pluginplayground.R;

public class WaitingDialog extends Dialog {
	Context context = null;
	
	public WaitingDialog(Context context) {
		super(context,R.style.AlertDialogStyle);
		this.context = context;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_dialog);
    }
}
