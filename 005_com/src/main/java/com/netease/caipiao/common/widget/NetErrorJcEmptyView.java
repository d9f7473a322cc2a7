/*
 * Same error and empty placeholder as NetErrorEmptyView, plus a block inflated from a ViewStub
 * that holds a bet button. The block is visible only while no error is shown and supportMix is
 * true. showError and setSupportMix each store their flag and call updateJcVisibility, so they can
 * be called in either order.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;

/**
 * 网络异常Empty视图--竞彩限制版
 * 
 */
public class NetErrorJcEmptyView extends LinearLayout {

    private String emptyText;
    private int emptyImageRes;
    private ImageView imageView;
    private TextView messageView;
    private boolean supportMix;
    private View jcContent;
    /**
     * Mirrors the last showError argument; it starts false, so until showError(true) the block
     * depends only on supportMix.
     */
    private boolean error;
    private Button betButton;

    public NetErrorJcEmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.net_error_empty_jc, null);
        addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        findViewById(R.id.network_setting_empty).setOnClickListener(new NetErrorJcSettingsClickListener(this));

        imageView = (ImageView) findViewById(R.id.net_error_empty_image);
        messageView = (TextView) findViewById(R.id.neterror_hint_text);
        ViewStub stub = (ViewStub) findViewById(R.id.stub_empty_jc);
        // The stub is inflated in the constructor so jcContent and betButton exist at once.
        // updateJcVisibility is not called here, so the block keeps the layout's visibility until
        // showError or setSupportMix runs.
        jcContent = stub.inflate();
        betButton = (Button) jcContent.findViewById(R.id.bet_bt);
    }

    private void updateJcVisibility() {
        if(jcContent != null) {
            // Block visibility: with error false and supportMix true it is VISIBLE; with error
            // true, or supportMix false, it is GONE.
            if(!error && supportMix) {
                jcContent.setVisibility(View.VISIBLE);
            } else {
                jcContent.setVisibility(View.GONE);
            }
        }
    }

    public void setTopMargin(int topMargin) {
        if (getChildCount() > 0) {
            LinearLayout.LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
            params.topMargin = topMargin;
            getChildAt(0).setLayoutParams(params);
        }
    }

    public void showError(boolean show) {
        this.error = show;
        findViewById(R.id.network_setting_empty).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            imageView.setImageResource(R.drawable.icon_neterror_empty);
            messageView.setText(R.string.network_error_click);
        } else {
            // A zero image id or null text keeps what is already shown.
            if (emptyImageRes > 0) {
                imageView.setImageResource(emptyImageRes);
            }
            if (null != emptyText) {
                messageView.setText(emptyText);
            }
        }
        updateJcVisibility();
    }

    public void setEmptyHint(int imageRes, String text) {
        emptyImageRes = imageRes;
        emptyText = text;
    }

    /**
     * Lets callers attach their own click handling to the bet button inside the block.
     */
    public Button getBetButton() {
        return betButton;
    }

    public void setSupportMix(boolean supportMix) {
        this.supportMix = supportMix;
        updateJcVisibility();
    }

}
