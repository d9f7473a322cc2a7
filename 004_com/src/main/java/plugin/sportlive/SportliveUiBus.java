/*
 * Implements UIBusService by sending string URIs to a new SportLiveUiRouter on each call.
 * verifyUri accepts any URI, the register and unregister calls are ignored, and the Uri overload
 * of openUri always returns false without routing.
 */
package plugin.sportlive;

import android.net.Uri;
import android.os.Bundle;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

public class SportliveUiBus implements UIBusService {
    
    public boolean verifyUri(Uri uri) {
        return true;
    }
    
    @Override
    public void register(UIRouter uiRouter) {
        
    }
    
    public void register(UIRouter uiRouter, int priority) {
        
    }
    
    @Override
    public void unregister(UIRouter uiRouter) {
        
    }
    
    @Override
    public boolean openUri(String uri, Bundle bundle) {
        com.netease.plugin.sportlive.framework.SportLiveUiRouter router = new com.netease.plugin.sportlive.framework.SportLiveUiRouter();
        return router.openUri(uri, bundle);
    }
    
    public boolean openUri(Uri uri, Bundle bundle) {
        return false;
    }
}
