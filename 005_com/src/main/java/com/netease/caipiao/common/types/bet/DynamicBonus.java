/*
 * Keeps prize amounts for each lottery category and game, starting from built-in JSON templates
 * and replacing them with tables fetched from the server. The single eager instance builds, at
 * construction, one table per template category and one per game that GameSummaryCache lists under
 * that category, putting each into both gameBonuses (live values) and localBonuses (template
 * fallback). updateBonus fetches one category's table, throttled per category through
 * RequestState, and swaps the result into gameBonuses. The getBonus overloads map a category and
 * play-type index, plus a tier where needed, onto a template key and array slot. The Jiajiang
 * string methods compare that live amount with a freshly built template amount to show any added
 * prize.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.request.SingleBonusRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GameBonusResponse;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Not synchronized: the maps are read and written from callers and from the request callback with
 * no locking, so the class relies on them running on the same thread.
 */
public class DynamicBonus {

	/**
	 * Live tables keyed by category or game code; server responses and addGameBonus overwrite
	 * entries here.
	 */
	HashMap<String, GameBonus> gameBonuses;

	/**
	 * Per-category throttle state for updateBonus; an entry is created on the first request and
	 * never removed.
	 */
	HashMap<String, RequestState> requestStates;

	/**
	 * Tables built from the templates at construction only; updateBonus uses them to restore a
	 * category when the server returns no table.
	 */
	HashMap<String, GameBonus> localBonuses;

	/**
	 * Category to JSON template; each key other than gameEn names an array read by index in the
	 * getBonus overloads.
	 */
	private HashMap<String, String> bonusTemplates;

	/**
	 * Must run before any GameBonus is built, since both the constructor and buildGameBonus look
	 * templates up here.
	 */
	private void initTemplates() {
		// The twelve d11 slots are shared by play types 0 to 20 in getBonus; for example, play
		// type 19 reads index 9, which is 65 here.
		bonusTemplates.put("d11", "{\"gameEn\":\"d11\",\"bonus\":[6,19,78,540,90,26,9,13,130,65,1170,195]}");
		// The sum array holds 16 entries read by a tier index, so getBonus(kuai3, 0, 3) yields 25.
		bonusTemplates.put("kuai3",
				"{\"gameEn\":\"kuai3\",\"sum\":[240,80,40,25,16,12,10,9,9,10,12,16,25,40,80,240],\"same3\":[240,40],\"diff3\":[40,10],\"same2\":[80,15],\"diff2\":[8]}");
		bonusTemplates
				.put("jxssc",
						"{\"gameEn\":\"jxssc\",\"star1\":[11],\"star2_fu\":[116],\"star2_zuxuan\":[58],\"star3_fu\":[1160],\"star3_zusan\":[385],\"star3_zuliu\":[190],\"star4_fu\":[10000,88],\"star5_fu\":[116000],\"star5_tongxuan\":[20000,200,30],\"ren1\":[11],\"ren2\":[116],\"dxds\":[4]}");
		bonusTemplates
				.put("ssc",
						"{\"gameEn\":\"ssc\",\"star1\":[10],\"star2_fu\":[100],\"star2_zuxuan\":[50],\"star3_fu\":[1000],\"star3_zusan\":[320],\"star3_zuliu\":[160],\"star5_fu\":[100000],\"star5_tongxuan\":[20000,200,20],\"dxds\":[4]}");
		bonusTemplates
				.put("kl8",
						"{\"gameEn\":\"kl8\",\"ren1\":[4],\"ren2\":[16],\"ren3\":[30,4],\"ren4\":[40,10,2],\"ren5\":[250,40,4],\"ren6\":[600,50,8,4],\"ren7\":[8000,160,25,4,2],\"ren8\":[20000,700,40,10,4,2],\"ren9\":[50000,5000,400,40,6,2],\"ren10\":[5000000,10]}");
		bonusTemplates.put("kuai2", "{\"gameEn\":kuai2,\"bonus\":[4,75]}");
		bonusTemplates.put("x3d", "{\"gameEn\":\"x3d\",\"zhixuan\":[1040],\"zusan\":[346],\"zuliu\":[173]}");
		bonusTemplates.put("pl3", "{\"gameEn\":\"pl3\",\"zhixuan\":[1040],\"zusan\":[346],\"zuliu\":[173]}");
		bonusTemplates.put("pl5", "{\"gameEn\":\"pl5\",\"bonus\":[100000]}");
		// 快乐扑克 游戏返奖规则
		bonusTemplates
				.put(
						"klpk",
						"{\"gameEn\":\"klpk\",\"baoxuan\":[7,500,22,33,535],\"duizi\":[88,7],\"tonghua\":[90,22],\"shunzi\":[400,33],\"baozi\":[6400,500],\"tonghuashun\":[2150,535],\"renxuan\":[5,33,116,46,22,12]}");
		// Fractional entries such as 3.5 are why every amount is handled as a float.
		bonusTemplates.put("feiyu", "{\"gameEn\":\"feiyu\",\"bonus\":[3.5,12,75,10,75,450]}");
		/* 快乐十分 */
		bonusTemplates.put("kl10", "{\"gameEn\":\"gdklsf\",\"bonus\":[8,24,80,320]}");
		// Same twelve-slot layout as d11, so getBonus uses the same index mapping for both.
		bonusTemplates
				.put("klc",
						"{\"gameEn\":\"klc\",\"bonus\":[7,25,115,930,155,44,16,14,155,77,1550,255]}");

	}

