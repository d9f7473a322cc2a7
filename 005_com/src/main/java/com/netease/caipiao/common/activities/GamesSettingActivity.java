/*
 * Builds one on/off row per game summary in GameSummaryCache and stores each choice as a boolean
 * preference keyed by the game's gameEn code. Games the whitelist allows but has not enabled get a
 * null name and no row. Each row is a clickable container whose toggle cannot be clicked on its
 * own; a row click flips the toggle and commits the new value.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.GameWhitelist;

import java.util.List;

public class GamesSettingActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences prefs;

    @Override
    public void onClick(View v) {
        // Game rows carry ids starting at 1000
        if(v.getId()>=1000 && v.getId() < 1100){
            // The row's tag holds the gameEn code, which is the preference key.
            String key = v.getTag().toString();
            ToggleButton btn = (ToggleButton) ((ViewGroup) v).getChildAt(0);
            btn.setChecked(btn.isChecked() ? false : true);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean(key, btn.isChecked());
            // commit writes the value synchronously, so it is stored before the next click is
            // handled.
            ed.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.game_setting_activity);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.linearLayout1);
        List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
        
        CharSequence[] games = new CharSequence[summaries.size()];
        String[] gameEns = new String[summaries.size()];
        
        for (int i = 0; i < summaries.size(); i++) {
            String gameEn = summaries.get(i).getGameEn();
            games[i] = LotteryType.getGameStrByGameEn(this, gameEn);
            // A null name marks the game as skipped in the second loop; its gameEns entry is still
            // kept so the indexes stay aligned.
            if (GameWhitelist.isGameAllowed(gameEn) && !GameWhitelist.isGameEnabled(gameEn)) {
                games[i] = null;
            }
            gameEns[i] = gameEn;
        }

        for (int i = 0; i < games.length; i++) {
            if (games[i] != null) {
                ViewGroup menuItem = (ViewGroup) View.inflate(this, R.layout.lottery_alarm_item, null);
                ToggleButton btn = (ToggleButton) menuItem.getChildAt(0);
                btn.setTextOn(games[i]);
                btn.setTextOff(games[i]);
                // The toggle is not clickable, so the row's click listener is the only way its
                // state changes.
                btn.setClickable(false);
                // A game with no saved value shows as on.
                btn.setChecked(prefs.getBoolean(gameEns[i], true));
                // Drops the item layout's second child; the toggle at index 0 is what onClick
                // later reads.
                menuItem.removeViewAt(1);
                // The id encodes the summary index i, not the row's position, so skipped games
                // leave gaps in the ids.
                menuItem.setId(1000 + i);
                menuItem.setTag(gameEns[i]);
                menuItem.setOnClickListener(this);
                rootView.addView(menuItem);
            }
        }
        setTitle(R.string.setting_hall_games);
        showBackButton();
    }
}
