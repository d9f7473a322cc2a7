/*
 * Holds the fixed codes for lottery play extras, bet ways and game ids, plus the int status tables
 * for orders, awards, donations, follows and group bets. It maps each supported game id to a
 * string resource. isPrizing and isNoPay take an order item type and a status code. They choose
 * which status table to compare against from the item type, because the tables reuse the same
 * numbers with different meanings: for example, 2 is ORDER_STATUS_BETTING but also
 * DONATE_STATUS_BET_SUCCESS and AUTO_FOLLOW_STATUS_PAY.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

import android.content.Context;

import com.netease.caipiao.plugin.pluginplayground.R;

import java.util.Hashtable;

public class LotteryType {

    public static final String EXTRA_QIAN3_ZUXUAN = "QIAN3_ZUXUAN";
    public static final String EXTRA_QIAN2_ZUXUAN = "QIAN2_ZUXUAN";
    public static final String EXTRA_QIAN1_ZUXUAN = "QIAN1_ZUXUAN";
    public static final String EXTRA_QIAN3 = "QIAN3_ZHIXUAN";
    public static final String EXTRA_QIAN2 = "QIAN2_ZHIXUAN";
    public static final String EXTRA_QIAN1 = "QIAN1_ZHIXUAN";
    public static final String EXTRA_BAOZIDX = "BAOZI_DX";
    public static final String EXTRA_SHUNZIDX = "SHUNZI_DX";
    public static final String EXTRA_TONGHUASHUNDX = "TONGHUASHUN_DX";
    public static final String EXTRA_TONGHUADX = "TONGHUA_DX";
    public static final String EXTRA_DUIZIDX = "DUIZI_DX";
    public static final String EXTRA_BAOXUAN = "BX";
    public static final String EXTRA_ZHUIJIA = "ZHUIJIA";
    public static final String EXTRA_REN8 = "REN8";
    /**
     * Each _DANTUO extra holds the same string as its plain counterpart, for example both REN7
     * constants are "REN7", so comparing extra strings alone cannot tell the two plays apart.
     */
    public static final String EXTRA_REN7_DANTUO = "REN7";
    public static final String EXTRA_REN7 = "REN7";
    public static final String EXTRA_REN6_DANTUO = "REN6";
    public static final String EXTRA_REN6 = "REN6";
    public static final String EXTRA_REN5_DANTUO = "REN5";
    public static final String EXTRA_REN5 = "REN5";
    public static final String EXTRA_REN4_DANTUO = "REN4";
    public static final String EXTRA_REN4 = "REN4";
    public static final String EXTRA_REN3_DANTUO = "REN3";
    public static final String EXTRA_REN3 = "REN3";
    public static final String EXTRA_REN2_DANTUO = "REN2";
    public static final String EXTRA_REN2 = "REN2";
    public static final String EXTRA_REN1 = "REN1";
    /**
     * These two equal EXTRA_QIAN3_ZUXUAN and EXTRA_QIAN2_ZUXUAN, so they collide in the same way
     * as the REN pairs above.
     */
    public static final String EXTRA_QIAN3_ZUXUAN_DANTUO = "QIAN3_ZUXUAN";
    public static final String EXTRA_QIAN2_ZUXUAN_DANTUO = "QIAN2_ZUXUAN";


    /** 投注方式 */
    public static final String BET_WAY_DANTUO  = "DANTUO";
    public static final String BET_WAY_MULTIPLE = "MULTIPLE";
    public static final String BET_WAY_SINGLE = "SINGLE";

    /** 趣玩11选5*/
    public static final String  LOTTERY_TYPE_Y11 = "d11";

    /** 广东快乐11选5*/
    public static final String  LOTTERY_TYPE_Y11_GD = "gdd11";

    /** 江西11选5*/
    public static final String  LOTTERY_TYPE_Y11_JX = "jxd11";

    /** 黑龙江体彩11选5*/
    public static final String  LOTTERY_TYPE_Y11_HLJ = "hljd11";

    /** 重庆快乐11选5*/
    public static final String  LOTTERY_TYPE_Y11_CQ = "cqd11";

    /** 浙江快乐11选5*/
    public static final String  LOTTERY_TYPE_Y11_ZJ = "zjd11";

    /** 辽宁快乐11选5*/
    public static final String  LOTTERY_TYPE_Y11_LN = "lnd11";

    /** 订单状态 */
    public static final int ORDER_STATUS_BET_SUCCESS = 6;
    /**
     * No order status uses 3. For ordinary orders, isPrizing accepts only 6.
     */
    public static final int ORDER_STATUS_REFUND = 5;
    public static final int ORDER_STATUS_CLOSE = 4;
    public static final int ORDER_STATUS_BETTING = 2;
    public static final int ORDER_STATUS_PAY = 1;
    public static final int ORDER_STATUS_NO_PAY = 0;
    public static final int ORDER_STATUS_INVALIDE = -1;

    /** 中奖状态 */
    public static final int AWARD_STATUS_LARGE_PRIZE_WAITING = 4;
    public static final int AWARD_STATUS_LARGE_PRIZE = 3;
    public static final int AWARD_STATUS_SMALL_PRIZE = 2;
    public static final int AWARD_STATUS_NO_PRIZE = 1;
    public static final int AWARD_STATUS_NO_DRAW = 0;
    public static final int AWARD_STATUS_INVALID = -1;


    /** 彩金状态 */
    public static final int DONATE_STATUS_BET_SUCCESS = 2;
    /**
     * Donation codes differ from order codes for the same words: CLOSE is 3 here but 4 in the
     * order table, and REFUND is 4 here but 5 there.
     */
    public static final int DONATE_STATUS_REFUND =4;
    public static final int DONATE_STATUS_CLOSE = 3;
    public static final int DONATE_STATUS_PAY = 1;
    public static final int DONATE_STATUS_NO_PAY = 0;

    /** 预约类型 */
    public static final int FOLLOW_MODE_AFTER_WIN = 2;
    public static final int FOLLOW_MODE_AFTER_PRIZE = 1;
    public static final int FOLLOW_MODE_AFTER_EXPIRE = 0;

    /** 预约状态 */
    public static final int FOLLOW_STATUS_INVALIDE = -1;
    public static final int FOLLOW_STATUS_NO_PAY = 0;
    public static final int FOLLOW_STATUS_PAY = 1;
    public static final int FOLLOW_STATUS_FOLLOWING = 2;
    public static final int FOLLOW_STATUS_EXPIRED = 3;
    public static final int FOLLOW_STATUS_PARTIAL_REFUNDED = 4;
    public static final int FOLLOW_STATUS_SENT = 6;

    /** 自动预约状态 */

    public static final int AUTO_FOLLOW_STATUS_PAY = 2;
    public static final int AUTO_FOLLOW_STATUS_FOLLOWING = 1;
    public static final int AUTO_FOLLOW_STATUS_NO_PAY = 0;
    public static final int AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED = 3;

    /** 合买状态 */
    public static final int GROUP_PART_PAY = 1;
    public static final int GROUP_PART_NO_PAY = 0;
    public static final int GROUP_PART_CLOSE = 3;
    public static final int GROUP_PART_REFUND = 4;
    public static final int GROUP_PART_BET_SUCCESS = 5;
    /**
     * Derived as 5 + 1 = 6, one step after GROUP_PART_BET_SUCCESS.
     */
    public static final int GROUP_PART_AWARD_DISPATCHED = GROUP_PART_BET_SUCCESS + 1;
    public static final int GROUP_PART_LARGE_PRIZE_DISPATCHED = 7;

    public static final int GROUP_PART_INVALID = -1;


    /** 发起合买的状态 */
    public static final int GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED=7;
    public static final int GROUP_BET_STATUS_SENT=6;
    public static final int GROUP_BET_STATUS_OWNER_CANCEL=4;
    public static final int GROUP_BET_STATUS_FINISHED=3;
    public static final int GROUP_BET_STATUS_BETTING=2;
    public static final int GROUP_BET_STATUS_NO_PAY=1;

    /**
     * These work out to 2 + 6 = 8, 2 + 7 = 9 and 2 + 8 = 10. That places them above SENT (6) and
     * LARGE_PRIZE_DISPATCHED (7), so no two codes in this table collide.
     */
    public static final int GROUP_BET_STATUS_BET_SUCCESS = GROUP_BET_STATUS_BETTING + 6;
    public static final int GROUP_BET_STATUS_BET_PARTIAL_FAILED  = GROUP_BET_STATUS_BETTING + 7 ;
    public static final int GROUP_BET_STATUS_BET_ALL_FAILED  = GROUP_BET_STATUS_BETTING + 8 ;


    /** 无效的状态标记 */
    public static final int GROUP_BET_STATUS_INVALID = -1;

    /** 追号状态 */
    public static final int GROUP_FOLLOW_STATUS_NO_PAY=0;
    /**
     * Here PAY is 3 and FOLLOWING is 2, unlike FOLLOW_STATUS (PAY 1, FOLLOWING 2) and
     * AUTO_FOLLOW_STATUS (PAY 2, FOLLOWING 1).
     */
    public static final int GROUP_FOLLOW_STATUS_PAY=3;
    public static final int GROUP_FOLLOW_STATUS_FOLLOWING=2;
    public static final int GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED = 4;


    /** 投注条任务类型*/
    public static final int OrderItemTypeAutoCopy = 11;
    public static final int OrderItemTypeGroupAppend = 10;
    public static final int OrderItemTypeGroupFollow = 9;
    public static final int OrderItemTypePackageFollow = 8;
    public static final int OrderItemTypeAutoFollow = 7;
    public static final int OrderItemTypeRecvDonate = 6;
    public static final int OrderItemTypeDonate = 5;
    public static final int OrderItemTypePartiGroup = 4;
    public static final int OrderItemTypeInitGroup = 3;
    public static final int OrderItemTypeFollow = 2;
    public static final int OrderItemTypeOrdinary = 1;

    /**
     * Maps game id to string resource id. It is filled once in the static block below and read
     * only by getGameStrByGameEn.
     */
    private static Hashtable<String, Integer> gamesName = new Hashtable<String, Integer>();

    static {
        // These seven ids are the same set that isY11 checks. A new id has to be added in both
        // places, or the name lookup and isY11 will disagree.
        gamesName.put(LOTTERY_TYPE_Y11, R.string.y11);
        gamesName.put(LOTTERY_TYPE_Y11_GD, R.string.gdy11);
        gamesName.put(LOTTERY_TYPE_Y11_JX, R.string.jxy11);
        gamesName.put(LOTTERY_TYPE_Y11_HLJ, R.string.hljy11);
        gamesName.put(LOTTERY_TYPE_Y11_CQ, R.string.cqd11);
        gamesName.put(LOTTERY_TYPE_Y11_ZJ, R.string.zjd11);
        gamesName.put(LOTTERY_TYPE_Y11_LN, R.string.lnd11);

    }

    public static boolean isY11(String gameEn){
        // Calling equals on the constant makes a null gameEn yield false instead of throwing.
        return LOTTERY_TYPE_Y11.equals(gameEn) ||
                LOTTERY_TYPE_Y11_GD.equals(gameEn) ||
                LOTTERY_TYPE_Y11_JX.equals(gameEn) ||
                LOTTERY_TYPE_Y11_HLJ.equals(gameEn) ||
                LOTTERY_TYPE_Y11_CQ.equals(gameEn) ||
                LOTTERY_TYPE_Y11_ZJ.equals(gameEn) ||
                LOTTERY_TYPE_Y11_LN.equals(gameEn);
    }

    /**
     * @return 获得游戏的名字，未知时返回空串
     */
    public static String getGameStrByGameEn(Context context, String gameEn){
        String gameStr = "";
        // The null check runs before containsKey because Hashtable throws NullPointerException on
        // a null key. Any unknown or empty id leaves the result as "", and context is only used
        // once a match is found.
        if (gameEn != null && gameEn.length() > 0 && gamesName.containsKey(gameEn)) {
            gameStr = context.getString(gamesName.get(gameEn));
        }
        return gameStr;
    }

    public static boolean isPrizing(int ordertype, int orderStatus) {
        // Both donation item types (5 and 6) use the donation table. For example, type 5 with
        // status 2 gives true, while type 1 with status 2 gives false, since 2 means BETTING for
        // ordinary orders.
        if ((LotteryType.OrderItemTypeDonate == ordertype
                || LotteryType.OrderItemTypeRecvDonate == ordertype)) {
            return LotteryType.DONATE_STATUS_BET_SUCCESS == orderStatus;
        }

        if (LotteryType.OrderItemTypeFollow == ordertype) {
            return LotteryType.FOLLOW_STATUS_PAY == orderStatus;
        }
        if (LotteryType.OrderItemTypeInitGroup == ordertype) {
            // A group initiator counts as prizing when the bet is finished (3), sent (6) or fully
            // succeeded (8).
            return LotteryType.GROUP_BET_STATUS_FINISHED == orderStatus
                    || LotteryType.GROUP_BET_STATUS_SENT == orderStatus
                    || GROUP_BET_STATUS_BET_SUCCESS == orderStatus;
        }

        if (LotteryType.OrderItemTypePartiGroup == ordertype) {
            return GROUP_PART_BET_SUCCESS == orderStatus;
        }

        if (LotteryType.OrderItemTypeAutoFollow == ordertype) {
            return LotteryType.AUTO_FOLLOW_STATUS_PAY == orderStatus;
        }

        if (LotteryType.OrderItemTypeGroupFollow == ordertype) {
            return LotteryType.GROUP_FOLLOW_STATUS_PAY == orderStatus;
        }

        if (LotteryType.OrderItemTypeOrdinary == ordertype) {
            return LotteryType.ORDER_STATUS_BET_SUCCESS == orderStatus;
        }
        // Types 8, 10, 11 and any unknown type reach this line and report false.
        return false;
    }

    public static boolean isNoPay(int ordertype, int orderStatus) {
        // Group initiators are unpaid at status 1, and every other type below 11 is unpaid at 0.
        // For example, type 3 with status 1 gives true, type 4 with status 0 gives true, and type
        // 11 always gives false.
        if (LotteryType.OrderItemTypeInitGroup == ordertype) {
            return LotteryType.GROUP_BET_STATUS_NO_PAY == orderStatus;
        }else if (ordertype < LotteryType.OrderItemTypeAutoCopy) {
            return LotteryType.ORDER_STATUS_NO_PAY == orderStatus;
        }
        return false;
    }
    
}
