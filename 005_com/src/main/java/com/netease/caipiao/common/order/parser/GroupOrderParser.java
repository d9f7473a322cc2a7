/*
 * Builds a LotteryOrderResponse holding a GroupOrder from XML pull events. Start tags create
 * objects, text events fill them, and end tags attach the finished objects to their parents. The
 * current match, stake number, schema, couple and detail are kept in fields, so the parse depends
 * on nesting. A group element must open before anything that touches response2.lotteryOrder, a
 * primarySchema before its userMatch, autoMatch or detail, and a detail before its couple closes.
 * Text for element names not handled in onText falls through to MatchInfoUpdater along with the
 * current match.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.MatchInfoUpdater;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryOrderResponse;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.order.GroupOrder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class GroupOrderParser extends XmlResponseParser {
	
	/**
	 * Created once per parser instance, and createResponse returns this same object every time, so
	 * one parser builds one response.
	 */
	LotteryOrderResponse response2 = new LotteryOrderResponse(63);
	/**
	 * Each of these holds the object currently under construction for one element kind. A start
	 * tag replaces it, and the matching end tag links it into its parent.
	 */
	MatchInfo match;
	StakeNumber stakeNumber;
	private DGPInfo schema;
	private DGPInfo.Couple couple;
	private DGPInfo.Detail detail;
	
	@Override
	public BaseResponse createResponse() {
		return response2;
	}
	
	@Override
	protected void onStartTag(org.kxml2.io.KXmlParser parser) {
		super.onStartTag(parser);
		
		if ("group".equals(elementName)) {
			// A new group replaces any earlier order, so only the last group element's data
			// survives. Every later branch relies on this having run.
			response2.lotteryOrder = new GroupOrder();
		} else if ("league".equals(elementName)) {
			match = new MatchInfo();
		} else if ("stakeNumber".equals(elementName)) {
			stakeNumber = new StakeNumber();
			// The stake number is attached to the order at once, so the text set on it later in
			// onText lands directly in the list entry.
			response2.lotteryOrder.getStakeNumbers().add(stakeNumber);
		} else if("primarySchema".equals(elementName)) {
		    schema = new DGPInfo();
		} else if("userMatch".equals(elementName) || "autoMatch".equals(elementName) || "couple".equals(elementName)) {
		    // userMatch, autoMatch and couple share one couple slot. The end tag decides whether
		    // it becomes the schema's userMatch, its autoMatch, or an entry in the detail's list.
		    couple = new DGPInfo.Couple();
		} else if("detail".equals(elementName)) {
		    detail = new DGPInfo.Detail();
		}
	}
	
	@Override
	protected void onEndTag(org.kxml2.io.KXmlParser parser) {
		super.onEndTag(parser);
		if ("league".equals(elementName)) {
			ArrayList<MatchInfo> matches = response2.lotteryOrder.getMatches();
			// contains uses MatchInfo's equals, so a league equal to one already listed is not
			// added a second time.
			if (!matches.contains(match)) {
				matches.add(match);
			}
		} else if("primarySchema".equals(elementName)) {
		    // The schema is added at its end tag, by which point its details and couples have
		    // already been linked to it.
		    response2.lotteryOrder.getDgp().add(schema);
		} else if("userMatch".equals(elementName)) {
		    schema.userMatch = couple;
		} else if("autoMatch".equals(elementName)) {
		    schema.autoMatch = couple;
		} else if("couple".equals(elementName)) {
		    // A closing couple joins the cpuples list of the detail currently open around it.
		    detail.cpuples.add(couple);
		} else if("detail".equals(elementName)) {
		    schema.details.add(detail);
		}
	}
	
	@Override
	protected void onText(org.kxml2.io.KXmlParser parser) {
		super.onText(parser);
		
		// The cast relies on a group start tag having stored a GroupOrder in lotteryOrder.
		GroupOrder order = (GroupOrder) response2.lotteryOrder;
		String text = parser.getText();
		if ("gameEn".equals(elementName)) {
			order.setGameEn(text);
			
		} else if ("createTime".equals(elementName)) {
			order.setCreateTime(text);
			
		} else if ("proportion".equals(elementName)) {
			order.setProportion(text);
			
		} else if ("guaranteePieces".equals(elementName)) {
			order.setGuaranteePieces(Integer.parseInt(text));
			
		} else if ("ticketingTime".equals(elementName)) {
			order.setTicketingTime(text);
			
		} else if ("participateId".equals(elementName)) {
			order.setParticipateId(text);
			
		} else if ("secretLevel".equals(elementName)) {
			order.setSecretLevel(Integer.parseInt(text));
			
		} else if ("totalPieces".equals(elementName)) {
			order.setTotalPieces(Integer.parseInt(text));
			
		} else if ("orderId".equals(elementName)) {
			order.setId(text);
			
		} else if ("caseTitle".equals(elementName)) {
			order.setCaseTitle(text);
			
		} else if ("caseDesc".equals(elementName)) {
			order.setCaseDesc(text);
			
		} else if ("period".equals(elementName)) {
			order.setPeriod(text);
			
		} else if ("creater".equals(elementName)) {
			order.setCreater(text);
			
		} else if ("amount".equals(elementName)) {
			order.setAmount(Float.parseFloat(text));
			
		} else if ("refundType".equals(elementName)) {
			order.setRefundType(Integer.parseInt(text));
			
		} else if ("totalAmount".equals(elementName)) {
			order.setTotalAmount(Float.parseFloat(text));
			
		} else if ("refundGuaranteeAmount".equals(elementName)) {
			order.setRefundGuaranteeAmount(Float.parseFloat(text));
			
		} else if ("isSupportCancel".equals(elementName)) {
			// Only the exact lowercase string "true" counts as supported. "True" or "1" give
			// false.
			order.setSupportCancel("true".equals(text));
			
		} else if ("refundAmount".equals(elementName)) {
			order.setRefundAmount(text);
			
		} else if ("refundCouponAmount".equals(elementName)) {
			order.setRefundCouponAmount(text);
			
		} else if ("luckyBlue".equals(elementName)) {
			order.setLuckyBlue(text);
			
		} else if ("luckyBlueAwardDes".equals(elementName)) {
			order.setLuckyBlueAwardDes(text);
			
		} else if ("refundWybAmount".equals(elementName)) {
			order.setRefundWybAmount(text);
			
		} else if ("accountId".equals(elementName)) {
			order.setAccountId(text);
			
		} else if ("refundWXAmount".equals(elementName)) {
			order.setRefundWXAmount(text);
			
		} else if ("refundDesc".equals(elementName)) {
			order.setRefundDesc(text);
			
		} else if ("refundReason".equals(elementName)) {
			order.setRefundReason(text);
			
		} else if ("refundDetailUrl".equals(elementName)) {
			order.setRefundDetailUrl(text);
			
		} else if ("partiNum".equals(elementName)) {
			order.setPartiNum(Integer.parseInt(text));
			
		} else if ("orderDetailImageUrl".equals(elementName)) {
			order.setOrderDetailImageUrl(text);
			
		} else if ("imageJumpUrl".equals(elementName)) {
			order.setImageJumpUrl(text);
			
		} else if ("imageStatusFinal".equals(elementName)) {
			order.setImageStatusFinal(text);
			
		} else if ("isDeletable".equals(elementName)) {
			order.setDeletable(Boolean.parseBoolean(text));

		} else if ("jcBetTimes".equals(elementName)) {
			order.setJcBetTimes(StringUtils.toInt(text));

		} else if ("couponAmount".equals(elementName)) {
			order.setCouponAmount(text);
			
		} else if ("percent".equals(elementName)) {
			order.setPercent(Integer.parseInt(text));
			
		} else if ("remain".equals(elementName)) {
			order.setRemainPieces(Integer.parseInt(text));
			
		} else if ("status".equals(elementName)) {
			order.setStatus(Integer.parseInt(text));
			
		} else if ("prizeStatus".equals(elementName)) {
			order.setPrizeStatus(Integer.parseInt(text));
			
		} else if ("piecesBuy".equals(elementName)) {
			order.setPiecesBuy(Integer.parseInt(text));
			
		} else if ("groupbuyStatus".equals(elementName)) {
			order.setGroupbuyStatus(Integer.parseInt(text));
			
		} else if ("participateStatus".equals(elementName)) {
			order.setParticipateStatus(Integer.parseInt(text));
			
		} else if ("limitNumberStatus".equals(elementName)) {
			order.setLimitNumberStatus(StringUtils.parseInt(text, 0));
			
		} else if ("bonusOptDesc".equals(elementName)) {
			order.setBonusOptDesc(text);
			
		} else if ("bigAwardDistributing".equals(elementName)) {
			order.setBigAwardDistributing(text);
			
		} else if ("bonus".equals(elementName)) {
			order.setBonus(text);
			
		} else if ("orderDetailWebUrl".equals(elementName)) {
			order.setOrderDetailWebUrl(text);
			
		} else if ("betDeadline".equals(elementName)) {
			// The betDeadline element is stored as the order's dead time.
			order.setDeadTime(text);
			
		} else if ("ticketStatusNew".equals(elementName)) {
			order.setTicketStatus(Integer.parseInt(text));
			
		} else if ("prizeOptimization".equals(elementName)) {
			order.setPrizeOptimization(Integer.parseInt(text));
			
		} else if ("gameDesc".equals(elementName)) {
			order.setGameDesc(text);
			
		} else if ("uploadType".equals(elementName)) {
			order.setUploadType(Integer.parseInt(text));
		} else if ("uploadStatus".equals(elementName)) {
			order.setUploadStatus(Integer.parseInt(text));
		} else if ("prizeTimes".equals(elementName)) {
			// A malformed prizeTimes value is printed and stored as 0 instead of ending the parse.
			// For example, "abc" gives 0.
			int times = 0;
			try{
				times = Integer.parseInt(text);
			}catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			order.setTotalPrizeTimes(times);
		} else if ("totalBonus".equals(elementName)) {
			order.setTotalBonus(text);
		} else if ("roleType".equals(elementName)) {
			order.setRoleType(Integer.parseInt(text));
		} else if ("goldenStar".equals(elementName) || "silverStar".equals(elementName)) {
			// Up to three comma-separated counts: golden stars go to record[1..3], silver stars to record[5..7]
			String[] starArray = text.split(",");
            // goldenStar "2,0,1" sets record[1]=2, record[2]=0 and record[3]=1. A fourth value is
            // ignored. Fewer values leave the remaining slots unchanged.
            for (int i = 0; i < starArray.length && i < 3; i++) {
					if("silverStar".equals(elementName)) {
						order.getRecord()[i + 5] = Integer.parseInt(starArray[i]);
					} else {
						order.getRecord()[i + 1] = Integer.parseInt(starArray[i]);
					}
			}
		} else if ("goldenCrownStar".equals(elementName)) {
			// The crown counts take slot 0 for golden and slot 4 for silver, just ahead of each
			// three-slot run of star counts.
			order.getRecord()[0] = Integer.parseInt(text);
		} else if ("silverCrownStar".equals(elementName)) {
			order.getRecord()[4] = Integer.parseInt(text);
		} else if ("awardNumber".equals(elementName)) {
			order.setAwardNumber(text);
		} else if ("intActivityType".equals(elementName)) {
            order.setIntActivityType(StringUtils.toInt(text));
        } else if ("number".equals(elementName)) {
			// number, times, betway and extra all go to the stake number opened most recently.
			stakeNumber.setNumber(text);
		} else if ("times".equals(elementName)) {
			stakeNumber.setTimes(text);
		} else if ("betway".equals(elementName)) {
			stakeNumber.setBetway(text);
		} else if ("extra".equals(elementName)) {
			stakeNumber.setExtra(text);
		} else if(detail != null && "pairTimes".equals(elementName)) {
		    detail.pairTimes = Integer.parseInt(text);
		} else if(couple != null && "matchCode".equals(elementName)) {
		    couple.matchCode = text;
		} else if(couple != null && "betCode".equals(elementName)) {
		    couple.betCode = text;
		} else if("totalStakeNum".equals(elementName)) {
			order.setTotalStakeNum(Integer.parseInt(text));
		} else if("predictPrizeStatus".equals(elementName)) {
		    try {
		        // Any failure while parsing the predicted prize status stores 0.
		        order.setPredictPrizeStatus(Integer.parseInt(text));
		    } catch (Exception e) {
		        order.setPredictPrizeStatus(0);
		    }
		} else if("predictBonus".equals(elementName)) {
			order.setPredictBonus(text);
		} else if("cachedTime".equals(elementName)){
			order.setCachedTime(StringUtils.toInt(text));
		} else {
			// match is whichever league opened last, so text arriving after a league closes still
			// targets that same MatchInfo.
			MatchInfoUpdater.setMatchField(elementName, text, match);
		}

	}
	
}
