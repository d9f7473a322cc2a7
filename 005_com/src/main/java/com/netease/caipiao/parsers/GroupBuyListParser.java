/*
 * Turns a paged group-buy list XML reply into a GroupBuyListResponse. Attributes of the groups
 * element fill the paging counts. Each group element starts a fresh GroupBuyInfo held in groupBuy,
 * the text of its child elements fills that object, and the closing group tag appends it to the
 * response's list. Every callback reads the inherited curTag to know which element is in play.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.GroupBuyListResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.GroupBuyInfo;

import org.kxml2.io.KXmlParser;

public class GroupBuyListParser extends LotteryResponseParser {

	/**
	 * The group being filled. It is replaced at each group start tag, so child text must come
	 * after that start or it lands on the previous group.
	 */
	private GroupBuyInfo groupBuy;

	@Override
	public LotteryResponse createResponse() {
		return new GroupBuyListResponse();
	}

	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		// Attribute values go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException; other attribute names are ignored.
		if(curTag.equals("groups")) {
			for(int i=0;i<parser.getAttributeCount();i++){
				String name = parser.getAttributeName(i) ;
				String value = parser.getAttributeValue(i);
				if("totalItems".equals(name)){
					((GroupBuyListResponse) response).setTotalItems(Integer.parseInt(value));
				} else if("pageNo".equals(name)){
					((GroupBuyListResponse) response).setPageNo(Integer.parseInt(value));
				} else if("totalPage".equals(name)){
					((GroupBuyListResponse) response).setTotalPages(Integer.parseInt(value));
				}
			}
		} else if(curTag.equals("group")){
			groupBuy = new GroupBuyInfo();
		}
	}
	
	protected void OnEndElement(KXmlParser parser) {
		// curTag is read before super.OnEndElement runs.
		if(curTag.equals("group")) {
			((GroupBuyListResponse) response).getGroup().add(groupBuy);
		}
		super.OnEndElement(parser);
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		// Text is not trimmed, so the numeric fields below (percent, remain, status) must hold
		// bare digits, with no surrounding whitespace, or parseInt throws.
		String value = parser.getText();
		if("id".equals(curTag)) {
			groupBuy.setId(value);
		} else if("caseTitle".equals(curTag)) {
			groupBuy.setTitle(value);
		} else if("caseDesc".equals(curTag)) {
			groupBuy.setDesc(value);
		} else if("period".equals(curTag)) {
			groupBuy.setPeriod(value);
		} else if("creater".equals(curTag)) {
			groupBuy.setCreater(value);
		} else if("amount".equals(curTag)) {
			groupBuy.setAmount(value);
		} else if("amountPerPiece".equals(curTag)) {
			groupBuy.setAmountPerPiece(value);
		} else if("percent".equals(curTag)) {
			groupBuy.setProgress(Integer.parseInt(value));
		} else if("remain".equals(curTag)) {
			groupBuy.setRemainPieces(Integer.parseInt(value));
		} else if("status".equals(curTag)) {
			groupBuy.setStatus(Integer.parseInt(value));
		} else if("bonus".equals(curTag)) {
			groupBuy.setBonus(value);
		}
	}
}
