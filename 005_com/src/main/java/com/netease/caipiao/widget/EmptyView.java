/*
 * A placeholder panel inflated from net_error_empty. It shows either a network-error image and
 * prompt with a network-settings button, or a caller's empty image and hint. setEmptyContent only
 * stores the content; it appears on the next showNetworkError(false).
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;

public class EmptyView extends LinearLayout {
	
	private int emptyImageRes;
	private String emptyHint;
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public EmptyView(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		this.setOrientation(VERTICAL);
		addView(View.inflate(getContext(), R.layout.net_error_empty, null),
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		// The network-settings button's clicks go to a NetworkSettingClickListener built with this
		// view.
		findViewById(R.id.network_setting_empty).setOnClickListener(new NetworkSettingClickListener(this));
		
	}
	
	public final void setEmptyContent(int imageRes,String content)
	{
		emptyImageRes=imageRes;
		emptyHint=content;
	}
	
	public final void showNetworkError(boolean showError){
		findViewById(R.id.network_setting_empty).setVisibility(showError?View.VISIBLE:View.GONE);
		ImageView im=(ImageView)findViewById(R.id.net_error_empty_image);
		TextView text=(TextView)findViewById(R.id.neterror_hint_text);
		if(showError)
		{
			im.setImageResource(R.drawable.icon_neterror_empty);
			text.setText(R.string.network_error_click);		
		}
		else
		{
			// A zero resource id or a null hint leaves whatever image or text the layout or an
			// earlier call showed.
			if(emptyImageRes>0)
				im.setImageResource(emptyImageRes);
			if(emptyHint!=null)
				text.setText(emptyHint);
		}
	}
}
