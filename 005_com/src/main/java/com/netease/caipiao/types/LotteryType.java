/*
 * Maps lottery game codes, bet-way and play keys, and numeric order, prize and payment status
 * codes to display texts and Android resource ids. Four lookup tables are filled once in the
 * static initializer; the shown code never writes them afterwards. The guarded lookups return ""
 * or null for unknown keys and never pass null to Hashtable. Status methods switch on raw numbers
 * whose meaning depends on the order kind: getStatusDesc and getStatus first branch on the order
 * type code, which matches the OrderItemType constants, and then read the status against the
 * matching constant group. Overloads without a Context take one from the AppContext singleton, so
 * that singleton must be set up before they are called.
 */
package com.netease.caipiao.types;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.order.FollowOrder;
import com.netease.caipiao.types.order.GroupOrder;
import com.netease.caipiao.types.order.LotteryOrder;
import com.netease.caipiao.util.StringUtil;

import java.util.Hashtable;

/**
 * Holds only static constants, tables and helpers; the shown code creates no instances and keeps
 * no per-instance state.
 */
public class LotteryType
{
  /**
   * Auto-copy order statuses, read by getAutoCopyStatus and by the type 11 branch of getStatus.
   * Status numbers repeat across the groups below, so a value means something only together with
   * its order type.
   */
  public static final int AUTOCOPY_STATUS_CANCELED = 3;
  public static final int AUTOCOPY_STATUS_FINISHED = 2;
  public static final int AUTOCOPY_STATUS_FOLLOWING = 1;
  /**
   * Auto-follow statuses for type 7 orders, turned into text by getAutoFollowStatus.
   */
  public static final int AUTO_FOLLOW_STATUS_FOLLOWING = 1;
  public static final int AUTO_FOLLOW_STATUS_NO_PAY = 0;
  public static final int AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED = 3;
  public static final int AUTO_FOLLOW_STATUS_PAY = 2;
  /**
   * Prize status values as passed in prizeStatus. The type 1, 3, 4, 5, 6 and 10 branches of
   * getStatus show any value other than 0 and 1, including -1, as won.
   */
  public static final int AWARD_STATUS_INVALID = -1;
  public static final int AWARD_STATUS_LARGE_PRIZE = 3;
  public static final int AWARD_STATUS_LARGE_PRIZE_WAITING = 4;
  public static final int AWARD_STATUS_NO_DRAW = 0;
  public static final int AWARD_STATUS_NO_PRIZE = 1;
  public static final int AWARD_STATUS_SMALL_PRIZE = 2;
  /**
   * Bet-way keys that getBetWayString looks up in betWayText.
   */
  public static final String BET_WAY_BAODAN = "BAODAN";
  public static final String BET_WAY_BAODIAN = "BAODIAN";
  public static final String BET_WAY_BAOHAO = "BAOHAO";
  public static final String BET_WAY_DANTUO = "DANTUO";
  public static final String BET_WAY_DUOQIJIXUAN = "DUOQIJIXUAN";
  public static final String BET_WAY_HEZHI = "HEZHI";
  public static final String BET_WAY_MULTIPLE = "MULTIPLE";
  public static final String BET_WAY_SHENGXIAOLE = "SHENGXIAOLE";
  public static final String BET_WAY_SINGLE = "SINGLE";
  public static final String BET_WAY_SPECIAL = "SPECIAL";
  public static final String BET_WAY_SSC_REN_1 = "SSC_REN_1";
  public static final String BET_WAY_SSC_REN_2 = "SSC_REN_2";
  public static final String BET_WAY_TONGXUAN = "TONGXUAN";
  public static final String BET_WAY_ZHIXUAN = "ZHIXUAN";
  public static final String BET_WAY_ZHIXUAN_FU = "ZHIXUAN_FU";
  public static final String BET_WAY_ZHUIJIA = "ZHUIJIA";
  public static final String BET_WAY_ZUHE = "ZUHE";
  public static final String BET_WAY_ZULIU = "ZULIU";
  public static final String BET_WAY_ZULIU_FU = "ZULIU_FU";
  public static final String BET_WAY_ZUSAN = "ZUSAN";
  public static final String BET_WAY_ZUSAN_FU = "ZUSAN_FU";
  public static final String BET_WAY_ZUXUAN = "ZUXUAN";
  public static final String BET_WAY_ZUXUAN_FENWEI = "ZUXUAN_FENWEI";
  public static final String BET_WAY_ZUXUAN_FU = "ZUXUAN_FU";
  public static final String BET_WAY_ZUXUAN_HEZHI = "ZUXUAN_HEZHI";
  /**
   * Statuses of donate orders (types 5 and 6), turned into text by getDonateOrderStatusString.
   */
  public static final int DONATE_STATUS_BET_SUCCESS = 2;
  public static final int DONATE_STATUS_CLOSE = 3;
  public static final int DONATE_STATUS_NO_PAY = 0;
  public static final int DONATE_STATUS_PAY = 1;
  public static final int DONATE_STATUS_REFUND = 4;
  /**
   * Play keys for extraText. Each _DANTUO constant holds the same string as its plain form, so
   * both resolve to the same label in getExtraString.
   */
  public static final String EXTRA_ABCD_3_ALL = "ABCD_3_ALL";
  public static final String EXTRA_DAXIAO_DANSHUANG = "DAXIAO_DANSHUANG";
  public static final String EXTRA_DIFF_2 = "DIFF_2";
  public static final String EXTRA_DIFF_3 = "DIFF_3";
  public static final String EXTRA_HEZHI = "HEZHI";
  public static final String EXTRA_QIAN1 = "QIAN1_ZHIXUAN";
  public static final String EXTRA_QIAN1_ZUXUAN = "QIAN1_ZUXUAN";
  public static final String EXTRA_QIAN2 = "QIAN2_ZHIXUAN";
  public static final String EXTRA_QIAN2_ZUXUAN = "QIAN2_ZUXUAN";
  public static final String EXTRA_QIAN2_ZUXUAN_DANTUO = "QIAN2_ZUXUAN";
  public static final String EXTRA_QIAN3 = "QIAN3_ZHIXUAN";
  public static final String EXTRA_QIAN3_ZUXUAN = "QIAN3_ZUXUAN";
  public static final String EXTRA_QIAN3_ZUXUAN_DANTUO = "QIAN3_ZUXUAN";
  public static final String EXTRA_REN2 = "REN2";
  public static final String EXTRA_REN2_DANTUO = "REN2";
  public static final String EXTRA_REN3 = "REN3";
  public static final String EXTRA_REN3_DANTUO = "REN3";
  public static final String EXTRA_REN4 = "REN4";
  public static final String EXTRA_REN4_DANTUO = "REN4";
  public static final String EXTRA_REN5 = "REN5";
  public static final String EXTRA_REN5_DANTUO = "REN5";
  public static final String EXTRA_REN6 = "REN6";
  public static final String EXTRA_REN6_DANTUO = "REN6";
  public static final String EXTRA_REN7 = "REN7";
  public static final String EXTRA_REN7_DANTUO = "REN7";
  public static final String EXTRA_REN8 = "REN8";
  public static final String EXTRA_REN_XUAN = "REN_XUAN";
  public static final String EXTRA_SAME_2_ALL = "SAME_2_ALL";
  public static final String EXTRA_SAME_2_SINGLE = "SAME_2_SINGLE";
  public static final String EXTRA_SAME_3_ALL = "SAME_3_ALL";
  public static final String EXTRA_SAME_3_SINGLE = "SAME_3_SINGLE";
  public static final String EXTRA_STAR_1 = "STAR_1";
  public static final String EXTRA_STAR_2 = "STAR_2";
  public static final String EXTRA_STAR_3 = "STAR_3";
  public static final String EXTRA_STAR_4 = "STAR_4";
  public static final String EXTRA_STAR_5 = "STAR_5";
  public static final int FOLLOW_MODE_AFTER_EXPIRE = 0;
  public static final int FOLLOW_MODE_AFTER_PRIZE = 1;
  public static final int FOLLOW_MODE_AFTER_WIN = 2;
  /**
   * Follow order statuses used by getFollowStatusString, where 3 and 4 share one branch and 6
   * yields "".
   */
  public static final int FOLLOW_STATUS_EXPIRED = 3;
  public static final int FOLLOW_STATUS_FOLLOWING = 2;
  public static final int FOLLOW_STATUS_INVALIDE = -1;
  public static final int FOLLOW_STATUS_NO_PAY = 0;
  public static final int FOLLOW_STATUS_PARTIAL_REFUNDED = 4;
  public static final int FOLLOW_STATUS_PAY = 1;
  public static final int FOLLOW_STATUS_SENT = 6;
  /**
   * Group-buy initiator statuses for type 3, used by getGroupStatusString, isNoPay and isPrizing.
   * Here unpaid is 1, not 0.
   */
  public static final int GROUP_BET_STATUS_BETTING = 2;
  public static final int GROUP_BET_STATUS_BET_ALL_FAILED = 10;
  public static final int GROUP_BET_STATUS_BET_PARTIAL_FAILED = 9;
  public static final int GROUP_BET_STATUS_BET_SUCCESS = 8;
  public static final int GROUP_BET_STATUS_FINISHED = 3;
  public static final int GROUP_BET_STATUS_INVALID = -1;
  public static final int GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED = 7;
  public static final int GROUP_BET_STATUS_NO_PAY = 1;
  public static final int GROUP_BET_STATUS_OWNER_CANCEL = 4;
  public static final int GROUP_BET_STATUS_SENT = 6;
  /**
   * Group-follow statuses for type 9 orders. getGroupFollowStatus maps 1 to "".
   */
  public static final int GROUP_FOLLOW_STATUS_FOLLOWING = 2;
  public static final int GROUP_FOLLOW_STATUS_NO_PAY = 0;
  public static final int GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED = 4;
  public static final int GROUP_FOLLOW_STATUS_PAY = 3;
  /**
   * Group participation statuses for types 4 and 10. No constant has the value 2, and
   * getGroupPartStatusString returns "" for it.
   */
  public static final int GROUP_PART_AWARD_DISPATCHED = 6;
  public static final int GROUP_PART_BET_SUCCESS = 5;
  public static final int GROUP_PART_CLOSE = 3;
  public static final int GROUP_PART_INVALID = -1;
  public static final int GROUP_PART_LARGE_PRIZE_DISPATCHED = 7;
  public static final int GROUP_PART_NO_PAY = 0;
  public static final int GROUP_PART_PAY = 1;
  public static final int GROUP_PART_REFUND = 4;
  /**
   * Game codes. The jczq, jclq and football_dc families have one code per play (_p and _s
   * variants); convertBetGameEn folds each family into a single code.
   */
  public static final String LOTTERY_TYPE_3D = "x3d";
  public static final String LOTTERY_TYPE_DCBF = "football_dcbf";
  public static final String LOTTERY_TYPE_DCBQCSPF = "football_dcbqcspf";
  public static final String LOTTERY_TYPE_DCSPF = "football_dcspf";
  public static final String LOTTERY_TYPE_DCSXDS = "football_dcsxds";
  public static final String LOTTERY_TYPE_DCZJQ = "football_dczjq";
  public static final String LOTTERY_TYPE_DLT = "dlt";
  public static final String LOTTERY_TYPE_F9 = "football_9";
  public static final String LOTTERY_TYPE_GXK3 = "gxkuai3";
  public static final String LOTTERY_TYPE_JCBASKETBALL = "jclq";
  public static final String LOTTERY_TYPE_JCBASKETBALL_DXF = "jclq_dxfc_p";
  public static final String LOTTERY_TYPE_JCBASKETBALL_DXF_S = "jclq_dxfc_s";
  public static final String LOTTERY_TYPE_JCBASKETBALL_MIX = "jclq_mix_p";
  public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF = "jclq_rfsf_p";
  public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF_S = "jclq_rfsf_s";
  public static final String LOTTERY_TYPE_JCBASKETBALL_SF = "jclq_sf";
  public static final String LOTTERY_TYPE_JCBASKETBALL_SFC = "jclq_sfc_p";
  public static final String LOTTERY_TYPE_JCBASKETBALL_SFC_S = "jclq_sfc_s";
  public static final String LOTTERY_TYPE_JCBASKETBALL_SF_S = "jclq_sf_s";
  public static final String LOTTERY_TYPE_JCZQ = "jczq";
  public static final String LOTTERY_TYPE_JCZQ_BCSPF = "jczq_bcspf_p";
  public static final String LOTTERY_TYPE_JCZQ_BCSPF_S = "jczq_bcspf_s";
  public static final String LOTTERY_TYPE_JCZQ_MIX_P = "jczq_mix_p";
  public static final String LOTTERY_TYPE_JCZQ_SCORE = "jczq_bf_p";
  public static final String LOTTERY_TYPE_JCZQ_SPF = "jczq_spf_p";
  public static final String LOTTERY_TYPE_JCZQ_SPF_RQ = "jczq_rqspf_p";
  public static final String LOTTERY_TYPE_JCZQ_SPF_RQ_S = "jczq_rqspf_s";
  public static final String LOTTERY_TYPE_JCZQ_SPF_S = "jczq_spf_s";
  public static final String LOTTERY_TYPE_JCZQ_ZJQ = "jczq_zjq_p";
  public static final String LOTTERY_TYPE_JCZQ_ZJQ_S = "jczq_zjq_s";
  public static final String LOTTERY_TYPE_JXSSC = "jxssc";
  public static final String LOTTERY_TYPE_K2 = "kuai2";
  public static final String LOTTERY_TYPE_K3 = "kuai3";
  public static final String LOTTERY_TYPE_KL8 = "kl8";
  public static final String LOTTERY_TYPE_OLDK3 = "oldkuai3";
  public static final String LOTTERY_TYPE_PL3 = "pl3";
  public static final String LOTTERY_TYPE_PL5 = "pl5";
  public static final String LOTTERY_TYPE_QLC = "qlc";
  public static final String LOTTERY_TYPE_QXC = "qxc";
  public static final String LOTTERY_TYPE_SFC = "football_sfc";
  public static final String LOTTERY_TYPE_SSC = "ssc";
  public static final String LOTTERY_TYPE_SSQ = "ssq";
  public static final String LOTTERY_TYPE_Y11 = "d11";
  public static final String LOTTERY_TYPE_Y11_GD = "gdd11";
  public static final String LOTTERY_TYPE_Y11_HLJ = "hljd11";
  public static final String LOTTERY_TYPE_Y11_JX = "jxd11";
  public static final int MICRO_PAY_BEYOND_LIMIT = 2;
  public static final int MICRO_PAY_COUPON_SUCCESS = 5;
  public static final int MICRO_PAY_INSUFFICIENT_BALANCE = 3;
  public static final int MICRO_PAY_INVALID = -2;
  public static final int MICRO_PAY_RED_ENV = 4;
  public static final int MICRO_PAY_SUPPORTED = 1;
  public static final int MICRO_PAY_UNSUPPORTED = 0;
  /**
   * Plain order statuses. getStatusDesc also uses them as its fallback for types it does not route
   * elsewhere. No constant has the value 3, which getOrderStatusString maps to "".
   */
  public static final int ORDER_STATUS_BETTING = 2;
  public static final int ORDER_STATUS_BET_SUCCESS = 6;
  public static final int ORDER_STATUS_CLOSE = 4;
  public static final int ORDER_STATUS_INVALIDE = -1;
  public static final int ORDER_STATUS_NO_PAY = 0;
  public static final int ORDER_STATUS_PAY = 1;
  public static final int ORDER_STATUS_REFUND = 5;
  /**
   * Order type codes. getStatus, getStatusDesc, isNoPay and isPrizing compare them as raw numbers.
   */
  public static final int OrderItemTypeAutoCopy = 11;
  public static final int OrderItemTypeAutoFollow = 7;
  public static final int OrderItemTypeDonate = 5;
  public static final int OrderItemTypeFollow = 2;
  public static final int OrderItemTypeGroupAppend = 10;
  public static final int OrderItemTypeGroupFollow = 9;
  public static final int OrderItemTypeInitGroup = 3;
  public static final int OrderItemTypeOrdinary = 1;
  public static final int OrderItemTypePackageFollow = 8;
  public static final int OrderItemTypePartiGroup = 4;
  public static final int OrderItemTypeRecvDonate = 6;
  /**
   * Holds 23 codes, and each has an entry in both gameLogoRes and gameNameRes, so logo and name
   * lookups succeed for every element.
   */
  public static final String[] games = {"ssq", "gxkuai3", "d11", "kuai2", "jczq", "dlt", "jclq", "hljd11", "jxssc", "gdd11", "football_dcspf", "jxd11", "ssc", "x3d", "oldkuai3", "kl8", "qxc", "qlc", "pl5", "pl3", "football_9", "football_sfc", "kuai3"};
  /**
   * Created at its declaration, which comes before the static block in the source. Static
   * initializers run in textual order, so the table exists when the block fills it. Several codes
   * share one drawable, such as every football_dc code.
   */
  private static Hashtable<String, Integer> gameLogoRes = new Hashtable();
  /**
   * Maps game codes to string resource ids. getGameStrByGameEn resolves them against a Context.
   */
  private static Hashtable<String, Integer> gameNameRes;
  /**
   * Maps bet-way keys to fixed Chinese labels for getBetWayString.
   */
  private static Hashtable<String, String> betWayText;
  /**
   * Maps play keys to fixed Chinese labels for getExtraString.
   */
  private static Hashtable<String, String> extraText;

