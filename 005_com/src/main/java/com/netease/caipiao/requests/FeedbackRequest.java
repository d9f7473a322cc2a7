/*
 * Posts user feedback to an external survey service in GBK encoding, separate from the lottery
 * server. A flag set through setException selects between two questionnaires: ordinary feedback or
 * an exception report. Each questionnaire has its own survey id and question keys. Both carry the
 * content, user name, mobile type, client version, Android release and device model, and the reply
 * goes to FeedbackParser.
 */
package com.netease.caipiao.requests;

import android.os.Build;

import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.document.LTRepository;
import com.netease.caipiao.parsers.FeedbackParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class FeedbackRequest extends LotteryRequest {
    public static final String TAG = FeedbackRequest.class.getName();
    
    /**
     * Set before feedback() is called; it chooses which questionnaire and question keys are used.
     */
    private boolean isException = false;
    
    public void setException(boolean isException) {
        this.isException = isException;
    }

    /**
     * If anything in the setup throws, the error is logged and send() is skipped; the observer is
     * attached only when setup succeeds.
     */
    public void feedback(String userName, String content, LotteryRequestObserver observer) {
        try {
            // Replaces the default server URL and encoding for this request only.
            this.url = "http://survey2.163.com/";
            this.encode = "gbk";
            this.path = "answer.m";
            
            // A null user name is sent as an empty answer rather than left out.
            if(userName == null)
                userName = "";
            
            // The survey and question ids are fixed keys of the survey service and must match the
            // questionnaire chosen.
            if(!isException) {
                this.values.put("paperid", "1533");
                this.values.put("q39618", content);
                this.values.put("q39619", userName);
                this.values.put("q41571", LTRepository.GetMobileType());
                this.values.put("q41572", LTRepository.GetVersion());
                this.values.put("q41573", Build.VERSION.RELEASE);
                this.values.put("q41574", Build.MODEL);
            } else {
                this.values.put("paperid", "1967");
                this.values.put("q55438", content);
                this.values.put("q55439", userName);
                this.values.put("q55440", LTRepository.GetMobileType());
                this.values.put("q55441", LTRepository.GetVersion());
                this.values.put("q55442", Build.VERSION.RELEASE);
                this.values.put("q55443", Build.MODEL);
            }
            
            setObserver(observer);
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
            return;
        }
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new FeedbackParser();
    }

}
