// Stand-in for the apkplug/OSGi-like plug-in framework: a handle on a registered service.
package org.osgi.framework;

public interface ServiceReference {
}
