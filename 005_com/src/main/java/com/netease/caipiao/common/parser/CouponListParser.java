/*
 * Streams an XML coupon list into a CouponListResponse through tag callbacks from the base XML
 * parser. onStartTag points the coupons field at one of the response's lists, reads paging
 * attributes, and appends a new Coupon for each coupon tag. onText then fills the most recently
 * added coupon. Coupon tags need a preceding list tag for their coupons to reach the response, and
 * field tags need a preceding coupon tag.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponListResponse;
import com.netease.caipiao.common.types.Coupon;
import org.kxml2.io.KXmlParser;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CouponListParser extends XmlResponseParser {
	/**
	 * Starts as a private list, so coupons seen before any list tag are kept here and never reach
	 * the response.
	 */
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	private Coupon currentCoupon;

	@Override
	public BaseResponse createResponse() {
		return new CouponListResponse();
	}

	@Override
	protected void onStartTag(KXmlParser reader) {
		super.onStartTag(reader);
		if (elementName.equals("coupons")) {
			// Copies the paging attributes as written: totalItems to expiredCount, pageNo to
			// usedCount and totalPage to totalCount; a non-numeric value throws
			// NumberFormatException.
			for (int i = 0; i < reader.getAttributeCount(); i++) {
				String attrName = reader.getAttributeName(i);
				String attrValue = reader.getAttributeValue(i);
				if ("totalItems".equals(attrName))
					((CouponListResponse) response).expiredCount = Integer.parseInt(attrValue);
				else if ("pageNo".equals(attrName))
					((CouponListResponse) response).usedCount = Integer.parseInt(attrValue);
				else if ("totalPage".equals(attrName))
					((CouponListResponse) response).totalCount = Integer.parseInt(attrValue);
			}
			// Clearing the response list means a repeated coupons or couponList tag replaces
			// earlier entries instead of adding to them.
			coupons = ((CouponListResponse) response).getUsableCoupons();
			coupons.clear();
		} else if (elementName.equals("couponList")) {
			coupons = ((CouponListResponse) response).getUsableCoupons();
			coupons.clear();
		} else if (elementName.equals("notSuitCouponList")) {
			// Coupons after notSuitCouponList go to the expired list until another list tag
			// switches back.
			coupons = ((CouponListResponse) response).getExpiredCoupons();
			coupons.clear();
		} else if (elementName.equals("coupon")) {
			currentCoupon = new Coupon();
			coupons.add(currentCoupon);
		}

	}

	@Override
	protected void onText(KXmlParser reader) {
		super.onText(reader);
		String text = reader.getText();

		// Kept apart from the chain below, so notSuitCouponNum is stored in usableCount without
		// touching any coupon.
		if ("notSuitCouponNum".equals(elementName))
			((CouponListResponse) response).usableCount = Integer.parseInt(text);

		// Every branch writes to the coupon added by the last coupon tag; currentCoupon is null
		// until one has been seen.
		if ("couponAmount".equals(elementName))
			currentCoupon.setAmount(text);
		else if ("couponId".equals(elementName))
			currentCoupon.setId(text);
		else if ("couponName".equals(elementName))
			currentCoupon.setName(text);
		else if ("remainAmount".equals(elementName))
			currentCoupon.setRemainAmount(text);
		else if ("couponType".equals(elementName))
			currentCoupon.setType(Integer.parseInt(text));
		else if ("status".equals(elementName))
			currentCoupon.setStatus(Integer.parseInt(text));
		else if ("usableAmount".equals(elementName))
			currentCoupon.setUsableAmount(text);
		else if ("createTime".equals(elementName))
			currentCoupon.setCreateTime(text);
		else if ("activeTime".equals(elementName))
			currentCoupon.setActivateTime(text);
		else if ("ruleDesc".equals(elementName))
			currentCoupon.setRuleDesc(text);
		else if ("expireTime".equals(elementName))
			currentCoupon.setExpireTime(text);
		else if ("threshold".equals(elementName)) {
			// BigDecimal keeps the exact decimal, so "10.00" keeps scale 2; bad text throws
			// NumberFormatException.
			BigDecimal thbd = new BigDecimal(text);
			currentCoupon.setThreshold(thbd);
		} else if ("statusDesc".equals(elementName))
			currentCoupon.setStatusDesc(text);
		else if ("relatedGame".equals(elementName))
			currentCoupon.setRelatedGame(text);
        else if ("relatedOrderType".equals(elementName))
            currentCoupon.setRelatedOrderType(text);
        }
}
