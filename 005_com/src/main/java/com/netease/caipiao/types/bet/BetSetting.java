/*
 * Keeps the current play rule code for each lottery game, keyed by game code, along with fixed
 * per-game defaults. getRuleCode reads a game's stored code, storeRuleCode writes it and
 * defaultRuleCode gives the fallback, all through the same chain of game-code comparisons. BetItem
 * uses the stored code when it creates an item and the default when switchRule rejects a code.
 * Game codes absent from these chains read as 0 and are never stored.
 */
package com.netease.caipiao.types.bet;

/**
 * 各彩种的玩法设置
 */
public class BetSetting {

    /**
     * The d11-family constants for d11, gdd11, jxd11 and hljd11 all equal 3, so defaultRuleCode
     * gives 3 for each of them.
     */
    public static final int DEFAULT_RULE_Y11_JX = 3;

    public static final int DEFAULT_RULE_Y11_HLJ = 3;

    public static final int DEFAULT_RULE_Y11_NEW = 3;

    public static final int DEFAULT_RULE_Y11 = 3;

    /**
     * The defaults for ssc (8) and jxssc (9) differ, so the two games start on different rules.
     */
    public static final int DEFAULT_RULE_SSC = 8;

    public static final int DEFAULT_RULE_JXSSC = 9;

    public static final int DEFAULT_RULE_3D = 0;

    public static final int DEFAULT_RULE_PL3 = 0;

    public static final int DEFAULT_RULE_KL8 = 4;

    public static final int DEFAULT_RULE_JCZQ = 0;

    /**
     * Set to 10 rather than 0 because BetItem.switchRule treats jclq codes as offset by 10; a jclq
     * default of 0 would fail that range check.
     */
    public static final int DEFAULT_RULE_JCBASKETBALL = 10;

    /**
     * Stored codes start at the defaults. gdd11, jxd11 and hljd11 start from DEFAULT_RULE_Y11,
     * which has the same value, 3, as their own constants.
     */
    private int y11RuleCode = DEFAULT_RULE_Y11;

    private int gdd11RuleCode = DEFAULT_RULE_Y11;

    private int jxd11RuleCode = DEFAULT_RULE_Y11;

    private int hljd11RuleCode = DEFAULT_RULE_Y11;

    private int sscRuleCode = DEFAULT_RULE_SSC;

    private int jxsscRuleCode = DEFAULT_RULE_JXSSC;

    private int x3dRuleCode = DEFAULT_RULE_3D;

    private int pl3RuleCode = DEFAULT_RULE_PL3;

    private int kl8RuleCode = DEFAULT_RULE_KL8;

    private int jczqRuleCode = DEFAULT_RULE_JCZQ;

    /**
     * The constants for ssq, dlt, qlc, kuai2, kuai3, gxkuai3 and oldkuai3 are declared next to
     * their fields, and all of them are 0.
     */
    public static final int DEFAULT_RULE_SSQ = 0;

    private int ssqRuleCode = DEFAULT_RULE_SSQ;

    public static final int DEFAULT_RULE_DLT = 0;

    private int dltRuleCode = DEFAULT_RULE_DLT;

    public static final int DEFAULT_RULE_QLC = 0;

    public static final int DEFAULT_RULE_K3 = 0;

    public static final int DEFAULT_RULE_GXK3 = 0;

    public static final int DEFAULT_RULE_OLDK3 = 0;

    public static final int DEFAULT_RULE_K2 = 0;

    private int qlcRuleCode = DEFAULT_RULE_QLC;

    /**
     * The gdd11, jxd11, hljd11, jclq, gxkuai3 and oldkuai3 codes have no getter or setter here;
     * they are read and written only through getRuleCode and storeRuleCode.
     */
    private int jclqRuleCode = DEFAULT_RULE_JCBASKETBALL;

    private int k3RuleCode = DEFAULT_RULE_K3;

    private int gxk3RuleCode = DEFAULT_RULE_GXK3;

    private int oldk3RuleCode = DEFAULT_RULE_OLDK3;

