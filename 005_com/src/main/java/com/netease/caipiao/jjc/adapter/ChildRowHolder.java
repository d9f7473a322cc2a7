/*
 * Caches the four text views of one match row inside a prize group.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.TextView;

class ChildRowHolder {

	TextView roundView;

	TextView homeTeamView;

	TextView roadTeamView;

	TextView stakesView;

}
