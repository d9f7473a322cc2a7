/*
 * Defines the string keys and integer codes for lottery games, play variants, bet ways and the
 * status fields of several order kinds, plus static helpers that turn them into display text.
 * Three static Hashtables, filled once in static initializers and only read afterwards, map
 * variant keys, bet-way keys and game ids to labels or string resource ids. Game-family tests
 * either compare an id with the constants or ask the shared GameSummaryCache for the game's
 * category. Status text comes from Android string resources through a Context (by default the one
 * held by AppState) or from literal strings in getStatus, which branches on order type and then on
 * that type's status fields.
 */
package com.netease.caipiao.common.types;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.order.FollowOrder;
import com.netease.caipiao.common.types.order.GroupOrder;
import com.netease.caipiao.common.types.order.LotteryOrder;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Hashtable;

/**
 * Holds only static members. The status families below reuse small integers, so a code means
 * nothing without its order type: 1 means paid for ordinary orders but unpaid for group bets, and
 * 4 means closed for ordinary orders but owner-cancelled for group bets.
 */
public class LotteryType {
    public static final String EXTRA_REN1 = "REN1";
    public static final String EXTRA_REN2 = "REN2";
    public static final String EXTRA_REN3 = "REN3";
    public static final String EXTRA_REN4 = "REN4";
    public static final String EXTRA_REN5 = "REN5";
    public static final String EXTRA_REN6 = "REN6";
    public static final String EXTRA_REN7 = "REN7";
    public static final String EXTRA_REN8 = "REN8";
    
    /**
     * The dan-tuo keys have the same values as the plain REN keys above. Looked up in extraTexts,
     * both resolve to the same label, and once stored as a string the two cannot be told apart.
     */
    public static final String EXTRA_REN2_DANTUO = "REN2";
    public static final String EXTRA_REN3_DANTUO = "REN3";
    public static final String EXTRA_REN4_DANTUO = "REN4";
    public static final String EXTRA_REN5_DANTUO = "REN5";
    public static final String EXTRA_REN6_DANTUO = "REN6";
    public static final String EXTRA_REN7_DANTUO = "REN7";
    public static final String EXTRA_REN8_DANTUO = "REN8";
    
    public static final String EXTRA_QIAN1 = "QIAN1_ZHIXUAN";
    public static final String EXTRA_QIAN2 = "QIAN2_ZHIXUAN";
    public static final String EXTRA_QIAN3 = "QIAN3_ZHIXUAN";
    public static final String EXTRA_QIAN1_ZUXUAN = "QIAN1_ZUXUAN";
    public static final String EXTRA_QIAN2_ZUXUAN = "QIAN2_ZUXUAN";
    public static final String EXTRA_QIAN3_ZUXUAN = "QIAN3_ZUXUAN";
    
    /**
     * These share their values with EXTRA_QIAN2_ZUXUAN and EXTRA_QIAN3_ZUXUAN, so they get the
     * same labels and need no entries of their own in extraTexts.
     */
    public static final String EXTRA_QIAN2_ZUXUAN_DANTUO = "QIAN2_ZUXUAN";
    public static final String EXTRA_QIAN3_ZUXUAN_DANTUO = "QIAN3_ZUXUAN";
    
    public static final String EXTRA_STAR_1 = "STAR_1";
    public static final String EXTRA_STAR_2 = "STAR_2";
    public static final String EXTRA_STAR_3 = "STAR_3";
    public static final String EXTRA_STAR_4 = "STAR_4";
    public static final String EXTRA_STAR_5 = "STAR_5";
    public static final String EXTRA_DAXIAO_DANSHUANG = "DAXIAO_DANSHUANG";
    public static final String EXTRA_HEZHI = "HEZHI";
    
    public static final String EXTRA_SAME_2_ALL = "SAME_2_ALL";
    public static final String EXTRA_DIFF_2 = "DIFF_2";
    public static final String EXTRA_SAME_2_SINGLE = "SAME_2_SINGLE";
    public static final String EXTRA_SAME_3_ALL = "SAME_3_ALL";
    public static final String EXTRA_DIFF_3 = "DIFF_3";
    public static final String EXTRA_ABCD_3_ALL = "ABCD_3_ALL";
    public static final String EXTRA_SAME_3_SINGLE = "SAME_3_SINGLE";
    public static final String EXTRA_ZHUIJIA = "ZHUIJIA";
    
    public static final String EXTRA_DUIZIDX = "DUIZI_DX";
    public static final String EXTRA_SHUNZIDX = "SHUNZI_DX";
    public static final String EXTRA_TONGHUADX = "TONGHUA_DX";
    public static final String EXTRA_BAOXUAN = "BX";
    public static final String EXTRA_TONGHUASHUNDX = "TONGHUASHUN_DX";
    public static final String EXTRA_BAOZIDX = "BAOZI_DX";
    
    /**
     * These values are the bare QIAN prefixes, not the _ZHIXUAN values above. As separate keys
     * they carry their own labels in extraTexts.
     */
    public static final String EXTRA_QIAN1_FEIYU = "QIAN1";
    public static final String EXTRA_QIAN2_FEIYU = "QIAN2";
    public static final String EXTRA_QIAN3_FEIYU = "QIAN3";
    
    public static final String EXTRA_REN_XUAN = "REN_XUAN";
    
    /**
     * Maps a play-variant key to its label and is read only through getExtraString. Constants with
     * equal values collapse to one key, so the table holds one entry per distinct string.
     */
    private static Hashtable<String, String> extraTexts = new Hashtable<String, String>();
    
    static {
    	extraTexts.put(EXTRA_REN1, "任选一");
    	extraTexts.put(EXTRA_REN2, "任选二");
    	extraTexts.put(EXTRA_REN3, "任选三");
    	extraTexts.put(EXTRA_REN4, "任选四");
    	extraTexts.put(EXTRA_REN5, "任选五");
    	extraTexts.put(EXTRA_REN6, "任选六");
    	extraTexts.put(EXTRA_REN7, "任选七");
    	extraTexts.put(EXTRA_REN8, "任选八");
    	extraTexts.put(EXTRA_QIAN1, "前一直选");
    	extraTexts.put(EXTRA_QIAN1_ZUXUAN, "前一组选");
    	extraTexts.put(EXTRA_QIAN2, "前二直选");
    	extraTexts.put(EXTRA_QIAN2_ZUXUAN, "前二组选");
    	extraTexts.put(EXTRA_QIAN3, "前三直选");
    	extraTexts.put(EXTRA_QIAN3_ZUXUAN, "前三组选");
    	extraTexts.put(EXTRA_STAR_1, "一星");
    	extraTexts.put(EXTRA_STAR_2, "二星");
    	extraTexts.put(EXTRA_STAR_3, "三星");
    	extraTexts.put(EXTRA_STAR_4, "四星");
    	extraTexts.put(EXTRA_STAR_5, "五星");
    	extraTexts.put(EXTRA_DAXIAO_DANSHUANG, "大小单双");
    	extraTexts.put(EXTRA_HEZHI, "和值");
    	extraTexts.put(EXTRA_SAME_2_ALL, "二同号复选");
    	extraTexts.put(EXTRA_DIFF_2, "二不同号");
    	extraTexts.put(EXTRA_SAME_2_SINGLE, "二同号单选");
    	extraTexts.put(EXTRA_SAME_3_ALL, "三同号通选");
    	extraTexts.put(EXTRA_DIFF_3, "三不同号");
    	extraTexts.put(EXTRA_ABCD_3_ALL, "三连号通选");
    	extraTexts.put(EXTRA_SAME_3_SINGLE, "三同号单选");
    	extraTexts.put(EXTRA_ZHUIJIA, "-追加");
    	
    	extraTexts.put(EXTRA_DUIZIDX, "对子单选");
    	extraTexts.put(EXTRA_SHUNZIDX, "顺子单选");
    	extraTexts.put(EXTRA_TONGHUADX, "同花单选");
    	extraTexts.put(EXTRA_BAOXUAN, "包选");
    	extraTexts.put(EXTRA_TONGHUASHUNDX, "同花顺单选");
    	extraTexts.put(EXTRA_BAOZIDX, "豹子单选");
    	
    	extraTexts.put(EXTRA_QIAN1_FEIYU, "直选一");
    	extraTexts.put(EXTRA_QIAN2_FEIYU, "直选二");
    	extraTexts.put(EXTRA_QIAN3_FEIYU, "直选三");
    }
    
