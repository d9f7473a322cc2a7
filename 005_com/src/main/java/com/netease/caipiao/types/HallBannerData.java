/*
 * Public fields for one banner: image URL, click URL, int position and the loaded Bitmap, which
 * stays null until assigned.
 */
package com.netease.caipiao.types;

import android.graphics.Bitmap;

public class HallBannerData {
    public String imgUrl;
    public String clickUrl;
    public int position;
    public Bitmap bitmap;
}
