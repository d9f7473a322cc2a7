/*
 * Caches a help row's title and separator views so getView skips repeated lookups.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.TextView;

public class HelpItemHolder {

    TextView titleView;

    View separatorView;

}
