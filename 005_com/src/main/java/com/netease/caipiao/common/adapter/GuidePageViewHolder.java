/*
 * Groups the image, checkbox and start button of one guide page for GuidePageAdapter.
 */
package com.netease.caipiao.common.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

class GuidePageViewHolder {
    ImageView guideImage;

    CheckBox appCheckBox;

    Button startButton;
}
