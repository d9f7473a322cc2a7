/*
 * Carries an int result, four MatchInfoJson entries and two String arrays of periods, all reached
 * through plain getters and setters that do no checks or conversion.
 */
package com.netease.caipiao.jjc.types;

public class AwardHomeJCJson {
    private int result;
    /**
     * Apart from result, these fields have package access, so code in this package can also reach
     * them without the accessors.
     */
    MatchInfoJson dcspf;
    MatchInfoJson dcsfgg;
    MatchInfoJson jczq;
    MatchInfoJson jclq;
    String[] dcspfPeriods;
    String[] dcsfggPeriods;

    public String[] getDcspfPeriods() {
        return dcspfPeriods;
    }

    /**
     * The setter keeps the caller's array reference, so later changes to that array show through
     * getDcspfPeriods.
     */
    public void setDcspfPeriods(String[] dcspfPeriods) {
        this.dcspfPeriods = dcspfPeriods;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public MatchInfoJson getDcspf() {
        return dcspf;
    }

    public void setDcspf(MatchInfoJson dcspf) {
        this.dcspf = dcspf;
    }

    public MatchInfoJson getJczq() {
        return jczq;
    }

    public void setJczq(MatchInfoJson jczq) {
        this.jczq = jczq;
    }

    public MatchInfoJson getJclq() {
        return jclq;
    }

    public void setJclq(MatchInfoJson jclq) {
        this.jclq = jclq;
    }

    public MatchInfoJson getDcsfgg() {
        return dcsfgg;
    }

    public void setDcsfgg(MatchInfoJson dcsfgg) {
        this.dcsfgg = dcsfgg;
    }

    public String[] getDcsfggPeriods() {
        return dcsfggPeriods;
    }

    public void setDcsfggPeriods(String[] dcsfggPeriods) {
        this.dcsfggPeriods = dcsfggPeriods;
    }
}
