/*
 * Holds per-rule bonus values for one game code, filled from a JSON object by init.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBonus {
	/**
	 * 彩种
	 */
	String gameCode;
	/**
	 * 玩法code,奖金
	 */
	HashMap<String, float[]> bonusLevels = new HashMap<String, float[]>();

	public GameBonus() {
		super();
	}

	public GameBonus(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * Reads gameEn as the game code and every other non-empty value as a float array stored under
	 * its own key. A missing gameEn or malformed JSON returns false. bonusLevels is never cleared
	 * here, so repeated calls merge into or overwrite earlier keys.
	 */
	public boolean init(String buffer) {

		
		boolean inited = false;
		try {
			JSONObject jsonObject = new JSONObject(buffer);
			gameCode = jsonObject.getString("gameEn");
			Iterator keys = jsonObject.keys();

			while (keys.hasNext()) {
				String key = (String) keys.next();
				if (!"gameEn".equals(key)) {
					String value = jsonObject.getString(key);
					if (!StringUtils.isEmpty(value)) {
						float[] values = JsonMapper.getInstance().fromJson(
								value, float[].class);
						if (values != null)
							bonusLevels.put(key, values);
					}
				}
			}
			inited = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return inited;
	}

}