    // 投注方式
    public static final String BET_WAY_SINGLE = "SINGLE";
    public static final String BET_WAY_MULTIPLE = "MULTIPLE";
    public static final String BET_WAY_DANTUO = "DANTUO";
    public static final String BET_WAY_ZHIXUAN = "ZHIXUAN";
    public static final String BET_WAY_ZHIXUAN_FU = "ZHIXUAN_FU";
    public static final String BET_WAY_ZUSAN = "ZUSAN";
    public static final String BET_WAY_ZUSAN_FU = "ZUSAN_FU";
    public static final String BET_WAY_ZULIU = "ZULIU";
    public static final String BET_WAY_ZULIU_FU = "ZULIU_FU";
    public static final String BET_WAY_ZUHE = "ZUHE";
    public static final String BET_WAY_ZUXUAN = "ZUXUAN";
    public static final String BET_WAY_ZUXUAN_FU = "ZUXUAN_FU";
    public static final String BET_WAY_ZUXUAN_FENWEI = "ZUXUAN_FENWEI";
    public static final String BET_WAY_ZUXUAN_HEZHI = "ZUXUAN_HEZHI";
    public static final String BET_WAY_TONGXUAN = "TONGXUAN";
    public static final String BET_WAY_ZHUIJIA = "ZHUIJIA";
    public static final String BET_WAY_SHENGXIAOLE = "SHENGXIAOLE";
    public static final String BET_WAY_DUOQIJIXUAN = "DUOQIJIXUAN";
    public static final String BET_WAY_BAOHAO = "BAOHAO";
    public static final String BET_WAY_BAODAN = "BAODAN";
    public static final String BET_WAY_HEZHI = "HEZHI";
    public static final String BET_WAY_BAODIAN = "BAODIAN";
    public static final String BET_WAY_SPECIAL = "SPECIAL";
    
    public static final String BET_WAY_SSC_REN_1 = "SSC_REN_1";
    public static final String BET_WAY_SSC_REN_2 = "SSC_REN_2";
    
    /**
     * Maps a bet-way key to its label for getBetWayString. Some keys share a label: ZUHE shows the
     * same text as ZHIXUAN_FU, and BAODIAN the same as ZUXUAN_HEZHI. HEZHI and ZHUIJIA have the
     * same values as extra keys, but they live in this separate table.
     */
    private static Hashtable<String, String> betWayTexts = new Hashtable<String, String>();
    static {
        betWayTexts.put(BET_WAY_SINGLE, "单式");
        betWayTexts.put(BET_WAY_MULTIPLE, "复式");
        betWayTexts.put(BET_WAY_DANTUO, "胆拖");
        betWayTexts.put(BET_WAY_ZHIXUAN, "直选");
        betWayTexts.put(BET_WAY_ZHIXUAN_FU, "直选复式");
        betWayTexts.put(BET_WAY_ZUSAN, "组三");
        betWayTexts.put(BET_WAY_ZUSAN_FU, "组三复式");
        betWayTexts.put(BET_WAY_ZULIU, "组六");
        betWayTexts.put(BET_WAY_ZULIU_FU, "组六复式");
        betWayTexts.put(BET_WAY_ZUHE, "直选复式");
        betWayTexts.put(BET_WAY_ZUXUAN, "组选");
        betWayTexts.put(BET_WAY_ZUXUAN_FU, "组选复式");
        betWayTexts.put(BET_WAY_ZUXUAN_FENWEI, "组选分位");
        betWayTexts.put(BET_WAY_ZUXUAN_HEZHI, "组选和值");
        betWayTexts.put(BET_WAY_TONGXUAN, "通选");
        betWayTexts.put(BET_WAY_ZHUIJIA, "追加投注");
        betWayTexts.put(BET_WAY_SHENGXIAOLE, "生肖乐");
        betWayTexts.put(BET_WAY_DUOQIJIXUAN, "多期机选");
        betWayTexts.put(BET_WAY_BAOHAO, "包号");
        betWayTexts.put(BET_WAY_BAODAN, "包胆");
        betWayTexts.put(BET_WAY_HEZHI, "和值");
        betWayTexts.put(BET_WAY_BAODIAN, "组选和值");
        betWayTexts.put(BET_WAY_SPECIAL, "-飞盘");
        
        betWayTexts.put(BET_WAY_SSC_REN_1, "任选一");
        betWayTexts.put(BET_WAY_SSC_REN_2, "任选二");
    }

    // 订单状态
    public static final int ORDER_STATUS_INVALIDE = -1;
    /**
     * Ordinary-order codes skip 3. getOrderStatusString maps 0, 1, 2, 4, 5 and 6 to resource
     * strings and gives the empty string for -1 or any other value. getStatus shows 1 and 2 with
     * the same paid label.
     */
    public static final int ORDER_STATUS_NO_PAY = 0;
    public static final int ORDER_STATUS_PAY = 1;
    public static final int ORDER_STATUS_BETTING = 2;
    public static final int ORDER_STATUS_CLOSE = 4;
    public static final int ORDER_STATUS_REFUND = 5;
    public static final int ORDER_STATUS_BET_SUCCESS = 6;

    // 合买订单状态
    public static final int GROUP_BET_STATUS_INVALID = -1;
    /**
     * Group-bet codes for the initiator start at 1 for unpaid, while the other families use 0.
     * That is why isNoPay tests INIT_GROUP before the general rule. Code 5 is not defined here.
     */
    public static final int GROUP_BET_STATUS_NO_PAY = 1;
    public static final int GROUP_BET_STATUS_BETTING = 2;
    public static final int GROUP_BET_STATUS_FINISHED = 3;
    public static final int GROUP_BET_STATUS_OWNER_CANCEL = 4;
    public static final int GROUP_BET_STATUS_SENT = 6;
    public static final int GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED = 7;
    public static final int GROUP_BET_STATUS_BET_SUCCESS = 8;
    public static final int GROUP_BET_STATUS_BET_PARTIAL_FAILED = 9;
    public static final int GROUP_BET_STATUS_BET_ALL_FAILED = 10;

    // 合买参与订单状态
    public static final int GROUP_PART_INVALID = -1;
    /**
     * Participant codes for a group bet. getStatus reads them through
     * GroupOrder.getParticipateStatus, not through the order's general status field. Code 2 is not
     * defined.
     */
    public static final int GROUP_PART_NO_PAY = 0;
    public static final int GROUP_PART_PAY = 1;
    public static final int GROUP_PART_CLOSE = 3;
    public static final int GROUP_PART_REFUND = 4;
    public static final int GROUP_PART_BET_SUCCESS = 5;
    public static final int GROUP_PART_AWARD_DISPATCHED = 6;
    public static final int GROUP_PART_LARGE_PRIZE_DISPATCHED = 7;

    // 追订单状态
    public static final int FOLLOW_STATUS_INVALIDE = -1;
    /**
     * Follow-order codes. getStatus and getFollowStatusString treat EXPIRED and PARTIAL_REFUNDED
     * together and separate them only by how many periods have been done. Code 5 is not defined.
     */
    public static final int FOLLOW_STATUS_NO_PAY = 0;
    public static final int FOLLOW_STATUS_PAY = 1;
    public static final int FOLLOW_STATUS_FOLLOWING = 2;
    public static final int FOLLOW_STATUS_EXPIRED =  3;
    public static final int FOLLOW_STATUS_PARTIAL_REFUNDED = 4;
    public static final int FOLLOW_STATUS_SENT = 6;

    // 自动跟单状态
    public static final int AUTO_FOLLOW_STATUS_NO_PAY = 0;
    /**
     * Auto-follow codes put PAY after FOLLOWING (2 against 1), the opposite of the follow family
     * above, so the two families cannot share a status switch.
     */
    public static final int AUTO_FOLLOW_STATUS_FOLLOWING = 1;
    public static final int AUTO_FOLLOW_STATUS_PAY = 2;
    public static final int AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED = 3;

    // 合买跟单状态
    public static final int GROUP_FOLLOW_STATUS_NO_PAY = 0;
    /**
     * Declared out of numeric order: PAY is 3 and PARTIAL_REFUNDED is 4. The label helper and
     * isPrizing read them by name.
     */
    public static final int GROUP_FOLLOW_STATUS_FOLLOWING = 2;
    public static final int GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED = 4;
    public static final int GROUP_FOLLOW_STATUS_PAY = 3;

    // 跟单模式
    public static final int FOLLOW_MODE_AFTER_EXPIRE = 0;
    public static final int FOLLOW_MODE_AFTER_PRIZE = 1;
    public static final int FOLLOW_MODE_AFTER_WIN = 2;

    // 自动复制订单状态
    public static final int AUTOCOPY_STATUS_FOLLOWING = 1;
    public static final int AUTOCOPY_STATUS_FINISHED = 2;
    public static final int AUTOCOPY_STATUS_CANCELED = 3;

