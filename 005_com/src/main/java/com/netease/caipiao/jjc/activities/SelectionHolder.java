/*
 * Holds a text label, empty by default, and a list of integer values.
 */
package com.netease.caipiao.jjc.activities;

import java.util.ArrayList;

class SelectionHolder {
    String text = "";
    final ArrayList<Integer> values = new ArrayList();
}
