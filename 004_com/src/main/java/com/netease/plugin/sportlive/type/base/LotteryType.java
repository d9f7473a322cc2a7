/*
 * Holds the string keys that name each lottery play, grouped as jczq-prefixed, jclq-prefixed and
 * other keys, plus one integer flag.
 */
package com.netease.plugin.sportlive.type.base;

public class LotteryType {

    /**
     * Most football plays come as a pair of keys that differ only in the _p or _s suffix, such as
     * jczq_spf_p and jczq_spf_s. Callers must match the exact string.
     */
    public static final String LOTTERY_TYPE_JCZQ = "jczq";
    public static final String LOTTERY_TYPE_JCZQ_SPF = "jczq_spf_p";
    public static final String LOTTERY_TYPE_JCZQ_BCSPF = "jczq_bcspf_p";
    public static final String LOTTERY_TYPE_JCZQ_ZJQ = "jczq_zjq_p";
    public static final String LOTTERY_TYPE_JCZQ_SCORE = "jczq_bf_p";
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ = "jczq_rqspf_p";
    public static final String LOTTERY_TYPE_JCZQ_SPF_S = "jczq_spf_s";
    public static final String LOTTERY_TYPE_JCZQ_BCSPF_S = "jczq_bcspf_s";
    public static final String LOTTERY_TYPE_JCZQ_ZJQ_S = "jczq_zjq_s";
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ_S = "jczq_rqspf_s";
    public static final String LOTTERY_TYPE_JCZQ_MIX_P = "jczq_mix_p";
    public static final String LOTTERY_TYPE_JCZQ_EXY = "jczq_exy_p";
    public static final String LOTTERY_TYPE_JCZQ_SINGLE_MIX = "jczq_singlemixed_s";
    public static final String LOTTERY_TYPE_JCZQ_GUESS_ONE = "jczq_cyc_p";

    public static final String LOTTERY_TYPE_JCBASKETBALL = "jclq";
    /**
     * This is the only jclq key without a _p or _s suffix, so it equals neither jclq_sf_s nor any
     * _p key.
     */
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF = "jclq_sf";
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF = "jclq_rfsf_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC = "jclq_sfc_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF = "jclq_dxfc_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_MIX = "jclq_mix_p";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SINGLE_MIX = "jclq_singlemixed_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF_S = "jclq_rfsf_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF_S = "jclq_sf_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC_S = "jclq_sfc_s";
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF_S = "jclq_dxfc_s";

    /**
     * These keys use their own prefixes (jcgj, jcgyj, football_) rather than jczq or jclq.
     */
    public static final String LOTTERY_TYPE_CGJ = "jcgj";
    public static final String LOTTERY_TYPE_GYJ = "jcgyj";
    public static final String LOTTERY_TYPE_F9 = "football_9";
    public static final String LOTTERY_TYPE_SFC = "football_sfc";
    public static final String LOTTERY_TYPE_DCSPF = "football_dcspf";

    /**
     * This is an int rather than a key string, so it is never one of the type keys above.
     */
    public static final int EXTRA_PRIZE_OPTIMIZATION = 1;
}
