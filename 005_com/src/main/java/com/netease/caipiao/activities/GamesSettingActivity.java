/*
 * Shows one toggle row per game in LotteryType.games and saves each game's on/off state in the
 * default shared preferences under the game's English key, which defaults to on. Kuai2 is left out
 * when the settings disable it. Rows carry ID 1000 + index and their key as tag, which onClick
 * uses to find and save the toggle.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.LotteryType;

public class GamesSettingActivity extends BaseActivity implements View.OnClickListener {

   private SharedPreferences preferences;

   public void onClick(View v) {

      // IDs 1000 to 1099 are the game rows set up in onCreate, so this range covers at most 100
      // games.
      if (v.getId() >= 1000 && v.getId() < 1100) {
         String currentAlarm = v.getTag().toString();
         ToggleButton toggle = (ToggleButton) ((ViewGroup) v).getChildAt(0);
         // The toggle itself is not clickable, so the row flips it here and then commits the new
         // state under the row's game key.
         toggle.setChecked(!toggle.isChecked());
         SharedPreferences.Editor e = preferences.edit();
         e.putBoolean(currentAlarm, toggle.isChecked());
         e.commit();

      }

   }

   protected void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      preferences = PreferenceManager.getDefaultSharedPreferences(this);
      setContentView(R.layout.game_setting_activity);

      final ViewGroup itemContainer = (ViewGroup) findViewById(R.id.linearLayout1);
      String[] games = LotteryType.games;
      CharSequence[] gamesCn = new CharSequence[games.length];
      for (int i = 0; i < games.length; i++) {
         gamesCn[i] = LotteryType.getGameStrByGameEn(this, games[i]);
         // Null marks a game to be skipped when rows are built.
         if ("kuai2".equals(games[i]) && !AppContext.getInstance().getSettings().isKuai2Enabled()) {
            gamesCn[i] = null;
         }
      }

      String[] gamesEn = LotteryType.games;
      for (int i = 0; i < gamesCn.length; i++) {

         // 无数据跳过
         if (gamesCn[i] == null) {
            continue;
         }

         // item布局装载
         ViewGroup item = (ViewGroup) View.inflate(this, R.layout.lottery_alarm_item, null);
         final ToggleButton toggle = (ToggleButton) item.getChildAt(0);
         toggle.setTextOn(gamesCn[i]);
         toggle.setTextOff(gamesCn[i]);
         toggle.setClickable(false);

         toggle.setChecked(preferences.getBoolean(gamesEn[i], true));

         // item view装载
         item.removeViewAt(1);
         item.setId(1000 + i);
         item.setTag(gamesEn[i]);
         item.setOnClickListener(this);
         // 加入Container
         itemContainer.addView(item);

      }

      setTitle(R.string.setting_hall_games);
      showLeftButton();
   }

}
