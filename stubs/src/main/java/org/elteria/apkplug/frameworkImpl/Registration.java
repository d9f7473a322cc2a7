// Stand-in for the apkplug/OSGi-like plug-in framework: one entry of the service registry, handed out
// both as the ServiceRegistration and as its ServiceReference.
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

class Registration implements ServiceRegistration, ServiceReference {

    final FrameworkInstanceImpl framework;
    final String name;
    final Object service;
    final BundleImpl owner;

    Registration(FrameworkInstanceImpl framework, String name, Object service, BundleImpl owner) {
        this.framework = framework;
        this.name = name;
        this.service = service;
        this.owner = owner;
    }

    @Override
    public ServiceReference getReference() {
        return this;
    }

    @Override
    public void unregister() {
        framework.unregister(this);
    }
}
