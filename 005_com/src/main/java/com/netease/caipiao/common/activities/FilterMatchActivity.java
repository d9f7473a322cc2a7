/*
 * Lets the user pick leagues from a grid and returns the choice to the caller. The league list and
 * the already selected leagues arrive as the intent extras "leagues" and "leagues_selected".
 * StringUtils.splitToList splits them and they are loaded into a GridStyleAdapter; the all and
 * reverse buttons check every item or invert the checks. The title-bar submit button joins the
 * checked items with StringUtils.join and returns them under "leagues" with RESULT_OK before
 * finishing.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.adapter.GridStyleAdapter;

import java.util.ArrayList;

public class FilterMatchActivity extends BaseActivity implements View.OnClickListener {
    private Button submitButton;

    private Button allButton;
    private Button reverseButton;

    private GridStyleAdapter leagueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_match_activity);
        // Runs after setContentView, because it looks up the grid and buttons in that layout.
        ensureTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns whatever the base class returns, adding no menu items of its own.
        if (super.onCreateOptionsMenu(menu)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void ensureTitleView() {
        submitButton = getRightButton();
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.filter_submit);
        submitButton.setOnClickListener(this);

        allButton = (Button) findViewById(R.id.all);
        reverseButton = (Button) findViewById(R.id.reverse);

        allButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);

        ColorStateList stateList = getResources().getColorStateList(R.color.red_grid_text_color);
        // The adapter is created before updateTitle, which fills it, and is attached to the grid
        // afterwards.
        leagueAdapter = new GridStyleAdapter(this, stateList, 4);
        updateTitle();
        GridView leagueGridView = (GridView) findViewById(R.id.gridview);
        leagueGridView.setAdapter(leagueAdapter);
    }

    private void updateTitle() {
        
        String[] all = getResources().getStringArray(R.array.first_level_leagues);
        if (all != null) {
            int count = all.length;
        }

        // The full list sets the grid items, and the selected list then marks which of them start
        // checked.
        ArrayList<String> cachedLeagues = StringUtils.splitToList(getIntent().getStringExtra("leagues"));
        ArrayList<String> selectedLeagues = StringUtils.splitToList(getIntent().getStringExtra("leagues_selected"));
        leagueAdapter.setItems(cachedLeagues);
        leagueAdapter.checkItems(selectedLeagues);
    }

    @Override
    public void onClick(View view) {
        // The submit button comes from getRightButton, so it is matched by identity rather than by
        // id.
        if (view == submitButton) {
            Intent intent = new Intent();
            intent.putExtra("leagues", StringUtils.join(leagueAdapter.getCheckedItems()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The all and reverse buttons change only the adapter's check state; nothing is
            // returned until submit.
            switch (view.getId()) {
            case R.id.all:
                leagueAdapter.checkAll();
                break;
            case R.id.reverse:
                leagueAdapter.invertChecks();
                break;
            }
        }
    }
}
