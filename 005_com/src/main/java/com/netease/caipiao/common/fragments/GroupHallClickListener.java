/*
 * Logs an analytics event, then starts MainActivity with a custom-scheme data URI that names the
 * group hall as the destination.
 */
package com.netease.caipiao.common.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.netease.caipiao.common.activities.MainActivity;

/**
 * 点击合买大厅
 */
class GroupHallClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    GroupHallClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Casting to CharSequence routes through the overload that skips an empty label instead of
        // logging it.
        fragment.eventTracker.addEvent("my_lottery", (CharSequence) fragment.eventTags[20]);
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        String uri = "ntescaipiao://groupHall";
        // MainActivity receives the target through the intent data rather than through extras.
        intent.setData(Uri.parse(uri));
        fragment.startActivity(intent);
    }

}
