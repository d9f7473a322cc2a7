/*
 * Holds one table cell's text and colour; colour starts as the owning adapter's black.
 */
package com.netease.plugin.sportlive.adapter;

/**
 * 单元格数据类
 *
 */
class CellData {
	/**
	 * 数据
	 */
	public String text;
	/**
	 * 颜色
	 */
	public int color;
	final VsRecordAdapter owner;

	CellData(VsRecordAdapter owner) {
		this.owner = owner;
		color = owner.blackColor;
	}
}
