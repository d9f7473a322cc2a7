/*
 * Accepts a string only if all of it fits a simple email pattern: a local part, "@", one or more
 * dot-ended domain labels, then a final part of 2 to 4 word characters; empty input fails.
 */
package com.netease.caipiao.common.util.validator;

import com.netease.caipiao.common.util.StringUtils;

import java.util.regex.Pattern;

public class EmailValidator implements Validator {

    private static Pattern emailPattern = Pattern
            .compile("[\\w_\\.\\-]+@([\\w\\-]+\\.)+[\\w]{2,4}");

    @Override
    public boolean isValid(CharSequence str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        return emailPattern.matcher(str).matches();
    }
}