    // 微支付状态
    public static final int MICRO_PAY_SUPPORTED = 1;
    public static final int MICRO_PAY_UNSUPPORTED = 0;
    public static final int MICRO_PAY_INVALID = -2;
    public static final int MICRO_PAY_BEYOND_LIMIT = 2;
    public static final int MICRO_PAY_INSUFFICIENT_BALANCE = 3;
    public static final int MICRO_PAY_RED_ENV = 4;
    public static final int MICRO_PAY_COUPON_SUCCESS = 5;
    
    // 捐赠订单状态
    public static final int DONATE_STATUS_NO_PAY = 0;
    public static final int DONATE_STATUS_PAY = 1;
    public static final int DONATE_STATUS_BET_SUCCESS = 2;
    public static final int DONATE_STATUS_CLOSE = 3;
    public static final int DONATE_STATUS_REFUND = 4;

    // 订单类型
    public static final int ORDER_ITEM_TYPE_ORDINARY = 1;
    /**
     * Order types run from 1 to 11. isNoPay depends on this range, treating every type below
     * AUTO_COPY (11) other than INIT_GROUP as using the ordinary unpaid code 0.
     */
    public static final int ORDER_ITEM_TYPE_FOLLOW = 2;
    public static final int ORDER_ITEM_TYPE_INIT_GROUP = 3;
    public static final int ORDER_ITEM_TYPE_PARTI_GROUP = 4;
    public static final int ORDER_ITEM_TYPE_DONATE = 5;
    public static final int ORDER_ITEM_TYPE_RECV_DONATE = 6;
    public static final int ORDER_ITEM_TYPE_AUTO_FOLLOW = 7;
    public static final int ORDER_ITEM_TYPE_PACKAGE_FOLLOW = 8;
    public static final int ORDER_ITEM_TYPE_GROUP_FOLLOW = 9;
    public static final int ORDER_ITEM_TYPE_GROUP_APPEND = 10;
    public static final int ORDER_ITEM_TYPE_AUTO_COPY = 11;

    // 中奖状态
    public static final int AWARD_STATUS_INVALID = -1;
    /**
     * These award codes are used for both prizeStatus and predictPrizeStatus. LARGE_PRIZE_WAITING
     * (4) counts as a win in the follow and auto-follow branches of getStatus even when the bonus
     * is zero.
     */
    public static final int AWARD_STATUS_NO_DRAW = 0;
    public static final int AWARD_STATUS_NO_PRIZE = 1;
    public static final int AWARD_STATUS_SMALL_PRIZE = 2;
    public static final int AWARD_STATUS_LARGE_PRIZE = 3;
    public static final int AWARD_STATUS_LARGE_PRIZE_WAITING = 4;

    // 彩种标志符
    public static final String LOTTERY_TYPE_DLT = "dlt";
    /**
     * Game ids compared with gameEn values. The d11, kuai3, klpk, feiyu, kl10 and klc families are
     * recognized by their cached category, not by these constants, so regional variants such as
     * gdd11 need no check of their own.
     */
    public static final String LOTTERY_TYPE_SSQ = "ssq";
    public static final String LOTTERY_TYPE_KLC = "klc";
    public static final String LOTTERY_TYPE_F9 = "football_9";
    /**
     * Every football id here starts with the jczq prefix. getTopLevelGameCnByGameEn and
     * convertBetGameEn rely on that prefix to collapse them all to LOTTERY_TYPE_JCZQ.
     */
    public static final String LOTTERY_TYPE_JCZQ = "jczq";
    public static final String LOTTERY_TYPE_JCZQ_SPF = "jczq_spf_p";
    public static final String LOTTERY_TYPE_JCZQ_SPF_S = "jczq_spf_s";
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ = "jczq_rqspf_p";
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ_S = "jczq_rqspf_s";
    public static final String LOTTERY_TYPE_JCZQ_BCSPF = "jczq_bcspf_p";
    public static final String LOTTERY_TYPE_JCZQ_BCSPF_S = "jczq_bcspf_s";
    public static final String LOTTERY_TYPE_JCZQ_MIX_P = "jczq_mix_p";
    public static final String LOTTERY_TYPE_JCZQ_ZJQ = "jczq_zjq_p";
    public static final String LOTTERY_TYPE_JCZQ_ZJQ_S = "jczq_zjq_s";
    public static final String LOTTERY_TYPE_JCZQ_EXY = "jczq_exy_p";
    public static final String LOTTERY_TYPE_JCZQ_GUESS_ONE = "jczq_cyc_p";
    public static final String LOTTERY_TYPE_JCZQ_SINGLE_MIX = "jczq_singlemixed_s";
    public static final String LOTTERY_TYPE_JCZQ_SCORE = "jczq_bf_p";
    
    //竞彩篮球
    public static final String LOTTERY_TYPE_JCBASKETBALL = "jclq";
    /**
     * Every basketball id starts with jclq, which the same two helpers use to collapse them to
     * LOTTERY_TYPE_JCBASKETBALL.
     */
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF = "jclq_sf";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF_S = "jclq_sf_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF = "jclq_rfsf_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF_S = "jclq_rfsf_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC = "jclq_sfc_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC_S = "jclq_sfc_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF = "jclq_dxfc_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF_S = "jclq_dxfc_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_MIX = "jclq_mix_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SINGLE_MIX = "jclq_singlemixed_s";

    /**
     * LOTTERY_TYPE_DC works only as a prefix. Every single-match id below starts with it,
     * including football_dcsfgg, and it has no entry in gameNameResIds.
     */
    public static final String LOTTERY_TYPE_DC = "football_dc";
    public static final String LOTTERY_TYPE_DCSPF = "football_dcspf";
    public static final String LOTTERY_TYPE_DCBQCSPF = "football_dcbqcspf";
    public static final String LOTTERY_TYPE_DCBF = "football_dcbf";
    public static final String LOTTERY_TYPE_DCSXDS = "football_dcsxds";
    public static final String LOTTERY_TYPE_DCZJQ = "football_dczjq";
    public static final String LOTTERY_TYPE_SHENG_FU_GUO_GUAN = "football_dcsfgg";
    public static final String LOTTERY_TYPE_CGJ = "jcgj";
    public static final String LOTTERY_TYPE_PL3 = "pl3";
    public static final String LOTTERY_TYPE_3D = "x3d";// 3d
    public static final String LOTTERY_TYPE_PL5 = "pl5";
    public static final String LOTTERY_TYPE_GYJ = "jcgyj";
    public static final String LOTTERY_TYPE_QLC = "qlc";
    public static final String LOTTERY_TYPE_QXC = "qxc";
    public static final String LOTTERY_TYPE_SFC = "football_sfc";
    public static final String LOTTERY_TYPE_K2 = "kuai2";
    public static final String LOTTERY_TYPE_K3 = "kuai3";
    public static final String LOTTERY_TYPE_GXK3 = "gxkuai3";
    public static final String LOTTERY_TYPE_AHK3 = "ahkuai3";
    public static final String LOTTERY_TYPE_SSC = "ssc";
    public static final String LOTTERY_TYPE_JXSSC = "jxssc";
    public static final String LOTTERY_TYPE_Y11 = "d11";
    public static final String LOTTERY_TYPE_Y11_CQ = "cqd11";
    public static final String LOTTERY_TYPE_Y11_JX = "jxd11";
    public static final String LOTTERY_TYPE_Y11_GD = "gdd11";
    public static final String LOTTERY_TYPE_Y11_LN = "lnd11";
    public static final String LOTTERY_TYPE_Y11_HLJ = "hljd11";
    public static final String LOTTERY_TYPE_Y11_ZJ = "zjd11";
    public static final String LOTTERY_TYPE_KL8 = "kl8";
    public static final String LOTTERY_TYPE_KLSF_GD = "kl10";
    public static final String LOTTERY_TYPE_KLPK = "klpk";
    public static final String LOTTERY_TYPE_FEIYU = "feiyu";
    public static final String LOTTERY_TYPE_HNFEIYU = "hnfeiyu";
    public static final String LOTTERY_TYPE_OLDK3 = "oldkuai3";
    public static final String LOTTERY_TYPE_NMGK3 = "nmgkuai3";
    public static final String LOTTERY_TYPE_HBK3 = "hbkuai3";

