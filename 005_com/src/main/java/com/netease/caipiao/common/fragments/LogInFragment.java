package com.netease.caipiao.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.LoginActivity;

/**
 * Tab 0 of MyLotteryActivity while no user is logged in: a prompt whose button opens the login
 * screen. The activity's receiver switches to the orders tab once the login succeeds.
 */
public class LogInFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_in, container, false);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
