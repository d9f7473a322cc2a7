package com.netease.plugin.circle.service;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Avatar service of the circle plug-in, found through ServiceLocator under this interface's name.
 */
public interface CircleAvatarService {
    /**
     * Returns the avatar URL of the logged-in user, or null or empty when there is none.
     */
    String getCircleAvatar();

    /**
     * Returns the popup that offers to change the avatar, shown over the given activity.
     */
    PopupWindow getPicPopupWindow(Activity activity);
}
