/*
 * Parses a payment XML reply into a PayChannelsResponse through the XmlResponseParser callbacks.
 * Start tags read attributes and create channels, and text events copy element values into the
 * response. The payChannel field links the two by holding the channel that later payName and
 * payUrl text fill.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PayChannelsResponse;
import com.netease.caipiao.common.types.PayChannel;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParser extends XmlResponseParser {

    /**
     * The latest channel from a payMethod start tag; it is already in the response list, so later
     * writes show up there.
     */
    private PayChannel payChannel;

    @Override
    public BaseResponse createResponse() {
        return new PayChannelsResponse();
    }

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser xpp) {
        super.onStartTag(xpp);

        // The ppc element carries the pay URL in its coordinate attribute and the balance flag in
        // its text.
        if ("ppc".equals(elementName)) {
            int count = xpp.getAttributeCount();
            for (int i = 0; i < count; i++) {
                String name = xpp.getAttributeName(i);
                if ("coordinate".equals(name)) {
                    String value = xpp.getAttributeValue(i);
                    ((PayChannelsResponse) response).setPayUrl(value);
                }
            }
        } else if ("payMethod".equals(elementName)) {
            // Added before its name and URL arrive, so the channels stay in document order.
            payChannel = new PayChannel();
            ((PayChannelsResponse) response).getPayChannels().add(payChannel);
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser xpp) {
        super.onText(xpp);

        PayChannelsResponse response = (PayChannelsResponse) this.response;
        // Trimmed, so ' 1 ' still matches '1'.
        String text = xpp.getText().trim();

        if ("ppc".equals(elementName)) {
            if ("1".equals(text)) {
                response.setBalancePaid(true);
            }
        } else if ("otp".equals(elementName)) {
            if ("1".equals(text)) {
                response.setThirdPartyEnabled(true);
            }
        } else if ("isMicroPay".equals(elementName)) {
            // Non-numeric text throws here; readDocument catches it and stops, keeping the fields
            // read so far.
            response.setPayType(Integer.parseInt(text));
        } else if ("epayUrl".equals(elementName)) {
            response.setOrderNo(text);
        } else if ("epayOrderId".equals(elementName)) {
            response.setPayMessage(text);
        } else if ("redEnv".equals(elementName)) {
            // Empty text and the literal 'null' are skipped; other non-numeric text makes
            // BigDecimal throw and ends parsing the same way.
            if (!StringUtils.isEmpty(text) && !text.equals("null"))
                response.setCouponAmount(new BigDecimal(text));
        } else if ("bankPayUrl".equals(elementName)) {
            response.setTransactionId(text);
        } else if ("paramsForAlipay".equals(elementName)) {
            response.setMerchantId(text);
        } else if ("paramsForWeixin".equals(elementName)) {
            if (!TextUtils.isEmpty(text)) {
                // The text must be a JSON object holding all five keys. If a key is absent, get
                // throws JSONException, which is caught and leaves no Weixin parameters set.
                // String.valueOf turns a numeric timeStamp of 1500 into '1500'.
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    WXPayParamsBean wxPayParamsBean = new WXPayParamsBean();
                    wxPayParamsBean.setPartnerId(String.valueOf(jsonObject.get("partnerId")));//商户号
                    wxPayParamsBean.setPrepayId(String.valueOf(jsonObject.get("prepayId")));//预支付id
                    wxPayParamsBean.setTimeStamp(String.valueOf(jsonObject.get("timeStamp")));//时间戳
                    wxPayParamsBean.setNonceStr(String.valueOf(jsonObject.get("nonceStr")));//随机数

                    wxPayParamsBean.setWeixinSign(String.valueOf(jsonObject.get("weixinSign")));//签名

                    response.setWxPayParams(wxPayParamsBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if ("lotteryOrderId".equals(elementName)) {
            response.setPrepayId(text);
        } else if ("payName".equals(elementName)) {
            // Needs an earlier payMethod start tag, because payChannel starts as null.
            payChannel.setName(text);
        } else if ("payUrl".equals(elementName)) {
            payChannel.setUrl(text);
        }
    }
}
