package com.netease.caipiao.publicservice;

import java.math.BigDecimal;

/**
 * <feature>
 * 会话信息Service<br>
 * 所有与本次登陆信息相关的数据都存放在这里
 * </feature>
 * 
 */
public interface SessionInfoService {

    /**
     * <feature>
     * 获取彩金余额
     * </feature>
     * 
     * @return 彩金余额
     */
    BigDecimal getRedEnv();

    /**
     * <feature>
     * 设置彩金余额
     * </feature>
     * 
     * @param money 彩金余额
     */
    void setRedEnv(BigDecimal money);

    /**
     * <feature>
     * 获取网易乐币
     * </feature>
     * 
     * @return 网易乐币
     */
    BigDecimal getNeteaseAmount();

    /**
     * <feature>
     * 获取多宝币数量
     * </feature>
     * 
     * @return 多宝币数量
     */
    int getDuobaoCoinCount();

    /**
     * <feature>
     * 设置多宝币数量
     * </feature>
     * 
     * @param duobaoCoinCount
     */
    void setDuobaoCoinCount(int duobaoCoinCount);

    /**
     * <feature>
     * 获取多宝券数量
     * </feature>
     * 
     * @return 多宝券数量
     */
    int getDuobaoCouponCount();

    /**
     * <feature>
     * 判断是否epay版本
     * </feature>
     * 
     * @return 如果是epay版本返回true，否则返回false
     */
    boolean isEpayActive();

    /**
     * <feature>
     * 获取用户的游戏昵称
     * </feature>
     * 
     * @return 用户游戏的昵称
     */
    String getLotteryNickName();

    /**
     * <feature>
     * 获取用户是否已经完善了个人信息
     * </feature>
     * 
     * @return 如果已经完善了个人信息则返回true，否则返回false
     */
    boolean isUserInfoComplete();

    /**
     * <feature>
     * 判断是否应该显示多宝券点击提示
     * </feature>
     * 
     * @return 如果需要提示返回true，否则返回false
     */

    boolean canShowCouponHint();

    /**
     * <feature>
     * 更新用户信息.
     * </feature>
     */
    void requestUserInfo();

    /**
     * <feature>
     * 获取多宝列表图片URL
     * </feature>
     * 
     * @return 多宝列表图片URL
     */
    String getDuobaoImageUrl();
    
    /**
     * <feature>
     * 获取用户当前是否有可领取的零钱大礼包
     * </feature>
     * 
     */
    boolean isHasRechargeAwardQualification();
    
    /**
     * <feature>
     * 判断当前网络是否为WAP APN
     * </feature>
     * 
     */
    boolean isWapApn();
    /**
     * <feature>
     * 获取多宝是否含有支付宝白名单
     * </feature>
     * 
     */
    boolean isDuobaoAlipayWhite();
    /**
     * <feature>
     * 获取多宝是否含有微信白名单
     * </feature>
     * 
     */
    boolean isDuobaoWXWhite();

    /**
     * 获取未激活的券数量
     * @return
     */
    int getUnActivateCouponCount();
}
