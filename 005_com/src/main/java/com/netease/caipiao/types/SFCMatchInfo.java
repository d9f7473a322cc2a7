/*
 * Class with no fields or methods; instances carry no data.
 */
package com.netease.caipiao.types;

public class SFCMatchInfo {
	
}
