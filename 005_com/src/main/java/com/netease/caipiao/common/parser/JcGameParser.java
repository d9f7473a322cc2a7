/*
 * Reads a JSON period payload into the JcGamesResponse that JsonResponseParser.parse puts in the
 * response field before it calls parseBody, so parseBody relies on that order. The result code is
 * copied, and the jczq and jclq games, where present, are appended to the response's game list.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.JCGameJsonType;
import com.netease.caipiao.common.responses.json.JCPeriodJsonType;
import com.netease.caipiao.jjc.response.JcGamesResponse;
import com.netease.caipiao.jjc.types.LotteryJCGame;

import java.util.ArrayList;
import java.util.List;

public class JcGameParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new JcGamesResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		JCPeriodJsonType json = JsonMapper.getInstance().fromJson(body, JCPeriodJsonType.class);
		if (json != null) {
			response.setResult(json.getResult());
			JCGameJsonType games = json.getGame();
			if (games != null) {
				ArrayList<LotteryJCGame> jcGames = ((JcGamesResponse) response).getJcGames();
				addIfNotNull(jcGames, games.getJczq());
				addIfNotNull(jcGames, games.getJclq());
			}
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

	/**
	 * Skips absent games, so a payload with only jczq adds exactly one item.
	 */
	private void addIfNotNull(List<LotteryJCGame> list, LotteryJCGame game) {
		if (game != null)
			list.add(game);
	}
}
