/*
 * Builds a list of prize levels from XML event callbacks. Each level start tag creates an
 * AwardLevel and appends it to the response at once. Later text events fill that level's fields,
 * chosen by the current element name, and two other text elements set values on the response
 * itself.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.AwardLevelResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.AwardLevel;

import org.kxml2.io.KXmlParser;

public class AwardLevelParser extends XmlResponseParser{
	/**
	 * Level that the text callbacks write into; it is null until the first level tag, so level
	 * child text must come after a level start tag.
	 */
	private AwardLevel currentLevel;

    @Override
    public BaseResponse createResponse() {
        return new AwardLevelResponse();
    }
    
    @Override
    protected void onStartTag(KXmlParser parser) {
        super.onStartTag(parser);
        if("level".equals(elementName)){
        	currentLevel = new AwardLevel();
        	((AwardLevelResponse)response).getAwardLevels().add(currentLevel);
        }
    }

    @Override
    protected void onEndTag(KXmlParser parser) {
        super.onEndTag(parser);
    }

    @Override
    protected void onText(KXmlParser parser) {
        super.onText(parser);
        String text = parser.getText();
        if("levelname".equals(elementName)){
        	currentLevel.setLevelName(text);
        }else if("levelnumber".equals(elementName)){
        	currentLevel.setLevelNumber(text);
        }
        else if("levelcount".equals(elementName)){
        	currentLevel.setCount(text);
        }else if("levelbonus".equals(elementName)){
        	currentLevel.setBonus(text);
        }else if("totalpool".equals(elementName)){
        	((AwardLevelResponse)response).setPeriodName(text);
        }else if("totalsale".equals(elementName)){
        	((AwardLevelResponse)response).setPeriodCode(text);
        }
    }


}
