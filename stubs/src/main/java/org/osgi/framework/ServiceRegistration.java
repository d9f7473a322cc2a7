// Stand-in for the apkplug/OSGi-like plug-in framework: what registerService returns.
package org.osgi.framework;

public interface ServiceRegistration {

    ServiceReference getReference();

    void unregister();
}
