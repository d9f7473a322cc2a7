/*
 * Supplies a GenericResponse for the inherited XML parsing and adds no element handling of its
 * own.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GenericResponse;

public class DefaultParser extends XmlResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new GenericResponse();
    }

}
