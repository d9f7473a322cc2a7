/*
 * Offers a screen for changing the server host. Opening it also resets four guide flags to 0 in
 * the data manager. A click either takes the typed host or one of three fixed hosts. A non-empty
 * choice clears the client config cache and data and the app cache manager, stores the host and
 * then ends the process with System.exit.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AlarmPrefKeys;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.util.StringUtil;
import com.netease.common.config.ClientConfig;

public class SwichServerActivity extends BaseActivity implements View.OnClickListener
{
    private EditText editText;
    private Button okButton;
    private AlarmPrefKeys serverConfig;

    private Button defaultServerButton;
    private Button netServerButton;
    private Button backupServerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secret_layout);

        editText = (EditText) findViewById(R.id.text);

        serverConfig = ((Lottery) getApplication()).getDataManager();
        String customUrl = serverConfig.getServerHost();
        // The field is filled only when a custom host is stored, so an empty one leaves the field
        // blank.
        if (!StringUtil.isEmpty(customUrl))
        {
            editText.setText(customUrl);
        }

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        defaultServerButton = (Button) findViewById(R.id.award_close_btn);
        defaultServerButton.setOnClickListener(this);

        netServerButton = (Button) findViewById(R.id.award_share_btn);
        netServerButton.setOnClickListener(this);

        backupServerButton = (Button) findViewById(R.id.button3);
        backupServerButton.setOnClickListener(this);
        
        Lottery lottery = (Lottery) getApplication();
        // These guide flags are reset each time the screen opens, not only when a host is chosen.
        lottery.getDataManager().putInt("guide_livescore", 0);
        lottery.getDataManager().putInt("guide_hall", 0);
        lottery.getDataManager().putInt("guide_match_bet", 0);
        lottery.getDataManager().putInt("guide_betconfirm", 0);
        
    }

    @Override
    public void onClick(View v)
    {
        // Starts empty, so a click on any view other than the four buttons, or an empty text
        // field, changes nothing.
        String url = "";
        if (v == okButton)
            url = editText.getText().toString();
        else if (v == defaultServerButton)
            url = "api.portal.example";
        else if (v == netServerButton)
            url = "203.0.113.163:8082";
        else if (v == backupServerButton)
            url = "203.0.113.168:8082";
        if (!StringUtil.isEmpty(url))
        {
            // The caches are cleared and the host is stored before System.exit, because nothing
            // after that call runs.
            ClientConfig.clearCache();
            ClientConfig.clearData();
            AppContext.getInstance().getCacheManager().clear();
            serverConfig.setServerHost(url);
            System.exit(0);
        }

    }
}
