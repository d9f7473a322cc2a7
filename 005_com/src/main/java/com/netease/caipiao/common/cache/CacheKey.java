/*
 * Key made of two strings, used by MatchListCache with first holding a timestamp and second a
 * period. equals treats two nulls as equal, and hashCode mixes in only the fields that are not
 * null, starting from 17.
 */
package com.netease.caipiao.common.cache;

class CacheKey {

	String first;
	String second;

	@Override
	public int hashCode() {
		int ret = 17;
		if (first != null) {
			ret = 31 * ret + first.hashCode();
		}
		if (second != null) {
			ret = 31 * ret + second.hashCode();
		}
		return ret;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CacheKey) {
			CacheKey key = (CacheKey) obj;
			return (first == null ? key.first == null : first.equals(key.first))
					&& (second == null ? key.second == null : second
							.equals(key.second));
		}
		return false;
	}
}
