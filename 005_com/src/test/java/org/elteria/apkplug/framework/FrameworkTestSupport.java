package org.elteria.apkplug.framework;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Tests share one JVM, and FrameworkFactory keeps its framework in a static field: each test starts
 * a fresh framework on its own Application.
 */
public class FrameworkTestSupport {

    public static FrameworkInstance restart(Context app) {
        clear();
        return FrameworkFactory.getInstance().start(app, null);
    }

    /** Stops and drops the framework: the next start (Lottery.onCreate's) makes a fresh one. */
    public static void clear() {
        FrameworkFactory.getInstance().stop();
        try {
            Field field = FrameworkFactory.class.getDeclaredField("framework");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
