/*
 * Submits an encrypted payment for the session user's order, picking HTTPS or HTTP from the app
 * config. With no pay password it switches to micro-payment, and PpcParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.PpcParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;

import java.math.BigDecimal;

public class PayRequest extends BaseLotteryRequest{
    @Override
    protected XmlResponseParser createHandler() {
        return new PpcParser();
    }
    
    public void requestPay(String orderId, String payPassword, String otp, String ppc, String coordinate, BigDecimal redAmount){
      encrypted = true;

      if (AppState.getInstance().getAppConfig().isHttpsEnabled()) {
          currentUrl = httpsUrl;
      } else {
          currentUrl = httpUrl;
      }

      action = "pay.html";
      
      UserSession session = AppState.getInstance().getUserSession();
      params.put("sessionId", session.getId());
      params.put("userName", session.getUser());
      if(!StringUtils.isEmpty(orderId)){
          params.put("orderId", orderId);
      }
      // A non-empty pay password is encoded by StringUtils.encodePassword and keeps action
      // pay.html; an empty one sends no password and changes the action to microPay.html.
      if(!StringUtils.isEmpty(payPassword)){
          String md5Pwd = StringUtils.encodePassword(payPassword);
          params.put("payPassword", md5Pwd); 
      }else{
          action = "microPay.html";
      }
      
      if(!StringUtils.isEmpty(otp)) {
    	  params.put("otp", otp);
      }
      
      // ppc and coordinate are sent only as a pair; if either is empty, neither is sent.
      if(!StringUtils.isEmpty(ppc) && !StringUtils.isEmpty(coordinate)){
    	  params.put("ppc", ppc);
    	  params.put("coordinate", coordinate);
      }
      // Positive amounts are rounded half-up to two places, so 1.005 sends "1.01"; a tiny positive
      // value such as 0.001 still passes the check and sends "0.00".
      if (redAmount != null && redAmount.doubleValue() > 0) {
    	  params.put("redEnvAmount", redAmount.setScale(2, BigDecimal.ROUND_HALF_UP) +"");
      }
      this.execute();
    }
}
