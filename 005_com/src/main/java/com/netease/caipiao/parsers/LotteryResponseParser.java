/*
 * Turns a UTF-8 XML server reply into a LotteryResponse by pulling events from a KXmlParser and
 * handing each start tag, end tag and text event to overridable hooks. A subclass supplies the
 * concrete response object through createResponse and fills it in its hooks. The response object
 * and the current tag name are instance fields shared by the loop and the hooks, so an instance
 * holds the state of one parse at a time. The base text hook already reads the result and
 * resultDesc elements that every reply carries, so subclasses call super first and then pick out
 * their own tags. Any exception anywhere ends the parse with null.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the element names that subclasses compare with curTag, plus the shared parse loop.
 * Matching is by exact string equality, so constants with equal values are interchangeable.
 */
public abstract class LotteryResponseParser implements LotteryParser<LotteryResponse> {

    public static final String KGroupbuyStatus = "groupbuyStatus"; // 合买状态
    public static final String KStopAwardAmount = "stopAwardAmount";
    public static final String KTagPpc = "ppc";
    public static final String KTagName = "name";
    public static final String TAG_DESC = "desc";
    public static final String KTagAmount = "amount";
    public static final String KTagRemain = "remain";
    public static final String KTagStatus = "status";

    public static final String KTagAvailableAmount = "availableAmount";

    public static final String KTagCreater = "creater";
    public static final String KTagOtp = "otp";

    public static final String KTagInVer = "inver";

    public static final String KTagMobile = "mobile";

    public static final String KTagWYB = "wyb";
    public static final String KTagAmountPerPiece = "amountPerPiece";
    public static final String KTagTotalPieces = "totalPieces";
    public static final String KTagGuaranteePieces = "guaranteePieces";
    public static final String KTagCreaterBuyPieces = "createrBuyPieces";
    public static final String KTagCaseTitle = "caseTitle";
    public static final String KTagCaseDesc = "caseDesc";
    public static final String KTagCreateTime = "createTime";
    public static final String KTagAwardTime = "awardTime";

    public static final String KTagId = "id";
    public static final String KTagPercent = "percent";
    public static final String KTagFollow = "follow";
    public static final String KTagPieces = "KTagPieces";
    public static final String KTagPiecesBuy = "piecesBuy";
    public static final String KTagIsActive = "isActivate";
    public static final String KTagBonus = "bonus";
    /**
     * Same value as KGroupbuyStatus, so either constant matches the same element.
     */
    public static final String KTagGroupBuyStatus = "groupbuyStatus";
    public static final String KTagSecretLevel = "secretLevel";
    public static final String KTagTotalPeriod = "totalPeriod";
    public static final String TAG_CATEGORY_NAME = "categoryName";
    public static final String KTagRedirectUrl = "redirectUrl";

    public static final String KTagProportion = "proportion";
    public static final String KTagMinorVersion = "minorVer";

    public static final String KTagVersion = "version";

    public static final String KTagIsFull = "isFull";

    public static final String KTagType = "type";

    public static final String KParticipateStatus = "participateStatus";

    public static final String KTagResult = "result";
    public static final String KTagResultDesc = "resultDesc";
    public static final String KTagErrorDesc = "errorDesc";

    public static final String KTagGames = "games";
    public static final String KTagGame = "game";
    public static final String KTagLottery = "lottery";

    public static final String KTagEn = "en";
    public static final String KTagGameEn = "gameEn";
    public static final String KTagAwardNo = "awardNo";
    public static final String KTagPeriodDone = "periodDone";
    public static final String KTagPeriodCancel = "periodCancel";
    public static final String KTagPeriodName = "periodName";
    public static final String KTagPrizeStatus = "prizeStatus";
    public static final String KTagAwardNumber = "awardNumber";
    public static final String KTagNumber = "number";
    public static final String KTagTime = "time";

    public static final String KTagBetway = "betway";
    public static final String KTagIdentityNo = "identityNo";
    public static final String KTagNickName = "nickName";
    public static final String KTagPersonalInfo = "personalInfo";

    public static final String KTagParticipator = "participator";

    public static final String KTagPeriods = "periods";
    public static final String KTagParticipateId = "participateId";
    public static final String KTagGroup = "group";

    public static final String KTagPageNo = "pageNo";
    public static final String KTagTotalPage = "totalPage";
    public static final String KTagTotalItems = "totalItems";
    public static final String KTagGroups = "groups";
    public static final String KTagStakeNumbers = "stakeNumbers";
    public static final String KTagStakeNumber = "stakeNumber";
    public static final String KTagSessionId = "sessionId";
    public static final String KTagFollowId = "followId";
    public static final String KTagFollowName = "followName";

    public static final String KTagOrders = "orders";
    public static final String KTagOrderId = "orderId";
    public static final String KTagPeriod = "period";

    public static final String KTagtimes = "times";
    public static final String KTagFollowMode = "followMode";
    public static final String KTagCoordinate = "coordinate";
    public static final String KTagTrueAmout = "trueAmount";
    /**
     * Same value as KTagGroup.
     */
    public static final String KTagGroupOrder = "group";
    public static final String KTagNormalOrder = "order";

    public static final String KTagFollows = "follows";
    public static final String KTagParticipators = "participators";
    public static final String KTagScheme = "scheme";
    /**
     * Same value as KTagParticipateId.
     */
    public static final String KTagParticipantId = "participateId";
    public static final String KTagSecsRemaining = "secsRemaining";

    public static final String KTagNextAwardTime = "nextAwardTime";
    public static final String TAG_ROLE_TYPE = "roleType";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_NOTICE = "notice";

