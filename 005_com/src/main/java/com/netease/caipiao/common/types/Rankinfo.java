/*
 * Holds one row of a ranking table with every field as a string. toStringArrays turns the row into
 * ten display cells in a fixed column order, with the numeric type code replaced by a Chinese
 * label.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

public class Rankinfo {
	String type;
	String rank;
	String total;
	String win;
	String draw ;
	String lose;
	String in;
	String out;
	String diffnum;
	String points;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getDraw() {
		return draw;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public String getLose() {
		return lose;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public String getDiffnum() {
		return diffnum;
	}

	public void setDiffnum(String diffnum) {
		this.diffnum = diffnum;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * Cells come out as type label, rank, total, win, draw, lose, in, out, diffnum, points; null
	 * fields stay null in the array, and isFootball does not affect the result.
	 */
	public String[] toStringArrays(boolean isFootball)
	{
		return new String[]{
				toTypeLabel(type),
				rank,
				total,
				win,
				draw,
				lose,
				in,
				out,
				diffnum,
				points };
	}
	
	private String toTypeLabel(String type) {
		String ret = "全部";
		// Parses type with a default of 0; "3" gives "客场", while 0 or any code outside 1 to 4
		// falls back to "全部", the same label as 1.
		switch (StringUtils.parseInt(type, 0)) {
		case 1:
			ret = "全部";
			break;
		case 2:
			ret = "主场";
			break;
		case 3:
			ret = "客场";
			break;
		case 4:
			ret = "近6";
			break;
		}
		return ret;
	}
}
