package com.netease.caipiao.publicservice;

import java.math.BigInteger;
import java.util.Map;

/**
 * <feature>
 * 合买Service
 * </feature>
 * 
 */
public interface GroupBuyService {

    /**
     * Extra name for a parameter map, such as the String-to-String paramMap taken by the sports
     * methods. Whoever puts the map and whoever reads it must use this exact string, or the map is
     * not found.
     */
    public static final String EXTRA_NAME_PARARM_MAP = "paramMap";

    /**
     * <feature>
     * 无对应玩法游戏创建合买
     * </feature>
     * 
     * @param gameEn 游戏名称
     * @param periodName 期号
     * @param betTimes 投注总金额
     * @param followCount 认购金额
     * @param wayBillTitle 方案标题
     * @param wayBillContent 方案内容
     */
    void createGroupBuy(String gameEn, String periodName, int betTimes, int followCount, String wayBillTitle, String wayBillContent);

    /**
     * <feature>
     * 足球类游戏的合买
     * </feature>
     * 
     * @param gameEn 游戏名称
     * @param periodName 期号
     * @param betFee 投注金额
     * @param followCount 认购份数
     * @param wayBillTitle 方案标题
     * @param paramMap 足球标识符
     */
    void createGroupBuyForSports(String gameEn, String periodName, BigInteger betFee, int followCount, String wayBillTitle, Map<String, String> paramMap);

    /**
     * <feature>
     * 优化后的足球合买
     * </feature>
     * 
     * @param gameEn 游戏名称
     * @param periodName 期号
     * @param betFee 投注金额
     * @param followCount 认购份数
     * @param wayBillTitle 方案标题
     * @param paramMap 足球标识符
     */
    void createGroupBuyForSportsOpt(String gameEn, String periodName, BigInteger betFee, int followCount, String wayBillTitle,
                                    Map<String, String> paramMap);
}
