/*
 * Click handler that opens the user info activity with an explicit intent from the fragment's host
 * activity.
 */
package com.netease.caipiao.common.fragments;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener{

    final MyLotteryFragment fragment;

    UserInfoClickListener(MyLotteryFragment fragment){
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity() , UserInfoActivity.class);
		fragment.startActivity(intent);
	}

}
