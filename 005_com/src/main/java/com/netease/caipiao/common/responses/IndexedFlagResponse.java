/*
 * Pairs an enabled flag with an index and with a mode given at construction.
 */
package com.netease.caipiao.common.responses;

public class IndexedFlagResponse extends BaseResponse {

    /**
     * Starts at -1, so an index that was never set stays distinct from a real index 0.
     */
    public int index = -1;
    private boolean enabled = false;
    private int mode;

    public IndexedFlagResponse(int mode) {
        super(33);
        this.mode = mode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
