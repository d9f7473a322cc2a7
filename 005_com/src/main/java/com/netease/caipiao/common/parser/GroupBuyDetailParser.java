/*
 * Builds one GroupBuyResponse from group-buy detail XML through the XmlResponseParser callbacks,
 * each of which calls super before reading elementName. Start tags create the current match, stake
 * number, schema (DGPInfo), couple or detail. Text events fill either the shared GroupBuyInfo or
 * whichever current object the tag belongs to, and end tags attach finished objects to their
 * parents. Nesting is tracked only through these single current fields, so each couple is attached
 * to the latest detail and each detail to the latest schema.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyResponse;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.DGPInfo.Couple;
import com.netease.caipiao.jjc.types.DGPInfo.Detail;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

import org.kxml2.io.KXmlParser;

public class GroupBuyDetailParser extends XmlResponseParser {

	/**
	 * Objects under construction; each is replaced at its own start tag and kept after its end tag
	 * until the next one starts.
	 */
	private MatchInfo currentMatch;
	StakeNumber currentStakeNumber;
	private DGPInfo currentDgp;
	private Couple currentCouple;
	private Detail currentDetail;

	@Override
	public BaseResponse createResponse() {
		return new GroupBuyResponse();
	}

	@Override
	protected void onStartTag(KXmlParser par) {
		super.onStartTag(par);
		if ("league".equals(elementName)) {
			currentMatch = new MatchInfo();
		} else if ("stakeNumber".equals(elementName)) {
			// Stake numbers join the list at their start tag, so the text handlers fill them in
			// place afterwards.
			currentStakeNumber = new StakeNumber();
			((GroupBuyResponse) response).getGroupBuyInfo().getStakeNumbers().add(currentStakeNumber);
		}else if("primarySchema".equals(elementName)){
			currentDgp = new DGPInfo();
		}else if("userMatch".equals(elementName)||"autoMatch".equals(elementName)||"couple".equals(elementName)){
			currentCouple = new Couple();
		}else if("detail".equals(elementName)){
			currentDetail = new Detail();
		}
	}

	@Override
	protected void onEndTag(KXmlParser par) {
		super.onEndTag(par);
		if ("league".equals(elementName)) {
			ArrayList<MatchInfo> matches = ((GroupBuyResponse) response).getGroupBuyInfo().getMatches();
			// contains uses MatchInfo's equals, so a match already present, by that test, is not
			// added again.
			if (!matches.contains(currentMatch)) {
				matches.add(currentMatch);
			}
		}else if("primarySchema".equals(elementName)){
			((GroupBuyResponse) response).getGroupBuyInfo().getDgp().add(currentDgp);
		}else if("userMatch".equals(elementName)){
			// Attaches the couple to the schema opened by the latest primarySchema start tag.
			currentDgp.userMatch = currentCouple;
		}else if("autoMatch".equals(elementName)){
			currentDgp.autoMatch = currentCouple;
		}else if("couple".equals(elementName)){
			currentDetail.cpuples.add(currentCouple);
		}else if("detail".equals(elementName)){
			currentDgp.details.add(currentDetail);
		}
	}

	@Override
	protected void onText(KXmlParser par) {
		super.onText(par);
		GroupBuyInfo groupBuyInfo = ((GroupBuyResponse) response).getGroupBuyInfo();
		String text = par.getText();
		if ("gameEn".equals(elementName)) {
			groupBuyInfo.setGameEn(text);
		} else if ("createTime".equals(elementName)) {
			groupBuyInfo.setCreaterTime(text);
		} else if ("proportion".equals(elementName)) {
			groupBuyInfo.setProportion(text);
		} else if ("guaranteePieces".equals(elementName)) {
			// Integer fields use parseInt directly, so empty or non-numeric text throws
			// NumberFormatException out of this handler.
			groupBuyInfo.setGuaranteePieces(Integer.parseInt(text));
		} else if ("createrBuyPieces".equals(elementName)) {
			groupBuyInfo.setCreaterBuyPieces(Integer.parseInt(text));
		} else if ("selfBuyPieces".equals(elementName)) {
			groupBuyInfo.setSelfBuyPieces(Integer.parseInt(text));
		} else if ("piecesBuy".equals(elementName)) {
			// piecesBuy and selfBuyPieces both set the self-bought count; the one that appears
			// later in the document wins.
			groupBuyInfo.setSelfBuyPieces(Integer.parseInt(text));
		} else if ("jcBetTimes".equals(elementName)) {
			groupBuyInfo.setJcBetTimes(Integer.parseInt(text));
		} else if ("secretLevel".equals(elementName)) {
			groupBuyInfo.setSecretLevel(Integer.parseInt(text));
		} else if ("partiNum".equals(elementName)) {
			groupBuyInfo.setPartiNum(Integer.parseInt(text));
		} else if ("number".equals(elementName)) {
			currentStakeNumber.setNumber(text);
		} else if ("times".equals(elementName)) {
			currentStakeNumber.setTimes(text);
		} else if ("betway".equals(elementName)) {
			currentStakeNumber.setBetway(text);
		} else if ("extra".equals(elementName)) {
			currentStakeNumber.setExtra(text);
		} else if ("ticketStatusNew".equals(elementName)) {
			groupBuyInfo.setTicketStatus(Integer.parseInt(text));
		} else if ("prizeOptimization".equals(elementName)) {
			groupBuyInfo.setPrizeOptimization(Integer.parseInt(text));
		} else if ("gameDesc".equals(elementName)) {
			groupBuyInfo.setGameDesc(text);
		} else if ("totalStakeNum".equals(elementName)) {
			groupBuyInfo.setTotalStakeNum(Integer.parseInt(text));
		} else if ("totalPieces".equals(elementName)) {
			groupBuyInfo.setTotalPieces(Integer.parseInt(text));
		} else if ("orderId".equals(elementName)) {
			groupBuyInfo.setId(text);
		} else if ("id".equals(elementName)) {
			// orderId and id both set the id; the later tag wins.
			groupBuyInfo.setId(text);
		} else if ("caseTitle".equals(elementName)) {
			groupBuyInfo.setTitle(text);
		} else if ("caseDesc".equals(elementName)) {
			groupBuyInfo.setDesc(text);
		} else if ("gameCn".equals(elementName)) {
			groupBuyInfo.setGameCn(text);
		} else if ("period".equals(elementName)) {
			groupBuyInfo.setPeriod(text);
		} else if ("creater".equals(elementName)) {
			groupBuyInfo.setCreater(text);
		} else if ("totalAmount".equals(elementName)) {
			groupBuyInfo.setAmount(text);
		} else if ("amountPerPiece".equals(elementName)) {
			groupBuyInfo.setAmountPerPiece(text);
		} else if ("percent".equals(elementName)) {
			groupBuyInfo.setProgress(Integer.parseInt(text));
		} else if ("remain".equals(elementName)) {
			groupBuyInfo.setRemainPieces(Integer.parseInt(text));
		} else if ("status".equals(elementName)) {
			groupBuyInfo.setStatus(Integer.parseInt(text));
		} else if ("bonus".equals(elementName)) {
			groupBuyInfo.setBonus(text);
		} else if ("performanceId".equals(elementName)) {
			groupBuyInfo.setPerformanceId(text);
		} else if ("uploadType".equals(elementName)) {
			groupBuyInfo.setUploadType(Integer.parseInt(text));
		} else if ("uploadStatus".equals(elementName)) {
			groupBuyInfo.setUploadStatus(Integer.parseInt(text));
		} else if ("prizeTimes".equals(elementName)) {
			// prizeTimes tolerates bad text: a non-numeric value prints the trace and stores 0.
			int prizeTimes = 0;
			try {
				prizeTimes = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			groupBuyInfo.setPrizeTimes(prizeTimes);
		} else if ("sumBonus".equals(elementName)) {
			groupBuyInfo.setSumBonus(text);
		} else if ("accountId".equals(elementName)) {
			groupBuyInfo.setCreaterAccountName(text);
		} else if ("goldenStar".equals(elementName) || "silverStar".equals(elementName)) {
			// A comma list of up to three counts: golden values go to record[1..3] and silver to
			// record[5..7], so silverStar "2,0,1" sets record[5]=2, record[6]=0 and record[7]=1.
			// Values past the third are ignored.
			String[] nums = text.split(",");
			for (int i = 0; i < nums.length && i < 3; i++) {
				if ("silverStar".equals(elementName)) {
					groupBuyInfo.getRecord()[i + 5] = Integer.parseInt(nums[i]);
				} else {
					groupBuyInfo.getRecord()[i + 1] = Integer.parseInt(nums[i]);
				}
			}
		} else if ("goldenCrownStar".equals(elementName)) {
			// Crown counts use record[0] for golden and record[4] for silver, the slot just before
			// each three-value group.
			groupBuyInfo.getRecord()[0] = Integer.parseInt(text);
		} else if ("silverCrownStar".equals(elementName)) {
			groupBuyInfo.getRecord()[4] = Integer.parseInt(text);
		} else if ("betTimes".equals(elementName)) { // 对阵累计投注数
			groupBuyInfo.setBetTimes(text);
		} else if ("intActivityType".equals(elementName)) { // 对阵参与的各种促销活动的二进制编码之和
			groupBuyInfo.setIntActivityType(StringUtils.toInt(text));
		}else if("pairTimes".equals(elementName) && currentDetail != null){
			currentDetail.pairTimes = Integer.parseInt(text);
		}else if("matchCode".equals(elementName) && currentCouple != null){
			currentCouple.matchCode = text;
		}else if("betCode".equals(elementName) && currentCouple != null){
			currentCouple.betCode = text;
		} else {
			// Any other element goes to MatchInfoUpdater with the current league's match, which is
			// null before the first league tag.
			MatchInfoUpdater.setMatchField(elementName, text, currentMatch);
		}
	}
}
