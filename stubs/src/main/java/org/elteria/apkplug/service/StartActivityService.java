// Stand-in for the apkplug plug-in framework: starts a bundle's activity (registered on the system
// bundle context under this interface's name).
package org.elteria.apkplug.service;

import android.content.Intent;

public interface StartActivityService {

    void StartActivity(String packageName, Intent intent);
}
