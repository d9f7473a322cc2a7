/*
 * Routes UI bus URIs to the plugin's activities by host name. verifyUri accepts only hosts in the
 * fixed list. openUri parses the query into a map, then either opens a fixed screen or passes the
 * map to openLiveList or openLive, which pick the target activity from the g parameter and copy
 * parameters into Intent extras. Every launch goes through SportUtils, and the string form of
 * openUri parses its input and delegates to the Uri form.
 */
package com.netease.plugin.sportlive.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.plugin.sportlive.ArenaLiveActivity;
import com.netease.plugin.sportlive.ArenaOddsActivity;
import com.netease.plugin.sportlive.ArenaStoreActivity;
import com.netease.plugin.sportlive.LQLiveScoreDetailActivity;
import com.netease.plugin.sportlive.LiveScoreActivity;
import com.netease.plugin.sportlive.LiveScoreDetailActivity;
import com.netease.plugin.sportlive.PushTimeSettingActivity;
import com.netease.tech.uibus.UIRouter;

import java.util.HashMap;

import plugin.sportlive.SportUtils;

/**
 * 路由表
 */
public class SportLiveUiRouter implements UIRouter {
	
	/**
	 * 本路由支持的host
	 */
	private static final String[] hosts = {
		
		"live", 
		"liveList", 
		"odds", 
		"matchdb",
		"livePushSetting",
		"livescore"
		
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.netease.tech.uibus.UIRouter#openUri(android.net.Uri,
	 * android.os.Bundle)
	 */
	@Override
	public boolean openUri(Uri uri, Bundle extras) {
		// Stays true for any listed host even when openLive or openLiveList finds no matching g
		// value and starts nothing; only an unknown host returns false.
		boolean result = true;
		String oprationHost = uri.getHost();
		
		// Query parameters keyed by name; the branches below read g, mid, hid, vid, gt, index,
		// oddIndex, showBetButton, rqSpf and from.
		HashMap<String, String> params = SportUtils.getQueryParams(uri);
		
		if("live".equals(oprationHost)) {
			openLive(params);
			
			
		} else if("liveList".equals(oprationHost)) {
			openLiveList(params);
			
			
		} else if("odds".equals(oprationHost)) {
			// 赔率分布
			SportUtils.startActivity(SportUtils.createActivityIntent(ArenaOddsActivity.class));
			
		} else if("matchdb".equals(oprationHost)) {
			SportUtils.startActivity(SportUtils.createActivityIntent(ArenaStoreActivity.class));
			
		} else if("livePushSetting".equals(oprationHost)) {
			SportUtils.startActivity(SportUtils.createActivityIntent(PushTimeSettingActivity.class));
			
		} else if("livescore".equals(oprationHost)) {
			
			// 直播总览
			SportUtils.startActivity(SportUtils.createActivityIntent(LiveScoreActivity.class));
			
		}
		
		else {
			result = false;
		}

		return result;
	}

	/**
	 * 直播列表
	 * @param params
	 */
	private void openLiveList(HashMap<String, String> params) {
		String gameEn = params.get("g");
		
		// Three g values share tab 0 and jclq opens tab 1; any other value, including a missing g,
		// opens nothing.
		if("jcbf".equals(gameEn) || "dcbf".equals(gameEn) || "zcbf".equals(gameEn)) {
			// 体彩比分
			Intent intent = SportUtils.createActivityIntent(ArenaLiveActivity.class);
			intent.putExtra("tabIndex", 0);
			intent.putExtra("arena_live_gameEn", gameEn);
			
			String from = params.get("from");
			// Only from=circle sets fromcircle; any other value leaves the extra out.
			if(!TextUtils.isEmpty(from) && "circle".equals(from)) {
				intent.putExtra("fromcircle", true);
			}
			
			SportUtils.startActivity(intent);
			
		} else if("jclq".equals(gameEn)) {
			Intent intent = SportUtils.createActivityIntent(ArenaLiveActivity.class);
			intent.putExtra("tabIndex", 1);
			// This branch stores the game under live_score_gameEn, not arena_live_gameEn.
			intent.putExtra("live_score_gameEn", gameEn);
			SportUtils.startActivity(intent);
			
		}
	}

