/*
 * Per-row state: the view, the top restored after animation, the targetTop used for pinning, and
 * an animating flag.
 */
package com.netease.plugin.sportlive.widget;

import android.view.View;

class EditableRowHolder {
		View view;
		int targetTop;
		int top;
		boolean animating;
		
		final EditableList editableList;
		
		EditableRowHolder(EditableList editableList) {
			this.editableList = editableList;
		}
	}
