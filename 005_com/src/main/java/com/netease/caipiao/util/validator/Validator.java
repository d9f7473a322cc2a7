package com.netease.caipiao.util.validator;

/**
 * Single yes/no validity check on a CharSequence; no reason is reported.
 */
public interface Validator {

    /**
     * Checks if the specified object is valid against a specified rule.
     * @param object the object that needs validation
     * @return true if valid
     */
    public boolean isValid(CharSequence object);

}
