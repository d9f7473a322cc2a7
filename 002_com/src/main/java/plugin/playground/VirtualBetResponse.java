package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.VirtualBetInfo;

/**
 * Virtual bet answer (request code 127).
 */
public class VirtualBetResponse extends BaseResponse {
    private VirtualBetInfo virtualBetInfo;

    public VirtualBetResponse() {
        super(127);
    }

    public VirtualBetInfo getVirtualBetInfo() {
        return virtualBetInfo;
    }

    public void setVirtualBetInfo(VirtualBetInfo virtualBetInfo) {
        this.virtualBetInfo = virtualBetInfo;
    }
}
