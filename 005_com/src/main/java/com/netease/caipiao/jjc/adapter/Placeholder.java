/*
 * Package-private class with no members beyond an empty constructor.
 */
package com.netease.caipiao.jjc.adapter;

class Placeholder{
	Placeholder() {
	}
}
