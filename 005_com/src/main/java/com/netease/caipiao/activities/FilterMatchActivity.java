/*
 * Lets the user pick football leagues from a grid. The list comes from the "leagues" extra and the
 * preselection from the "leagues_selected" extra. The All and Reverse buttons change the selection
 * through the adapter, and the title bar's right button returns the chosen leagues joined into one
 * string under "leagues" with RESULT_OK.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.LeagueFilterAdapter;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

/**
 * 足彩联赛筛选界面
 */
public class FilterMatchActivity extends BaseActivity implements View.OnClickListener {
   private Button submitButton, allButton, reverseButton;
   private LeagueFilterAdapter leagueAdapter;

   @Override
   public void onClick(View v) {
      // The submit button is the title bar's right button, which has a shared ID, so it is matched
      // by reference before the switch on IDs.
      if (v == submitButton) {
         Intent intent = new Intent();
         intent.putExtra("leagues", StringUtil.join(leagueAdapter.getSelectedLeagues()));
         setResult(RESULT_OK, intent);
         finish();
      } else {
         switch (v.getId()) {
            case R.id.all:
               leagueAdapter.selectAll();
               break;
            case R.id.reverse:
               leagueAdapter.reverseSelection();
               break;
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.filter_match_activity);
      submitButton = getRightButton();
      submitButton.setVisibility(View.VISIBLE);
      submitButton.setText(R.string.filter_submit);
      submitButton.setOnClickListener(this);
      allButton = (Button) findViewById(R.id.all);
      reverseButton = (Button) findViewById(R.id.reverse);
      allButton.setOnClickListener(this);
      reverseButton.setOnClickListener(this);
      leagueAdapter = new LeagueFilterAdapter(this, getResources().getColorStateList(R.color.red_grid_text_color));
      getResources().getStringArray(R.array.first_level_leagues);
      // Both extras are split into lists by StringUtil. The adapter shows the first list and marks
      // the second as selected.
      ArrayList firstLevelLeagues = StringUtil.splitToList(getIntent().getStringExtra("leagues"));
      ArrayList selected = StringUtil.splitToList(getIntent().getStringExtra("leagues_selected"));
      leagueAdapter.setLeagues(firstLevelLeagues);
      leagueAdapter.setSelectedLeagues(selected);
      ((GridView) findViewById(R.id.gridview)).setAdapter(leagueAdapter);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      return super.onOptionsItemSelected(item);
   }

   @Override
   protected void onStart() {
      super.onStart();
      // The screen is locked to portrait every time it starts.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   }
}
