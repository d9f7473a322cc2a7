/*
 * Shows a bundled asset file as UTF-8 text in the terms view. If the file can't be read, the view
 * keeps whatever text its layout gives it.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class TermsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);

        TextView terms = (TextView) findViewById(R.id.terms);
        try {
            InputStream is = getResources().getAssets().open("lottery_commission.dat");
            byte[] bytes = StringUtils.readBytes(is);
            // A null result leaves the view's text unchanged.
            if (bytes != null) {
                terms.setText(new String(bytes, "utf-8"));
            }
        } catch (IOException e) {
        }
    }
}
