/*
 * Fills a UserSessionResponse from a session XML reply in the text callback, after the base
 * handler has taken result and resultDesc. Each text event is matched by element name and written
 * into the response's UserSession or into its circle or duobao sub-objects. The response is
 * created once with the parser and createResponse returns it every time, so one parser instance
 * fills one response across calls.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserSessionResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;

import java.math.BigDecimal;

public class UserSessionParser extends XmlResponseParser {
	private String sessionToken;
	/**
	 * Shared by all parse calls on this instance; values from an earlier parse remain unless they
	 * are overwritten.
	 */
	private UserSessionResponse sessionResponse = new UserSessionResponse();

	public BaseResponse createResponse() {
		return sessionResponse;
	}

	protected void onText(org.kxml2.io.KXmlParser xpp) {
		super.onText(xpp);

		UserSession userSession = sessionResponse.getUserSession();
		// Trimmed before use, so numeric fields tolerate whitespace around the value.
		String text = xpp.getText().trim();
		sessionResponse.setSessionToken(sessionToken);
		if ("sessionId".equals(elementName)) {
			userSession.setId(text);
		} else if ("availableAmount".equals(elementName)) {
			// BigDecimal and Integer.parseInt throw on empty or non-numeric text; readDocument
			// then stops and keeps the fields set so far.
			userSession.setAvailableMoney(new BigDecimal(text));
		} else if ("delayAmount".equals(elementName)) {
			userSession.setDelayAmount(new BigDecimal(text));
		} else if ("personalInfo".equals(elementName)) {
			userSession.setHavingInfo("1".equals(text));
		} else if ("isActivate".equals(elementName)) {
			userSession.setEpayActive("1".equals(text));
		}
		else if ("redEnv".equals(elementName)) {
			userSession.setRedEnv(new BigDecimal(text));
		}
		else if ("credit".equals(elementName)) {
			userSession.setCredits(Integer.parseInt(text));
		}
		else if ("masterAccount".equals(elementName)) {
			userSession.setUser(text);
		}
		else if ("couponNum".equals(elementName)) {
			userSession.setCoupon(Integer.parseInt(text));
		}
		else if ("dispatchCoupon".equals(elementName)) {
			userSession.setDispatchCoupon(text);
		}
		else if ("couponNumNearExpire".equals(elementName)) {
			// A count above zero sets loggedIn: '2' gives true and '0' gives false.
			sessionResponse.setLoggedIn(StringUtils.parseIntOrZero(text) > 0 ? true
					: false);
		}
		else if ("isVip".equals(elementName)) {
			userSession.setIsVip("1".equals(text));
		}
		else if ("whiteList".equals(elementName)) {
			userSession.setWhiteList(text);
		}
		else if ("goldCoin".equals(elementName)) {
			userSession.setCoinNum(text.trim());
		}
		else if ("dispatchError".equals(elementName)) {
			userSession.setDispatchError(text);
		} 
		else if ("waitingCouponNum".equals(elementName)) {
			userSession.setWaitingCouponNum(StringUtils.parseInt(text, 0));
		} 
		
		// 圈子相关字段
		else if ("userId".equals(elementName)) {
			// Circle fields are written only when the session already holds a circle object;
			// otherwise the text is dropped. Only the innermost element name is checked, so a
			// userId, level or nickName element anywhere in the reply lands here. Bad numbers fall
			// back to -1 for userId, avatarFlag and level, and to 0 for the image settings.
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setUserId(StringUtils.parseInt(text, -1));
			}
		} 
		else if ("imageMaxSize".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setImageMaxSize(StringUtils.parseInt(text, 0));
			}
		} 
		else if ("nickName".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setNickName(text);
			}
		} 
		else if ("imageZipRate".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setImageZipRate(StringUtils.parseInt(text, 0));
			}
		}
		else if ("avatarUrl".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setAvatarUrl(text);
			}
		} 
		else if ("avatarFlag".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setAvatarFlag(StringUtils.parseInt(text, -1));
			}
		} 
		else if ("level".equals(elementName)) {
			if (userSession.getCircleInfo() != null) {
				userSession.getCircleInfo().setLevel(StringUtils.parseInt(text, -1));
			}
		} 
		
		// 夺宝相关字段
		else if ("dbNickname".equals(elementName)) {
			// Duobao fields follow the same rule: without a duobao object they are ignored, and
			// numeric ones fall back to 0.
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbNickname(text);
			}
		}
		else if ("dbPhotoUrl".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbPhotoUrl(text);
			}
		}
		else if ("dbUserId".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbUserId(text);
			}
		}
		else if ("dbCoinCount".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbCoinCount(StringUtils.parseInt(text, 0));
			}
		}
		else if ("dbUsableCouponCount".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbUsableCouponCount(StringUtils.parseInt(text, 0));
			}
		}
		else if ("dbUnActivateCouponCount".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbUnActivateCouponCount(StringUtils.parseInt(text, 0));
			}
		}
		else if ("dbWhiteList".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDbWhiteList(text);
			}
		}
		
		else if ("displayName".equals(elementName)) {
			// Written straight to the session, with no sub-object check, unlike the grouped fields
			// around it.
			userSession.setDisplayName(text);
		}
		
		else if ("duobaoUid".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setDuobaoUid(text);
			}
		}
		
		else if ("hasRechargeAwardQualification".equals(elementName)) {
			if (userSession.getDuobaoInfo() != null) {
				userSession.getDuobaoInfo().setHasRechargeAwardQualification(StringUtils.parseInt(text, 0));
			}
		}
	}

}
