/*
 * Full-size panel, inflated from a layout, with an image, a hint text and a settings button.
 * setErrorState switches between the fixed network-error image and text with the button shown, and
 * a caller-supplied image and hint with the button hidden. Clicking the button opens the system
 * settings through SettingsClickListener.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;

/**
 * 网络出错处理界面
 */
public class NetErrorView extends LinearLayout {


    private TextView textView;
    private String hintText;
    private int imageResId;
    private ImageView imageView;

    public NetErrorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with no root, then added with MATCH_PARENT params, so it becomes child 0, the
        // view that setTopMargin changes.
        View view = inflate(getContext(), R.layout.net_error_empty, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(view, layoutParams);
        View networkSetting = findViewById(R.id.network_setting_empty);
        networkSetting.setOnClickListener(new SettingsClickListener(this));
        imageView = (ImageView) findViewById(R.id.net_error_empty_image);
        textView = (TextView) findViewById(R.id.neterror_hint_text);
    }


    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTopMargin(int topMargin) {
        if (getChildCount() > 0) {
            // The cast holds because the child was added with LinearLayout.LayoutParams.
            LayoutParams layoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams.topMargin = topMargin;
            getChildAt(0).setLayoutParams(layoutParams);
        }
    }

    public void setErrorState(boolean hasError) {
        findViewById(R.id.network_setting_empty).setVisibility(hasError ? View.VISIBLE : View.GONE);
        if (hasError) {
            imageView.setImageResource(R.drawable.icon_neterror_empty);
            textView.setText(R.string.network_error_click);
        } else {
            // An id of 0 or less keeps the current image, and a null hint keeps the current text.
            if (imageResId > 0) {
                imageView.setImageResource(imageResId);
            }
            if (hintText != null) {
                textView.setText(hintText);
            }
        }
    }

    public void setErrorImageAndHint(int imgResId, String hint) {
        // Only stored here; it takes effect on the next setErrorState(false).
        this.imageResId = imgResId;
        this.hintText = hint;
    }
    
}