    private int k2RuleCode = DEFAULT_RULE_K2;

    /**
     * Fallback used when a requested rule is out of range. An unrecognised game code, including
     * null, gives 0.
     */
    public static int defaultRuleCode(String gameCode) {
        int ruleCode = 0;
        if ("d11".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_Y11;
        } else if ("gdd11".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_Y11_NEW;
        } else if ("jxd11".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_Y11_JX;
        } else if ("hljd11".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_Y11_HLJ;
        } else if ("ssc".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_SSC;
        } else if ("jxssc".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_JXSSC;
        } else if ("x3d".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_3D;
        } else if ("pl3".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_PL3;
        } else if ("kl8".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_KL8;
        } else if ("jczq".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_JCZQ;
        } else if ("ssq".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_SSQ;
        } else if ("dlt".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_DLT;
        } else if ("qlc".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_QLC;
        } else if ("jclq".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_JCBASKETBALL;
        } else if ("kuai2".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_K2;
        } else if ("kuai3".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_K3;
        } else if ("gxkuai3".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_GXK3;
        } else if ("oldkuai3".equals(gameCode)) {
            ruleCode = DEFAULT_RULE_OLDK3;
        }
        return ruleCode;
    }

    /**
     * Getters return the stored codes as they are, with no range check.
     */
    public int getDltRuleCode() {
        return dltRuleCode;
    }

    public int getJczqRuleCode() {
        return jczqRuleCode;
    }

    public int getJxsscRuleCode() {
        return jxsscRuleCode;
    }

    public int getK2RuleCode() {
        return k2RuleCode;
    }

    public int getK3RuleCode() {
        return k3RuleCode;
    }

    public int getKl8RuleCode() {
        return kl8RuleCode;
    }

    public int getPl3RuleCode() {
        return pl3RuleCode;
    }

    public int getQlcRuleCode() {
        return qlcRuleCode;
    }

    /**
     * Reads the stored code for a game. The game-code chain must match storeRuleCode and
     * defaultRuleCode so that a stored value is read back. Unknown codes give 0 rather than a
     * default, so football_sfc reads 0.
     */
    public int getRuleCode(String gameCode) {
        int ruleCode = 0;
        if ("d11".equals(gameCode)) {
            ruleCode = y11RuleCode;
        } else if ("gdd11".equals(gameCode)) {
            ruleCode = gdd11RuleCode;
        } else if ("jxd11".equals(gameCode)) {
            ruleCode = jxd11RuleCode;
        } else if ("hljd11".equals(gameCode)) {
            ruleCode = hljd11RuleCode;
        } else if ("ssc".equals(gameCode)) {
            ruleCode = sscRuleCode;
        } else if ("jxssc".equals(gameCode)) {
            ruleCode = jxsscRuleCode;
        } else if ("x3d".equals(gameCode)) {
            ruleCode = x3dRuleCode;
        } else if ("pl3".equals(gameCode)) {
            ruleCode = pl3RuleCode;
        } else if ("kl8".equals(gameCode)) {
            ruleCode = kl8RuleCode;
        } else if ("jczq".equals(gameCode)) {
            ruleCode = jczqRuleCode;
        } else if ("ssq".equals(gameCode)) {
            ruleCode = ssqRuleCode;
        } else if ("dlt".equals(gameCode)) {
            ruleCode = dltRuleCode;
        } else if ("qlc".equals(gameCode)) {
            ruleCode = qlcRuleCode;
        } else if ("jclq".equals(gameCode)) {
            ruleCode = jclqRuleCode;
        } else if ("kuai2".equals(gameCode)) {
            ruleCode = k2RuleCode;
        } else if ("kuai3".equals(gameCode)) {
            ruleCode = k3RuleCode;
        } else if ("gxkuai3".equals(gameCode)) {
            ruleCode = gxk3RuleCode;
        } else if ("oldkuai3".equals(gameCode)) {
            ruleCode = oldk3RuleCode;
        }
        return ruleCode;
    }

