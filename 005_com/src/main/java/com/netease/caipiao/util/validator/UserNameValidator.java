package com.netease.caipiao.util.validator;


import com.netease.caipiao.common.util.validator.Validator;
/**
 * User name check through the Validator interface, taking any CharSequence.
 */
public class UserNameValidator implements Validator {
    /**
     * 校验用户名是否符合规范
     *
     * @param o 待校验的文本
     * @return 校验结果
     */
    public boolean isValid(CharSequence o){
        return false;
    }
}
