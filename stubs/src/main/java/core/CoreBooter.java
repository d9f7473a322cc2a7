// Stand-in for the apkplug plug-in framework's booter: FrameworkFactory loads the framework class
// through its class loader. Here the framework is on the app's own class path.
package core;

import android.content.Context;

public class CoreBooter {

    private final Context context;

    public CoreBooter(Context context) {
        this.context = context;
    }

    /** Nothing to unpack: the framework classes ship in the app. */
    public boolean boot() {
        return context != null;
    }

    public ClassLoader getClassLoader() {
        return CoreBooter.class.getClassLoader();
    }
}
