// Stand-in for the apkplug plug-in framework: a running framework task that can be cancelled.
package org.elteria.apkplug.service;

public interface Cancelable {

    void cancel();
}