	/**
	 * Created during class initialization, so the constructor's GameSummaryCache queries run the
	 * first time this class is touched.
	 */
	private static DynamicBonus instance = new DynamicBonus();

	/**
	 * Builds a new, unshared table from the template of the game's category, never from server
	 * data, which is why the Jiajiang methods use it as the base amount.
	 */
	private GameBonus buildGameBonus(String gameEn) {
		GameBonus gameBonus = new GameBonus();

		GameSummary gameSummary = GameSummaryCache.getInstance()
				.getGameSummary(gameEn);
		// With no summary or an empty category, the returned GameBonus is never initialized and
		// has no gameCode.
		if (gameSummary != null
				&& !StringUtils.isEmpty(gameSummary.getCategory())) {
			gameBonus.init(bonusTemplates.get(gameSummary.getCategory()));
			gameBonus.gameCode = gameEn;
		}

		return gameBonus;
	}

	public static DynamicBonus getInstance() {
		return instance;
	}

	/**
	 * Callback for updateBonus; it runs only when a successful response carries a table.
	 */
	public interface BonusChangedListener {

		/**
		 * 从服务器更新 预计返奖信息 成功回调函数
		 */
		void onBounsChanged(String category);
	}

	/**
	 * requesting blocks a second request while one is in flight; lastUpdateTime is set only on
	 * success, so a failed request allows an immediate retry.
	 */
	class RequestState {
		final DynamicBonus owner;
		long lastUpdateTime;
		boolean requesting;

		RequestState(DynamicBonus owner) {
			this.owner = owner;
		}
	}

	/**
	 * Order matters: the maps must exist before initTemplates fills bonusTemplates and the loop
	 * below reads it.
	 */
	private DynamicBonus() {
		gameBonuses = new HashMap<String, GameBonus>();
		requestStates = new HashMap<String, DynamicBonus.RequestState>();

		localBonuses = new HashMap<String, GameBonus>();
		bonusTemplates = new HashMap<String, String>();

		initTemplates();
		// Each template yields one table keyed by the category name itself, so getGameBonus works
		// with a category even when no games are cached.
		for (Map.Entry<String, String> t : bonusTemplates.entrySet()) {
			String cat = t.getKey();
			GameBonus gameBonus = new GameBonus();
			gameBonus.init(bonusTemplates.get(cat));
			gameBonus.gameCode = cat;
			gameBonuses.put(cat, gameBonus);

			// gameBonuses and localBonuses hold the same object here; later updates replace the
			// gameBonuses entry instead of changing this object.
			localBonuses.put(cat, gameBonus);
			// Each game in the category gets its own table built from the same template, keyed by
			// its game code.
			for (Map.Entry<String, GameSummary> t_se : GameSummaryCache
					.getInstance().getSummariesByCategory(cat).entrySet()) {
				GameSummary gameSummary = t_se.getValue();
				GameBonus _gameBonus = buildGameBonus(gameSummary.getGameEn());
				gameBonuses.put(gameSummary.getGameEn(), _gameBonus);
				localBonuses.put(gameSummary.getGameEn(), _gameBonus);
			}
		}
	}

