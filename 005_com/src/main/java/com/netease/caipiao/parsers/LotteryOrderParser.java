/*
 * Parses one order element of the XML order list into a LotteryOrder, FollowOrder or GroupOrder.
 * It works on the KXmlParser it is handed rather than on a stream. The start tag picks which
 * subtype is stored in the inherited result, stakeNumber start tags add entries to that order, and
 * element text fills fields. The closing order, follow or group tag clears keepParsing.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.order.FollowOrder;
import com.netease.caipiao.types.order.GroupOrder;
import com.netease.caipiao.types.order.LotteryOrder;

import org.kxml2.io.KXmlParser;

public class LotteryOrderParser extends LotteryTypeParser<LotteryOrder> {

	/**
	 * The stake entry being filled. It is already in the order's list when created, so later
	 * number, times, betway and extra text updates it in place.
	 */
	private StakeNumber stakeNumber;

	public LotteryOrderParser() {
		super();
		// Gives result a plain LotteryOrder before any start tag, so the text handlers have an
		// object even if no order, follow or group start reaches this parser.
		result = new LotteryOrder();
	}

	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		// A later order, follow or group start replaces result, dropping anything already set on
		// the previous object.
		if ("order".equals(curTag)) {
			result = new LotteryOrder();
		} else if ("follow".equals(curTag)) {
			result = new FollowOrder();
		} else if ("group".equals(curTag)) {
			result = new GroupOrder();
		} else if ("stakeNumber".equals(curTag)) {
			stakeNumber = new StakeNumber();
			result.getStakeNumbers().add(stakeNumber);
		}
	}

	protected void OnEndElement(KXmlParser parser) {
		super.OnEndElement(parser);
		if ("order".equals(curTag) || "follow".equals(curTag)
				|| "group".equals(curTag)) {
			keepParsing = false;
		}
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		// The casts below assume each tag occurs only under the element that created the matching
		// subtype. For example, participateId under a group sets a GroupOrder field, but under a
		// plain order the cast throws ClassCastException.
		LotteryOrder order = result;
		String strText = parser.getText().trim();
		if ("period".equals(curTag)) {
			order.setPeriod(strText);
		} else if ("amount".equals(curTag)) {
			order.setAmount(Float.valueOf(strText));
		} else if ("bonus".equals(curTag)) {
			order.setBonus(strText);
		} else if ("createTime".equals(curTag)) {
			order.setCreateTime(strText);
		} else if ("gameEn".equals(curTag)) {
			order.setGameEn(strText);
		} else if ("awardNumber".equals(curTag)) {
			order.setAwardNumber(strText);
		} else if ("orderId".equals(curTag) || "followId".equals(curTag)) {
			order.setId(strText);
		} else if ("prizeStatus".equals(curTag)) {
			order.setPrizeStatus(Integer.parseInt(strText));
		} else if ("status".equals(curTag)) {
			order.setStatus(Integer.parseInt(strText));
		} else if ("participateId".equals(curTag)) {
			((GroupOrder) order).setParticipateId(strText);
		} else if ("percent".equals(curTag)) {
			((GroupOrder) order).setPercent(strText);
		} else if ("creater".equals(curTag)) {
			((GroupOrder) order).setCreater(strText);
		} else if ("groupbuyStatus".equals(curTag)) {
			((GroupOrder) order).setGroupbuyStatus(Integer.parseInt(strText));
		} else if ("participateStatus".equals(curTag)) {
			((GroupOrder) order)
					.setParticipateStatus(Integer.parseInt(strText));
		} else if ("roleType".equals(curTag)) {
			((GroupOrder) order).setRoleType(Integer.parseInt(strText));
		} else if ("piecesBuy".equals(curTag)) {
			((GroupOrder) order).setPiecesBuy(Integer.parseInt(strText));
		} else if ("followMode".equals(curTag)) {
			((FollowOrder) order).setFollowMode(Integer.parseInt(strText));
		} else if ("followName".equals(curTag)) {
			((FollowOrder) order).setFollowName(strText);
		} else if ("periodCancel".equals(curTag)) {
			((FollowOrder) order).setPeriodCancel(Integer.parseInt(strText));
		} else if ("periodDone".equals(curTag)) {
			((FollowOrder) order).setPeriodDone(Integer.parseInt(strText));
		} else if ("stopAwardAmount".equals(curTag)) {
			((FollowOrder) order).setStopAwardAmount(strText);
		} else if ("totalPeriod".equals(curTag)) {
			((FollowOrder) order).setTotalPeriod(Integer.parseInt(strText));
		} else if ("trueAmount".equals(curTag)) {
			((FollowOrder) order).setTrueAmount(strText);
		} else if ("number".equals(curTag)) {
			// stakeNumber is set only by a stakeNumber start tag, so these tags must sit inside
			// one.
			stakeNumber.setNumber(strText);
		} else if ("times".equals(curTag)) {
			stakeNumber.setTimes(strText);
		} else if ("betway".equals(curTag)) {
			stakeNumber.setBetway(strText);
		} else if ("extra".equals(curTag)) {
			stakeNumber.setExtra(strText);
		}
	}
}
