/*
 * Builds one hall extension module card from a HallModuleBean: a title row with an optional link,
 * three clickable images, and either a rotating footer flipper or a single static footer. getView
 * inflates lazily, then bindViews looks up the child views and bindData fills them, so the bean
 * must be set through the two-argument constructor before getView is called. Clickable views carry
 * their link URL as the view tag. onClick logs statistics events via handleClickEvent, writes the
 * source marker to the global cache and opens the URL. Footer flipper items use
 * ModuleFooterClickListener instead, which reads module and eventNames directly.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.HallModuleBean;
import com.netease.caipiao.common.types.HallModuleBean.ModuleContentBean;
import com.netease.caipiao.common.types.HallModuleBean.ModuleFooter;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.List;

public class HallModuleView implements View.OnClickListener {
    private LinearLayout moduleView;
    private TextView titleView;
    /**
     * Left, middle and right image slots; bindData fills them by index from the first three
     * content entries, so the slot count and the required content size must stay equal.
     */
    private ImageView[] contentImages = new ImageView[3];
    private TextView moreView;
    private View headerView;
    private View footerView;

    private ViewFlipper footerFlipper;

    private LayoutInflater inflater;
    /**
     * Labels appended to the module title to form event ids; handleClickEvent reads indexes 0
     * through 5 and ModuleFooterClickListener reads index 5, so the string array needs at least
     * six entries.
     */
    CharSequence[] eventNames;

    HallModuleBean module;

    public HallModuleView() {

    }

    public HallModuleView(Activity activity, HallModuleBean module) {
        this.module = module;

        this.inflater = LayoutInflater.from(activity);
        this.eventNames = activity.getResources().getStringArray(
                R.array.event_hall_extension_module);
    }

    /**
     * Inflates and binds only on the first call; later calls return the same view without
     * rebinding, so changes to module made after that are not shown.
     */
    public LinearLayout getView() {
        if (moduleView == null) {
            moduleView = (LinearLayout) inflater
                    .inflate(R.layout.hall_module_frag, null);
            bindViews();
        }
        return moduleView;
    }

    private void bindViews() {
        footerView = moduleView.findViewById(R.id.module_footer);
        headerView = moduleView.findViewById(R.id.module_header);
        titleView = (TextView) moduleView.findViewById(R.id.module_title_tv);
        moreView = (TextView) moduleView.findViewById(R.id.module_more_tv);

        contentImages[0] = (ImageView) moduleView.findViewById(R.id.module_left_img);
        contentImages[1] = (ImageView) moduleView.findViewById(R.id.module_middle_img);
        contentImages[2] = (ImageView) moduleView.findViewById(R.id.module_right_img);

        footerFlipper = (ViewFlipper) moduleView.findViewById(R.id.module_footer_list);
        bindData();
    }

    private void bindData() {
        // A module is shown only with exactly three content entries, matching the three image
        // slots; with null content, or with two or four entries, the whole card is hidden and
        // nothing else is bound.
        if (module == null || module.getContent() == null
                || module.getContent().size() != 3) {
            moduleView.setVisibility(View.GONE);
            return;
        }
        moduleView.setVisibility(View.VISIBLE);

        titleView.setText(module.getTitle());

        if (module.getHeader() != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(module.getHeader().getText());

            // The tag holds the link URL that onClick opens; if the header link is null, tapping
            // does nothing because onClick returns early on a null tag.
            headerView.setOnClickListener(this);
            headerView.setTag(module.getHeader().getLinkUrl());
        } else {
            moreView.setVisibility(View.GONE);
        }

        if (module.getFooterList() != null && module.getFooterList().size() > 0) {
            bindFooterList();
            // Entries whose text and image are both empty are skipped, so a non-empty footer list
            // can still yield an empty flipper; in that case the single static footer is bound
            // instead.
            if (footerFlipper.getChildCount() > 0) {
                footerFlipper.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            } else {
                footerFlipper.setVisibility(View.GONE);
                bindFooter();
            }
        } else {
            footerFlipper.setVisibility(View.GONE);
            bindFooter();
        }

        // The size check at the top guarantees entries at indexes 0 to 2 for the three slots.
        for (int i = 0; i < 3; i++) {
            bindContentItem(module.getContent().get(i), contentImages[i]);
        }
    }

    private void bindContentItem(ModuleContentBean bean, ImageView view) {
        view.setOnClickListener(this);
        view.setTag(bean.getLinkUrl());
        loadImage(bean.getImageUrl(), view);
    }

    private void loadImage(String imgUrl, ImageView view) {
        ImageLoader.load(view.getContext(), imgUrl).into(view);
    }

    /**
     * Adds one flipper child per footer entry that has text or an image. The listener keeps the
     * list index i rather than the child position, so with entries [empty, A] the child for A
     * reports index 1.
     */
    private void bindFooterList() {
        for (int i = 0; i < module.getFooterList().size(); i++) {
            ModuleFooter footerItem = module.getFooterList().get(i);
            if (!TextUtils.isEmpty(footerItem.getText())
                    || !TextUtils.isEmpty(footerItem.getImageUrl())) {
                View view = inflater.inflate(R.layout.hall_module_footer_item, null);
                view.setOnClickListener(new ModuleFooterClickListener(this, i));
                TextView tv = (TextView) view.findViewById(R.id.module_footer_item_tv);
                if (!TextUtils.isEmpty(footerItem.getText())) {
                    tv.setText(Html.fromHtml(footerItem.getText()));
                } else {
                    tv.setVisibility(View.GONE);
                }
                loadImage(footerItem.getImageUrl(), (ImageView) view
                        .findViewById(R.id.module_footer_item_img));
                footerFlipper.addView(view);
            }
        }
    }

    /**
     * Hides the static footer and its divider when there is no footer, or when both its text and
     * image are empty; otherwise tags it with the link, renders the text as HTML and loads the
     * image.
     */
    private void bindFooter() {
        if (module.getFooter() == null) {
            footerView.setVisibility(View.GONE);
            moduleView.findViewById(R.id.module_footer_divider).setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(module.getFooter().getText())
                && TextUtils.isEmpty(module.getFooter().getImageUrl())) {
            footerView.setVisibility(View.GONE);
            moduleView.findViewById(R.id.module_footer_divider).setVisibility(View.GONE);
            return;
        }

        footerView.setOnClickListener(this);
        footerView.setTag(module.getFooter().getLinkUrl());

        TextView tv = (TextView) footerView.findViewById(R.id.module_footer_tv);
        if (!TextUtils.isEmpty(module.getFooter().getText())) {
            tv.setText(Html.fromHtml(module.getFooter().getText()));
        } else {
            tv.setVisibility(View.GONE);
        }
        loadImage(module.getFooter().getImageUrl(), (ImageView) footerView
                .findViewById(R.id.module_footer_img));
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is null, such as an image whose content bean had no link, neither log
        // events nor navigate.
        if (v.getTag() == null) {
            return;
        }
        handleClickEvent(v);
        String url = (String) v.getTag();

        GlobalCacheService service = (GlobalCacheService) ServiceLocator.getService(GlobalCacheService.class
                .getName());
        if (service != null) {
            // The source marker is written before openUri is called, and only when the cache
            // service is available.
            service.put("sourceId", "cp_hallExt");
        }

        AppState.getInstance().getUiBus().openUri(url, null);
    }

    /**
     * Logs by view id. Each content image logs its own position label plus the shared label at
     * index 4, the header logs index 0 and the footer index 5. Every click, including unmatched
     * ids, then also logs the bare title, so a left-image tap produces three events.
     */
    private void handleClickEvent(View view) {
        String clickId;
        switch (view.getId()) {
            case R.id.module_left_img:
                clickId = module.getTitle() + eventNames[1];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);

                clickId = module.getTitle() + eventNames[4];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);
                break;
            case R.id.module_middle_img:
                clickId = module.getTitle() + eventNames[2];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);

                clickId = module.getTitle() + eventNames[4];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);
                break;
            case R.id.module_right_img:
                clickId = module.getTitle() + eventNames[3];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);

                clickId = module.getTitle() + eventNames[4];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);
                break;
            case R.id.module_header:
                clickId = module.getTitle() + eventNames[0];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);
                break;
            case R.id.module_footer:
                clickId = module.getTitle() + eventNames[5];
                AppState.getInstance().getDataHelper()
                        .addEvent("hall_extension_module", clickId);
                break;
            default:
                break;
        }

        clickId = module.getTitle();
        AppState.getInstance().getDataHelper().addEvent("hall_extension_module",
                clickId);
    }

    /**
     * Only flippers with two or more children are collected, since a single child has nothing to
     * flip between.
     */
    public void collectFlippers(List<ViewFlipper> flippers) {
        if (footerFlipper != null && footerFlipper.getChildCount() > 1) {
            flippers.add(footerFlipper);
        }
    }
}
