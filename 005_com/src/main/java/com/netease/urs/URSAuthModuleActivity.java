/*
 * Screen that wires four views to the account manager: one re-initializes it, two log in with
 * MD5-hashed passwords, and one logs out. onCreate initializes the manager first, so the store
 * exists before any click.
 */
package com.netease.urs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.urs.account.AccountManager;
import com.netease.urs.util.HashUtil;

public class URSAuthModuleActivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Re-initializing with the same product keeps the token, and the version is saved only
        // when the product changes; an init request starts only if no product id is stored.
        if (v.getId() == R.xml.preferences) {
            AccountManager.getInstance().initialize(this, "your_product_id", "2.10");
        } else if (v.getId() == R.id.btn_login_a) {
            // A用户名登录
            AccountManager.getInstance().loginWithPassword("tester1@mail.example", HashUtil.md5("YOUR_PASSWORD_1"),
                    new ActivityLoginCallback(this));
        } else if (v.getId() == R.id.btn_login_b) {
            // B用户名登录
            AccountManager.getInstance().loginWithPassword("tester2@mail.example", HashUtil.md5("YOUR_PASSWORD_2"),
                    new LoginPrintCallback(this));
        } else if (v.getId() == R.id.btn_logout) {
            AccountManager.getInstance().logout(new LogoutCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        AccountManager.getInstance().initialize(this, "your_product_id", "2.8");
        // The init view may be missing from the layout, hence the null check; the other three
        // views are looked up without one.
        View initButton = findViewById(R.xml.preferences);
        if (initButton != null) {
            initButton.setOnClickListener(this);
        }
        findViewById(R.id.btn_login_a).setOnClickListener(this);
        findViewById(R.id.btn_login_b).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);

    }

}