	/**
	 * Returns null for a key that has neither a template nor a cached game.
	 */
	public GameBonus getGameBonus(String category) {
		return gameBonuses.get(category);
	}

	/**
	 * 从服务器更新 预计返奖信息
	 */
	public void updateBonus(final String category, final BonusChangedListener l) {
		// A request is sent when the category has no state yet, or when none is in flight and at
		// least 600000 ms have passed since the last success.
		long now = System.currentTimeMillis();
		RequestState requestState = requestStates.get(category);
		// 无进行中的请求且距上次成功更新已满十分钟才重新请求
		if (requestState == null || (!requestState.requesting && now - requestState.lastUpdateTime >= 600000)) {
			if (requestState == null) {
				requestState = new RequestState(this);
				requestStates.put(category, requestState);
			}

			// Set before the request is issued so that repeat calls are ignored until the callback
			// clears it.
			requestState.requesting = true;

			SingleBonusRequest request = new SingleBonusRequest();
			request.setShowErrorToast(false);
			// Callback for the single-category request; it clears the in-flight flag on every
			// outcome, success or not.
			request.setListener(new RequestCallback() {
				@Override
				public void onLotteryRequestCompleted(
						BaseResponse response) {
					// The state is looked up again rather than captured, and recreated if absent,
					// so the flag is always cleared.
					RequestState state = requestStates.get(category);
					if (state == null) {
						state = new RequestState(DynamicBonus.this);
						requestStates.put(category, state);
					}

					state.requesting = false;
					if (response instanceof GameBonusResponse
							&& response.getResult() == BaseResponse.STATUS_SUCCESS) {
						// Only a successful typed response restarts the throttle window; failures
						// leave lastUpdateTime unchanged.
						state.lastUpdateTime = System.currentTimeMillis();
						GameBonusResponse gameBonusResponse = (GameBonusResponse) response;
						if (gameBonusResponse.gameBonus != null) {
							// Stored under the response's own gameCode, which can differ from the
							// category that was requested.
							gameBonuses.put(
									((GameBonusResponse) response).gameBonus.gameCode,
									((GameBonusResponse) response).gameBonus);
							if (l != null) {
								l.onBounsChanged(category);
							}
						} else {
							// A success with no table puts the local template back under the
							// category, dropping any earlier server value.
							if (localBonuses.get(category) != null) {
								gameBonuses.put(category,
										localBonuses.get(category));
							}
						}

					}
				}
			});

			// Sends the request built above; the listener set earlier handles the reply.
			request.loadSingleBonus(category);
		}
	}

	/**
	 * Tables without a gameCode are ignored because they have no key to be stored under.
	 */
	public void addGameBonus(GameBonus gameBonus) {
		if (gameBonus != null && gameBonus.gameCode != null) {
			gameBonuses.put(gameBonus.gameCode, gameBonus);
		}
	}

	/**
	 * Returns the whole live bonus array for the flat-array categories and null for the rest; the
	 * category must have an entry in gameBonuses.
	 */
	public float[] getDirectBonus(String category) {
		if (LotteryType.isY11(category) || "kuai2".equals(category) || LotteryType.isFeiyu(category) || LotteryType.isKLC(category)) {
			return gameBonuses.get(category).bonusLevels.get("bonus");
		}
		return null;
	}

