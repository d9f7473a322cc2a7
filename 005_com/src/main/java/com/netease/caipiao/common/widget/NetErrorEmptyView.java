/*
 * Placeholder showing an image, a message and a button that opens the system settings screen.
 * showError(true) shows the button with the network-error image and text. showError(false) hides
 * the button and shows the hint stored by setEmptyHint, so setEmptyHint must be called first to
 * take effect. setTopMargin pushes the inflated layout down.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;

/**
 * 网络异常Empty视图
 * 
 */
public class NetErrorEmptyView extends LinearLayout {

    /**
     * With no hint set (null text, image 0), showError(false) leaves the current image and text
     * untouched.
     */
    private String emptyText;
    private int emptyImageRes;
    private ImageView imageView;
    private TextView messageView;

    public NetErrorEmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.net_error_empty, null);
        addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // The settings button gets a listener that starts the system settings activity from this
        // view's context.
        findViewById(R.id.network_setting_empty).setOnClickListener(new NetErrorSettingsClickListener(this));

        imageView = (ImageView) findViewById(R.id.net_error_empty_image);
        messageView = (TextView) findViewById(R.id.neterror_hint_text);
    }

    public void setTopMargin(int topMargin) {
        // The only child was added with LinearLayout params, so the cast holds; setting the params
        // again triggers a new layout.
        if (getChildCount() > 0) {
            LinearLayout.LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
            params.topMargin = topMargin;
            getChildAt(0).setLayoutParams(params);
        }
    }

    public void showError(boolean show) {
        findViewById(R.id.network_setting_empty).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            imageView.setImageResource(R.drawable.icon_neterror_empty);
            messageView.setText(R.string.network_error_click);
        } else {
            // Only a positive resource id replaces the image, so 0 means keep the current one.
            if (emptyImageRes > 0) {
                imageView.setImageResource(emptyImageRes);
            }
            if (null != emptyText) {
                messageView.setText(emptyText);
            }
        }
    }

    public void setEmptyHint(int imageRes, String text) {
        emptyImageRes = imageRes;
        emptyText = text;
    }

}
