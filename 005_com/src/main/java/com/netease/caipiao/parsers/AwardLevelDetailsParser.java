/*
 * Fills an AwardLevelDetailsResponse. Each level start tag creates an AwardLevel and adds it to
 * the response list at once, so text read later for levelname, levelnumber, levelcount and
 * levelbonus fills an object that is already in the list. totalpool and totalsale text goes
 * straight onto the response.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.AwardLevelDetailsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.AwardLevel;

import org.kxml2.io.KXmlParser;

public class AwardLevelDetailsParser extends LotteryResponseParser {

    private AwardLevel level;

    @Override
    public LotteryResponse createResponse() {
        return new AwardLevelDetailsResponse();
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);

        if ("level".equals(curTag)) {
            // Because the level is added at its start tag, a level element with no child text
            // still appears in the list as an empty entry.
            this.level = new AwardLevel();
            ((AwardLevelDetailsResponse) response).getLevels().add(level);
        }
    }

    @Override
    protected void OnEndElement(KXmlParser parser) {
        // Adds nothing to the base class; the list is built entirely at start tags.
        super.OnEndElement(parser);
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);

        // The text is kept untrimmed, so any whitespace around it reaches the AwardLevel fields.
        String text = parser.getText();

        if ("levelname".equals(curTag)) {
            level.setLevelName(text);
        } else if ("levelnumber".equals(curTag)) {
            level.setLevelNumber(text);
        } else if ("levelcount".equals(curTag)) {
            level.setCount(text);
        } else if ("levelbonus".equals(curTag)) {
            level.setBonus(text);
        } else if ("totalpool".equals(curTag)) {
            ((AwardLevelDetailsResponse) response).setTotalPool(text);
        } else if ("totalsale".equals(curTag)) {
            ((AwardLevelDetailsResponse) response).setTotalSale(text);
        } 
    }

}
