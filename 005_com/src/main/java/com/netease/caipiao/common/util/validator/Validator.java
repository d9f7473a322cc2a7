/*
 * A single-method check that tells whether a character sequence passes a rule.
 */
package com.netease.caipiao.common.util.validator;

public interface Validator {

    public boolean isValid(CharSequence str);
}
