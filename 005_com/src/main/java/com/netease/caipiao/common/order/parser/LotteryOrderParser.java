/*
 * Builds one order bean from a stream of pull-parser events for a single order subtree. Start tags
 * pick the bean class (plain, follow or group order) and create holder objects for nested records.
 * Text events fill either the bean or whichever holder is current, chosen only by the element
 * name. End tags attach finished holders to the bean's lists. Holder fields persist across events,
 * so a nested record is complete only once its end tag has attached it. The element name, the bean
 * in value and the parsing flag are inherited from XmlBeanParser.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.MatchInfoUpdater;
import com.netease.caipiao.common.parser.XmlBeanParser;
import com.netease.caipiao.common.types.FollowerInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.order.FollowOrder;
import com.netease.caipiao.common.types.order.GroupOrder;
import com.netease.caipiao.common.types.order.LotteryOrder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.Team;

import org.kxml2.io.KXmlParser;

/**
 * The LotteryOrder type parameter lets value also hold the FollowOrder and GroupOrder subclasses
 * created in onStartTag.
 */
public class LotteryOrderParser extends XmlBeanParser<LotteryOrder> {

    /**
     * Set by the constructor and copied onto plain orders when their root element starts; a later
     * type text element can overwrite it on the bean.
     */
    int orderType;
    /**
     * Current league record: created at a league start tag, and it receives unmatched text while
     * no team is open.
     */
    private MatchInfo matchInfo;
    /**
     * Current primarySchema record; its couples and details are attached before it joins the
     * bean's list at its own end tag.
     */
    private DGPInfo dgpInfo;
    /**
     * Current team, or null outside a team element; that null check switches unmatched text
     * between team and matchInfo.
     */
    private Team team;
    /**
     * Current stake entry, filled by number, times, betway, extra and betNumber text; it is never
     * reset, so those names always write to the latest entry.
     */
    private StakeNumber stakeNumber;
    private FollowerInfo followerInfo;
    /**
     * One holder serves the userMatch, autoMatch and couple elements; it stays non-null once
     * created, so matchCode and betCode text always reaches the latest one.
     */
    private DGPInfo.Couple couple;
    private DGPInfo.Detail detail;
    /**
     * Added to the bean at its start tag, so later donateSendName, subAmount and subStatusDesc
     * text reaches the listed object through this reference.
     */
    private LotteryOrder.Donee donee;

