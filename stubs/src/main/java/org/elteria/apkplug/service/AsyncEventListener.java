// Stand-in for the apkplug plug-in framework: told the progress and the end of a framework task
// (boot, bundle download); onFinish gets one of the BundleManagerService STATUS_ codes.
package org.elteria.apkplug.service;

public interface AsyncEventListener {

    void onProgress(int progress, int max);

    void onFinish(int status);
}