	/**
	 * Reads the flat bonus array of the live table; a missing table, missing key or out-of-range
	 * index is caught below and yields 0.
	 */
	public float getBonus(String category, int playType) {
		try {
			if (LotteryType.isY11(category)) {
				float[] bonus = gameBonuses.get(category).bonusLevels
						.get("bonus");
				// Play types 12 to 18 reuse slots 0 to 6, so 14 reads slot 2, which is 78 in the
				// d11 template.
				if (playType >= 0 && playType <= 11) {
					return bonus[playType];
				} else if (playType >= 12 && playType <= 18) {
					return bonus[playType - 12];
				} else if (playType == 19) {
					return bonus[9];
				} else if (playType == 20) {
					return bonus[11];
				}
			} else if (LotteryType.isFeiyu(category)) {
				float[] bonus = gameBonuses.get(category).bonusLevels
						.get("bonus");
				if (playType >= 0 && playType <= 5) {
					return bonus[playType];
				} else {
					// Play types above 5 step back by five, so play type 7 reads slot 2, which is
					// 75 in the feiyu template.
					return bonus[playType - 5];
				}
			} else if (LotteryType.isKLSF(category)) {
				float[] bonus = gameBonuses.get(category).bonusLevels
						.get("bonus");
				if (playType >= 0 && playType <= 3) {
					return bonus[playType];
				} else {
					// Every play type from 4 upward steps back by four, so play type 6 reads slot
					// 2, which is 80 in the kl10 template.
					return bonus[playType - 4];
				}
			}else if (LotteryType.isKLC(category)) {
				float[] bonus = gameBonuses.get(category).bonusLevels
						.get("bonus");
				if (playType >= 0 && playType <= 11) {
					return bonus[playType];
				} else if (playType >= 12 && playType <= 18) {
					return bonus[playType - 12];
				} else if (playType == 19) {
					return bonus[9];
				} else if (playType == 20) {
					return bonus[11];
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed, so callers see 0 for any lookup that fails.
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Adds a tier index, level, for play types whose template arrays hold several prize levels;
	 * single-level play types always read slot 0 and ignore level.
	 */
	public float getBonus(String category, int playType, int level) {
		try {
			if ("jxssc".equals(category)) {
				GameBonus gameBonus = gameBonuses.get(category);
				if (playType == 0) {
					return gameBonus.bonusLevels.get("star1")[0];
				} else if (playType == 1) {
					return gameBonus.bonusLevels.get("star2_fu")[0];
				} else if (playType == 2) {
					return gameBonus.bonusLevels.get("star2_zuxuan")[0];
				} else if (playType == 3) {
					return gameBonus.bonusLevels.get("star3_fu")[0];
				} else if (playType == 5 || playType == 4) {
					return gameBonus.bonusLevels.get("star3_zusan")[0];
				} else if (playType == 6) {
					return gameBonus.bonusLevels.get("star3_zuliu")[0];
				} else if (playType == 7) {
					// star4_fu has two levels, so level must be 0 or 1 here.
					return gameBonus.bonusLevels.get("star4_fu")[level];
				} else if (playType == 8) {
					return gameBonus.bonusLevels.get("star5_fu")[0];
				} else if (playType == 9) {
					// Tier read by level; getJiajiangBonusString combines levels 0 to 2 for this
					// play type.
					return gameBonus.bonusLevels.get("star5_tongxuan")[level];
				} else if (playType == 11) {
					return gameBonus.bonusLevels.get("ren1")[0];
				} else if (playType == 12) {
					return gameBonus.bonusLevels.get("ren2")[0];
				} else if (playType == 10) {
					return gameBonus.bonusLevels.get("dxds")[0];
				}
			} else if ("ssc".equals(category)) {
				GameBonus gameBonus = gameBonuses.get(category);
				if (playType == 0) {
					return gameBonus.bonusLevels.get("star1")[0];
				} else if (playType == 1) {
					return gameBonus.bonusLevels.get("star2_fu")[0];
				} else if (playType == 2) {
					return gameBonus.bonusLevels.get("star2_zuxuan")[0];
				} else if (playType == 3) {
					return gameBonus.bonusLevels.get("star3_fu")[0];
				} else if (playType == 5 || playType == 4) {
					return gameBonus.bonusLevels.get("star3_zusan")[0];
				} else if (playType == 6) {
					return gameBonus.bonusLevels.get("star3_zuliu")[0];
				} else if (playType == 7) {
					return gameBonus.bonusLevels.get("star5_fu")[0];
				} else if (playType == 8) {
					return gameBonus.bonusLevels.get("star5_tongxuan")[level];
				} else if (playType == 9) {
					return gameBonus.bonusLevels.get("dxds")[0];
				}
			} else if (LotteryType.isKuai3(category)) {
				GameBonus gameBonus = gameBonuses.get(category);
				if (playType == 0) {
					return gameBonus.bonusLevels.get("sum")[level];
				} else if (playType == 2) {
					return gameBonus.bonusLevels.get("same2")[level];
				} else if (playType == 1) {
					return gameBonus.bonusLevels.get("same3")[level];
				} else if (playType == 4 || playType == 6) {
					return gameBonus.bonusLevels.get("diff2")[level];
				} else if (playType == 3 || playType == 5) {
					return gameBonus.bonusLevels.get("diff3")[level];
				}
			} else if ("kl8".equals(category)) {
				// The key is built from the play type, so play type 2 reads ren3 and level 1 of it
				// is 4; a play type with no matching key fails and yields 0.
				return gameBonuses.get(category).bonusLevels.get("ren"
						+ (playType + 1))[level];
			} else if ("x3d".equals(category)) {
				GameBonus gameBonus = gameBonuses.get(category);
				if (playType == 0) {
					return gameBonus.bonusLevels.get("zhixuan")[0];
				} else if (playType == 2 || playType == 1) {
					return gameBonus.bonusLevels.get("zusan")[0];
				} else if (playType == 3) {
					return gameBonus.bonusLevels.get("zuliu")[0];
				}
			} else if ("pl3".equals(category)) {
				GameBonus gameBonus = gameBonuses.get(category);
				if (playType == 0) {
					return gameBonus.bonusLevels.get("zhixuan")[0];
				} else if (playType == 2 || playType == 1) {
					return gameBonus.bonusLevels.get("zusan")[0];
				} else if (playType == 3) {
					return gameBonus.bonusLevels.get("zuliu")[0];
				}
			} else if ("pl5".equals(category)) {
				// pl5 has a single amount, so playType and level are ignored.
				return gameBonuses.get(category).bonusLevels.get("bonus")[0];
			} else if (LotteryType.isKLPK(category)) {
				// 快乐扑克
				GameBonus gameBonus = gameBonuses.get(category);
				switch (playType) {
				case 0:
					return gameBonus.bonusLevels.get("baoxuan")[level];
				case 1:
					return gameBonus.bonusLevels.get("duizi")[level];
				case 2:
					return gameBonus.bonusLevels.get("baozi")[level];
				case 3:
					return gameBonus.bonusLevels.get("tonghua")[level];
				case 4:
					return gameBonus.bonusLevels.get("shunzi")[level];
				case 5:
					return gameBonus.bonusLevels.get("tonghuashun")[level];
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					// Play types 6 to 11 each read one renxuan slot, 6 to 0 and 11 to 5, and level
					// is ignored; play type 8 reads 116.
					return gameBonus.bonusLevels.get("renxuan")[playType - 6];
				default:
					// Unknown poker play types return 0 without throwing.
					return 0f;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns two strings, one per kuai2 slot; for any other category both stay null.
	 */
	public String[] getK2JiajiangBonusString(String category) {
		String[] r = new String[2];
		if ("kuai2".equals(category)) {
			// The base comes from a freshly built template table, the current value from the live
			// table.
			GameBonus gameBonus = buildGameBonus(category);
			float[] bonusBase = gameBonus.bonusLevels.get("bonus");
			float[] bonuses = getDirectBonus(category);
			// Loops over the template length, so the live array must have at least as many slots.
			for (int i = 0; i < bonusBase.length; i++) {
				// A live value above the template value is shown as base, a plus sign and the
				// increase; otherwise only the live value is shown.
				if (bonuses[i] > bonusBase[i]) {
					float fgc = bonuses[i] - bonusBase[i];
					r[i] = StringUtils.formatNumber(bonusBase[i]) + "+"
							+ StringUtils.formatNumber(fgc);
				} else {
					r[i] = StringUtils.formatNumber(bonuses[i]);
				}
			}
		}
		return r;
	}
	/**
	 * 奖金字符串，有加奖时形如"129+30"
	 */
	public String getJiajiangBonusString(String category, int playType) {
		// Stays empty for categories that have no branch below.
		String r = "";
		if (LotteryType.isY11(category)) {
			float fgc;
			// Base amounts use the same index mapping as getBonus(String, int), so both sides of
			// the comparison read the same slot.
			float[] bonusBase = buildGameBonus(category).bonusLevels
					.get("bonus");
			float bonus = 0f;
			if (playType >= 0 && playType <= 11) {
				bonus = bonusBase[playType];
			} else if (playType >= 12 && playType <= 18) {
				bonus = bonusBase[playType - 12];
			} else if (playType == 19) {
				bonus = bonusBase[9];
			} else if (playType == 20) {
				bonus = bonusBase[11];
			}
			float instanceBonus = getBonus(category, playType);
			// For example, a live 78 against a base 78 shows only the live value, while a live 88
			// shows base 78 plus 10.
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if (LotteryType.isKLSF(category)) {
			float fgc;
			float[] bonusBase = buildGameBonus(category).bonusLevels
					.get("bonus");
			float bonus = 0f;
			if (playType >= 0 && playType <= 3) {
				bonus = bonusBase[playType];
			} else if (playType >= 4 && playType <= 7) {
				bonus = bonusBase[playType - 4];
			}
			float instanceBonus = getBonus(category, playType);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if (LotteryType.isFeiyu(category)) {
			float fgc;
			float[] bonusBase = buildGameBonus(category).bonusLevels
					.get("bonus");
			float bonus = 0f;
			if (playType >= 0 && playType <= 5) {
				bonus = bonusBase[playType];
			} else {
				bonus = bonusBase[playType - 5];
			}
			float instanceBonus = getBonus(category, playType);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("x3d".equals(category)) {
			float fgc;
			GameBonus gameBonus = buildGameBonus(category);
			float bonus = 0f;
			if (playType == 0) {
				bonus = gameBonus.bonusLevels.get("zhixuan")[0];
			} else if (playType == 2 || playType == 1) {
				bonus = gameBonus.bonusLevels.get("zusan")[0];
			} else if (playType == 3) {
				bonus = gameBonus.bonusLevels.get("zuliu")[0];
			}

			// Unmapped play types leave the base at 0, and getBonus returns 0 for them, giving the
			// plain formatted 0.
			float instanceBonus = getBonus(category, playType, 0);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("pl3".equals(category)) {
			float fgc;
			GameBonus gameBonus = buildGameBonus(category);
			float bonus = 0f;
			if (playType == 0) {
				bonus = gameBonus.bonusLevels.get("zhixuan")[0];
			} else if (playType == 2 || playType == 1) {
				bonus = gameBonus.bonusLevels.get("zusan")[0];
			} else if (playType == 3) {
				bonus = gameBonus.bonusLevels.get("zuliu")[0];
			}

			float instanceBonus = getBonus(category, playType, 0);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("pl5".equals(category)) {
			float fgc;
			float bonus = buildGameBonus(category).bonusLevels.get("bonus")[0];
			float instanceBonus = getBonus(category, playType, 0);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("jxssc".equals(category)) {

			float fgc;
			GameBonus gameBonus = buildGameBonus(category);
			// Read before the switch on playType; the combined play type below replaces it.
			float instanceBonus = getBonus(category, playType, 0);
			float bonus = 0f;
			if (playType == 0) {
				bonus = gameBonus.bonusLevels.get("star1")[0];
			} else if (playType == 1) {
				bonus = gameBonus.bonusLevels.get("star2_fu")[0];
			} else if (playType == 2) {
				bonus = gameBonus.bonusLevels.get("star2_zuxuan")[0];
			} else if (playType == 3) {
				bonus = gameBonus.bonusLevels.get("star3_fu")[0];
			} else if (playType == 5 || playType == 4) {
				bonus = gameBonus.bonusLevels.get("star3_zusan")[0];
			} else if (playType == 6) {
				bonus = gameBonus.bonusLevels.get("star3_zuliu")[0];
			} else if (playType == 7) {
				bonus = gameBonus.bonusLevels.get("star4_fu")[0];
			} else if (playType == 8) {
				bonus = gameBonus.bonusLevels.get("star5_fu")[0];
			} else if (playType == 9) {
				// Combines level 0 with twice each of levels 1 and 2; from the template that is
				// 20000 + 400 + 60 = 20460.
				float[] zhuXuanBonus = gameBonus.bonusLevels
						.get("star5_tongxuan");
				bonus = zhuXuanBonus[0] + 2 * zhuXuanBonus[1] + 2
						* zhuXuanBonus[2];
				// The live value is combined with the same weights so the two totals compare like
				// for like.
				instanceBonus = getBonus(category, playType, 0) + 2
						* getBonus(category, playType, 1) + 2
						* getBonus(category, playType, 2);
			} else if (playType == 11) {
				bonus = gameBonus.bonusLevels.get("ren1")[0];
			} else if (playType == 12) {
				bonus = gameBonus.bonusLevels.get("ren2")[0];
			} else if (playType == 10) {
				bonus = gameBonus.bonusLevels.get("dxds")[0];
			}
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("ssc".equals(category)) {
			float fgc;
			GameBonus gameBonus = buildGameBonus(category);
			float instanceBonus = getBonus(category, playType, 0);
			float bonus = 0f;
			if (playType == 0) {
				bonus = gameBonus.bonusLevels.get("star1")[0];
			} else if (playType == 1) {
				bonus = gameBonus.bonusLevels.get("star2_fu")[0];
			} else if (playType == 2) {
				bonus = gameBonus.bonusLevels.get("star2_zuxuan")[0];
			} else if (playType == 3) {
				bonus = gameBonus.bonusLevels.get("star3_fu")[0];
			} else if (playType == 5 || playType == 4) {
				bonus = gameBonus.bonusLevels.get("star3_zusan")[0];
			} else if (playType == 6) {
				bonus = gameBonus.bonusLevels.get("star3_zuliu")[0];
			} else if (playType == 7) {
				bonus = gameBonus.bonusLevels.get("star5_fu")[0];
			} else if (playType == 8) {
				// Same weighting as the jxssc branch; from the ssc template that is 20000 + 400 +
				// 40 = 20440.
				float[] zhuXuanBonus = gameBonus.bonusLevels
						.get("star5_tongxuan");
				bonus = zhuXuanBonus[0] + 2 * zhuXuanBonus[1] + 2
						* zhuXuanBonus[2];
				instanceBonus = getBonus(category, playType, 0) + 2
						* getBonus(category, playType, 1) + 2
						* getBonus(category, playType, 2);
			} else if (playType == 9) {
				bonus = gameBonus.bonusLevels.get("dxds")[0];
			}
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if ("kl8".equals(category)) {
			float fgc;
			// Base and live value both read tier 0 of the ren key built from the play type.
			float bonus = buildGameBonus(category).bonusLevels
					.get("ren" + (playType + 1))[0];
			float instanceBonus = getBonus(category, playType, 0);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		} else if (LotteryType.isKLC(category)) {
			float fgc;
			float[] bonusBase = buildGameBonus(category).bonusLevels
					.get("bonus");
			float bonus = 0f;
			if (playType >= 0 && playType <= 11) {
				bonus = bonusBase[playType];
			} else if (playType >= 12 && playType <= 18) {
				bonus = bonusBase[playType - 12];
			} else if (playType == 19) {
				bonus = bonusBase[9];
			} else if (playType == 20) {
				bonus = bonusBase[11];
			}
			float instanceBonus = getBonus(category, playType);
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		}
		return r;
	}

	/**
	 * bonusCount is the tier index into the kuai3 array chosen by play type; the result is empty
	 * for non-kuai3 categories.
	 */
	public String getK3JiajiangBonusString(String category, int playType,
			int bonusCount) {
		String r = "";
		if (LotteryType.isKuai3(category)) {
			float fgc;
			float bonus = 0f;
			// Fresh template table for the base, so live server changes never affect it.
			GameBonus gameBonus = buildGameBonus(category);
			// Any failure inside getBonus yields 0 here, which is then shown as the plain value.
			float instanceBonus = getBonus(category, playType, bonusCount);
			if (playType == 0) {
				bonus = gameBonus.bonusLevels.get("sum")[bonusCount];
			} else if (playType == 2) {
				bonus = gameBonus.bonusLevels.get("same2")[bonusCount];
			} else if (playType == 1) {
				bonus = gameBonus.bonusLevels.get("same3")[bonusCount];
			} else if (playType == 4 || playType == 6) {
				bonus = gameBonus.bonusLevels.get("diff2")[bonusCount];
			} else if (playType == 3 || playType == 5) {
				bonus = gameBonus.bonusLevels.get("diff3")[bonusCount];
			}
			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		}
		return r;
	}

	/**
	 * Mirrors getK3JiajiangBonusString for the poker game, comparing template and live amounts at
	 * the same tier.
	 */
	public String getKlpkJiajiangBonusString(String category, int playType,
			int bonusCount) {
		String r = "";
		if (LotteryType.isKLPK(category)) {
			// 快乐扑克
			GameBonus gameBonus = buildGameBonus(category);
			float fgc;
			// Stays 0 for play types outside 0 to 11, so only the live value, also 0, is shown.
			float bonus = 0f; // 普通系统奖金
			float instanceBonus = getBonus(category, playType, bonusCount);
			switch (playType) {
			case 0:
				bonus = gameBonus.bonusLevels.get("baoxuan")[bonusCount];
				break;
			case 1:
				bonus = gameBonus.bonusLevels.get("duizi")[bonusCount];
				break;
			case 2:
				bonus = gameBonus.bonusLevels.get("baozi")[bonusCount];
				break;
			case 3:
				bonus = gameBonus.bonusLevels.get("tonghua")[bonusCount];
				break;
			case 4:
				bonus = gameBonus.bonusLevels.get("shunzi")[bonusCount];
				break;
			case 5:
				bonus = gameBonus.bonusLevels.get("tonghuashun")[bonusCount];
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				// Indexed by play type, not bonusCount, matching how getBonus reads renxuan.
				bonus = gameBonus.bonusLevels.get("renxuan")[playType - 6];
				break;
			}

			if (instanceBonus > bonus) {
				fgc = instanceBonus - bonus;
				r = StringUtils.formatNumber(bonus) + "+" + StringUtils.formatNumber(fgc);
			} else {
				r = StringUtils.formatNumber(instanceBonus);
			}
		}

		return r;
	}

	/**
	 * Returns the field itself, so changes made by callers affect the fallback used by
	 * updateBonus.
	 */
	public HashMap<String, GameBonus> getLocalBonus() {
		return localBonuses;
	}

}
