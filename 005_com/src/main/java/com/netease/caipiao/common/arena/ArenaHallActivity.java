package com.netease.caipiao.common.arena;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseFragActivity;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.plugin.sportlive.publicservice.SportLiveFragmentType;
import com.netease.plugin.sportlive.publicservice.SportLiveService;
import com.netease.tech.plugin.core.ServiceLocator;

/**
 * The arena tab of MainActivity: hosts the sport-live plug-in's football and basketball hall
 * fragments, one at a time, picked by the two buttons at the top.
 */
public class ArenaHallActivity extends BaseFragActivity implements RadioGroup.OnCheckedChangeListener {

    private int containerId;
    private RadioButton footballButton;
    private RadioButton basketballButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.HORIZONTAL);
        footballButton = new RadioButton(this);
        footballButton.setId(View.generateViewId());
        footballButton.setText(R.string.jczq);
        basketballButton = new RadioButton(this);
        basketballButton.setId(View.generateViewId());
        basketballButton.setText(R.string.jclq);
        group.addView(footballButton);
        group.addView(basketballButton);
        root.addView(group);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        group.setOnCheckedChangeListener(this);
        group.check(footballButton.getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showHall(checkedId == basketballButton.getId() ? SportLiveFragmentType.TYPE_BASKETBALL_HALL : SportLiveFragmentType.TYPE_FOOTBALL_HALL);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The plug-in's fragment is made anew from onCreate, as in LuckyBuyActivity.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    protected String getPageKey() {
        return "@arena";
    }

    /**
     * Loads the sport-live plug-in if needed and shows its hall fragment of the given type.
     */
    final void showHall(int type) {
        SportLiveService service = null;
        if (ServiceLocator.getBundle("com.netease.plugin.sportlive", false) != null) {
            service = (SportLiveService) ServiceLocator.getService(SportLiveService.class.getName());
        }
        Fragment fragment = service != null ? service.getFragments(type) : null;
        if (fragment == null) {
            ToastUtils.showToastRes(this, R.string.load_bundle_error);
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