  /**
   * Runs once when the class is initialized, before any static method can read the tables.
   */
  static
  {
    gameLogoRes.put("ssq", Integer.valueOf(R.drawable.logo_ssq));
    gameLogoRes.put("dlt", Integer.valueOf(R.drawable.logo_dlt));
    gameLogoRes.put("x3d", Integer.valueOf(R.drawable.logo_3d));
    gameLogoRes.put("kuai3", Integer.valueOf(R.drawable.logo_k3));
    gameLogoRes.put("gxkuai3", Integer.valueOf(R.drawable.logo_k3));
    gameLogoRes.put("oldkuai3", Integer.valueOf(R.drawable.logo_k3));
    gameLogoRes.put("d11", Integer.valueOf(R.drawable.logo_y11));
    gameLogoRes.put("gdd11", Integer.valueOf(R.drawable.logo_y11_new));
    gameLogoRes.put("jxd11", Integer.valueOf(R.drawable.logo_jxd11));
    gameLogoRes.put("hljd11", Integer.valueOf(R.drawable.logo_hljd11));
    gameLogoRes.put("kuai2", Integer.valueOf(R.drawable.logo_k2));
    gameLogoRes.put("pl3", Integer.valueOf(R.drawable.logo_pl3));
    gameLogoRes.put("pl5", Integer.valueOf(R.drawable.logo_pl5));
    gameLogoRes.put("qxc", Integer.valueOf(R.drawable.logo_qxc));
    gameLogoRes.put("qlc", Integer.valueOf(R.drawable.logo_qlc));
    gameLogoRes.put("ssc", Integer.valueOf(R.drawable.logo_ssc));
    gameLogoRes.put("jxssc", Integer.valueOf(R.drawable.logo_jxssc));
    gameLogoRes.put("kl8", Integer.valueOf(R.drawable.logo_kl8));
    gameLogoRes.put("football_sfc", Integer.valueOf(R.drawable.logo_sfc));
    gameLogoRes.put("football_9", Integer.valueOf(R.drawable.logo_ren9));
    gameLogoRes.put("football_dcspf", Integer.valueOf(R.drawable.logo_bjdc));
    gameLogoRes.put("football_dcbf", Integer.valueOf(R.drawable.logo_bjdc));
    gameLogoRes.put("football_dcbqcspf", Integer.valueOf(R.drawable.logo_bjdc));
    gameLogoRes.put("football_dcsxds", Integer.valueOf(R.drawable.logo_bjdc));
    gameLogoRes.put("football_dczjq", Integer.valueOf(R.drawable.logo_bjdc));
    gameLogoRes.put("jczq", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jczq_spf_p", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jczq_zjq_p", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jczq_bf_p", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jczq_bcspf_p", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jczq_mix_p", Integer.valueOf(R.drawable.logo_jczq));
    gameLogoRes.put("jclq", Integer.valueOf(R.drawable.logo_jclq));
    gameLogoRes.put("jclq_sf", Integer.valueOf(R.drawable.logo_jclq));
    gameLogoRes.put("jclq_dxfc_p", Integer.valueOf(R.drawable.logo_jclq));
    gameLogoRes.put("jclq_rfsf_p", Integer.valueOf(R.drawable.logo_jclq));
    gameLogoRes.put("jclq_mix_p", Integer.valueOf(R.drawable.logo_jclq));
    // No entry exists for jczq_rqspf_p or any _s code, so getLogoResByGameEn returns null for
    // those.
    gameLogoRes.put("jclq_sfc_p", Integer.valueOf(R.drawable.logo_jclq));
    // No entry exists for football_dcbf, football_dcbqcspf, football_dcsxds, football_dczjq or any
    // _s code, so getGameStrByGameEn returns "" for them. convertBetGameEn turns the football_dc
    // codes into football_dcspf, which does have a name.
    gameNameRes = new Hashtable();
    gameNameRes.put("ssq", Integer.valueOf(R.string.ssq));
    gameNameRes.put("dlt", Integer.valueOf(R.string.dlt));
    gameNameRes.put("x3d", Integer.valueOf(R.string.x3d));
    gameNameRes.put("d11", Integer.valueOf(R.string.y11));
    gameNameRes.put("gdd11", Integer.valueOf(R.string.gdy11));
    gameNameRes.put("jxd11", Integer.valueOf(R.string.jxy11));
    gameNameRes.put("hljd11", Integer.valueOf(R.string.hljy11));
    gameNameRes.put("kuai2", Integer.valueOf(R.string.k2));
    gameNameRes.put("kuai3", Integer.valueOf(R.string.k3));
    gameNameRes.put("gxkuai3", Integer.valueOf(R.string.gxk3));
    gameNameRes.put("oldkuai3", Integer.valueOf(R.string.oldk3));
    gameNameRes.put("pl3", Integer.valueOf(R.string.pl3));
    gameNameRes.put("pl5", Integer.valueOf(R.string.pl5));
    gameNameRes.put("qxc", Integer.valueOf(R.string.qxc));
    gameNameRes.put("qlc", Integer.valueOf(R.string.qlc));
    gameNameRes.put("ssc", Integer.valueOf(R.string.ssc));
    gameNameRes.put("jxssc", Integer.valueOf(R.string.jxssc));
    gameNameRes.put("kl8", Integer.valueOf(R.string.kl8));
    gameNameRes.put("football_sfc", Integer.valueOf(R.string.sfc));
    gameNameRes.put("football_9", Integer.valueOf(R.string.f9));
    gameNameRes.put("football_dcspf", Integer.valueOf(R.string.dcspf));
    gameNameRes.put("jczq", Integer.valueOf(R.string.jczq));
    gameNameRes.put("jczq_spf_p", Integer.valueOf(R.string.jczq_spf));
    gameNameRes.put("jczq_rqspf_p", Integer.valueOf(R.string.jczq_spf_rq));
    gameNameRes.put("jczq_bcspf_p", Integer.valueOf(R.string.jczq_bcspf));
    gameNameRes.put("jczq_mix_p", Integer.valueOf(R.string.jczq_mix));
    gameNameRes.put("jczq_zjq_p", Integer.valueOf(R.string.jczq_zjq));
    gameNameRes.put("jclq", Integer.valueOf(R.string.jclq));
    gameNameRes.put("jclq_sf", Integer.valueOf(R.string.jclq_sf));
    gameNameRes.put("jclq_rfsf_p", Integer.valueOf(R.string.jclq_rfsf));
    gameNameRes.put("jclq_sfc_p", Integer.valueOf(R.string.jclq_sfc));
    gameNameRes.put("jclq_dxfc_p", Integer.valueOf(R.string.jclq_dxf));
    gameNameRes.put("jclq_mix_p", Integer.valueOf(R.string.jclq_mix));
    gameNameRes.put("jczq_bf_p", Integer.valueOf(R.string.jczq_score));
    // ZUHE shares its label with ZHIXUAN_FU and BAODIAN shares one with ZUXUAN_HEZHI, so a label
    // cannot be mapped back to a single key.
    betWayText = new Hashtable();
    betWayText.put("SINGLE", "单式");
    betWayText.put("MULTIPLE", "复式");
    betWayText.put("DANTUO", "胆拖");
    betWayText.put("ZHIXUAN", "直选");
    betWayText.put("ZHIXUAN_FU", "直选复式");
    betWayText.put("ZUSAN", "组三");
    betWayText.put("ZUSAN_FU", "组三复式");
    betWayText.put("ZULIU", "组六");
    betWayText.put("ZULIU_FU", "组六复式");
    betWayText.put("ZUHE", "直选复式");
    betWayText.put("ZUXUAN", "组选");
    betWayText.put("ZUXUAN_FU", "组选复式");
    betWayText.put("ZUXUAN_FENWEI", "组选分位");
    betWayText.put("ZUXUAN_HEZHI", "组选和值");
    betWayText.put("TONGXUAN", "通选");
    betWayText.put("ZHUIJIA", "追加投注");
    betWayText.put("SHENGXIAOLE", "生肖乐");
    betWayText.put("DUOQIJIXUAN", "多期机选");
    betWayText.put("BAOHAO", "包号");
    betWayText.put("BAODAN", "包胆");
    betWayText.put("HEZHI", "和值");
    betWayText.put("BAODIAN", "组选和值");
    betWayText.put("SPECIAL", "快乐飞盘");
    betWayText.put("SSC_REN_1", "任一");
    betWayText.put("SSC_REN_2", "任二");
    // HEZHI is a key in both this table and betWayText, with the same label in each.
    extraText = new Hashtable();
    extraText.put("REN2", "任选二");
    extraText.put("REN3", "任选三");
    extraText.put("REN4", "任选四");
    extraText.put("REN5", "任选五");
    extraText.put("REN6", "任选六");
    extraText.put("REN7", "任选七");
    extraText.put("REN8", "任选八");
    extraText.put("QIAN1_ZHIXUAN", "前一直选");
    extraText.put("QIAN1_ZUXUAN", "前一组选");
    extraText.put("QIAN2_ZHIXUAN", "前二直选");
    extraText.put("QIAN2_ZUXUAN", "前二组选");
    extraText.put("QIAN3_ZHIXUAN", "前三直选");
    extraText.put("QIAN3_ZUXUAN", "前三组选");
    extraText.put("STAR_1", "一星");
    extraText.put("STAR_2", "二星");
    extraText.put("STAR_3", "三星");
    extraText.put("STAR_4", "四星");
    extraText.put("STAR_5", "五星");
    extraText.put("DAXIAO_DANSHUANG", "大小单双");
    extraText.put("HEZHI", "和值");
    extraText.put("SAME_2_ALL", "二同号复选");
    extraText.put("DIFF_2", "二不同号");
    extraText.put("SAME_2_SINGLE", "二同号单选");
    extraText.put("SAME_3_ALL", "三同号通选");
    extraText.put("DIFF_3", "三不同号单选");
    extraText.put("ABCD_3_ALL", "三连号通选");
    extraText.put("SAME_3_SINGLE", "三同号单选");
  }

  /**
   * Uses substring tests, so any code containing jczq, jclq or football_dc maps to its family
   * code. For example, "jczq_spf_p" gives "jczq" and "football_dcbf" gives "football_dcspf". Other
   * codes come back unchanged, and null gives null.
   */
  public static String convertBetGameEn(String gameEn)
  {
    if (gameEn == null)
      return null;
    if (gameEn.contains("jczq"))
      return "jczq";
    if (gameEn.contains("jclq"))
      return "jclq";
    if (gameEn.contains("football_dc"))
      return "football_dcspf";
    return gameEn;
  }

  /**
   * Status 3 matches its case label, leaves the switch and reaches the final return, the cancelled
   * text. Statuses 1 and 2 return inside the switch, and any other value gives "".
   */
  public static String getAutoCopyStatus(int status)
  {
    switch (status)
    {
    default:
      return "";
    case 1:
      return "进行中";
    case 2:
      return "已完成";
    case 3:
    }
    return "已撤消";
  }

  /**
   * Status 3 leaves the switch and returns the cancelled text. The other known statuses return
   * inside the switch, and unknown values give "".
   */
  public static String getAutoFollowStatus(int status)
  {
    switch (status)
    {
    default:
      return "";
    case 0:
      return "未付款";
    case 1:
      return "进行中";
    case 2:
      return "已完成";
    case 3:
    }
    return "已撤销";
  }

  /**
   * Null and empty keys are rejected before containsKey, because Hashtable.containsKey(null)
   * throws NullPointerException. An unknown key gives "".
   */
  public static String getBetWayString(String betWay)
  {
    if ((betWay != null) && (betWay.length() > 0) && (betWayText.containsKey(betWay)))
      return (String)betWayText.get(betWay);
    return "";
  }

  /**
   * Takes its Context from the AppContext singleton. Status 4 leaves the switch and returns the
   * refunded text.
   */
  public static String getDonateOrderStatusString(int status)
  {
    Context context = AppContext.getInstance().getContext();
    switch (status)
    {
    default:
      return "";
    case 0:
      return context.getString(R.string.unpay);
    case 1:
      return context.getString(R.string.paid);
    case 2:
      return context.getString(R.string.bet_success);
    case 3:
      return context.getString(R.string.closed);
    case 4:
    }
    return context.getString(R.string.refunded);
  }

  /**
   * Uses the same guard as getBetWayString: null, empty or unknown keys give "".
   */
  public static String getExtraString(String extra)
  {
    if ((extra != null) && (extra.length() > 0) && (extraText.containsKey(extra)))
      return (String)extraText.get(extra);
    return "";
  }

  /**
   * Same as the Context overload, using the application context from AppContext.
   */
  public static String getFollowStatusString(int status, int periodDone)
  {
    return getFollowStatusString(AppContext.getInstance().getContext(), status, periodDone);
  }

  /**
   * Statuses 3 and 4 leave the switch and share the periodDone check. With status 3 and periodDone
   * 2 the result is closed_finish; with periodDone 0 it is closed. Unknown statuses, including
   * FOLLOW_STATUS_SENT (6), give "".
   */
  public static String getFollowStatusString(Context context, int status, int periodDone)
  {
    switch (status)
    {
    default:
      return "";
    case 0:
      return context.getString(R.string.unpay);
    case 1:
      return context.getString(R.string.paid);
    case 2:
      return context.getString(R.string.follow_betting);
    case 3:
    case 4:
    }
    if (periodDone > 0)
      return context.getString(R.string.closed_finish);
    return context.getString(R.string.closed);
  }

  /**
   * The context resolves the stored resource id. A null, empty or unknown code gives "" and never
   * reaches Hashtable with null.
   */
  public static String getGameStrByGameEn(Context context, String gameEn)
  {
    if ((gameEn != null) && (gameEn.length() > 0) && (gameNameRes.containsKey(gameEn)))
      return context.getString(((Integer)gameNameRes.get(gameEn)).intValue());
    return "";
  }

  /**
   * Status 4 leaves the switch and returns the partly-finished text. Status 1 and unknown values
   * give "".
   */
  public static String getGroupFollowStatus(int status)
  {
    switch (status)
    {
    default:
      return "";
    case 0:
      return "未付款";
    case 2:
      return "进行中";
    case 3:
      return "全部完成";
    case 4:
    }
    return "部分已完成";
  }

  /**
   * Same as the Context overload, using the application context from AppContext.
   */
  public static String getGroupPartStatusString(int status)
  {
    return getGroupPartStatusString(AppContext.getInstance().getContext(), status);
  }

  /**
   * Status 7 leaves the switch and returns the large-prize-dispatched text. Status 2 and unknown
   * values give "".
   */
  public static String getGroupPartStatusString(Context context, int status)
  {
    switch (status)
    {
    default:
      return "";
    case 0:
      return context.getString(R.string.group_status_no_pay);
    case 1:
      return context.getString(R.string.paid);
    case 3:
      return context.getString(R.string.closed);
    case 4:
      return context.getString(R.string.refunded);
    case 5:
      return context.getString(R.string.group_status_bet_success);
    case 6:
      return context.getString(R.string.group_status_dispatched);
    case 7:
    }
    return context.getString(R.string.group_status_large_dispatched);
  }

  /**
   * Same as the Context overload, using the application context from AppContext.
   */
  public static String getGroupStatusString(int status)
  {
    return getGroupStatusString(AppContext.getInstance().getContext(), status);
  }

  /**
   * Statuses 3 and 8 return the same bet-success text. Status 5 is grouped with default and gives
   * "". Status 6 leaves the switch and returns the dispatched text.
   */
  public static String getGroupStatusString(Context context, int status)
  {
    switch (status)
    {
    case 5:
    default:
      return "";
    case 1:
      return context.getString(R.string.group_status_no_pay);
    case 2:
      return context.getString(R.string.group_status_betting);
    case 3:
      return context.getString(R.string.group_status_bet_success);
    case 8:
      return context.getString(R.string.group_status_bet_success);
    case 10:
      return context.getString(R.string.group_status_bet_all_failed);
    case 4:
      return context.getString(R.string.group_status_owner_cancel);
    case 9:
      return context.getString(R.string.group_status_bet_patial_failed);
    case 7:
      return context.getString(R.string.group_status_large_dispatched);
    case 6:
    }
    return context.getString(R.string.group_status_dispatched);
  }

  /**
   * Matches only the three Chinese name prefixes and returns null for any other name, including
   * null.
   */
  public static Integer getLogoByGameCn(String gameCn)
  {
    if (gameCn == null)
      return null;
    if (gameCn.startsWith("单场"))
      return Integer.valueOf(R.drawable.logo_bjdc);
    if (gameCn.startsWith("竞彩足球"))
      return Integer.valueOf(R.drawable.logo_jczq);
    if (gameCn.startsWith("竞彩篮球"))
      return Integer.valueOf(R.drawable.logo_jclq);
    return null;
  }

  /**
   * Tries the table first, then two codes that have logos but no table entry. Returns null when
   * nothing matches, so callers must handle null.
   */
  public static Integer getLogoResByGameEn(String gameEn)
  {
    if ((gameEn != null) && (gameEn.length() > 0) && (gameLogoRes.containsKey(gameEn)))
      return (Integer)gameLogoRes.get(gameEn);
    if ("football_f4cjq".equals(gameEn))
      return Integer.valueOf(R.drawable.logo_sfc_4);
    if ("football_bqc".equals(gameEn))
      return Integer.valueOf(R.drawable.logo_sfc_6);
    return null;
  }

  /**
   * Same as the Context overload, using the application context from AppContext.
   */
  public static String getOrderStatusString(int status)
  {
    return getOrderStatusString(AppContext.getInstance().getContext(), status);
  }

  /**
   * Status 3 gives "". Status 6 leaves the switch and returns the bet-success text.
   */
  public static String getOrderStatusString(Context context, int status)
  {
    switch (status)
    {
    case 3:
    default:
      return "";
    case 0:
      return context.getString(R.string.unpay);
    case 1:
      return context.getString(R.string.paid);
    case 2:
      return context.getString(R.string.betting);
    case 4:
      return context.getString(R.string.closed);
    case 5:
      return context.getString(R.string.refunded);
    case 6:
    }
    return context.getString(R.string.bet_success);
  }

  /**
   * Status 4 leaves the switch and returns the large-prize-waiting text. -1 and other unknown
   * values give "".
   */
  public static String getPrizeStatusString(Context context, int prizeStatus)
  {
    switch (prizeStatus)
    {
    default:
      return "";
    case 0:
      return context.getString(R.string.undrawn);
    case 1:
      return context.getString(R.string.unprize);
    case 2:
      return context.getString(R.string.small_prize);
    case 3:
      return context.getString(R.string.large_prize);
    case 4:
    }
    return context.getString(R.string.large_prize_waiting);
  }

  /**
   * Unlike most helpers here, it returns null, not "", for a null level or any level other than 2
   * and 3.
   */
  public static String getSecretStrByLevel(Context context, Integer level)
  {
    if (level == null)
      return null;
    switch (level.intValue())
    {
    default:
      return null;
    case 2:
      return context.getString(R.string.secret_relative);
    case 3:
    }
    return context.getString(R.string.secret_absolute);
  }

  /**
   * Turns one order's type, status, prize status, predicted prize status and bonus into a single
   * label, choosing the branch by type. order must be non-null, since its getters run first. Any
   * combination no branch matches falls to the final "".
   */
  public static String getStatus(LotteryOrder order)
  {
    int type = order.getType();
    int status = order.getStatus();
    int prizeStatus = order.getPrizeStatus();
    int predictPrizeStatus = order.getPredictPrizeStatus();
    float bonus = 0.0F;
    // A non-empty bonus that is not a number makes Float.valueOf throw NumberFormatException. An
    // empty bonus leaves it at 0, which counts as no winnings. Only types 7, 2, 8 and 9 read it.
    if (!StringUtil.isEmpty((CharSequence)order.getBonus()))
      bonus = Float.valueOf(order.getBonus()).floatValue();
    // Statuses 1 and 2 both show payment success. Only status 6 looks at prize data.
    if (type == 1)
    {
      if (status == 0)
        return "等待付款";
      if ((status == 1) || (status == 2))
        return "付款成功";
      if (status == 4)
        return "过期关闭";
      if (status == 5)
        return "已退款";
      if (status == 6)
      {
        // Before the draw, the predicted status decides the label. For example, prizeStatus 0 with
        // predictPrizeStatus 2 gives the predicted-win text.
        if (prizeStatus == 0)
        {
          if (predictPrizeStatus == 1)
            return "未中奖";
          if (predictPrizeStatus == 0)
            return "等待开奖";
          return "预计中奖";
        }
        if (prizeStatus == 1)
          return "未中奖";
        return "中奖";
      }
    }
    else if (type == 6)
    {
      // Type 6 is handled here, so the next condition excludes only type 5 in effect. Status 3
      // means the bet failed, and statuses 1 and 2 consult prizeStatus.
      if (status == 0)
        return "等待付款";
      if (status == 3)
        return "投注失败";
      if (status == 4)
        return "过期关闭";
      if ((status == 1) || (status == 2))
      {
        if (prizeStatus == 0)
          return "等待开奖";
        if (prizeStatus == 1)
          return "未中奖";
        return "中奖";
      }
    }
    else if ((type != 5) && (type != 6))
    {
      // Type 7 reads bonus, unlike types 1, 5 and 6. Statuses 2 and 3 share the draw logic.
      if (type == 7)
      {
        if (status == 0)
          return "等待付款";
        if (status == 1)
          return "进行中";
        if ((status == 2) || (status == 3))
        {
          // The cast to FollowOrder runs only when status is 3, because && short-circuits, so
          // closed type 7 orders must be FollowOrder instances. A periodDone of 0 means no period
          // ran, and the order shows as closed.
          if ((status == 3) && (((FollowOrder)order).getPeriodDone() == 0))
            return "订单关闭";
          if (prizeStatus == 0)
            return "等待开奖";
          // Winning is judged from the money, not the prize status alone. A bonus of "0" with
          // prizeStatus 2 shows as not won, while prizeStatus 4 shows as won even when bonus is 0.
          if ((bonus > 0.0F) || (prizeStatus == 4))
            return "中奖";
          return "未中奖";
        }
      }
      else if ((type == 2) || (type == 9) || (type == 8))
      {
        // Types 2, 9 and 8 share this branch. Status 6 is closed here, although for type 1 it
        // means bet success.
        if (status == 0)
          return "等待付款";
        if (status == 6)
          return "订单关闭";
        if ((status == 1) || (status == 2))
        {
          // While running (status 1 or 2), any positive bonus already shows as won. Otherwise the
          // order shows as in progress.
          if ((bonus > 0.0F) || (prizeStatus == 4))
            return "中奖";
          return "进行中";
        }
        if ((status == 3) || (status == 4))
        {
          // The cast to FollowOrder runs only for status 4, so types 2, 8 and 9 must be
          // FollowOrder instances when closed.
          if ((status == 4) && (((FollowOrder)order).getPeriodDone() == 0))
            return "订单关闭";
          if (prizeStatus == 0)
            return "等待开奖";
          if ((bonus > 0.0F) || (prizeStatus == 4))
            return "中奖";
          return "未中奖";
        }
      }
      else if (type == 3)
      {
        // Type 3 is judged by the group-buy status from GroupOrder, not by order.getStatus(). The
        // cast requires order to be a GroupOrder.
        int groupbuyStatus = ((GroupOrder)order).getGroupbuyStatus();
        if (groupbuyStatus == 1)
          return "等待付款";
        if (groupbuyStatus == 2)
        {
          // progress in percent, followed by the guaranteed share if any
          GroupOrder groupOrder = (GroupOrder)order;
          int percent = groupOrder.getPercent();
          // The share is computed in float and truncated by the int cast. For example, 15
          // guaranteed pieces of 200 give 7.5, so 7, and a percent of 30 shows as "30%(保7%)". A
          // totalPieces of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN for 0/0,
          // which casts to 0.
          int guaranteePercent = (int)(groupOrder.getGuaranteePieces() * 100.0F / groupOrder.getTotalPieces());
          String text = percent + "%";
          if (guaranteePercent > 0)
            text = text + "(保" + guaranteePercent + "%)";
          return text;
        }
        if (groupbuyStatus == 4)
          return "过期关闭";
        // Finished, bet-success and partly-failed group buys use the same before-draw and
        // after-draw logic as type 1.
        if ((groupbuyStatus == 3) || (groupbuyStatus == 8) || (groupbuyStatus == 9))
        {
          if (prizeStatus == 0)
          {
            if (predictPrizeStatus == 1)
              return "未中奖";
            if (predictPrizeStatus == 0)
              return "等待开奖";
            return "预计中奖";
          }
          if (prizeStatus == 1)
            return "未中奖";
          return "中奖";
        }
        if (groupbuyStatus == 10)
          return "已退款";
        // Both dispatched statuses, normal and large prize, show as won.
        if ((groupbuyStatus == 6) || (groupbuyStatus == 7))
          return "中奖";
      }
      else if ((type == 4) || (type == 10))
      {
        // Types 4 and 10 are judged by the participation status from GroupOrder. The cast requires
        // order to be a GroupOrder.
        int participateStatus = ((GroupOrder)order).getParticipateStatus();
        if (participateStatus == 0)
          return "等待付款";
        if (participateStatus == 1)
        {
          GroupOrder groupOrder = (GroupOrder)order;
          int percent = groupOrder.getPercent();
          // Uses the same truncating float formula as the type 3 branch, but returns directly
          // instead of building the text first.
          int guaranteePercent = (int)(groupOrder.getGuaranteePieces() * 100.0F / groupOrder.getTotalPieces());
          String text = percent + "%";
          if (guaranteePercent > 0)
            return text + "(保" + guaranteePercent + "%)";
          return text;
        }
        // Bet success uses the predicted-prize logic until prizeStatus leaves 0.
        if (participateStatus == 5)
        {
          if (prizeStatus == 0)
          {
            if (predictPrizeStatus == 1)
              return "未中奖";
            if (predictPrizeStatus == 0)
              return "等待开奖";
            return "预计中奖";
          }
          if (prizeStatus == 1)
            return "未中奖";
          return "中奖";
        }
        if (participateStatus == 6)
          return "中奖";
        if (participateStatus == 3)
          return "过期关闭";
        if (participateStatus == 4)
          return "已退款";
        if (participateStatus == 7)
          return "中奖";
      }
      else if (type == 11)
      {
        // Type 11 reads prizeStatus directly and ignores bonus. Statuses other than 1, 2 and 3
        // fall to "".
        if (status == 3)
          return "已撤销";
        if (status == 1)
        {
          if ((prizeStatus == 2) || (prizeStatus == 3))
            return "中奖";
          return "进行中";
        }
        if (status == 2)
        {
          if (prizeStatus == 0)
            return "等待开奖";
          if (prizeStatus == 1)
            return "未中奖";
          // The non-short-circuit | gives the same result as || here, since both sides are plain
          // comparisons. Prize statuses outside 0 to 3 fall through to "".
          if ((prizeStatus == 2) | (prizeStatus == 3))
            return "中奖";
        }
      }
    }
    else
    {
      // Reached only for type 5. Statuses 2 and 3 both wait for the draw result.
      if (status == 0)
        return "等待付款";
      if (status == 1)
        return "付款成功";
      if (status == 4)
        return "过期关闭";
      if ((status == 2) || (status == 3))
      {
        if (prizeStatus == 0)
          return "等待开奖";
        if (prizeStatus == 1)
          return "未中奖";
        return "中奖";
      }
    }
    return "";
  }

  /**
   * Routes each order type to its status text helper. Types 1, 10 and any unlisted type get the
   * plain order texts, and type 9 gets getGroupFollowStatus.
   */
  public static String getStatusDesc(int type, int status, int periodDone)
  {
    if ((type == 6) || (type == 5))
      return getDonateOrderStatusString(status);
    if (type == 3)
      return getGroupStatusString(status);
    if (type == 4)
      return getGroupPartStatusString(status);
    if ((type == 2) || (type == 8))
      return getFollowStatusString(status, periodDone);
    if (type == 7)
      return getAutoFollowStatus(status);
    if (type == 9)
      return getGroupFollowStatus(status);
    if (type == 11)
      return getAutoCopyStatus(status);
    return getOrderStatusString(status);
  }

  /**
   * True for jxssc, ssc, the four d11 codes, kl8, the three kuai3 codes and kuai2. A null game
   * gives false, because every test calls equals on a literal.
   */
  public static boolean isGaopincai(String game)
  {
    return ("jxssc".equals(game)) || ("ssc".equals(game)) || (isY11(game)) || ("kl8".equals(game)) || (isKuai3(game)) || ("kuai2".equals(game));
  }

  public static boolean isKuai3(String game)
  {
    return ("kuai3".equals(game)) || ("gxkuai3".equals(game)) || ("oldkuai3".equals(game));
  }

  /**
   * Type 3 counts status 1 as unpaid, matching GROUP_BET_STATUS_NO_PAY. Every other type below 11,
   * negative ones included, counts status 0 as unpaid. Type 11 and higher never do.
   */
  public static boolean isNoPay(int type, int status)
  {
    if (type == 3)
    {
      if (status == 1)
        return true;
    }
    else if ((type < 11) && (status == 0))
      return true;
    return false;
  }

  /**
   * Checks one status per type, or several for type 3 (3, 6 and 8). Types 8, 10 and 11 always give
   * false.
   */
  public static boolean isPrizing(int type, int status)
  {
    if (((type == 5) || (type == 6)) && (status == 2))
      return true;
    if ((type == 2) && (status == 1))
      return true;
    if ((type == 3) && ((status == 3) || (status == 6) || (status == 8)))
      return true;
    if ((type == 4) && (status == 5))
      return true;
    if ((type == 7) && (status == 2))
      return true;
    if ((type == 9) && (status == 3))
      return true;
    return (type == 1) && (status == 6);
  }

  public static boolean isY11(String game)
  {
    return ("d11".equals(game)) || ("gdd11".equals(game)) || ("jxd11".equals(game)) || ("hljd11".equals(game));
  }

  /**
   * Returns the game family and the play. "竞彩足球胜平负" gives ["竞彩足球", "胜平负"]; a name starting with
   * "单场" gets "足球" put in front of those two characters, so "单场胜平负" gives ["足球单场", "胜平负"]. Any
   * other name gives [name, ""], and null gives ["", ""].
   */
  public static String[] splitGameName(String gameName)
  {
    String[] parts = { "", "" };
    if (gameName != null)
    {
      if ((!gameName.startsWith("竞彩足球")) && (!gameName.startsWith("竞彩篮球")))
      {
        if (gameName.startsWith("单场"))
        {
          parts[0] = ("足球" + gameName.substring(0, 2));
          parts[1] = gameName.substring(2);
        }
        else
        {
          parts[0] = gameName;
        }
      }
      else
      {
        parts[0] = gameName.substring(0, 4);
        parts[1] = gameName.substring(4);
      }
    }
    return parts;
  }

  /**
   * True for every game isGaopincai accepts, plus x3d, pl3 and pl5.
   */
  public static boolean supportAddAward(String game)
  {
    if (isGaopincai(game))
      return true;
    return ("x3d".equals(game)) || ("pl3".equals(game)) || ("pl5".equals(game));
  }
}
