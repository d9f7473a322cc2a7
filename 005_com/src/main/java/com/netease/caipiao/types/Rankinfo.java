/*
 * Holds one standings row as strings, with a type code saying which split it covers, and turns it
 * into a ten-cell row for display.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.util.StringUtil;

public class Rankinfo {
	private String type;//主客或总体
	private String rank;//排名
	private String total;//总场数
	private String win;//赢
	private String draw;//平
	private String lose;//输
	private String in;//进球总数
	private String out;//失球总数
	private String diffnum;//净胜球
	private String points;//积分

	public String getDiffnum() {
		return diffnum;
	}

	public String getDraw() {
		return draw;
	}

	public String getIn() {
		return in;
	}

	public String getLose() {
		return lose;
	}

	public String getOut() {
		return out;
	}

	public String getPoints() {
		return points;
	}

	public String getRank() {
		return rank;
	}

	public String getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public String getWin() {
		return win;
	}

	public void setDiffnum(String diffnum) {
		this.diffnum = diffnum;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWin(String win) {
		this.win = win;
	}

	/**
	 * Builds a fresh array on each call; the stored fields are placed into it as they are, so a
	 * field that was never set leaves a null cell.
	 */
	public String[] toStringArrays(boolean ifoverUponTwo) {
		String[] cells = new String[10];
		String typename = "全部";
		// The type string is turned into an int. Codes 2, 3 and 4 give the home, away and last-six
		// labels, and code 1 or any other value gives the all-matches label.
		switch (StringUtil.toInt(type, 0)) {
		case 1:
			typename = "全部";
			break;
		case 2:
			typename = "主场";
			break;
		case 3:
			typename = "客场";
			break;
		case 4:
			typename = "近6";
			break;
		default:
			typename = "全部";
		}
        // Fixed cell order: label, rank, played, won, drawn, lost, goals for, goals against, goal
        // difference, points; a table drawn from this array relies on that order.
        cells[0] = typename;
        cells[1] = rank;
        cells[2] = total;
        cells[3] = win;
        cells[4] = draw;
        cells[5] = lose;
        cells[6] = in;
        cells[7] = out;
        cells[8] = diffnum;
        cells[9] = points;
		return cells;
	}

}
