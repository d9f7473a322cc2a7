/*
 * Builds a GroupBuyListResponse from paged group-buy list XML. The groups start tag carries the
 * paging attributes, and each group start tag opens a fresh GroupBuyInfo. Text events fill that
 * object by element name, and its end tag appends it to the response list. onEndTag tests
 * elementName before calling super, the reverse of onStartTag and onText.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyListResponse;
import com.netease.caipiao.common.types.GroupBuyInfo;

import org.kxml2.io.KXmlParser;

public class GroupBuyListParser extends XmlResponseParser {

	private GroupBuyInfo currentGroupBuy;

	@Override
	public BaseResponse createResponse() {
		return new GroupBuyListResponse();
	}

	@Override
	protected void onStartTag(KXmlParser par) {
		super.onStartTag(par);
		if (elementName.equals("groups")) {
			for (int i = 0; i < par.getAttributeCount(); i++) {
				String attrName = par.getAttributeName(i);
				String attrValue = par.getAttributeValue(i);
				// Attributes map to setters as written: totalItems goes to setPageNum, pageNo to
				// setPageSize and totalPage to setTotalCount. Other attributes are ignored.
				if ("totalItems".equals(attrName)) {
					((GroupBuyListResponse) response).setPageNum(Integer.parseInt(attrValue));
				} else if ("pageNo".equals(attrName)) {
					((GroupBuyListResponse) response).setPageSize(Integer.parseInt(attrValue));
				} else if ("totalPage".equals(attrName)) {
					((GroupBuyListResponse) response).setTotalCount(Integer.parseInt(attrValue));
				}
			}
		} else if (elementName.equals("group")) {
			// The text handlers below write to this object until the next group starts.
			currentGroupBuy = new GroupBuyInfo();
		}
	}

	@Override
	protected void onEndTag(KXmlParser par) {
		// Appended at the end tag, after onText has filled all its fields.
		if (elementName.equals("group")) {
			((GroupBuyListResponse) response).getGroupBuyList().add(currentGroupBuy);
		}
		super.onEndTag(par);

	}

	@Override
	protected void onText(KXmlParser par) {
		super.onText(par);
		String text = par.getText();
		// Element names differ from the detail parser: amount instead of totalAmount, and both
		// userName and accountId set the creator's account name.
		if ("id".equals(elementName)) {
			currentGroupBuy.setId(text);
		} else if ("caseTitle".equals(elementName)) {
			currentGroupBuy.setTitle(text);
		} else if ("caseDesc".equals(elementName)) {
			currentGroupBuy.setDesc(text);
		} else if ("period".equals(elementName)) {
			currentGroupBuy.setPeriod(text);
		} else if ("creater".equals(elementName)) {
			currentGroupBuy.setCreater(text);
		} else if ("amount".equals(elementName)) {
			currentGroupBuy.setAmount(text);
		} else if ("amountPerPiece".equals(elementName)) {
			currentGroupBuy.setAmountPerPiece(text);
		} else if ("percent".equals(elementName)) {
			currentGroupBuy.setProgress(Integer.parseInt(text));
		} else if ("remain".equals(elementName)) {
			currentGroupBuy.setRemainPieces(Integer.parseInt(text));
		} else if ("status".equals(elementName)) {
			currentGroupBuy.setStatus(Integer.parseInt(text));
		} else if ("bonus".equals(elementName)) {
			currentGroupBuy.setBonus(text);
		} else if ("guaranteePieces".equals(elementName)) {
			currentGroupBuy.setGuaranteePieces(Integer.parseInt(text));
		} else if ("selfBuyPieces".equals(elementName)) {
			currentGroupBuy.setSelfBuyPieces(Integer.parseInt(text));
		} else if ("gameEn".equals(elementName)) {
			currentGroupBuy.setGameEn(text);
		} else if ("performanceId".equals(elementName)) {
			currentGroupBuy.setPerformanceId(text);
		} else if ("prizeTimes".equals(elementName)) {
			// Bad prizeTimes text prints the trace and falls back to 0; the other integer fields
			// throw NumberFormatException instead.
			int prizeTimes = 0;
			try {
				prizeTimes = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			currentGroupBuy.setPrizeTimes(prizeTimes);
		} else if ("sumBonus".equals(elementName)) {
			currentGroupBuy.setSumBonus(text);
		} else if ("userName".equals(elementName) || "accountId".equals(elementName)) {
			currentGroupBuy.setCreaterAccountName(text);
		} else if ("goldenStar".equals(elementName) || "silverStar".equals(elementName)) {
			// Star lists fill record as in the detail parser: golden into [1..3] and silver into
			// [5..7], at most three values each, with crowns in [0] and [4].
			String[] nums = text.split(",");
			for (int i = 0; i < nums.length && i < 3; i++) {
				if ("silverStar".equals(elementName)) {
					currentGroupBuy.getRecord()[i + 5] = Integer.parseInt(nums[i]);
				} else {
					currentGroupBuy.getRecord()[i + 1] = Integer.parseInt(nums[i]);
				}
			}
		} else if ("goldenCrownStar".equals(elementName)) {
			currentGroupBuy.getRecord()[0] = Integer.parseInt(text);
		} else if ("silverCrownStar".equals(elementName)) {
			currentGroupBuy.getRecord()[4] = Integer.parseInt(text);
		} else if ("playType".equals(elementName)) {
			currentGroupBuy.setPlayType(text);
		}
	}
}
