/*
 * Holds the app's custom permission name string for C2D messages.
 */
package com.netease.caipiao;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.netease.caipiao.permission.C2D_MESSAGE";
    }
}
