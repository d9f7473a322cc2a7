/*
 * Checks whether text looks like an email address by matching the whole input against one
 * precompiled regular expression.
 */
package com.netease.caipiao.util.validator;

import com.netease.caipiao.common.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.netease.caipiao.common.util.validator.Validator;
/**
 * This implements a very simple RegEx validation of an email address.
 */
public class EmailAddressValidator implements Validator {
    private static final String EMAIL_PATTERN = "[\\w_\\.\\-]+@([\\w\\-]+\\.)+[\\w]{2,4}";
    private static Pattern validator = Pattern.compile(EMAIL_PATTERN);


    public boolean isValid(CharSequence value) {
        if(StringUtils.isEmpty(value)){
            return false;
        }

        Matcher m = validator.matcher(value);
        return m.matches();

    }

}
