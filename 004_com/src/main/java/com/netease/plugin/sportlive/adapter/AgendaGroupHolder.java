/*
 * Holds a group header's date view and is stored as that header's tag for reuse.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class AgendaGroupHolder {

	final AgendaExpandableAdapter adapter;
	TextView dateView;

	AgendaGroupHolder(AgendaExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
