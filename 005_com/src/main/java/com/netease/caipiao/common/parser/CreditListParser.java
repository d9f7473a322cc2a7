/*
 * Builds a CreditListResponse from XML callbacks. A credits tag supplies paging attributes, and
 * each credit start tag opens a fresh CreditInfo in currentCredit. Child tags fill it in onText,
 * and the credit end tag appends it to the response list. Field tags therefore must sit inside a
 * credit element.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CreditListResponse;
import com.netease.caipiao.common.types.CreditInfo;
import org.kxml2.io.KXmlParser;

public class CreditListParser extends XmlResponseParser {
    private CreditInfo currentCredit;

    @Override
    public BaseResponse createResponse() {
        return new CreditListResponse();
    }

    @Override
    protected void onStartTag(KXmlParser reader) {
        super.onStartTag(reader);

        if (elementName.equals("credits")) {
            for (int i = 0; i < reader.getAttributeCount(); i++) {
                String attrName = reader.getAttributeName(i);
                String attrValue = reader.getAttributeValue(i);
                // Maps totalItems to totalCount, pageNo to currentPage and totalPage to pageSize;
                // a non-numeric value throws NumberFormatException.
                if ("totalItems".equals(attrName))
                    ((CreditListResponse) response).totalCount = Integer.parseInt(attrValue);
                else if ("pageNo".equals(attrName))
                    ((CreditListResponse) response).currentPage = Integer.parseInt(attrValue);
                else if ("totalPage".equals(attrName))
                    ((CreditListResponse) response).pageSize = Integer.parseInt(attrValue);
            }
        } else if (elementName.equals("credit")) {
            currentCredit = new CreditInfo();
        }
    }

    @Override
    protected void onEndTag(KXmlParser reader) {
        // Checked before the base handler runs, so elementName is read as it stood on entry; a
        // credit whose end tag never arrives is never added.
        if (elementName.equals("credit")) {
            ((CreditListResponse) response).getCreditInfos().add(currentCredit);
        }
        super.onEndTag(reader);
    }

    @Override
    protected void onText(KXmlParser reader) {
        super.onText(reader);
        String text = reader.getText();

        if ("creditType".equals(elementName))
            currentCredit.setType(text);
        else if ("creditValue".equals(elementName))
            currentCredit.setValue(text);
        else if ("createTime".equals(elementName))
            currentCredit.setCreateTime(text);
        else if ("isOut".equals(elementName))
            currentCredit.setOut(Boolean.valueOf(text));

    }
}