    public static final String TAG_NOTICE_ID = "noticeId";
    public static final String TAG_NOTICE_REPEATLY = "isRepeatly";
    public static final String TAG_RED_ENV = "redEnv";
    public static final String TAG_HB_AMOUNT = "hbAmount";
    public static final String TAG_CREDIT = "credit";
    public static final String TAG_LEVEL = "level";
    public static final String TAG_EXTRA = "extra";
    public static final String TAG_TITLE = "title";
    public static final String TAG_COLLECTION = "collection";
    public static final String TAG_NOTICE_MESSAGE = "noticeMessage";
    public static final String TAG_NOTICE_HREF = "noticeHref";
    /**
     * Same value as KTagType. NoticeParser compares it with attribute names, not element names.
     */
    public static final String TAG_NOTICE_TYPE = "type";

    public static final String TAG_LEVEL_COUNT = "levelcount";
    public static final String TAG_LEVEL_BONUS = "levelbonus";
    public static final String TAG_LEVEL_NUMBER = "levelnumber";
    public static final String TAG_LEVEL_NAME = "levelname";
    public static final String TAG_NEXT_POLL_TIME = "nextPollTime";
    public static final String TAG_REMAIN_HBAO = "remainhbao";
    public static final String TAG_URL = "url";
    public static final String TAG_REMAIN_AMOUNT = "remainAmount";
    public static final String TAG_MASTER_ACCOUNT = "masterAccount";
    public static final String TAG_HONGBAO = "hongbao";
    public static final String TAG_HONGBAOS = "hongbaos";

    public static final String TAG_TOTAL_POOL = "totalpool";
    public static final String TAG_TOTAL_SALE = "totalsale";
    public static final String TAG_EPAY_ORDER_ID = "epayOrderId";
    public static final String TAG_EPAY_URL = "epayUrl";
    public static final String TAG_IS_MICRO_PAY = "isMicroPay";
    public static final String TAG_EXPIRE = "expire";

    public static final String KXmlMimeType = "text/xml";

    /**
     * Static, so log lines from every subclass carry this base class's name.
     */
    public static final String TAG = LotteryResponseParser.class.getName();

    /**
     * Replaced at the start of each parse(InputStream) by createResponse and then filled in place
     * by the hooks. Subclasses cast it to the type their createResponse returns.
     */
    protected LotteryResponse response = null;
    /**
     * Set on end tags as well as start tags. Text that follows a closing tag, such as the newline
     * before the next element, is therefore reported under the name of the element just closed.
     * Every OnString branch must handle whitespace-only text.
     */
    protected String curTag = null;

    @Override
    public LotteryResponse parse(InputStream in) {
        // Created before the stream is read, so the hooks never see a null response.
        response = createResponse();
        try {
            // In debug mode the whole body is read into memory so that it can be logged before
            // parsing.
            if (AppState.getInstance().getAppConfig().isDebugMode()) {
                byte[] data = StringUtils.readBytes(in);
                if (data != null) {
                    String strData = new String(data, 0, data.length, "utf-8");
                    AppLogger.logDebug(TAG, "from server : " + strData);
                }
                in = new ByteArrayInputStream(data);
            }
            // The charset is fixed to UTF-8 rather than taken from the XML declaration.
            InputStreamReader reader = new InputStreamReader(in, "utf-8");
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            response = parse(parser);
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, "failed to parser XML: " + e.getMessage(), e);
            // A failure returns null instead of a partly filled response, so callers must check
            // for null.
            return null;
        }
        return response;
    }

    /**
     * Drives the event loop until END_DOCUMENT and returns the shared response. It returns null as
     * soon as a read or a hook throws.
     */
    private LotteryResponse parse(KXmlParser parser) {
        boolean keepParsing = true;
        while (keepParsing) {
            try {
                // Calls next() before dispatching, so the initial START_DOCUMENT event never
                // reaches the hooks.
                switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    curTag = parser.getName();
                    OnStartElement(parser);
                    break;
                case XmlPullParser.END_TAG:
                    curTag = parser.getName();
                    OnEndElement(parser);
                    break;
                case XmlPullParser.TEXT:
                    OnString(parser);
                    break;
                case XmlPullParser.END_DOCUMENT:
                    keepParsing = false;
                    break;
                }
            } catch (Exception e) {
                // An exception from a subclass hook, such as a failed number conversion, ends the
                // parse here.
                AppLogger.logErrorWithThrowable(TAG, "failed to parser XML: " + e.getMessage(), e);
                return null;
            }
        }
        return response;
    }

    /**
     * Called once per parse, before any input is read. It must return a new object of the type
     * that the subclass's hooks cast response to.
     */
    public abstract LotteryResponse createResponse();

    /**
     * No-op by default. Subclasses may read attributes here while the parser is on the start tag.
     */
    protected void OnStartElement(KXmlParser parser) {
    }

    protected void OnEndElement(KXmlParser parser) {
    }

    /**
     * Handles the two elements common to every reply, result and resultDesc. Other tags are
     * ignored here.
     */
    protected void OnString(KXmlParser parser) {
        if ("result".equals(curTag)) {
            // Example: the text " 100 " inside result is trimmed to "100", giving setResult(100).
            // Whitespace after the closing result tag trims to empty and is skipped. Non-numeric
            // text throws NumberFormatException, which makes the whole parse return null.
            String text = parser.getText().trim();
            if (StringUtils.isEmpty(text) == false) {
                response.setResult(Integer.parseInt(text));
            }
        } else if ("resultDesc".equals(curTag)) {
            // Stored untrimmed, unlike result. Whitespace-only text, such as that after the
            // closing tag, is skipped.
            String text = parser.getText();
            if (text != null && StringUtils.isEmpty(text.trim()) == false) {
                response.setResultDesc(text);
            }
        }
    }

}
