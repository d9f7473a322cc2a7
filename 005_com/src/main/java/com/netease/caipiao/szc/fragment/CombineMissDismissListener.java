/*
 * Click handler that closes the fragment's guidePopup, which must be non-null by the time any
 * click arrives.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;

class CombineMissDismissListener implements View.OnClickListener {

    final CombineMissBetttingFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.guidePopup.dismiss();
    }

    CombineMissDismissListener(CombineMissBetttingFragment fragment) {
        this.fragment = fragment;
    }
}
