/*
 * Copies XML text for group-buy tags into the GroupBuyInfo inside a GroupBuyDetailResponse; each
 * tag sets one field, and a repeated tag overwrites the earlier value. secretLevel, totalPieces,
 * percent, remain and status are parsed with Integer.parseInt on untrimmed text, so whitespace or
 * non-digits throw NumberFormatException. All other fields stay strings, including the money
 * amounts.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.GroupBuyDetailResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.GroupBuyInfo;

import org.kxml2.io.KXmlParser;

public class GroupBuyDetailParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new GroupBuyDetailResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);

        // The info object is fetched again on every text event, so it must already exist when the
        // response is created; this parser never creates it.
        GroupBuyInfo info = ((GroupBuyDetailResponse) response).getInfo();
        String text = parser.getText();

        if ("gameEn".equals(curTag)) {
            info.setGameEn(text);
        } else if ("createTime".equals(curTag)) {
            // The createTime tag is stored through setCreaterTime, in the same field family as
            // creater and createrBuyPieces.
            info.setCreaterTime(text);
        } else if ("proportion".equals(curTag)) {
            info.setProportion(text);
        } else if ("guaranteePieces".equals(curTag)) {
            info.setGuaranteePieces(text);
        } else if ("createrBuyPieces".equals(curTag)) {
            info.setCreaterBuyPieces(text);
        } else if ("secretLevel".equals(curTag)) {
            info.setSecretLevel(Integer.parseInt(text));
        } else if ("stakeNumber".equals(curTag)) {
            info.setStakeNumber(text);
        } else if ("totalPieces".equals(curTag)) {
            info.setTotalPieces(Integer.parseInt(text));
        } else if ("id".equals(curTag)) {
            info.setId(text);
        } else if ("caseTitle".equals(curTag)) {
            info.setTitle(text);
        } else if ("caseDesc".equals(curTag)) {
            info.setDesc(text);
        } else if ("period".equals(curTag)) {
            info.setPeriod(text);
        } else if ("creater".equals(curTag)) {
            info.setCreater(text);
        } else if ("amount".equals(curTag)) {
            info.setAmount(text);
        } else if ("amountPerPiece".equals(curTag)) {
            info.setAmountPerPiece(text);
        } else if ("percent".equals(curTag)) {
            // The percent tag is stored as progress, and the remain tag below is stored as
            // remainPieces.
            info.setProgress(Integer.parseInt(text));
        } else if ("remain".equals(curTag)) {
            info.setRemainPieces(Integer.parseInt(text));
        } else if ("status".equals(curTag)) {
            info.setStatus(Integer.parseInt(text));
        } else if ("bonus".equals(curTag)) {
            info.setBonus(text);
        }
    }
}
