/*
 * A LotteryGame that also carries one MatchInfo and a table of rule flags; queryRule reports true
 * for any rule never added.
 */
package com.netease.caipiao.types;

import java.util.Hashtable;

public class LotteryJCGame extends LotteryGame {
	private MatchInfo match = null;

	private Hashtable rules = new Hashtable();
	
	public void addRule(String ruleName, boolean support) {
		rules.put(ruleName, new Boolean(support));
	}
	
	public boolean queryRule(String ruleName) {
		if (rules.containsKey(ruleName)) {
			return ((Boolean)rules.get(ruleName)).booleanValue();
		}
		return true;
	}

	public MatchInfo getMatch() {
		return match;
	}

	public void setMatch(MatchInfo match) {
		this.match = match;
	}
}