    public int getSscRuleCode() {
        return sscRuleCode;
    }

    public int getSsqRuleCode() {
        return ssqRuleCode;
    }

    public int getX3dRuleCode() {
        return x3dRuleCode;
    }

    public int getY11RuleCode() {
        return y11RuleCode;
    }

    /**
     * These setters write the same fields as storeRuleCode. Neither checks the value, so a bad
     * code is corrected only when BetItem.switchRule sees it.
     */
    public void setDltRuleCode(int dltRuleCode) {
        this.dltRuleCode = dltRuleCode;
    }

    public void setJczqRuleCode(int jczqRuleCode) {
        this.jczqRuleCode = jczqRuleCode;
    }

    public void setJxsscRuleCode(int jxsscRuleCode) {
        this.jxsscRuleCode = jxsscRuleCode;
    }

    public void setK2RuleCode(int k2RuleCode) {
        this.k2RuleCode = k2RuleCode;
    }

    public void setK3RuleCode(int k3RuleCode) {
        this.k3RuleCode = k3RuleCode;
    }

    public void setKl8RuleCode(int kl8RuleCode) {
        this.kl8RuleCode = kl8RuleCode;
    }

    public void setPl3RuleCode(int pl3RuleCode) {
        this.pl3RuleCode = pl3RuleCode;
    }

    public void setQlcRuleCode(int qlcRuleCode) {
        this.qlcRuleCode = qlcRuleCode;
    }

    public void setSscRuleCode(int sscRuleCode) {
        this.sscRuleCode = sscRuleCode;
    }

    public void setSsqRuleCode(int ssqRuleCode) {
        this.ssqRuleCode = ssqRuleCode;
    }

    public void setX3dRuleCode(int x3dRuleCode) {
        this.x3dRuleCode = x3dRuleCode;
    }

    public void setY11RuleCode(int y11RuleCode) {
        this.y11RuleCode = y11RuleCode;
    }

    /**
     * Saves a rule for a game so that later create(gameName) calls reuse it. Codes not in the
     * chain are dropped, so storing and then reading football_sfc still gives 0.
     */
    public void storeRuleCode(String gameCode, int ruleCode) {
        if ("d11".equals(gameCode)) {
            this.y11RuleCode = ruleCode;
        } else if ("gdd11".equals(gameCode)) {
            this.gdd11RuleCode = ruleCode;
        } else if ("jxd11".equals(gameCode)) {
            this.jxd11RuleCode = ruleCode;
        } else if ("hljd11".equals(gameCode)) {
            this.hljd11RuleCode = ruleCode;
        } else if ("ssc".equals(gameCode)) {
            this.sscRuleCode = ruleCode;
        } else if ("jxssc".equals(gameCode)) {
            this.jxsscRuleCode = ruleCode;
        } else if ("x3d".equals(gameCode)) {
            this.x3dRuleCode = ruleCode;
        } else if ("pl3".equals(gameCode)) {
            this.pl3RuleCode = ruleCode;
        } else if ("kl8".equals(gameCode)) {
            this.kl8RuleCode = ruleCode;
        } else if ("jczq".equals(gameCode)) {
            this.jczqRuleCode = ruleCode;
        } else if ("ssq".equals(gameCode)) {
            this.ssqRuleCode = ruleCode;
        } else if ("dlt".equals(gameCode)) {
            this.dltRuleCode = ruleCode;
        } else if ("qlc".equals(gameCode)) {
            this.qlcRuleCode = ruleCode;
        } else if ("jclq".equals(gameCode)) {
            this.jclqRuleCode = ruleCode;
        } else if ("kuai2".equals(gameCode)) {
            this.k2RuleCode = ruleCode;
        } else if ("kuai3".equals(gameCode)) {
            this.k3RuleCode = ruleCode;
        } else if ("gxkuai3".equals(gameCode)) {
            this.gxk3RuleCode = ruleCode;
        } else if ("oldkuai3".equals(gameCode)) {
            this.oldk3RuleCode = ruleCode;
        }
    }
}
