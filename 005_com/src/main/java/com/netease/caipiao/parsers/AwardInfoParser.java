/*
 * Builds an AwardInfoResponse from XML events. Each game start tag opens a new AwardInfo, filled
 * from its en and nextAwardTime attributes, and each period start tag opens a new PeriodInfo. Text
 * under periodName, awardNo and awardTime fills the open period. When a period closes it is
 * appended to the current game, and when a game closes the game is appended to the response list,
 * so periods must be nested inside games.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.AwardInfoResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.common.types.AwardInfo;
import com.netease.caipiao.common.types.PeriodInfo;

import org.kxml2.io.KXmlParser;

public class AwardInfoParser extends LotteryResponseParser {

    /**
     * The game currently being read; it is replaced at every game start tag.
     */
    private AwardInfo award;

    /**
     * The period currently being read; it is null until the first period start tag, so period text
     * before that point would fail.
     */
    private PeriodInfo period;

    @Override
    public LotteryResponse createResponse() {
        return new AwardInfoResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);

        // Each branch returns once its tag matches, since a text event belongs to only one tag.
        if ("periodName".equals(this.curTag)) {
            period.setPeroidName(parser.getText());
            return;
        }

        if ("awardNo".equals(this.curTag)) {
            period.setAwardNo(parser.getText());
            return;
        }

        if ("awardTime".equals(this.curTag)) {
            period.setAwardTime(parser.getText());
            return;
        }
    }

    @Override
    protected void OnEndElement(KXmlParser parser) {
        // curTag is tested before calling super.OnEndElement, so the check sees the tag of the
        // element that is closing.
        if ("period".equals(this.curTag)) {
            award.getPeriods().add(period);
        } else if ("game".equals(this.curTag)) {
            ((AwardInfoResponse) response).getInfo().add(award);
        }
        super.OnEndElement(parser);
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);
        if ("game".equals(this.curTag)) {
            award = new AwardInfo();

            // Only the en and nextAwardTime attributes are read, and any other attribute is
            // ignored.
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);

                if ("en".equals(name)) {
                    award.setGameEn(value);
                    continue;
                }

                if ("nextAwardTime".equals(name)) {
                    award.setNextAwardTime(value);
                    continue;
                }
            }
        } else if ("period".equals(this.curTag)) {
            period = new PeriodInfo();
        }
    }

}
