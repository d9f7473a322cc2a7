package com.netease.plugin.sportlive.type.base;

/**
 * Football (jczq) bet codes: win/draw/lose and the correct-score options, in the order of a
 * match's odds array.
 */
public class JCZQBetItem {

	public static final String[] SPF = new String[]{"3", "1", "0"};

	public static final String[] SCORE = new String[]{"10", "20", "21", "30",
			"31", "32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22", "33",
			"99", "01", "02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09"};
}
