/*
 * Streams miss-number XML into a MissNumberResponse. The missNumber element's attributes fill the
 * keys of missData. Text of the listed data elements is split into rows of integers and stored in
 * dataCache under parentName_elementName. A stack of open element names, pushed on each start tag
 * and popped on each end tag, supplies the parent name.
 */
package com.netease.caipiao.szc.parser;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.response.MissNumberResponse;

import org.kxml2.io.KXmlParser;

import java.util.ArrayList;

public class MissNumberXmlParser extends XmlResponseParser {

	/**
	 * Names of the currently open elements, innermost last.
	 */
	private ArrayList<String> tagStack = new ArrayList<String>();

	public MissNumberXmlParser() {
		super();
	}

	@Override
	public BaseResponse createResponse() {
		return new MissNumberResponse();
	}

	@Override
	protected void onStartTag(KXmlParser xmlParser) {
		if ("missNumber".equals(elementName)) {
			for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
				if ("gameEn".equals(xmlParser.getAttributeName(i))) {
					((MissNumberResponse)response).missData.hotColdKey = xmlParser.getAttributeValue(i);
					
				} else if ("period".equals(xmlParser.getAttributeName(i))) {
					((MissNumberResponse)response).missData.maxKey = xmlParser.getAttributeValue(i);
					
				} else if ("maxPeriod".equals(xmlParser.getAttributeName(i))) {
					((MissNumberResponse)response).missData.lastKey = xmlParser.getAttributeValue(i);
				}
			}
		}
		
		// Every start tag is pushed, missNumber included, so the stack depth matches the nesting
		// depth.
		tagStack.add(elementName);
	}

	@Override
	protected void onEndTag(KXmlParser xmlParser) {
		if (tagStack.size() > 0) {
			tagStack.remove(tagStack.size() - 1);
		}
	}

	@Override
	protected void onText(KXmlParser xmlParser) {
		if ("danshi".equals(elementName) || "general".equals(elementName) || "fushi".equals(elementName) 
				|| "zhixuan".equals(elementName) || "zuxuan".equals(elementName) || elementName.startsWith("sum")
				|| "tong".equals(elementName) || "danxuan".equals(elementName) || "fuxuan".equals(elementName) 
				|| "lian".equals(elementName) || elementName.startsWith("diff2")) {

			String str = xmlParser.getText();
			if (!StringUtils.isEmpty(str)) {
				// Rows are separated by | and values by commas, so 1,2|3 becomes {{1,2},{3}}. A
				// non-integer value makes Integer.parseInt throw NumberFormatException.
				String[] strArray = str.split("\\|");
				int[][] vector = new int[strArray.length][];
	
				for (int i = 0; i < strArray.length; i++) {
					String[] values = strArray[i].split(",");
					vector[i] = new int[values.length];
					for (int j = 0; j < values.length; j++) {
						vector[i][j] = Integer.parseInt(values[j]);
					}
				}

				// Text with no enclosing parent element is parsed but not stored.
				if (tagStack.size() > 1) {
					String parentElementName = tagStack.get(tagStack.size() - 2);
					((MissNumberResponse) response).missData.dataCache.put(parentElementName + "_" + elementName, vector);
				}
			}
		}
	}

}
