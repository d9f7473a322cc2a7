/*
 * Shows an inflated error or empty-state panel in a vertical layout. Its image and hint switch
 * between network error, service error, loading and a fallback set by setFallbackContent. Call
 * setFallbackContent before any call with false, since that is when the fallback is applied. The
 * settings button opens the system settings screen through SettingsClickListener.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

/**
 * 显示错误信息的控件
 */
public class NetErrorView extends LinearLayout {
    private TextView hintText;
    private ImageView errorImage;

    /**
     * 0 means no fallback icon; in that case modes passed false leave the current image in place.
     */
    private int fallbackIcon;
    private String fallbackText;

    public NetErrorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // The inflated layout is added as the only child at full size, which setTopMargin relies
        // on.
        View view = inflate(getContext(), R.layout.net_error_empty, null);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(view, params);

        findViewById(R.id.network_setting_empty).setOnClickListener(new SettingsClickListener(this));

        errorImage = (ImageView) findViewById(R.id.net_error_empty_image);
        hintText = (TextView) findViewById(R.id.neterror_hint_text);
    }

    public TextView getTextView() {
        return hintText;
    }

    public ImageView getImageView(){
        return errorImage;
    }

    public void setTopMargin(int topMargin) {
        // Only the first child, the inflated panel, is moved; before inflation nothing happens.
        // The cast holds because the child was added with LinearLayout parameters.
        if (getChildCount() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
            params.topMargin = topMargin;
            getChildAt(0).setLayoutParams(params);
        }
    }

    public void setNetworkErrorMode(boolean show) {
        // Network and service modes differ only in the hint string. In both, false hides the
        // settings button and applies the fallback content.
        findViewById(R.id.network_setting_empty).setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            errorImage.setImageResource(R.drawable.icon_neterror_empty);
            hintText.setText(R.string.network_error_click);
        }else{
            // With no fallback set, false keeps the error image and text from the last error mode.
            if(fallbackIcon > 0) {
                errorImage.setImageResource(fallbackIcon);
            }
            if(fallbackText != null) {
                hintText.setText(fallbackText);
            }
        }
    }

    public void setServiceErrorMode(boolean show) {
        findViewById(R.id.network_setting_empty).setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            errorImage.setImageResource(R.drawable.icon_neterror_empty);
            hintText.setText(R.string.service_error_click);
        }else{
            if(fallbackIcon > 0) {
                errorImage.setImageResource(fallbackIcon);
            }
            if(fallbackText != null) {
                hintText.setText(fallbackText);
            }
        }
    }

    /**
     * Shows the network error (true) or the empty-list content (false) in this footer.
     */
    public void showError(boolean networkError) {
        setNetworkErrorMode(networkError);
    }

    /**
     * While loading the settings button is hidden and the loading text shows; false restores the
     * empty-list content.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            findViewById(R.id.network_setting_empty).setVisibility(View.GONE);
            hintText.setText(R.string.loading_matches);
        } else {
            // Ending the load restores the fallback content, not the previous error state.
            setNetworkErrorMode(false);
        }
    }

    public void setFallbackContent(int drawableId, String text) {
        fallbackIcon = drawableId;
        fallbackText = text;
    }

}
