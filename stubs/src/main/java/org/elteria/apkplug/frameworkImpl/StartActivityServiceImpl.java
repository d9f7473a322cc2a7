// Stand-in for the apkplug plug-in framework's StartActivityService: the plug-ins' activities are
// declared in the app's own manifest, so the activity is started under the app's package with the
// app context.
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.elteria.apkplug.service.StartActivityService;

class StartActivityServiceImpl implements StartActivityService {

    final FrameworkInstanceImpl framework;

    StartActivityServiceImpl(FrameworkInstanceImpl framework) {
        this.framework = framework;
    }

    @Override
    public void StartActivity(String packageName, Intent intent) {
        Context context = framework.appContext;
        if (intent.getComponent() != null) {
            intent.setClassName(context.getPackageName(), intent.getComponent().getClassName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        framework.log("start activity of " + packageName + ": " + intent);
        context.startActivity(intent);
    }
}
