/*
 * Mutable holder with public fields; the formatters read numbers[0] and index digits by column.
 */
package com.netease.caipiao.common.trendcharts;

/**
 * 走势图表格每一行的实体
 */
public class TrendRecord {

	public String label;
	/** 每个号码的分开的数字 **/
	public int[] digits;
	public int[] numbers;
	public int position;
	public String name;
}
