/*
 * Caches the five text views of one ticket row for reuse.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

class TicketItemHolder {
	TextView numbersText;
	TextView wayText;
	TextView timesText;
	TextView statusText;
	TextView prizeText;
}
