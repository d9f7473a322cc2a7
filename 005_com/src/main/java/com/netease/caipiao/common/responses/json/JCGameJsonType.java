/*
 * Holds the jczq and jclq LotteryJCGame objects; each setter stamps the matching gameEn value on
 * the object it receives.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.jjc.types.LotteryJCGame;

public class JCGameJsonType {
    // 竞彩足球
    private LotteryJCGame jczq;
    // 竞彩篮球
    private LotteryJCGame jclq;

    public LotteryJCGame getJczq() {
        return jczq;
    }

    public void setJczq(LotteryJCGame jczq) {
        // The stamp changes the passed-in object itself, and a null game is stored without a
        // stamp.
        if (jczq != null) {
            jczq.setGameEn("jczq");
        }
        this.jczq = jczq;
    }

    public LotteryJCGame getJclq() {
        return jclq;
    }

    public void setJclq(LotteryJCGame jclq) {
        if (jclq != null) {
            jclq.setGameEn("jclq");
        }
        this.jclq = jclq;
    }

}
