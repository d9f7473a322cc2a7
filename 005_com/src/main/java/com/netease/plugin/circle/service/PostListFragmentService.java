/*
 * Plugin service that supplies a support-library Fragment listing posts, chosen by a flag string.
 */
package com.netease.plugin.circle.service;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface PostListFragmentService {

    Fragment getPostListFragment(Context context, String flag);
}
