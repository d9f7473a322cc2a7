/*
 * Starts one plugin framework per process: a CoreBooter boots, its class loader loads an
 * implementation class by name, and that class is instantiated by reflection, started with the
 * context, then given the properties through a reflective setter. The result is kept in a static
 * field read by getFramework and stop, and each failure along the way is printed and swallowed,
 * leaving that field null.
 */
package org.elteria.apkplug.framework;

import core.CoreBooter;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 负责管理framework的实例
 *
 */
public class FrameworkFactory {


    private static FrameworkInstance framework = null;

    private static FrameworkFactory instance = new FrameworkFactory();

    CoreBooter coreBooter;

    private FrameworkFactory() {

    }

    public static FrameworkFactory getInstance() {
        return instance;
    }

    /**
     * 启动框架
     *
     * @param context
     * @param properties 配置属性
     * @return FrameworkInstance framework实例
     */
    public FrameworkInstance start(Context context,
                                   PropertyInstance properties) {
        // Once the field is set, later calls skip booting and return the same instance, ignoring
        // their context and properties; after a failed boot it stays null, so the next call tries
        // again.
        if (framework == null) {

            coreBooter = new CoreBooter(context);
            if (coreBooter.boot()) {

                ClassLoader classLoader = coreBooter.getClassLoader();

                Class coreClazz = null;
                try {
                    // The name is resolved by the booter's class loader, so the class must be
                    // visible to it; otherwise coreClazz stays null and start returns null.
                    coreClazz = classLoader.loadClass("org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if (coreClazz != null) {
                    try {
                        framework = (FrameworkInstance) coreClazz.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                if (framework != null) {
                    // Properties are applied only after start(context) has run.
                    framework.start(context);
                    invokeSetProperties(framework, properties);
                }

            }

        }
        return framework;
    }

    private void invokeSetProperties(Object impl, PropertyInstance properties) {
        if (impl != null && properties != null) {
            Method setProp = null;
            try {
                // getDeclaredMethod finds only a method declared on the implementation class
                // itself, not one it inherits.
                setProp = framework.getClass().getDeclaredMethod("setPropertyInstance", PropertyInstance.class);
                setProp.invoke(framework, properties);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public FrameworkInstance getFramework() {
        return framework;
    }

    /**
     * The static field is not cleared, so a later start returns this shut-down instance without
     * booting again.
     */
    public void stop() {
        if (framework != null) {
            framework.shutdown();
        }
    }

}