	/**
	 * Fallback map from game id to string resource id, used when GameSummaryCache has no summary
	 * for the game. Ids missing here resolve to the empty string in getGameStrByGameEn.
	 */
	private static Hashtable<String, Integer> gameNameResIds = new Hashtable<String, Integer>();
    static {
        gameNameResIds.put(LOTTERY_TYPE_CGJ, R.string.cgj);
        gameNameResIds.put(LOTTERY_TYPE_GYJ, R.string.cgy);

        gameNameResIds.put(LOTTERY_TYPE_DCSPF, R.string.dcspf);
        gameNameResIds.put(LOTTERY_TYPE_DCBF, R.string.dc_bf);
        gameNameResIds.put(LOTTERY_TYPE_DCZJQ, R.string.dc_zjq);
        gameNameResIds.put(LOTTERY_TYPE_DCBQCSPF, R.string.dc_bcspf);
        gameNameResIds.put(LOTTERY_TYPE_DCSXDS, R.string.dc_sxds);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ, R.string.jczq);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SPF, R.string.jczq_spf);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SPF_S, R.string.jczq_spf_s);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SPF_RQ, R.string.jczq_spf_rq);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SPF_RQ_S, R.string.jczq_spf_rq_s);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_BCSPF, R.string.jczq_bcspf);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_BCSPF_S, R.string.jczq_bcspf_s);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_MIX_P, R.string.jczq_mix);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_ZJQ, R.string.jczq_zjq);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_ZJQ_S, R.string.jczq_zjq_s);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_EXY, R.string.jczq_exy);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_GUESS_ONE, R.string.jczq_cyc);
        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SINGLE_MIX, R.string.jczq_single_mix);
        gameNameResIds.put(LOTTERY_TYPE_SHENG_FU_GUO_GUAN, R.string.football_dcsfgg);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL, R.string.jclq);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_SF, R.string.jclq_sf);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_SF_S, R.string.jclq_sf_s);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_RFSF, R.string.jclq_rfsf);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_RFSF_S, R.string.jclq_rfsf_s);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_SFC, R.string.jclq_sfc);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_DXF, R.string.jclq_dxf);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_MIX, R.string.jclq_mix);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_SINGLE_MIX, R.string.jclq_single_mix);

        gameNameResIds.put(LOTTERY_TYPE_JCZQ_SCORE, R.string.jczq_score);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_SF_S, R.string.jclq_sf_s);
        gameNameResIds.put(LOTTERY_TYPE_JCBASKETBALL_DXF_S, R.string.jclq_dxf_s);
    }
    
    public static final int ER_XUAN_YI_ACTIVITY_TYPE = 39;
    public static final int ER_XUAN_YI_ACTIVITY_TYPE_38 = 38;
    public static final int GUESS_ONE_ACTIVITY_TYPE = 43;

    // 号码格式类型
    public static final int EXTRA_BET_TYPE_ONE_IN_TWO = 3;// 二选一
    public static final int EXTRA_PRIZE_OPTIMIZATION_ONE_IN_TWO = 2;// 二选一
    public static final int EXTRA_BET_TYPE_GUESS_ONE = 6; // 猜一场
    public static final int EXTRA_PRIZE_OPTIMIZATION = 1; // 奖金优化

    /**
     * True only for the two champion-style ids, cgj and gyj. A null gameEn gives false because the
     * constant is the receiver of equals.
     */
    public static boolean isCgj(String gameEn) {
        if (LOTTERY_TYPE_CGJ.equals(gameEn) || LOTTERY_TYPE_GYJ.equals(gameEn)) {
            return true;
        }
        return false;
    }

    /**
     * Returns literal labels, not resources. Any code outside the four auto-follow values gives
     * the empty string.
     */
    public static String getAutoFollowStatus(int status) {
        String statusStr = "";
        switch (status) {
            case AUTO_FOLLOW_STATUS_NO_PAY:
                statusStr = "未付款";
                break;
            case AUTO_FOLLOW_STATUS_FOLLOWING:
                statusStr = "进行中";
                break;
            case AUTO_FOLLOW_STATUS_PAY:
                statusStr = "已完成";
                break;
            case AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED:
                statusStr = "已撤销";
                break;
        }
        return statusStr;
    }

    /**
     * Any code other than the four group-follow values, for example 1, gives the empty string.
     */
    public static String getGroupFollowStatus(int status) {
        String statusStr = "";
        switch (status) {
            case GROUP_FOLLOW_STATUS_NO_PAY:
                statusStr = "未付款";
                break;
            case GROUP_FOLLOW_STATUS_FOLLOWING:
                statusStr = "进行中";
                break;
            case GROUP_FOLLOW_STATUS_PAY:
                statusStr = "全部完成";
                break;
            case GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED:
                statusStr = "部分已完成";
                break;
        }
        return statusStr;
    }

    /**
     * Cancelled uses its own literal. Unknown codes, including 0, give the empty string.
     */
    public static String getAutoCopyStatus(int status) {
        String statusStr = "";
        switch (status) {
            case AUTOCOPY_STATUS_FOLLOWING:
                statusStr = "进行中";
                break;
            case AUTOCOPY_STATUS_FINISHED:
                statusStr = "已完成";
                break;
            case AUTOCOPY_STATUS_CANCELED:
                statusStr = "已撤消";
                break;
        }
        return statusStr;
    }

    /**
     * 捐赠订单状态
     */
    public static String getDonateOrderStatusString(int status) {
        String statusStr = "";
        // Resolves the text through the application Context held by AppState. Unknown codes such
        // as -1 leave the empty string.
        Context context = AppState.getInstance().getContext();
        switch (status) {
            case DONATE_STATUS_NO_PAY:
                statusStr = context.getString(R.string.unpay);
                break;
            case DONATE_STATUS_PAY:
                statusStr = context.getString(R.string.paid);
                break;
            case DONATE_STATUS_CLOSE:
                statusStr = context.getString(R.string.closed);
                break;
            case DONATE_STATUS_REFUND:
                statusStr = context.getString(R.string.refunded);
                break;
            case DONATE_STATUS_BET_SUCCESS:
                statusStr = context.getString(R.string.bet_success);
                break;
            default:
                break;
        }
        return statusStr;
    }

    /**
     * Pure constant test, so unlike the category-based checks it works without GameSummaryCache. A
     * null gameEn gives false.
     */
    public static boolean isP3D(String gameEn) {
        return LOTTERY_TYPE_3D.equals(gameEn) || LOTTERY_TYPE_PL3.equals(gameEn);
    }

    public static boolean isSSC(String gameEn) {
        return LOTTERY_TYPE_SSC.equals(gameEn) || LOTTERY_TYPE_JXSSC.equals(gameEn);
    }

    /**
     * Looks the game up in GameSummaryCache and compares its category with kuai3. A game with no
     * cached summary counts as not kuai3, even if its id equals LOTTERY_TYPE_K3, so the answer
     * depends on the cache having been filled.
     */
    public static boolean isKuai3(String gameEn) {
        GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (gameSummary != null) {
        	return "kuai3".equals(gameSummary.getCategory());
        }
        
        return false;
    }

    /**
     * Recognizes five single-match football ids by exact match. The prefix id football_dc and
     * football_dcsfgg are not included.
     */
    public static boolean isZQDC(String gameEn) {
        return LOTTERY_TYPE_DCSPF.equals(gameEn) || LOTTERY_TYPE_DCZJQ.equals(gameEn)
                || LOTTERY_TYPE_DCSXDS.equals(gameEn) || LOTTERY_TYPE_DCBF.equals(gameEn)
                || LOTTERY_TYPE_DCBQCSPF.equals(gameEn);
    }

    /**
     * Same cache-category test as isKuai3, with category klpk.
     */
    public static boolean isKLPK(String gameEn) {
    	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (gameSummary != null) {
        	return "klpk".equals(gameSummary.getCategory());
        }
        return false;
    }

    /**
     * Same cache-category test, with category d11. It covers every regional d11 variant whose
     * summary is cached.
     */
    public static boolean isY11(String gameEn) {
    	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
    	if (gameSummary != null) {
    		return "d11".equals(gameSummary.getCategory());
    	}
		return false;
        
    }
    
    /**
     * Same cache-category test, with category feiyu. The LOTTERY_TYPE_HNFEIYU constant plays no
     * part.
     */
    public static boolean isFeiyu(String gameEn) {
        GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (gameSummary != null) {
        	return "feiyu".equals(gameSummary.getCategory());
        }
        
        return false;
    }

    /**
     * Same cache-category test, with category kl10.
     */
    public static boolean isKLSF(String gameId) {
    	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameId);
        if (gameSummary != null) {
        	return "kl10".equals(gameSummary.getCategory());
        }
        
        return false;
    }

    /**
     * INIT_GROUP is checked first because its unpaid code is 1, not 0. For example, type 3 with
     * status 1 is true and type 3 with status 0 is false. Every other type below 11 is true only
     * for status 0. Type 11 and above is always false.
     */
    public static boolean isNoPay(int orderType, int status) {
        if (orderType == ORDER_ITEM_TYPE_INIT_GROUP) {
            return status == GROUP_BET_STATUS_NO_PAY;
        } else if (orderType < ORDER_ITEM_TYPE_AUTO_COPY) {
            return status == ORDER_STATUS_NO_PAY;
        } else {
            return false;
        }
    }

    /**
     * Combines cache-based tests (d11, kuai3), SSQ and DLT constants, and isSSC. Games outside
     * these, such as kl10 or klpk, answer false.
     */
    public static boolean isShowNewTrendChart(String gameEn) {
        return isY11(gameEn) || isKuai3(gameEn) || LOTTERY_TYPE_SSQ.equals(gameEn) || LOTTERY_TYPE_DLT.equals(gameEn) || isSSC(gameEn);
    }

    /**
     * Compares display text, not codes. Several of these literals are the ones getStatus returns,
     * so a change to a label there must be matched here.
     */
    public static boolean isComplete(String statusText) {
        return "过期关闭".equals(statusText)|| 
        "已退款".equals(statusText)||
        "投注失败".equals(statusText)||
        "订单关闭".equals(statusText)||
        "已撤销".equals(statusText)||
        "订单已取消".equals(statusText);
    }
    
    /**
     * Each order type has its own set of settled status codes. The checks are independent, so
     * their order does not matter. For example, type 4 with status 5 (GROUP_PART_BET_SUCCESS) is
     * true, while type 4 with status 6 (award dispatched) is false. A type that matches none of
     * the checks, such as AUTO_COPY, is always false.
     */
    public static boolean isPrizing(int orderType, int status) {
        if ((orderType == ORDER_ITEM_TYPE_DONATE || orderType == ORDER_ITEM_TYPE_RECV_DONATE)
                && status == DONATE_STATUS_BET_SUCCESS) {
            return true;
        }
        if (orderType == ORDER_ITEM_TYPE_FOLLOW && status == FOLLOW_STATUS_PAY) {
            return true;
        }
        if (orderType == ORDER_ITEM_TYPE_INIT_GROUP
                && ((status == GROUP_BET_STATUS_FINISHED) || (status == GROUP_BET_STATUS_SENT) || (status == GROUP_BET_STATUS_BET_SUCCESS))) {
            return true;
        }
        if (orderType == ORDER_ITEM_TYPE_PARTI_GROUP && status == GROUP_PART_BET_SUCCESS) {
            return true;
        }
        
        if (orderType == ORDER_ITEM_TYPE_AUTO_FOLLOW && status == AUTO_FOLLOW_STATUS_PAY) {
        	return true;
        }
        
        if (orderType == ORDER_ITEM_TYPE_GROUP_FOLLOW && status == GROUP_FOLLOW_STATUS_PAY) {
        	return true;
        }
        
        if (orderType == ORDER_ITEM_TYPE_ORDINARY && status == ORDER_STATUS_BET_SUCCESS) {
        	return true;
        }
        
        return false;
    }


    /**
     * True for P3D, single-match football, and the cache-recognized d11, kuai3, klpk, feiyu, kl10
     * and klc families. Uncached games in those families answer false.
     */
    public static boolean isPrizeLowerThanTenThousand(String gameEn) {
        return isP3D(gameEn) ||
              isY11(gameEn) ||
              isKuai3(gameEn)||
              isZQDC(gameEn) || 
              isKLPK(gameEn)||
              isFeiyu(gameEn) || 
              isKLSF(gameEn) || 
              isKLC(gameEn);
    }

    /**
     * Dispatches on order type to the per-family label helpers. The default label is written
     * first, but it still catches only types not listed, such as ORDINARY, GROUP_APPEND or unknown
     * values, which all fall back to ordinary-order codes. extra is read only for follow types,
     * where it is passed as periodsDone.
     */
    @Deprecated
    public static String getStatusDesc(int type, int status, int extra) {
        String statusStr = "";
        switch (type) {
            default:
                statusStr = getOrderStatusString(status);
                break;
            case ORDER_ITEM_TYPE_FOLLOW:
            case ORDER_ITEM_TYPE_PACKAGE_FOLLOW:
                statusStr = getFollowStatusString(status, extra);
                break;
            case ORDER_ITEM_TYPE_DONATE:
            case ORDER_ITEM_TYPE_RECV_DONATE:
                statusStr = getDonateOrderStatusString(status);
                break;
            case ORDER_ITEM_TYPE_INIT_GROUP:
                statusStr = getGroupStatusString(status);
                break;
            case ORDER_ITEM_TYPE_PARTI_GROUP:
                statusStr = getGroupPartStatusString(status);
                break;
            case ORDER_ITEM_TYPE_AUTO_FOLLOW:
                statusStr = getAutoFollowStatus(status);
                break;
            case ORDER_ITEM_TYPE_GROUP_FOLLOW:
                statusStr = getGroupFollowStatus(status);
                break;
            case ORDER_ITEM_TYPE_AUTO_COPY:
                statusStr = getAutoCopyStatus(status);
                break;
        }
        return statusStr;
    }

    /**
     * Always returns a two-element array. A null name or an unmatched prefix leaves the second
     * element empty.
     */
    public static String[] splitGameName(String gameName) {
        String[] text = {
                "", ""
        };
        if (gameName != null) {
            if (gameName.startsWith("竞彩足球") || gameName.startsWith("竞彩篮球")) {
                // Both prefixes are four characters long, so the first part is the prefix itself
                // and the second part is the rest. For example, 竞彩足球胜平负 becomes 竞彩足球 and 胜平负.
                text[0] = gameName.substring(0, 4);
                text[1] = gameName.substring(4);
            } else if (gameName.startsWith("单场")) {
                // The two-character prefix has two more characters prepended in the first part,
                // and the second part starts right after the prefix.
                text[0] = "足球" + gameName.substring(0, 2);
                text[1] = gameName.substring(2);
            } else {
                text[0] = gameName;
            }
        }
        return text;
    }

    public static String getOrderStatusString(int status) {
        // Overload that uses the Context held by AppState. The follow, group and participant
        // helpers follow the same pattern.
        return getOrderStatusString(AppState.getInstance().getContext(), status);
    }

    public static String getOrderStatusString(Context context, int status) {
        String statusStr = "";
        switch (status) {
            case ORDER_STATUS_NO_PAY:
                statusStr = context.getString(R.string.unpay);
                break;
            case ORDER_STATUS_PAY:
                statusStr = context.getString(R.string.paid);
                break;
            case ORDER_STATUS_BETTING:
                statusStr = context.getString(R.string.betting);
                break;
            case ORDER_STATUS_CLOSE:
                statusStr = context.getString(R.string.closed);
                break;
            case ORDER_STATUS_REFUND:
                statusStr = context.getString(R.string.refunded);
                break;
            case ORDER_STATUS_BET_SUCCESS:
                statusStr = context.getString(R.string.bet_success);
                break;
        }
        return statusStr;
    }

    public static String getFollowStatusString(int status, int periodsDone) {
        return getFollowStatusString(AppState.getInstance().getContext(), status, periodsDone);
    }

    public static String getFollowStatusString(Context context, int status, int periodsDone) {
        String statusStr = "";
        switch (status) {
            case FOLLOW_STATUS_NO_PAY:
                statusStr = context.getString(R.string.unpay);
                break;
            case FOLLOW_STATUS_PAY:
                statusStr = context.getString(R.string.paid);
                break;
            case FOLLOW_STATUS_FOLLOWING:
                statusStr = context.getString(R.string.follow_betting);
                break;
            case FOLLOW_STATUS_EXPIRED:
            case FOLLOW_STATUS_PARTIAL_REFUNDED:
                // Expired and partially refunded follows share one label pair. periodsDone above
                // zero picks closed_finish, and zero or a negative count picks the plain closed
                // label. For example, an expired follow with 3 periods done shows closed_finish.
                if (periodsDone > 0) {
                    statusStr = context.getString(R.string.closed_finish);
                } else {
                    statusStr = context.getString(R.string.closed);
                }
                break;
        }
        return statusStr;
    }

    /**
     * INVALID (-1) and any unknown award code give the empty string.
     */
    public static String getPrizeStatusString(Context context, int status) {
        String statusStr = "";
        switch (status) {
            case AWARD_STATUS_NO_DRAW:
                statusStr = context.getString(R.string.undrawn);
                break;
            case AWARD_STATUS_NO_PRIZE:
                statusStr = context.getString(R.string.unprize);
                break;
            case AWARD_STATUS_SMALL_PRIZE:
                statusStr = context.getString(R.string.small_prize);
                break;
            case AWARD_STATUS_LARGE_PRIZE:
                statusStr = context.getString(R.string.large_prize);
                break;
            case AWARD_STATUS_LARGE_PRIZE_WAITING:
                statusStr = context.getString(R.string.large_prize_waiting);
                break;
        }
        return statusStr;
    }

    public static String getBetWayString(String betWay) {
        // The null check must come first, because Hashtable.containsKey and get throw
        // NullPointerException on a null key. Empty or unknown keys also give the empty string.
        if (betWay == null || betWay.length() <= 0 || !betWayTexts.containsKey(betWay)) {
            return "";
        }
        return betWayTexts.get(betWay);
    }

    public static String getExtraString(String extra) {
        // Same guard as getBetWayString. Keys that share a value with another constant return that
        // shared label.
        if (extra == null || extra.length() <= 0 || !extraTexts.containsKey(extra)) {
            return "";
        }
        return extraTexts.get(extra);
    }

    public static String getGroupPartStatusString(int status) {
        return getGroupPartStatusString(AppState.getInstance().getContext(), status);
    }

    /**
     * Paid, closed and refunded reuse the ordinary-order resources, and the other codes use
     * group_status resources. Code 2 and unknown codes give the empty string.
     */
    public static String getGroupPartStatusString(Context context, int status) {
        String statusStr = "";
        switch (status) {
            case GROUP_PART_NO_PAY:
                statusStr = context.getString(R.string.group_status_no_pay);
                break;
            case GROUP_PART_PAY:
                statusStr = context.getString(R.string.paid);
                break;
            case GROUP_PART_CLOSE:
                statusStr = context.getString(R.string.closed);
                break;
            case GROUP_PART_REFUND:
                statusStr = context.getString(R.string.refunded);
                break;
            case GROUP_PART_BET_SUCCESS:
                statusStr = context.getString(R.string.group_status_bet_success);
                break;
            case GROUP_PART_AWARD_DISPATCHED:
                statusStr = context.getString(R.string.group_status_dispatched);
                break;
            case GROUP_PART_LARGE_PRIZE_DISPATCHED:
                statusStr = context.getString(R.string.group_status_large_dispatched);
                break;
        }
        return statusStr;
    }

    public static String getGroupStatusString(int status) {
        return getGroupStatusString(AppState.getInstance().getContext(), status);
    }

    /**
     * FINISHED and BET_SUCCESS both show group_status_bet_success. The codes -1, 5 and any unknown
     * value give the empty string.
     */
    public static String getGroupStatusString(Context context, int status) {
        String statusStr = "";
        switch (status) {
            case GROUP_BET_STATUS_NO_PAY:
                statusStr = context.getString(R.string.group_status_no_pay);
                break;
            case GROUP_BET_STATUS_BETTING:
                statusStr = context.getString(R.string.group_status_betting);
                break;
            case GROUP_BET_STATUS_FINISHED:
                statusStr = context.getString(R.string.group_status_bet_success);
                break;
            case GROUP_BET_STATUS_OWNER_CANCEL:
                statusStr = context.getString(R.string.group_status_owner_cancel);
                break;
            case GROUP_BET_STATUS_SENT:
                statusStr = context.getString(R.string.group_status_dispatched);
                break;
            case GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED:
                statusStr = context.getString(R.string.group_status_large_dispatched);
                break;
            case GROUP_BET_STATUS_BET_SUCCESS:
                statusStr = context.getString(R.string.group_status_bet_success);
                break;
            case GROUP_BET_STATUS_BET_ALL_FAILED:
                statusStr = context.getString(R.string.group_status_bet_all_failed);
                break;
            case GROUP_BET_STATUS_BET_PARTIAL_FAILED:
                statusStr = context.getString(R.string.group_status_bet_patial_failed);
                break;
        }
        return statusStr;
    }

    /**
     * @param level 隐私设置的级别
     * @return 设为隐私时需要显示的内容
     */
    public static String getSecretStrByLevel(Context context, Integer level) {
        String secretStr = null;
        // The null check comes before the switch because switching on a null Integer would throw
        // when unboxed. Null, or any level other than 2 or 3, returns null rather than an empty
        // string.
        if (level != null) {
            switch (level) {
                case 2: // 相对隐私
                    secretStr = context.getString(R.string.secret_relative);
                    break;
                case 3: // 绝对隐私
                    secretStr = context.getString(R.string.secret_absolute_desc);
                    break;
            }
        }
        return secretStr;
    }

    public static String getGameStrByGameEn(Context context, String gameEn) {
        if (!TextUtils.isEmpty(gameEn)) {
        	// A cached summary wins over the resource table. The resource lookup is reached only
        	// when no summary is cached, and an empty or unknown id gives the empty string.
        	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        	if (gameSummary != null) {
				return gameSummary.getGameCn();
			} else {
	            if (gameNameResIds.containsKey(gameEn)) {
	                return context.getString(gameNameResIds.get(gameEn));
	            }
			}
        }
        return "";
    }

    public static String getTopLevelGameCnByGameEn(Context context, String gameEn) {
        if (!TextUtils.isEmpty(gameEn)) {
        	// A cached summary returns its name directly. The prefix rules below apply only to
        	// uncached games.
        	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        	if (gameSummary != null) {
				return gameSummary.getGameCn();
			}
        	
            // Any sub-play id collapses to the parent's name. For example, jczq_bf_p and
            // jczq_spf_s both resolve through the jczq entry.
            if (gameEn.startsWith(LOTTERY_TYPE_JCZQ)) {
                return context.getString(gameNameResIds.get(LOTTERY_TYPE_JCZQ));
            }
            if (gameEn.startsWith(LOTTERY_TYPE_JCBASKETBALL)) {
                return context.getString(gameNameResIds.get(LOTTERY_TYPE_JCBASKETBALL));
            }
            // football_dcsfgg also starts with football_dc, so it has to be handled before the
            // prefix rule. Otherwise it would get the dcspf name instead of its own.
            if ((LOTTERY_TYPE_SHENG_FU_GUO_GUAN.equals(gameEn))) {
                return context.getString(gameNameResIds.get(gameEn));
            } else {
                // Every other single-match id, such as football_dczjq, shows the dcspf name.
                if (gameEn.startsWith(LOTTERY_TYPE_DC)) {
                    return context.getString(gameNameResIds.get(LOTTERY_TYPE_DCSPF));
                }
            }
            if (gameNameResIds.containsKey(gameEn)) {
                return context.getString(gameNameResIds.get(gameEn));
            }
        }
        return "";
    }

    /**
     * Normalizes a play-specific id to the id used for betting. A null id returns null, and ids
     * that match no rule come back unchanged.
     */
    public static String convertBetGameEn(String gameEn) {
        if (gameEn == null)
            return null;

        // contains, not startsWith, so the text can appear anywhere in the id. For example,
        // jczq_spf_p becomes jczq and jclq_sfc_s becomes jclq.
        if (gameEn.contains(LOTTERY_TYPE_JCZQ)) {
            return LOTTERY_TYPE_JCZQ;
        }
        if (gameEn.contains(LOTTERY_TYPE_JCBASKETBALL)) {
            return LOTTERY_TYPE_JCBASKETBALL;
        }
        // Checked before the broader football_dc test, since football_dcsfgg contains that text
        // too and would otherwise become football_dcspf.
        if (gameEn.contains(LOTTERY_TYPE_SHENG_FU_GUO_GUAN)) {
            return LOTTERY_TYPE_SHENG_FU_GUO_GUAN;
        }
        if (gameEn.contains("football_dc")) {
            return LOTTERY_TYPE_DCSPF;
        }

        return gameEn;

    }

    /**
     * True for every game isGaopincai accepts, plus 3D, PL3 and PL5.
     */
    public static boolean supportAddAward(String gameEn) {
        return isGaopincai(gameEn)
                || LOTTERY_TYPE_3D.equals(gameEn) || LOTTERY_TYPE_PL3.equals(gameEn)
                || LOTTERY_TYPE_PL5.equals(gameEn);
    }

    /**
     * Mixes exact id checks (ssc, jxssc, kl8, kuai2) with cache-category checks. Uncached games in
     * the category-based families answer false.
     */
    public static boolean isGaopincai(String gameEn) {
        return LOTTERY_TYPE_JXSSC.equals(gameEn)
                || LOTTERY_TYPE_SSC.equals(gameEn)
                || isY11(gameEn)
                || LOTTERY_TYPE_KL8.equals(gameEn)
                || isKuai3(gameEn)
                || LOTTERY_TYPE_K2.equals(gameEn)
                || isKLPK(gameEn)
                || isFeiyu(gameEn)
                || isKLSF(gameEn)
                || isKLC(gameEn);
    }

    /**
     * Exact-id test only, covering the seven draw games listed, so it never consults
     * GameSummaryCache.
     */
    public static boolean isDapancai(String gameEn) {
        return LOTTERY_TYPE_DLT.equals(gameEn)
                || LOTTERY_TYPE_SSQ.equals(gameEn)
                || LOTTERY_TYPE_3D.equals(gameEn)
                || LOTTERY_TYPE_PL3.equals(gameEn)
                || LOTTERY_TYPE_PL5.equals(gameEn)
                || LOTTERY_TYPE_QLC.equals(gameEn)
                || LOTTERY_TYPE_QXC.equals(gameEn);
    }


    /**
     * Builds the prize label for a settled order. When sendingPrize is 1 it reports per-match
     * counts, and otherwise it reads the award codes. getStatus uses it for bet-success and partly
     * refunded ordinary orders and for participant orders.
     */
    private static String getPartDistributeStatusString(int sendingPrize, int sentCount, int unsentCount, int prizeStatus,
                                                 int predictPrizeStatus, int ifPartDistribute) {
        String statusString = "";
        if (sendingPrize == 1) {
            // Counts decide the label. For example, 2 sent and 3 unsent gives a text naming both
            // counts, 0 sent and 3 unsent gives waiting with 3, and 2 sent and 0 unsent gives won.
            // Zero of both falls through to not won.
            if (sentCount > 0 && unsentCount > 0) {
                statusString = "中奖已派" + sentCount + "场，等待中" + unsentCount + "场";
            } else if (sentCount == 0 && unsentCount > 0) {
                statusString = "等待开奖等待中" + unsentCount + "场";
            } else if (sentCount > 0 && unsentCount == 0) {
                statusString = "中奖";
            }
            else {
                statusString = "未中奖";
            }
        } else {
            // When the draw is not yet recorded, the predicted status decides. Predicted no-prize
            // gives not won, predicted no-draw gives waiting for the draw, and any other
            // prediction gives waiting for payout.
            if (prizeStatus == LotteryType.AWARD_STATUS_NO_DRAW) {
                if (predictPrizeStatus == LotteryType.AWARD_STATUS_NO_PRIZE) {
                    statusString = "未中奖";
                } else if (predictPrizeStatus == LotteryType.AWARD_STATUS_NO_DRAW) {
                    statusString = "等待开奖";
                } else {
                    statusString = "等待派奖";
                }
            } else if (prizeStatus == LotteryType.AWARD_STATUS_NO_PRIZE) {
                statusString = "未中奖";
            } else if (ifPartDistribute == 1 &&
                    (prizeStatus == LotteryType.AWARD_STATUS_SMALL_PRIZE || 
                     prizeStatus == LotteryType.AWARD_STATUS_LARGE_PRIZE)) {
                // Reached only when the partial-distribution flag is 1 and the prize is small or
                // large. LARGE_PRIZE_WAITING, INVALID or any other code falls to the won label
                // below.
                statusString = "派奖中";
            } else {
                statusString = "中奖";
            }
        }
        return statusString;
    }


    /**
     * Builds the order list label. It branches first on order type, then on the status field that
     * belongs to that type, and returns literal Chinese text. Combinations that are not handled,
     * including unknown types, fall through to the empty string at the end.
     */
    public static String getStatus(LotteryOrder order) {
        int type = order.getType();
        int status = order.getStatus();
        int ifPartDistribute = order.getIfPartDistribute();
        int prizeStatus = order.getPrizeStatus();
        int predictPrizeStatus = order.getPredictPrizeStatus();

        int sendingPrize = order.getSendingPrize();
        int sentCount = order.getSentCount();
        int unsentCount = order.getUnsentCount();

        float bonus = 0;
        // An empty bonus counts as 0. A non-numeric string makes Float.valueOf throw
        // NumberFormatException before any branch is taken.
        if (!StringUtils.isEmpty(order.getBonus())) {
            bonus = Float.valueOf(order.getBonus());
        }

        // Statuses 1 and 2 both show as paid. INVALID (-1) and any other unlisted code reach the
        // final empty string.
        if (type == ORDER_ITEM_TYPE_ORDINARY) {
        	if (status == ORDER_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (status == ORDER_STATUS_PAY || status == ORDER_STATUS_BETTING) {
    			return "付款成功";
    		} else if (status == ORDER_STATUS_CLOSE) {
    			return "订单已取消";
    		} else if (status == ORDER_STATUS_REFUND) {
    			// A refund amount that is empty or within 1e-7 of zero counts as a full refund.
    			// Otherwise it is compared with the order amount. For example, an amount of 10
    			// with a refund of 4 is a partial refund, shown by the prize label helper, while a
    			// refund of 10 shows as refunded.
    			if (!StringUtils.isEmpty(order.getRefundAmount())
    					&& !(Math.abs(StringUtils.toFloat(order.getRefundAmount())) <= 1e-7f)) {
    				float refundAmount = StringUtils.toFloat(order.getRefundAmount());
    				if (Math.abs(order.getAmount() - refundAmount) > 1e-7f) {
    					// 部分退款状态
    					return getPartDistributeStatusString(sendingPrize, sentCount, unsentCount, prizeStatus, predictPrizeStatus, ifPartDistribute);
    				} else {
    					return "已退款";
    				}
    			} else {
    				return "已退款";
    			}
    		} else if (status == ORDER_STATUS_BET_SUCCESS) {
    		    return getPartDistributeStatusString(sendingPrize, sentCount, unsentCount, prizeStatus, predictPrizeStatus, ifPartDistribute);
    		}
    	} else if (type == ORDER_ITEM_TYPE_RECV_DONATE) {
    		// The literals match DONATE_STATUS_ values: 3 is CLOSE but shows a failed-bet label,
    		// and 4 is REFUND but shows cancelled. Paid (1) and bet success (2) both read the
    		// award code.
    		if (status == DONATE_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (status == 3) {
    			return "投注失败";
    		} else if (status == 4) {
    			return "订单已取消";
    		} else if (status == 1 || status == 2) {
    			if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    				return "等待开奖";
    			} else if (prizeStatus == AWARD_STATUS_NO_PRIZE) {
    				return "未中奖";
    			} else {
    				return "中奖";
    			}
    		}
    	} else if (type == ORDER_ITEM_TYPE_DONATE) {
    		// For outgoing donations, paid (1) has its own label, while bet success (2) and close
    		// (3) go to the award check. The receiving branch above treats these codes
    		// differently.
    		if (status == DONATE_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (status == DONATE_STATUS_PAY) {
    			return "付款成功";
    		} else if (status == 4) {
    			return "订单已取消";
    		} else if (status == 2 || status == 3) {
    			if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    				return "等待开奖";
    			} else if (prizeStatus == AWARD_STATUS_NO_PRIZE) {
    				return "未中奖";
    			} else {
    				return "中奖";
    			}
    		}
    	} else if (type == ORDER_ITEM_TYPE_FOLLOW
    			|| type == ORDER_ITEM_TYPE_GROUP_FOLLOW
    			|| type == ORDER_ITEM_TYPE_PACKAGE_FOLLOW) {
    		// FOLLOW, GROUP_FOLLOW and PACKAGE_FOLLOW all read FOLLOW_STATUS_ codes here, even
    		// though GROUP_FOLLOW has its own constants elsewhere.
    		if (status == FOLLOW_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (status == FOLLOW_STATUS_SENT) {
    			return "订单已取消";
    		} else if ((status == FOLLOW_STATUS_PAY) || (status == FOLLOW_STATUS_FOLLOWING)) {
    			// While the follow is running, any positive bonus or a waiting large prize shows
    			// won. Otherwise it shows in progress, whatever the per-period draw state.
    			if ((bonus > 0) || (prizeStatus == AWARD_STATUS_LARGE_PRIZE_WAITING)) {
    				return "中奖";
    			} else {
    				return "进行中";
    			}
    		} else if ((status == FOLLOW_STATUS_EXPIRED) || (status == FOLLOW_STATUS_PARTIAL_REFUNDED)) {
    			// The cast requires a partly refunded follow to be a FollowOrder, or a
    			// ClassCastException results. With zero periods done it shows refunded before any
    			// prize check.
    			if (status == FOLLOW_STATUS_PARTIAL_REFUNDED && ((FollowOrder)order).getPeriodDone() == 0) {
    				return "已退款";
    			} else if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    				return "等待开奖";
    			} else if ((bonus > 0) || (prizeStatus == AWARD_STATUS_LARGE_PRIZE_WAITING)) {
    				return "中奖";
    			} else {
    				return "未中奖";
    			}
    		}
    	} else if (type == ORDER_ITEM_TYPE_INIT_GROUP) {
    		// The INIT_GROUP branch requires a GroupOrder. Its labels come from groupbuyStatus and
    		// participateStatus, not from getStatus's general status.
    		int groupbuyStatus = ((GroupOrder)order).getGroupbuyStatus();
    		int participateStatus = ((GroupOrder)order).getParticipateStatus();
    		if (groupbuyStatus == GROUP_BET_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (groupbuyStatus == GROUP_BET_STATUS_BETTING) {
    			GroupOrder groupOrder = (GroupOrder)order;
    			int percent = groupOrder.getPercent();
    			// The guarantee share is truncated toward zero. For example, 5 guaranteed pieces
    			// of 40 gives 12.5, stored as 12, so the label is the progress percent followed by
    			// (保12%). A share of 0 leaves only the percent.
    			int guaranteePercent = (int)(groupOrder.getGuaranteePieces()*100.0f/groupOrder.getTotalPieces());
    			String groupPercent = percent + "%";
    			if (guaranteePercent > 0) {
    				groupPercent += "(保" + guaranteePercent + "%)";
    			}
    			return groupPercent;
    		} else if (groupbuyStatus == GROUP_BET_STATUS_OWNER_CANCEL) {
    			if (participateStatus == GROUP_PART_REFUND) {
    				return "已退款";
    			} else {
    				return "订单已取消";
    			}
    		} else if (groupbuyStatus == GROUP_BET_STATUS_FINISHED
    				|| groupbuyStatus == GROUP_BET_STATUS_BET_SUCCESS
    				|| groupbuyStatus == GROUP_BET_STATUS_BET_PARTIAL_FAILED) { 
    			// This inline per-match label wraps the counts in parentheses, unlike
    			// getPartDistributeStatusString. Its award path never produces the distributing
    			// label because it ignores ifPartDistribute.
    			if (sendingPrize == 1) {
    			    if (sentCount > 0 && unsentCount > 0) {
    			        return "中奖(已派" + sentCount + "场，等待中" + unsentCount + "场)";
                    } else if (sentCount == 0 && unsentCount > 0) {
                        return "等待开奖(等待中" + unsentCount + "场)";
                    } else if (sentCount > 0 && unsentCount == 0) {
                        return "中奖";
                    }
                    else {
                        return "未中奖";
                    }
    			} else {
    				if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    					if (predictPrizeStatus == AWARD_STATUS_NO_PRIZE) {
    						return "未中奖";
    					} else if (predictPrizeStatus == AWARD_STATUS_NO_DRAW) {
    					    return "等待开奖";
    					} else {
    					    return "等待派奖";
    					}
    				} else if (prizeStatus == AWARD_STATUS_NO_PRIZE) {
    					return "未中奖";
    				} else {
    					return "中奖";
    				}
    			}
    		} else if (groupbuyStatus == GROUP_BET_STATUS_BET_ALL_FAILED) {
    			// All bets failed shows refunded. SENT and LARGE_PRIZE_DISPATCHED both show won
    			// without reading the award codes.
    			return "已退款";
    		} else if (groupbuyStatus == GROUP_BET_STATUS_SENT) { 
    			return "中奖";
    		} else if (groupbuyStatus == GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED) {
                return "中奖";
            }
    	} else if (type == ORDER_ITEM_TYPE_PARTI_GROUP
    			|| type == ORDER_ITEM_TYPE_GROUP_APPEND) {
    		// Participants and group appends both read participateStatus from a GroupOrder. Paid
    		// shows the same progress percent label as the initiator branch.
    		int participateStatus = ((GroupOrder)order).getParticipateStatus(); 
    		if (participateStatus == GROUP_PART_NO_PAY) {
    			return "等待付款";
    		} else if (participateStatus == GROUP_PART_PAY) {
    			GroupOrder groupOrder = (GroupOrder)order;
    			int percent = groupOrder.getPercent();
    			int guaranteePercent = (int)(groupOrder.getGuaranteePieces()*100.0f/groupOrder.getTotalPieces());
    			String groupPercent = percent + "%";
    			if (guaranteePercent > 0) {
    				groupPercent += "(保" + guaranteePercent + "%)";
    			}
    			return groupPercent;
    		} else if (participateStatus == GROUP_PART_BET_SUCCESS) {
    		    return getPartDistributeStatusString(sendingPrize, sentCount, unsentCount, prizeStatus, predictPrizeStatus, ifPartDistribute);
    		} else if (participateStatus == GROUP_PART_CLOSE) { 
    			return "订单已取消";
    		} else if (participateStatus == GROUP_PART_REFUND) {
    			// Same full-or-partial refund test as for ordinary orders. For example, an amount
    			// of 20 with a refund of 5 goes to the prize label helper, and a refund of 0 shows
    			// refunded.
    			if (!StringUtils.isEmpty(order.getRefundAmount())
    					&& !(Math.abs(StringUtils.toFloat(order.getRefundAmount())) <= 1e-7f)) {
    				float refundAmount = StringUtils.toFloat(order.getRefundAmount());
    				if (Math.abs(order.getAmount() - refundAmount) > 1e-7f) {
    				    return getPartDistributeStatusString(sendingPrize, sentCount, unsentCount, prizeStatus, predictPrizeStatus, ifPartDistribute);
    				} else {
    					return "已退款";
    				}
    			} else {
    				return "已退款";
    			}
    		} else if (participateStatus == GROUP_PART_AWARD_DISPATCHED
    				|| participateStatus == GROUP_PART_LARGE_PRIZE_DISPATCHED) {
    			return "中奖";
    		}
    	} else if (type == ORDER_ITEM_TYPE_AUTO_COPY) {
    		// Cancelled is checked first. Following shows won only for a small or large prize.
    		// Finished reads the award code, and INVALID or LARGE_PRIZE_WAITING there fall through
    		// to the empty string.
    		if (status == AUTOCOPY_STATUS_CANCELED) {
    			return "已撤销";
    		} else {
    			if (status == AUTOCOPY_STATUS_FOLLOWING) {
    				if ((prizeStatus == AWARD_STATUS_SMALL_PRIZE) || (prizeStatus == AWARD_STATUS_LARGE_PRIZE)) {
    					return "中奖";
    				} else {
    					return "进行中";
    				}
    			} else if (status == AUTOCOPY_STATUS_FINISHED) {
    				if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    					return "等待开奖";
    				} else if (prizeStatus == AWARD_STATUS_NO_PRIZE) {
    					return "未中奖";
    				} else if ((prizeStatus == AWARD_STATUS_SMALL_PRIZE) || (prizeStatus == AWARD_STATUS_LARGE_PRIZE)) {
    					return "中奖";
    				}
    			}
    		}
    	} else if (type == ORDER_ITEM_TYPE_AUTO_FOLLOW) {
    		// Auto-follow codes are the AUTO_FOLLOW_STATUS_ values, so PAY is 2 and
    		// PARTIAL_REFUNDED is 3 here.
    		if (status == AUTO_FOLLOW_STATUS_NO_PAY) {
    			return "等待付款";
    		} else if (status == AUTO_FOLLOW_STATUS_FOLLOWING) {
    			return "进行中";
    		} else if ((status == AUTO_FOLLOW_STATUS_PAY) || (status == AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED)) {
    			// A partly refunded auto-follow with zero periods done shows the closed-order
    			// label, where the follow branch shows refunded. The cast requires a FollowOrder.
    			if (status == AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED && ((FollowOrder)order).getPeriodDone() == 0) {
    				return "订单关闭";
    			} else if (prizeStatus == AWARD_STATUS_NO_DRAW) {
    				return "等待开奖";
    			} else if ((bonus > 0) || (prizeStatus == AWARD_STATUS_LARGE_PRIZE_WAITING)) {
    				return "中奖";
    			} else {
    				return "未中奖";
    			}
    		}
    	}

        // Reached by unknown order types and by status codes that no branch above handles, for
        // example an ordinary order with status -1.
        return "";
    }

    /**
     * Same cache-category test as the other families, with category klc, and false when the game
     * has no cached summary.
     */
    public static boolean isKLC(String gameEn) {
    	GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
    	if (gameSummary != null) {
    		return "klc".equals(gameSummary.getCategory());
    	}
		return false;
        
    }
}
