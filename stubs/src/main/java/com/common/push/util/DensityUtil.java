// Stand-in for the push SDK's density helper (com.common.push.util.DensityUtil).
package com.common.push.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
