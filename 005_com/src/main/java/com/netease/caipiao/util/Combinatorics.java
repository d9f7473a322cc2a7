/*
 * Steps through the m-of-n index combinations in ascending lexicographic order, where m is
 * whichever constructor argument is smaller. next rewrites one shared array in place, and current
 * returns that same array until the sequence ends.
 */
package com.netease.caipiao.util;

public class Combinatorics {
	int m;
	int n;
	int iterator[];
	boolean isTail = false;
	public Combinatorics(int m, int n) {
		if (m < n) {
			this.m = m;
			this.n = n;
		} else {
			this.m = n;
			this.n = m;
		}
		this.iterator = new int[this.m];
		for (int i = 0; i < this.m; i++) {
			iterator[i] = i;
		}
	}

	public void reset() {
	}

	public int[] current() {
		return isTail ? null : iterator;
	}

	/**
	 * For m=2 and n=3, the array goes [0,1], then [0,2], then [1,2]; the next call returns false,
	 * and current returns null from then on.
	 */
	public boolean next() {
		if (isTail)
			return false;
		int order = m - 1;
		boolean result = false;
		while (order >= 0 && order < m) {
			if (iterator[order] >= n - 1) {
				if (iterator[order] == n - 1)
					order--;
				continue;
			}
			iterator[order]++;
			if (order == m - 1) {
				result = true;
				break;
			} else {
				order++;
				iterator[order] = iterator[order - 1];
			}
		}
		isTail = !result;
		return result;
	}
}