	/**
	 * 直播
	 * @param params
	 */
	private void openLive(HashMap<String, String> params) {
		String matchId = params.get("mid");
		String gameEn = params.get("g");
		String hostId = params.get("hid");
		String visitId = params.get("vid");
		
		String gt = params.get("gt"); //sfgg中的值为lq,zq
		// -1 is the fallback passed to parseIntOr, and the checks below treat any value under 0 as
		// not given, so the matching extra is left out.
		int toWhichTab = SportUtils.parseIntOr(params.get("index"), -1);
		int showbetbtn = SportUtils.parseIntOr(params.get("showBetButton"), -1);
		int isrqspf = SportUtils.parseIntOr(params.get("rqSpf"), -1);
		// With g=sfgg, gt picks the sport: zq routes to football, lq to basketball, and anything
		// else to neither screen.
		boolean isZqSfgg = false;
		boolean isLqSfgg = false;
		//sfgg中的值为lq,zq
		if("sfgg".equals(gameEn) && gt != null) {
			if("zq".equals(gt)) {
				isZqSfgg = true;
			} else if("lq".equals(gt)) {
				isLqSfgg = true;
			}
		}
		
		if ("jczq".equals(gameEn) || "dczq".equals(gameEn) || "sfc".equals(gameEn) || isZqSfgg) { 
			// 足球(竞彩足球，单场足球,胜负彩)
			Intent intent = SportUtils.createActivityIntent(LiveScoreDetailActivity.class);
			intent.putExtra("bet_match_mid", matchId);
			intent.putExtra("hostId", hostId);
			intent.putExtra("visitId", visitId);
			//足球的sfgg的值为"gt=zq"
			intent.putExtra("gameEn",isZqSfgg ? "jczq" :gameEn);
			if(toWhichTab > -1) {
				intent.putExtra("toWhichTab", toWhichTab);
				
				// oddIndex is read only when index is 4; for example, index=4&oddIndex=2 adds
				// toWhichTab 4 and oddsType 2.
				if(toWhichTab == 4) {
					// 足球底部赔率的哪个tab,有效值是4
					int oddsTypeIndex = SportUtils.parseIntOr(params.get("oddIndex"), -1);
					
					if(oddsTypeIndex > -1) {
						intent.putExtra("oddsType", oddsTypeIndex);
					}
				}
			}
			if(showbetbtn > -1) {
				// Any positive showBetButton maps to true and 0 maps to false.
				intent.putExtra("showbetbtn", showbetbtn > 0);
			}
			
			// 如果是竞彩足彩中的让球胜平负
			if(isrqspf > -1) {
				intent.putExtra("isrqspf", isrqspf);
			}
			
			SportUtils.startActivity(intent);
			
		} else if ("jclq".equals(gameEn) || isLqSfgg) { 
			// 篮球
			Intent intent = SportUtils.createActivityIntent(LQLiveScoreDetailActivity.class);
			intent.putExtra("bet_match_mid", matchId);
			intent.putExtra("hostId", hostId);
			intent.putExtra("visitId", visitId);
			// The basketball screen gets no gameEn, oddsType or isrqspf extras.
			if(toWhichTab > -1) {
				intent.putExtra("toWhichTab", toWhichTab);
			}
			if(showbetbtn > -1) {
				intent.putExtra("showbetbtn", showbetbtn > 0);
			}
			
			SportUtils.startActivity(intent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.netease.tech.uibus.UIRouter#openUri(java.lang.String,
	 * android.os.Bundle)
	 */
	@Override
	public boolean openUri(String uri, Bundle extras) {
		// Parses the string and reuses the Uri path, so both forms route the same way.
		return openUri(Uri.parse(uri), extras);
	}

	@Override
	public boolean verifyUri(Uri host) {
		boolean result = false;
		
		// Rejects a null Uri, or one whose host does not exactly match a listed entry (case
		// matters).
		if (host != null) {
			String hostStr = host.getHost();
			
			for(String oneHost : hosts) {
				if(oneHost.equals(hostStr)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
}
