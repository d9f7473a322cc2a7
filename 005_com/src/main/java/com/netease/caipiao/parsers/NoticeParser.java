/*
 * Collects notices from a reply. When a notice element starts, a fresh Notice is created. It is
 * added to the response list only if its type attribute equals ANNOUNCE. Later text events fill in
 * whichever notice was created last.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.NoticeResponse;
import com.netease.caipiao.common.types.Notice;

import org.kxml2.io.KXmlParser;

public class NoticeParser extends LotteryResponseParser {

    private Notice notice;

    @Override
    public LotteryResponse createResponse() {
        return new NoticeResponse();
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);
        // The list holds the same object that later text events fill, so adding it at the start
        // tag still yields a complete notice.
        if (TAG_NOTICE.equals(curTag)) {
            int attrCount = parser.getAttributeCount();
            notice = new Notice();
            for (int i = 0; i < attrCount; ++i) {
                String name = parser.getAttributeName(i);
                String value = parser.getAttributeValue(i);
                // Example: type="ANNOUNCE" adds the notice. Any other type still becomes the
                // current notice and receives its fields, but it is never listed.
                if (TAG_NOTICE_TYPE.equals(name)
                        && TYPE_ANNOUNCE.equals(value)) {
                    ((NoticeResponse) response).getNotices().add(notice);
                }
            }
        }
    }

    private static final String TYPE_ANNOUNCE = "ANNOUNCE";

    @Override
    protected void OnEndElement(KXmlParser parser) {
        super.OnEndElement(parser);
    };

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        // Trimmed before storing. isRepeatly becomes true only for "true", ignoring case. Any
        // other text gives false.
        String text = parser.getText().trim();
        if (TAG_NOTICE_ID.equals(curTag)) {
            notice.setId(text);
        } else if (TAG_NOTICE_MESSAGE.equals(curTag)) {
            notice.setMessage(text);
        } else if (TAG_NOTICE_HREF.equals(curTag)) {
            notice.setNoticeHref(text);
        } else if (TAG_NOTICE_REPEATLY.equals(curTag)) {
            notice.setRepeatly(Boolean.valueOf(text));
        } else if (KTagCreateTime.equals(curTag)) {
            notice.setCreateTime(text);
        } else if (TAG_TITLE.equals(curTag)) {
            notice.setTitle(text);
        }
    };
}
