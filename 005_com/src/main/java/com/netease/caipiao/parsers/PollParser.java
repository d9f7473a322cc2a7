/*
 * Reads a poll reply into a PollResponse: a list of notices and the delay until the next poll.
 * Each notice start tag begins a new Notice. At the closing tag it is added only if it has a
 * non-empty id. Text events fill whichever notice was created last.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.PollResponse;
import com.netease.caipiao.common.types.Notice;
import com.netease.caipiao.common.util.StringUtils;

import org.kxml2.io.KXmlParser;

public class PollParser extends LotteryResponseParser {

    private Notice notice;

    @Override
    public LotteryResponse createResponse() {
        return new PollResponse();
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);
        if (TAG_NOTICE.equals(curTag)) {
            notice = new Notice();
        }
    }

    @Override
    protected void OnEndElement(KXmlParser parser) {
        super.OnEndElement(parser);
        // A notice without an id is dropped, so its message and title are lost.
        if (TAG_NOTICE.equals(curTag) && (notice != null) && (!StringUtils.isEmpty(notice.getId()))) {
            ((PollResponse) response).notices.add(notice);
        }
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        String text = parser.getText().trim();
        if (TAG_NOTICE_ID.equals(curTag)) {
            notice.setId(text);
        } else if (TAG_MESSAGE.equals(curTag)) {
            notice.setMessage(text);
        } else if (KTagCreateTime.equals(curTag)) {
            notice.setCreateTime(text);
        } else if (TAG_TITLE.equals(curTag)) {
            notice.setTitle(text);
        } else if (TAG_NEXT_POLL_TIME.equals(curTag)) {
            try {
                ((PollResponse) response).nextPollTime = Integer.valueOf(text);
            } catch (Exception e) {
            }
        }
    }
}