    /**
     * Package-private; OrderResponseParser creates it with its own order type.
     */
    LotteryOrderParser(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Relies on the superclass call to set elementName to the tag just opened; every branch below
     * compares against it.
     */
    @Override
    protected void onStartTag(KXmlParser xmlPullParser) {
        super.onStartTag(xmlPullParser);
        if ("recvOrder".equals(elementName) || "order".equals(elementName) || "sendOrder".equals(elementName)) {
            value = new LotteryOrder();
            // Only plain orders receive the constructor's type here; follow and group orders get a
            // type only if a type element supplies one.
            value.setType(orderType);
            value.setOrderTypeName(elementName);
        } else if ("followOrder".equals(elementName)) {
            value = new FollowOrder();
            value.setOrderTypeName(elementName);
        } else if ("partiGroup".equals(elementName) || "initGroup".equals(elementName)) {
            value = new GroupOrder();
            value.setOrderTypeName(elementName);
        } else if ("stakeNumber".equals(elementName)) {
            stakeNumber = new StakeNumber();
        } else if ("followerInfo".equals(elementName)) {
            followerInfo = new FollowerInfo();
        } else if ("team".equals(elementName)) {
            team = new Team();
        } else if ("donateOrder".equals(elementName)) {
        	// Needs value to exist already, so donateOrder must sit inside a root order element;
        	// the donee is listed now and filled by later text.
        	donee = new LotteryOrder.Donee();
            ((LotteryOrder)value).getDonee().add(donee);
        } else if ("league".equals(elementName)) {
            matchInfo = new MatchInfo();
        } else if ("primarySchema".equals(elementName)) {
            dgpInfo = new DGPInfo();
        } else if ("userMatch".equals(elementName) || "autoMatch".equals(elementName) || "couple".equals(elementName)) {
            // The same holder class is used for three element names; onEndTag decides where each
            // one goes.
            couple = new DGPInfo.Couple();
        } else if ("detail".equals(elementName)) {
            detail = new DGPInfo.Detail();
        }
    }

    /**
     * Each branch attaches the holder that closes with this tag, so a holder's contents are final
     * before it is listed.
     */
    @Override
    protected void onEndTag(KXmlParser xmlPullParser) {
        super.onEndTag(xmlPullParser);
        if ("recvOrder".equals(elementName) || "order".equals(elementName)) {
            // Clearing the inherited parsing flag when order or recvOrder closes ends this bean's
            // parse.
            parsing = false;
        } else if ("league".equals(elementName)) {
            // A league that the list's contains check already finds is not added a second time.
            if (!((LotteryOrder) value).getMatches().contains(matchInfo))
                ((LotteryOrder) value).getMatches().add(matchInfo);
        } else if ("stakeNumber".equals(elementName)) {
            // The type is read from the bean, so a type element parsed earlier decides this, not
            // only the constructor argument. Example: entry 01 with times 3, then 01 with times 2,
            // leaves one entry whose times is "5".
            if (value.getType() == 5) {
                // Same number seen again: add its times to the existing entry
                boolean found = false;
                for (StakeNumber number : ((LotteryOrder) value).getStakeNumbers()) {
                    if (number.getNumber().equals(stakeNumber.getNumber())) {
                        // Both times values must be decimal integer text, or parseInt throws
                        // NumberFormatException; the sum is stored back as a string.
                        number.setTimes("" + (Integer.parseInt(number.getTimes()) + Integer.parseInt(stakeNumber.getTimes())));
                        found = true;
                        // Stops at the first match, so at most one existing entry is updated.
                        break;
                    }
                }
                if (!found)
                    ((LotteryOrder) value).getStakeNumbers().add(stakeNumber);
            } else {
                ((LotteryOrder) value).getStakeNumbers().add(stakeNumber);
            }
        } else if ("followerInfo".equals(elementName)) {
            ((LotteryOrder) value).getFollowersInfo().add(followerInfo);
        } else if ("team".equals(elementName)) {
            ((LotteryOrder) value).getTeamInfo().add(team);
            // Setting team to null is what sends later unmatched text back to matchInfo in onText.
            team = null;
        } else if ("primarySchema".equals(elementName)) {
            ((LotteryOrder) value).getDgp().add(dgpInfo);
        } else if ("userMatch".equals(elementName)) {
            // Replaces any earlier userMatch on this schema with the current couple.
            dgpInfo.userMatch = couple;
        } else if ("autoMatch".equals(elementName)) {
            dgpInfo.autoMatch = couple;
        } else if ("couple".equals(elementName)) {
            // Only couple elements are collected into the current detail; userMatch and autoMatch
            // couples are stored on the schema instead.
            detail.cpuples.add(couple);
        } else if ("detail".equals(elementName)) {
            // Details join the current schema, which joins the bean only when primarySchema
            // closes.
            dgpInfo.details.add(detail);
        }
    }

    /**
     * Routes each text chunk by element name alone, so the first matching branch wins wherever the
     * element sits; for example, a status element inside a team sets the order status. Group and
     * follow fields cast the bean, so they work only when the root element made a GroupOrder or
     * FollowOrder.
     */
    @Override
    protected void onText(KXmlParser xmlPullParser) {
        super.onText(xmlPullParser);
        LotteryOrder anyParamBaseResponse = value;
        // Surrounding whitespace is removed before any parsing, so " 12 " parses as 12.
        String text = xmlPullParser.getText().trim();
        if ("gameCn".equals(elementName)) {
            anyParamBaseResponse.setGameCn(text);
        } else if ("orderDesc".equals(elementName)) {
            anyParamBaseResponse.setOrderDesc(text);
        } else if ("ticketStatusNew".equals(elementName)) {
            // Integer.parseInt throws NumberFormatException on non-numeric or empty text, as do
            // the other bare parseInt branches.
            anyParamBaseResponse.setTicketStatus(Integer.parseInt(text));
        } else if ("prizeOptimization".equals(elementName)) {
            anyParamBaseResponse.setPrizeOptimization(Integer.parseInt(text));
        } else if ("gameDesc".equals(elementName)) {
            anyParamBaseResponse.setGameDesc(text);
        } else if ("ticketingTime".equals(elementName)) {
            anyParamBaseResponse.setTicketingTime(text);
        } else if ("type".equals(elementName)) {
            anyParamBaseResponse.setType(Integer.parseInt(text));
        } else if ("period".equals(elementName)) {
            anyParamBaseResponse.setPeriod(text);
        } else if ("amount".equals(elementName)) {
            // Float.valueOf accepts text such as 12.50 and throws NumberFormatException on empty
            // or non-numeric text.
            anyParamBaseResponse.setAmount(Float.valueOf(text));
        } else if ("refundType".equals(elementName)) {
            anyParamBaseResponse.setRefundType(Integer.parseInt(text));
        } else if ("refundCouponAmount".equals(elementName)) {
            anyParamBaseResponse.setRefundCouponAmount(text);
        } else if ("refundWybAmount".equals(elementName)) {
            anyParamBaseResponse.setRefundWybAmount(text);
        } else if ("refundWXAmount".equals(elementName)) {
            anyParamBaseResponse.setRefundWXAmount(text);
        } else if ("refundDesc".equals(elementName)) {
            anyParamBaseResponse.setRefundDesc(text);
        } else if ("refundReason".equals(elementName)) {
            anyParamBaseResponse.setRefundReason(text);
        } else if ("refundDetailUrl".equals(elementName)) {
            anyParamBaseResponse.setRefundDetailUrl(text);
        } else if ("orderDetailImageUrl".equals(elementName)) {
            anyParamBaseResponse.setOrderDetailImageUrl(text);
        } else if ("imageJumpUrl".equals(elementName)) {
            anyParamBaseResponse.setImageJumpUrl(text);
        } else if ("imageStatusFinal".equals(elementName)) {
            anyParamBaseResponse.setImageStatusFinal(text);
        } else if ("isEnableShare".equals(elementName)) {
            // Boolean.parseBoolean gives true only for "true", ignoring case; "1" and anything
            // else give false.
            anyParamBaseResponse.setEnableShare(Boolean.parseBoolean(text));
        } else if ("isMatchFinish".equals(elementName)) {
            anyParamBaseResponse.setMatchFinish(Boolean.parseBoolean(text));
        } else if ("followNum".equals(elementName)) {
            anyParamBaseResponse.setFollowNum(Integer.parseInt(text));
        } else if ("paramsUrl".equals(elementName)) {
            anyParamBaseResponse.setParamsUrl(text);
        } else if ("isDeletable".equals(elementName)) {
            anyParamBaseResponse.setDeletable(Boolean.parseBoolean(text));
        } else if ("luckyBlue".equals(elementName)) {
            anyParamBaseResponse.setLuckyBlue(text);
        } else if ("luckyBlueAwardDes".equals(elementName)) {
            anyParamBaseResponse.setLuckyBlueAwardDes(text);
        } else if ("bonus".equals(elementName)) {
            // Type 6 orders accumulate the bonus over several entries
            if(anyParamBaseResponse.getType()==6){
                // This local value shadows the bean field for the rest of the branch. Example:
                // with a current bonus of 2.5 and text 1.5, the stored bonus is "4.0".
                float value = anyParamBaseResponse.getBonusValue();
                anyParamBaseResponse.setBonus(""+(Float.valueOf(text) + value));
            } else {
            	// Other types keep only the last bonus text seen.
            	anyParamBaseResponse.setBonus(text);
            }
        } else if ("activityType".equals(elementName)) {
            anyParamBaseResponse.setSource(text);
        } else if ("createTime".equals(elementName)) {
            anyParamBaseResponse.setCreateTime(text);
        } else if ("uploadOrderType".equals(elementName)) {
            anyParamBaseResponse.setUploadOrderType(Integer.parseInt(text));
        } else if ("gameEn".equals(elementName)) {
            anyParamBaseResponse.setGameEn(text);
        } else if ("creditAmount".equals(elementName)) {
            anyParamBaseResponse.setCreditAmount(text);
        } else if ("couponAmount".equals(elementName)) {
            anyParamBaseResponse.setCouponAmount(text);
        } else if ("awardNumber".equals(elementName)) {
            anyParamBaseResponse.setAwardNumber(text);
        } else if ("orderId".equals(elementName)||"followId".equals(elementName)) {
            // orderId and followId both fill the same id, so whichever comes last wins.
            anyParamBaseResponse.setId(text);
        } else if ("sharerImg".equals(elementName)) {
        	anyParamBaseResponse.setSharerImg(text);
        } else if ("sharerName".equals(elementName)) {
        	anyParamBaseResponse.setSharerName(text);
        } else if ("followerName".equals(elementName)) {
            // Relies on a followerInfo start tag having created the holder; before that, the field
            // is null.
            followerInfo.setFollowerName(text);
        } else if ("followerImgUrl".equals(elementName)) {
            followerInfo.setFollowerImgUrl(text);
        } else if ("prizeStatus".equals(elementName)) {
            anyParamBaseResponse.setPrizeStatus(Integer.parseInt(text));
        } else if ("orderStatusAppendDesc".equals(elementName)) {
            anyParamBaseResponse.setOrderStatusAppendDesc(text);
        } else if ("status".equals(elementName)) {
            anyParamBaseResponse.setStatus(Integer.parseInt(text));
        } else if ("limitNumberStatus".equals(elementName)) {
            // Unlike the bare parseInt branches, this goes through StringUtils.parseInt with 0 as
            // its second argument.
            anyParamBaseResponse.setLimitNumberStatus(StringUtils.parseInt(text, 0));
        } else if ("bonusOptDesc".equals(elementName)) {
        	anyParamBaseResponse.setBonusOptDesc(text);
        } else if ("bigAwardDistributing".equals(elementName)) {
        	anyParamBaseResponse.setBigAwardDistributing(text);
        } else if ("followType".equals(elementName)) {
        	anyParamBaseResponse.setFollowType(StringUtils.toInt(text));
        } else if ("refundAmount".equals(elementName)) {
            anyParamBaseResponse.setRefundAmount(text);
        } else if ("intActivityType".equals(elementName)) {
            anyParamBaseResponse.setIntActivityType(StringUtils.toInt(text));
        } else if ("jcBetTimes".equals(elementName)) {
            anyParamBaseResponse.setJcBetTimes(StringUtils.toInt(text));
        } else if ("orderDetailWebUrl".equals(elementName)) {
            anyParamBaseResponse.setOrderDetailWebUrl(text);
        } else if ("participateId".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setParticipateId(text);
        } else if ("percent".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setPercent(Integer.parseInt(text));
        } else if ("creater".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setCreater(text);
        } else if ("groupbuyStatus".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setGroupbuyStatus(Integer.parseInt(text));
        } else if ("participateStatus".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setParticipateStatus(Integer.parseInt(text));
        } else if ("roleType".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setRoleType(Integer.parseInt(text));
        } else if ("totalPieces".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setTotalPieces(Integer.parseInt(text));
        } else if ("guaranteePieces".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setGuaranteePieces(Integer.parseInt(text));
        } else if ("piecesBuy".equals(elementName)) {
        	((GroupOrder) anyParamBaseResponse).setPiecesBuy(Integer.parseInt(text));
        } else if ("followMode".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setFollowMode(Integer.parseInt(text));
        } else if ("followName".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setFollowName(text);
        } else if ("periodCancel".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setPeriodCancel(Integer.parseInt(text));
        } else if ("periodDone".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setPeriodDone(Integer.parseInt(text));
        } else if ("stopAwardAmount".equals(elementName)){
        	((FollowOrder) anyParamBaseResponse).setStopAwardAmount(text);
        }else if ("totalPeriod".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setTotalPeriod(Integer.parseInt(text));
        } else if ("trueAmount".equals(elementName)) {
        	((FollowOrder) anyParamBaseResponse).setTrueAmount(text);
        } else if ("number".equals(elementName)) {
            // Writes to the latest stake holder, which joins the bean only when stakeNumber
            // closes, after all its fields are set.
            stakeNumber.setNumber(text);
        } else if ("times".equals(elementName)) {
            stakeNumber.setTimes(text);
        } else if ("betway".equals(elementName)) {
            stakeNumber.setBetway(text);
        } else if ("extra".equals(elementName)) {
            stakeNumber.setExtra(text);
        } else if ("betNumber".equals(elementName)) {
            stakeNumber.setBetNumber(text);
        } else if("sender".equals(elementName)) {
        	// sender names the donor on the order itself, while the next three names fill the
        	// current donee.
        	anyParamBaseResponse.setDonateName(text);
        } else if("donateSendName".equals(elementName)) {
        	// donee is assigned only by a donateOrder start tag.
        	donee.name = text;
        } else if("subAmount".equals(elementName)) {
        	donee.amount = text;
        } else if("subStatusDesc".equals(elementName)) {
        	donee.status = text;
        } else if("commissionAmount".equals(elementName)) {
            anyParamBaseResponse.setCopyCommissionAmount(Float.valueOf(text));
        } else if("copyBonus".equals(elementName)) {
            anyParamBaseResponse.setRealBouns(Float.valueOf(text));
        } else if("profitAmount".equals(elementName)) {
            // Only "1" sets the flag; any other text leaves it unchanged rather than clearing it.
            if("1".equals ( text)) {
                anyParamBaseResponse.setProfitAmount(true);
            }
        } else if("ifLaunchOrder".equals(elementName)) {
            // The same rule as profitAmount applies: only "1" sets it.
            if("1".equals(text)) {
                anyParamBaseResponse.setIfLaunchOrder(true);
            }
        } else if("predictOpenAwardTime".equals(elementName)) {
            anyParamBaseResponse.setEstimatedAwardTime(text);
        } else if("predictDispatchAwardTime".equals(elementName)) {
            anyParamBaseResponse.setEstimatedIssuedTime(text);
        } else if("totalStakeNum".equals(elementName)) {
            anyParamBaseResponse.setTotalStakeNum(Integer.parseInt(text));
        } else if("predictPrizeStatus".equals(elementName)) {
            // Unparseable text falls back to 0 instead of aborting the parse.
            try {
                anyParamBaseResponse.setPredictPrizeStatus(Integer.parseInt(text));
            } catch (Exception e) {
                anyParamBaseResponse.setPredictPrizeStatus(0);
            }
        } else if("predictBonus".equals(elementName)) {
            anyParamBaseResponse.setPredictBonus(text);
        } else if("ifPartDistribute".equals(elementName)) {
            // Unparseable text is ignored, and the field keeps its previous value.
            try {
                anyParamBaseResponse.setIfPartDistribute(Integer.parseInt(text));
            } catch (Exception e) {
            }
        } else if ("sendingPrize".equals(elementName)) {
            // These three counts pass -1 as the second argument to StringUtils.parseInt, where
            // limitNumberStatus passes 0.
            anyParamBaseResponse.setSendingPrize(StringUtils.parseInt(text, -1));
        } else if ("sentCount".equals(elementName)) {
            anyParamBaseResponse.setSentCount(StringUtils.parseInt(text, -1));
        } else if ("unsentCount".equals(elementName)) {
            anyParamBaseResponse.setUnsentCount(StringUtils.parseInt(text, -1));
        } else if ("cachedTime".equals(elementName)) {
            anyParamBaseResponse.setCachedTime(StringUtils.toInt(text));
        } else if (detail != null && "pairTimes".equals(elementName)){
            detail.pairTimes = Integer.parseInt(text);
        } else if (couple != null && "matchCode".equals(elementName)){
            couple.matchCode = text;
        } else if (couple != null && "betCode".equals(elementName)){
            couple.betCode = text;
        } else {
            // team is cleared when its element closes. Inside a team element, any text not matched
            // above goes to the current team; otherwise it goes to matchInfo.
            if (team == null) {
                // Every name not matched above is handed to MatchInfoUpdater with the current
                // league record, which stays null until a league element has started.
                MatchInfoUpdater.setMatchField(elementName, text, matchInfo);
            } else {
                // Inside a team, names other than these four are dropped.
                if ("teamCode".equals(elementName)) {
                    team.setTeamCode(text);
                } else if ("teamName".equals(elementName)) {
                    team.setTeamName(text);
                } else if ("sp".equals(elementName)) {
                    // Float.parseFloat throws NumberFormatException on non-numeric sp text.
                    team.setSp(Float.parseFloat(text));
                } else if ("lotResCn".equals(elementName)) {
                    team.setLotResCn(text);
                }
            }
        }
    }
}
