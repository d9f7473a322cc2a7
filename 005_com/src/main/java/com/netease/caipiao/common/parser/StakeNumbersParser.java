/*
 * Fills one GroupBuyDetailResponse, held in a field and returned by createResponse. The
 * stakeNumbers tag supplies paging attributes. Each stakeNumber tag appends a new StakeNumber that
 * later text events fill through currentStakeNumber.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyDetailResponse;
import com.netease.caipiao.common.types.StakeNumber;

import org.kxml2.io.KXmlParser;

/**
 * 解析群组购买中的投注号列表
 */
public class StakeNumbersParser extends XmlResponseParser {

	/**
	 * The same instance is returned on every call, so reparsing with one parser appends to its
	 * existing list.
	 */
	GroupBuyDetailResponse detailResponse = new GroupBuyDetailResponse();
	StakeNumber currentStakeNumber;

	@Override
	public BaseResponse createResponse() {
		return detailResponse;
	}

	@Override
	protected void onStartTag(KXmlParser element) {
		super.onStartTag(element);
		if ("stakeNumber".equals(elementName)) {
			currentStakeNumber = new StakeNumber();
			// The StakeNumber is added when its tag opens and filled afterward.
			detailResponse.getStakeNumbers().add(currentStakeNumber);
		} else if (elementName.equals("stakeNumbers")) {
			int attrCount = element.getAttributeCount();
			for (int i = 0; i < attrCount; i++) {
				String attrName = element.getAttributeName(i);
				String attrValue = element.getAttributeValue(i);
				if ("totalItems".equals(attrName)) {
					// Integer.parseInt throws NumberFormatException on a paging attribute that is
					// not an integer.
					detailResponse.setTotalItems(Integer.parseInt(attrValue));
				} else if ("pageNo".equals(attrName)) {
					detailResponse.setPageNo(Integer.parseInt(attrValue));
				} else if ("totalPage".equals(attrName)) {
					detailResponse.setTotalPage(Integer.parseInt(attrValue));
				}
			}
		}
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		// Text is not trimmed here, so whitespace around values is kept.
		String text = element.getText();
		if ("number".equals(elementName)) {
			// A number or markNo element before any stakeNumber hits a null currentStakeNumber.
			currentStakeNumber.setNumber(text);
		} else if ("markNo".equals(elementName)) {
			currentStakeNumber.setMarkNo(text);
		} else if ("betway".equals(elementName)) {
			currentStakeNumber.setBetway(text);
		} else if ("extra".equals(elementName)) {
			currentStakeNumber.setExtra(text);
		} else if ("times".equals(elementName)) {
			currentStakeNumber.setTimes(text);
		}
	}

}
