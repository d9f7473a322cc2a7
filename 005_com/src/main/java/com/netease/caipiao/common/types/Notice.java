/*
 * Holds one notice record: its type, ids, title, message, target link, game and period, and
 * creation time, with Jackson reading the JSON key "status" into partiStatus. Each new instance
 * gets an id from the current epoch millis and a creation time in "yyyy-MM-dd HH:mm:ss" form, so
 * it has an identity before any setter runs. setType and setUrl both write uri: setType sets a
 * fixed in-app link for types 2, 4 and 10, and setUrl copies url into uri only while uri is still
 * empty. setId and setUri ignore empty input. equals and hashCode depend only on id.
 */
package com.netease.caipiao.common.types;

import android.text.TextUtils;

import com.netease.caipiao.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

public class Notice {
    public static final int TYPE_NOAMRL = 0;
    public static final int TYPE_AWARD_NO = 2;//中奖通知
    public static final int TYPE_MY_LOTTERY = 4;//我的彩票
    public static final int TYPE_FEED_BACK = 10;//反馈通知
    /**
     * Starts at 0 (TYPE_NOAMRL); setType with 0 or any value other than 2, 4 or 10 stores the type
     * but leaves uri as it was.
     */
    private int type = 0;

    private String id;

    private String jobId;//任务id

    private String title;

    private String accountId;//用户accountId

    private String uri;

    private String url;

    private String createTime;

    private String message;

    private String gameEn;

    private String period;

    private String noticeHref;
    private String payOrderId;
    private boolean repeatly;
    private String msgTag;
    private String productId;
    /**
     * Jackson maps the JSON property "status" onto this field, so the JSON key differs from the
     * Java name.
     */
    @JsonProperty(value = "status")
    private int partiStatus;

    public Notice() {
        // One millis reading feeds both id and createTime, so a default id and its time stamp
        // describe the same moment.
        Long currentMillis = System.currentTimeMillis();
        this.id = currentMillis + "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        // Locale.US keeps the formatted digits and separators fixed whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.createTime = formatter.format(calendar.getTime());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Call order matters: after setType(2) uri is already set, so a later setUrl changes only
        // url; if setUrl runs first, a later setType(2) still overwrites uri with the award link.
        if (TextUtils.isEmpty(uri)) {
            setUri(url);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        if (type == TYPE_AWARD_NO) {
            uri = "ntescaipiao://awardDetail";
        } else if (type == TYPE_MY_LOTTERY) {
            uri = "ntescaipiao://myOrders";
        } else if (type == TYPE_FEED_BACK) {
            uri = "ntescaipiao://feedback";
        }
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // When StringUtils.isEmpty reports the argument empty, the current id stays, for example
        // the millis value from the constructor.
        if (!StringUtils.isEmpty(id)) {
            this.id = id;
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        // TextUtils.isEmpty is true for null and for "", so neither can clear an existing uri.
        if (!TextUtils.isEmpty(uri)) {
            this.uri = uri;
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNoticeHref() {
        return noticeHref;
    }

    public void setNoticeHref(String noticeHref) {
        this.noticeHref = noticeHref;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isRepeatly() {
        return repeatly;
    }

    public void setRepeatly(boolean repeatly) {
        this.repeatly = repeatly;
    }

    @Override
    public boolean equals(Object o) {
        // With an empty id there is no key to compare, so only the same instance counts as equal.
        if (StringUtils.isEmpty(id)) {
            //当id为空时，比较地址
            return this == o;
        } else {
            if (o instanceof Notice) {
                // Two notices with the same id are equal even if every other field differs, so
                // collections treat them as duplicates.
                return id.equals(((Notice) o).getId());
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31, in the usual 17/31 hash form; for id "1" (hashCode 49) the result is
        // 576, and a null id gives 17.
        if (id != null) {
            return 527 + id.hashCode();
        }
        return 17;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPartiStatus() {
        return partiStatus;
    }

    public void setPartiStatus(int partiStatus) {
        this.partiStatus = partiStatus;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
