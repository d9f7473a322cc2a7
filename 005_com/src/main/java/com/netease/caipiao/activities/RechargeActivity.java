/*
 * Shows the account balance and, depending on whether the session's Epay account is active, either
 * the recharge panel or the activation panel. The activation and withdrawal buttons open
 * WebViewActivity with a URL that carries the Epay account id and token, the URL-encoded user name
 * and the session id. Mobile recharge and the activation button of dialog 1000 are handed to
 * separate listener classes. onStart rereads the session every time the screen becomes visible, so
 * the balance and the choice of panel follow changes made on other screens.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.epay.sdk.EpayAccount;

import java.net.URLEncoder;

public class RechargeActivity extends BaseActivity implements OnClickListener {
    private String[] rechargeChannels = new String[] {
            "0038",
            "0072" };

    private View rechargePanel;
    private View activePanel;

    /**
     * Returns null when type fails the range check; otherwise it builds the recharge URL from the
     * current session and the Epay account. type only gates the result and is not placed in the
     * URL, and if encoding throws, the raw user name is used.
     */
    final String buildRechargeUrl(int type) {
        String url =null;
        if(type>=0 && type<=rechargeChannels.length) {

            String name = AppContext.getInstance().getUserSession().getUser();
            try {
				name = URLEncoder.encode(name, "utf-8");
			} catch (Exception e) {
			}
            
            url = "https://caipiao.example/m/order/jumpToWyb_recharge.html?sessionId=" + AppContext.getInstance().getUserSession().getId() + "&userName=" +name
                    + "&id=" + EpayAccount.getAccountId() + "&token=" + EpayAccount.getToken();
        }
        return url;
    }

    /**
     * Encodes name as UTF-8 so characters such as spaces or '&' cannot break the query string; if
     * encoding throws, the unencoded name is returned instead.
     */
    private static String encodeName(String name) {
        try {
            return URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
            return name;
        }
    }

    @Override
    public void onClick(View v) {
        // Activation and withdrawal build the same kind of intent; they differ only in the page
        // path and in the boolean extra set on it (epayActive or takeout).
        if(v.getId() == R.id.btn_active) {
            Intent webviewIntent = new Intent(this, WebViewActivity.class);
            String id = EpayAccount.getAccountId();
            String token = EpayAccount.getToken();
            UserSession session = AppContext.getInstance().getUserSession();
            webviewIntent.putExtra("epayActive", true);
            webviewIntent.putExtra(
                    "url",
                    "https://caipiao.example/m/order/jumpToWyb_activeWyb.html?token="
                            + token + "&id=" + id + "&userName="
                            + encodeName(session.getUser()) + "&sessionId="
                            + session.getId());
            startActivity(webviewIntent);
        } else if(v.getId() == R.id.takeout) {
            Intent intent = new Intent(this,WebViewActivity.class) ;
            intent.putExtra("takeout", true) ;
            String id = EpayAccount.getAccountId();
            String token = EpayAccount.getToken();
            UserSession session = AppContext.getInstance().getUserSession();
            intent.putExtra(
                    "url",
                    ("https://caipiao.example/m/order/jumpToWyb_withdrawWyb.html?token="
                            + token + "&id=" + id + "&userName="
                            + encodeName(session.getUser()) + "&sessionId="
                            + session.getId()));
            startActivity(intent) ;
        } else if(v.getId() == R.id.btn_right) {
            HelpActivity.showHelpPage(this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Set before super.onCreate runs, so the value is already in place if the base class reads
    	// it during its own setup.
    	pageName = "balance";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        findViewById(R.id.recharge_mobile).setOnClickListener(new MobileRechargeClickListener(this));
        rechargePanel = findViewById(R.id.recharge_panel);
        activePanel = findViewById(R.id.active_panel);
        findViewById(R.id.takeout).setOnClickListener(this);
        findViewById(R.id.btn_active).setOnClickListener(this);
        setTitle("我的网易宝");
        super.showLeftButton();
        // The right title button becomes a question-mark icon, and its clicks are routed to the
        // btn_right branch of onClick, which opens help page 1.
        Button btn = super.getRightButton();
        btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question, 0, 0, 0);
        View divider = super.getTitleDivider();
        divider.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
        // Dialog 1000 asks the user to activate the account; cancel just closes it, and activate
        // hands off to ActivateEpayListener.
        case 1000:
            dialog = new AlertDialogBuilder(this)
            .setTitle(R.string.activate_epay)
            .setAlertStyle()
            .setMessage(R.string.activate_epay_hint_recharge)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.activate, new ActivateEpayListener(this))
            .create();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserSession session = AppContext.getInstance().getUserSession();
        TextView balanceLbl = (TextView)findViewById(R.id.balance);
        balanceLbl.setText("账户余额:"+session.getAvailableMoney()+getString(R.string.yuan));
        // Exactly one of the two panels is visible: recharge when the account is active,
        // activation otherwise.
        if (session.isEpayActive()) {
            rechargePanel.setVisibility(View.VISIBLE);
            activePanel.setVisibility(View.GONE);
        } else {
            rechargePanel.setVisibility(View.GONE);
            activePanel.setVisibility(View.VISIBLE);
        }
    }
}
