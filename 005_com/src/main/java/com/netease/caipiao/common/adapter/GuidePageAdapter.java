/*
 * Pages through a fixed set of guide images, one full-size page per image. Only the last page
 * shows the start button and, when the app config allows it, an install-prompt checkbox. Clicking
 * that button, or tapping the last page as an item, calls the registered OnCloseListener. That
 * call is skipped when no listener is set.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;

public class GuidePageAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int[] images;

    /**
     * Stays 0 when the images array is null, so the adapter then reports no pages.
     */
    private int count = 0;

    private Context context;

    private OnCloseListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Reacts only to a tap on the last page.
        if (index == getCount() - 1 && listener != null) {
            listener.onClose(view);
        }
    }

    public GuidePageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
        if (this.images != null) count = this.images.length;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since there is no separate item object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        GuidePageViewHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof GuidePageViewHolder)) {
            convertView = View.inflate(context, R.layout.guide_page, null);
            // Sets Gallery layout params filling the parent, so each page takes the gallery's full
            // size.
            convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            holder = new GuidePageViewHolder();
            holder.guideImage = (ImageView) convertView.findViewById(R.id.guide);
            holder.appCheckBox = (CheckBox) convertView.findViewById(R.id.cb_app);
            holder.startButton = (Button) convertView.findViewById(R.id.start);
        } else {
            holder = (GuidePageViewHolder) convertView.getTag();
        }
        holder.guideImage.setBackgroundResource(images[index]);
        // Hides the checkbox first, because a recycled page may have shown it. It becomes visible
        // again only on the last page, when the prompt is on and the configured package is not
        // installed.
        holder.appCheckBox.setVisibility(View.GONE);
        if (index != count - 1) {
            holder.startButton.setVisibility(View.GONE);
        } else {
            if (AppState.getInstance().getAppConfig().isInstallPromptEnabled()) {
                String caipiaoURI = AppState.getInstance().getAppConfig().getInstallPackage();
                if (!TextUtils.isEmpty(caipiaoURI) && !StringUtils.isAppInstalled(context, caipiaoURI)) {
                    holder.appCheckBox.setText(AppState.getInstance().getAppConfig().getInstallText());
                    holder.appCheckBox.setVisibility(View.VISIBLE);
                }
            }

            holder.startButton.setVisibility(View.VISIBLE);
            holder.startButton.setOnClickListener(this);
        }
        // This runs after the last-page branch, so single-guide mode hides the start button even
        // on the last page.
        if (AppState.getInstance().getAppConfig().isSingleGuide()) {
            holder.startButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only the start button's id leads to closing; any other view id is ignored.
        switch (view.getId()) {
            case R.id.start:
                if (listener != null) listener.onClose(view);
                break;
            default:
                break;
        }
    }
}
