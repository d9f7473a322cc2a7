/*
 * Shows one match's live detail: a header with teams, logos, score, status, start time,
 * win/draw/lose rates and ranks, above a four-tab pager whose lists are loaded by separate
 * LiveScoreRequest calls. Match data arrives either as JSON in the launching intent or from a
 * match-detail request whose reply is copied into matchInfo. Tab toggles, the ViewPager and the
 * slider stay in step: checking a toggle moves the pager and loads that tab's adapter, and a swipe
 * checks the matching toggle through the page listener. pendingRequests counts outstanding tab
 * loads for the progress bar, and a Handler reposts a one-second status task until onDestroy.
 */
package com.netease.caipiao.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.ClassifiedAdapter;
import com.netease.caipiao.adapter.LiveEventAdapter;
import com.netease.caipiao.adapter.LiveMatchAdapter;
import com.netease.caipiao.adapter.LiveRankAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.request.LiveScoreRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.RequestTask;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.MatchDetailResponse;
import com.netease.caipiao.types.LiveMatchInfo;
import com.netease.caipiao.types.LiveScoreMatchInfo;
import com.netease.caipiao.types.LiveScoreMatchInfo$MatchStatus;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.ClassifiedListView;
import com.netease.caipiao.widget.MyLotteryView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveScoreDetailActivity extends BaseActivity implements android.view.View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener, LotteryRequestListener, RefreshListener
{

    /**
     * requestTasks has one slot per tab index, so a new load for a tab can cancel the previous
     * one. The Handler and status task exist from construction, so updateStatusBlink can post from
     * onCreate onward.
     */
    public LiveScoreDetailActivity()
    {
        pageOffset = 0;
        currentPage = 0;
        savedTab = 0;
        gameCode = "";
        requestTasks = new RequestTask[4];
        spareOffset = 0;
        uiHandler = new Handler();
        statusRefreshTask = new StatusRefreshTask(this);
    }

    // Fills the header from the match detail (logos, score, status, rates and ranks).
    static void populateFromLiveMatch(LiveScoreDetailActivity activity)
    {
        // Each logo load is given its target ImageView through LogoLoadCallback, so host and
        // visitor results go to their own slots.
        ImageLoader.loadImage(activity.liveMatch.getHostLogoURl(), new LogoLoadCallback(activity, activity.teamALogoView));
        ImageLoader.loadImage(activity.liveMatch.getVisitLogoURl(), new LogoLoadCallback(activity, activity.teamBLogoView));
        activity.teamANameView.setText(activity.liveMatch.getHostName());
        activity.teamBNameView.setText(activity.liveMatch.getVisitName());
        // Goals are shown only when both parse to non-negative numbers, with -1 as the parse
        // fallback. A missing or non-numeric value on either side turns both into dashes.
        if (StringUtil.parseInt(activity.liveMatch.getHostGoal(), -1) >= 0 && StringUtil.parseInt(activity.liveMatch.getVisitGoal(), -1) >= 0)
        {
            activity.teamAScoreView.setText(activity.liveMatch.getHostGoal());
            activity.teamBScoreView.setText(activity.liveMatch.getVisitGoal());
        } else
        {
            activity.teamAScoreView.setText("- ");
            activity.teamBScoreView.setText(" -");
        }
        // A not-started match always shows dashes, even if goal values arrived. This reads
        // matchInfo, so matchInfo must be set before this method runs, along with liveMatch.
        if (StringUtil.toInt(activity.matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.NOT_OPEN.getValue())
        {
            activity.teamAScoreView.setText("- ");
            activity.teamBScoreView.setText(" -");
        }
        // A fixed suffix is stripped from the status text. The result is also stored as the view's
        // tag, which updateStatusBlink parses as an integer to decide whether the dot blinks.
        String status = activity.liveMatch.getStatusDesc();
        if (!TextUtils.isEmpty(status))
        {
            if (status.contains("\u5206\u949F"))
            {
                status = status.replace("\u5206\u949F", "");
            }
            activity.statusView.setText(status);
            activity.statusView.setTag(status);
        }
        // A 16-character begin time loses its first five characters, leaving 11. Any other
        // non-empty value is shown as is, and an empty one leaves the view untouched.
        if (!TextUtils.isEmpty(activity.liveMatch.getBeginTime()) && activity.liveMatch.getBeginTime().length() == 16)
        {
            String beginTime = activity.liveMatch.getBeginTime().substring(5);
            activity.beginTimeView.setText(beginTime);
        } else
        if (!TextUtils.isEmpty(activity.liveMatch.getBeginTime()))
        {
            activity.beginTimeView.setText(activity.liveMatch.getBeginTime());
        }
        activity.hostWinText.setText(activity.getResources().getString(R.string.bet_host_win) + activity.liveMatch.getWinRate() + "%");
        activity.hostTieText.setText(activity.getResources().getString(R.string.bet_host_draw) + activity.liveMatch.getDrawRate() + "%");
        activity.hostDefeatText.setText(activity.getResources().getString(R.string.bet_host_defeat) + activity.liveMatch.getLoseRate() + "%");
        // Bar widths split the screen width by rate. Example: width 1080, win 45 and draw 30 give
        // 486 and 324, and the lose bar takes the remainder of 270. The lose rate itself only
        // matters for the all-zero check.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int winRate = StringUtil.parseInt(activity.liveMatch.getWinRate(), 0);
        int loseRate = StringUtil.parseInt(activity.liveMatch.getLoseRate(), 0);
        int winWidth = width * winRate / 100;
        int drawRate = StringUtil.parseInt(activity.liveMatch.getDrawRate(), 0);
        int drawWidth = width * drawRate / 100;
        int loseWidth = width - winWidth - drawWidth;
        // When all three rates are zero or unparseable, or any width comes out negative (for
        // instance, win plus draw above 100), each bar gets a third of the width instead.
        if (winWidth >= 0 && drawWidth >= 0 && loseWidth >= 0 && (winRate != 0 || loseRate != 0 || drawRate != 0))
        {
            activity.hostWinBar.setWidth(winWidth);
            activity.hostTieBar.setWidth(drawWidth);
            activity.hostDefeatBar.setWidth(loseWidth);
        } else
        {
            activity.hostWinBar.setWidth(width / 3);
            activity.hostTieBar.setWidth(width / 3);
            activity.hostDefeatBar.setWidth(width / 3);
        }
        // The rank line starts with the overall rank only when it is positive. The home-court rank
        // (away-court for the visitor) is appended after a fixed marker character only when
        // positive, so either part, or both, can be empty.
        String hostRank = "";
        if (StringUtil.toInt(activity.liveMatch.getHostRankAll()) > 0)
        {
            hostRank = activity.getResources().getString(R.string.rank) + activity.getResources().getString(R.string.overall) + activity.liveMatch.getHostRankAll();
        }
        String hostRankText = StringUtil.toInt(activity.liveMatch.getHostRankHomeCourt()) > 0 ? hostRank + "\u4E3B" + activity.liveMatch.getHostRankHomeCourt() : hostRank;
        activity.team1OrderView.setText(hostRankText);
        String visitRank;
        if (StringUtil.toInt(activity.liveMatch.getVisitRankAll()) > 0)
        {
            visitRank = activity.getResources().getString(R.string.rank) + activity.getResources().getString(R.string.overall) + activity.liveMatch.getVisitRankAll();
        } else
        {
            visitRank = "";
        }
        String visitRankText = StringUtil.toInt(activity.liveMatch.getVisitRankAwayCourt()) > 0 ? visitRank + "\u5BA2" + activity.liveMatch.getVisitRankAwayCourt() : visitRank;
        activity.team2OrderView.setText(visitRankText);
    }

    /**
     * Live and finished matches open on the first tab. Not-started matches, other statuses and a
     * null matchInfo all open on the third.
     */
    private int getInitialTab()
    {
        if (matchInfo != null)
        {
            if (StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.LIVE.getValue() || StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.END.getValue())
                return TAB_FIRST;
            if (StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.NOT_OPEN.getValue())
                return TAB_THIRD;
        }
        return TAB_THIRD;
    }

    /**
     * Fills only logos, names, goals, status and title from matchInfo. Unlike
     * populateFromLiveMatch, it never sets the status view's tag, so updateStatusBlink keeps
     * whatever tag was there.
     */
    private void populateFromMatch()
    {
        ImageLoader.loadImage(matchInfo.getTeamALogo(), new LogoLoadCallback(this, teamALogoView));
        ImageLoader.loadImage(matchInfo.getTeamBLogo(), new LogoLoadCallback(this, teamBLogoView));
        teamANameView.setText(matchInfo.getTeamA());
        teamBNameView.setText(matchInfo.getTeamB());
        // Each goal is checked on its own here, so one side can show a number while the other
        // shows a dash.
        if (TextUtils.isEmpty(matchInfo.getTeamAGoal()))
        {
            teamAScoreView.setText("- ");
        } else
        {
            teamAScoreView.setText(matchInfo.getTeamAGoal());
        }
        if (TextUtils.isEmpty(matchInfo.getTeamBGoal()))
        {
            teamBScoreView.setText(" -");
        } else
        {
            teamBScoreView.setText(matchInfo.getTeamBGoal());
        }
        // Finished and not-started matches get fixed status texts, and not-started also forces
        // dashes over any goals. Other statuses show statusDesc with the suffix removed, parsed as
        // HTML.
        if (StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.END.getValue())
        {
            statusView.setText("\u6BD4\u8D5B\u7ED3\u675F");
        } else
        if (StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.NOT_OPEN.getValue())
        {
            statusView.setText("\u672A\u5F00\u8D5B");
            teamAScoreView.setText("- ");
            teamBScoreView.setText(" -");
        } else
        {
            String status = matchInfo.getStatusDesc();
            if (!TextUtils.isEmpty(status))
            {
                if (status.contains("\u5206\u949F"))
                {
                    status = status.replace("\u5206\u949F", "");
                }
                statusView.setText(Html.fromHtml(status));
            }
        }
        // The title becomes the league name when one is present; otherwise the title set in
        // onCreate stays.
        if (!TextUtils.isEmpty(matchInfo.getLeagueName()))
        {
            setTitle(matchInfo.getLeagueName());
        }
    }

    /**
     * Each call should be matched by one initTitleView call, which decrements the counter and
     * hides the progress bar at zero. The bar therefore stays up while any counted load is
     * outstanding.
     */
    private void beginRequest()
    {
        pendingRequests++;
        super.showProgressBar();
    }

    /**
     * Without matchInfo there is nothing to ask for, so the pull-to-refresh spinner is stopped and
     * a toast shown instead. Otherwise, any earlier request in this tab's slot is cancelled before
     * a new one replaces it, so two loads for the same tab are not left running side by side.
     */
    private void requestSecondTab()
    {
        if (matchInfo == null)
        {
            refreshView.finishRefresh();
            ToastUtil.show(this, getResources().getString(R.string.live_no_matchid_toast));
            return;
        }
        beginRequest();
        if (requestTasks[TAB_SECOND] != null)
        {
            requestTasks[TAB_SECOND].cancel();
        }
        requestTasks[TAB_SECOND] = new LiveScoreRequest();
        requestTasks[TAB_SECOND].setShowLoading(false);
        requestTasks[TAB_SECOND].setListener(new SecondTabCallback(this));
        if (matchInfo != null)
        {
            ((LiveScoreRequest)requestTasks[TAB_SECOND]).requestEventData(matchInfo.getMatchId(), gameCode, matchInfo.getTeamAId(), matchInfo.getTeamBId(), matchInfo.getTeamA(), matchInfo.getTeamB());
        }
    }

    /**
     * Same flow as requestSecondTab, but it asks for match data and answers through
     * FirstTabCallback.
     */
    private void requestFirstTab()
    {
        if (matchInfo == null)
        {
            refreshView.finishRefresh();
            ToastUtil.show(this, getResources().getString(R.string.live_no_matchid_toast));
            return;
        }
        beginRequest();
        if (requestTasks[TAB_FIRST] != null)
        {
            requestTasks[TAB_FIRST].cancel();
        }
        requestTasks[TAB_FIRST] = new LiveScoreRequest();
        requestTasks[TAB_FIRST].setShowLoading(false);
        requestTasks[TAB_FIRST].setListener(new FirstTabCallback(this));
        if (matchInfo != null)
        {
            ((LiveScoreRequest)requestTasks[TAB_FIRST]).requestMatchData(matchInfo.getMatchId(), gameCode, matchInfo.getTeamAId(), matchInfo.getTeamBId(), matchInfo.getTeamA(), matchInfo.getTeamB());
        }
    }

    /**
     * Same flow as the other tab loaders, asking for rank data and answering through
     * FourthTabCallback.
     */
    private void requestFourthTab()
    {
        if (matchInfo == null)
        {
            refreshView.finishRefresh();
            ToastUtil.show(this, getResources().getString(R.string.live_no_matchid_toast));
            return;
        }
        beginRequest();
        if (requestTasks[TAB_FOURTH] != null)
        {
            requestTasks[TAB_FOURTH].cancel();
        }
        requestTasks[TAB_FOURTH] = new LiveScoreRequest();
        requestTasks[TAB_FOURTH].setShowLoading(false);
        requestTasks[TAB_FOURTH].setListener(new FourthTabCallback(this));
        if (matchInfo != null)
        {
            ((LiveScoreRequest)requestTasks[TAB_FOURTH]).requestRankData(matchInfo.getMatchId(), gameCode, matchInfo.getTeamAId(), matchInfo.getTeamBId(), matchInfo.getTeamA(), matchInfo.getTeamB());
        }
    }

    /**
     * Loads the third tab's classified data through ThirdTabCallback, after cancelling the earlier
     * request in this slot.
     */
    private void requestThirdTab()
    {
        if (matchInfo == null)
        {
            refreshView.finishRefresh();
            ToastUtil.show(this, getResources().getString(R.string.live_no_matchid_toast));
            return;
        }
        if (requestTasks[TAB_THIRD] != null)
        {
            requestTasks[TAB_THIRD].cancel();
        }
        requestTasks[TAB_THIRD] = new LiveScoreRequest();
        requestTasks[TAB_THIRD].setShowLoading(false);
        requestTasks[TAB_THIRD].setListener(new ThirdTabCallback(this));
        ((LiveScoreRequest)requestTasks[TAB_THIRD]).requestClassifiedData(matchInfo.getMatchId(), gameCode, matchInfo.getTeamAId(), matchInfo.getTeamBId(), matchInfo.getTeamA(), matchInfo.getTeamB());
    }

    /**
     * Only while matchInfo says the match is live and the status tag parses as an integer does the
     * dot alternate: hidden becomes visible, and shown becomes invisible. Live with a non-numeric
     * tag keeps it invisible, and non-live statuses leave it alone. Any pending copy of the task
     * is removed before reposting one second later, so at most one is queued on this Handler.
     */
    final void updateStatusBlink()
    {
        if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getMatchStatus()) && StringUtil.toInt(matchInfo.getMatchStatus()) == LiveScoreMatchInfo$MatchStatus.LIVE.getValue() && statusView != null && timeDotView != null)
            if (statusView.getTag() != null && (statusView.getTag() instanceof String) && StringUtil.parseInt((String)statusView.getTag(), -1) != -1 && !timeDotView.isShown())
                timeDotView.setVisibility(View.VISIBLE);
            else
                timeDotView.setVisibility(View.INVISIBLE);
        uiHandler.removeCallbacks(statusRefreshTask);
        uiHandler.postDelayed(statusRefreshTask, 1000L);
    }

    /**
     * Logos no wider than 52dp are returned unchanged. Wider ones are scaled to 52dp wide with the
     * aspect ratio kept: at 2x density, a 200x150 logo becomes 104x78. The input bitmap is
     * recycled in that case, so callers must use only the returned one.
     */
    final Bitmap scaleLogo(Bitmap logo)
    {
        int newSize = StringUtil.dipToPx(this, 52);
        if (newSize >= logo.getWidth())
        {
            return logo;
        } else
        {
            float scale = (float)newSize * 1.0F / (float)logo.getWidth();
            // The height uses the same factor and is truncated to an int.
            Bitmap scaled = Bitmap.createScaledBitmap(logo, newSize, (int)((float)logo.getHeight() * scale), true);
            logo.recycle();
            return scaled;
        }
    }

    /**
     * Counterpart of beginRequest. The counter never drops below zero, and the progress bar is
     * hidden whenever it is zero, even if it already was.
     */
    public final void initTitleView()
    {
        if (pendingRequests > 0)
        {
            pendingRequests--;
        }
        if (pendingRequests == 0)
        {
            super.hideProgressBar();
        }
    }

    /**
     * Pull-to-refresh reloads only the tab whose toggle is checked, and onCheckedChanged keeps at
     * most one checked. Before match data arrives no toggle is checked, so nothing is requested
     * and the spinner is not stopped here.
     */
    @Override
    public final void onRefresh()
    {
        if (tabToggles[TAB_FIRST].isChecked())
        {
            requestFirstTab();
        } else
        if (tabToggles[TAB_SECOND].isChecked())
        {
            requestSecondTab();
        } else
        if (tabToggles[TAB_THIRD].isChecked())
        {
            requestThirdTab();
        } else
        if (tabToggles[TAB_FOURTH].isChecked())
        {
            requestFourthTab();
        }
    }

    /**
     * Unchecking events are ignored, so the setChecked(false) calls below, which re-enter this
     * method, do nothing. The checked toggle is disabled so tapping it again cannot uncheck it,
     * and every other toggle is re-enabled and unchecked, keeping one tab selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            button.setTextColor(-1);
            for (int i = 0; i < tabToggles.length; i++)
            {
                if (tabToggles[i] == button)
                {
                    tabToggles[i].setEnabled(false);
                    tabToggles[i].setTextColor(getResources().getColor(R.color.tc_red));
                } else
                {
                    tabToggles[i].setEnabled(true);
                    tabToggles[i].setChecked(false);
                    tabToggles[i].setTextColor(getResources().getColor(R.color.tc_default));
                }
            }

            // Any running pull-to-refresh is stopped before switching. Without matchInfo, only the
            // toggle styling changes.
            refreshView.finishRefresh();
            if (matchInfo != null)
                if (tabToggles[TAB_FIRST].isChecked())
                {
                    // Moving the pager to a different page fires onPageSelected, which unchecks
                    // all toggles and rechecks this one. That re-enters this method once for the
                    // same tab, and since the pager is already on that page, the chain stops
                    // there.
                    pager.setCurrentItem(0);
                    refreshView.setVisibility(View.VISIBLE);
                    // The match adapter is built once with both team ids and reused. Data is
                    // requested only while it is empty, so returning to the tab shows the rows
                    // already loaded.
                    if (matchAdapter == null)
                    {
                        matchAdapter = new LiveMatchAdapter(this);
                        matchAdapter.setTeamIds(matchInfo.getTeamAId(), matchInfo.getTeamBId());
                    }
                    ((ListView)tabViews[0]).setAdapter(matchAdapter);
                    if (matchAdapter.getCount() == 0)
                    {
                        requestFirstTab();
                    }
                } else
                if (tabToggles[TAB_SECOND].isChecked())
                {
                    pager.setCurrentItem(1);
                    refreshView.setVisibility(View.VISIBLE);
                    // The event and rank tabs reuse their adapters the same way: they request data
                    // when empty and otherwise only redraw.
                    if (eventAdapter == null)
                    {
                        eventAdapter = new LiveEventAdapter(this);
                    }
                    ((ListView)tabViews[1]).setAdapter(eventAdapter);
                    if (eventAdapter.getCount() == 0)
                    {
                        requestSecondTab();
                    } else
                    {
                        eventAdapter.notifyDataSetChanged();
                    }
                } else
                if (tabToggles[TAB_THIRD].isChecked())
                {
                    pager.setCurrentItem(2);
                    refreshView.setVisibility(View.VISIBLE);
                    // Data for the classified tab is requested only when its adapter is first
                    // created. Later visits show what is loaded, and new data comes through
                    // onRefresh.
                    if (classifiedAdapter == null)
                    {
                        classifiedAdapter = new ClassifiedAdapter(context);
                        ((ClassifiedListView)tabViews[2]).setDataSource(classifiedAdapter);
                        requestThirdTab();
                    }
                } else
                if (tabToggles[TAB_FOURTH].isChecked())
                {
                    pager.setCurrentItem(3);
                    refreshView.setVisibility(View.VISIBLE);
                    if (rankAdapter == null)
                    {
                        rankAdapter = new LiveRankAdapter(this);
                    }
                    ((ListView)tabViews[3]).setAdapter(rankAdapter);
                    if (rankAdapter.getCount() == 0)
                    {
                        requestFourthTab();
                    } else
                    {
                        rankAdapter.notifyDataSetChanged();
                    }
                }
        }
    }

    /**
     * For each known game code, the sale-status map entry is checked first. A missing entry or a
     * value of 2 or 3 shows a short toast and stays on this screen without navigating.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.bet_bt:
            Intent gotoMatchBetIntent = new Intent(this, MatchBetActivity.class);
            // An unrecognized game code keeps this default value and skips the sale-status check.
            String gameEn = "jczq";
            if ("jczq".equals(gameCode))
            {
                Integer tag = (Integer)AppContext.getInstance().getSaleStatusMap().get("jczq");
                if (tag == null || tag.intValue() == 2 || tag.intValue() == 3)
                {
                    Toast.makeText(this, "\u8BE5\u5F69\u79CD\u6682\u505C\u9500\u552E", 0).show();
                    break;
                }
                gameEn = "jczq";
            } else
            if ("dczq".equals(gameCode))
            {
                Integer tag = (Integer)AppContext.getInstance().getSaleStatusMap().get("football_dcspf");
                if (tag == null || tag.intValue() == 2 || tag.intValue() == 3)
                {
                    Toast.makeText(this, "\u8BE5\u5F69\u79CD\u6682\u505C\u9500\u552E", 0).show();
                    break;
                }
                gameEn = "football_dcspf";
            } else
            if ("sfc".equals(gameCode))
            {
                Integer tag = (Integer)AppContext.getInstance().getSaleStatusMap().get("football_sfc");
                if (tag == null || tag.intValue() == 2 || tag.intValue() == 3)
                {
                    Toast.makeText(this, "\u8BE5\u5F69\u79CD\u6682\u505C\u9500\u552E", 0).show();
                    break;
                }
                gameEn = "football_sfc";
            }
            // The match code and match day are added only when liveMatch holds them. liveMatch is
            // set only by a match-detail reply, so launches that came with JSON data send neither.
            gotoMatchBetIntent.putExtra("gameEn", gameEn);
            if (liveMatch != null && !TextUtils.isEmpty(liveMatch.getMatchCode()))
            {
                gotoMatchBetIntent.putExtra("mid", liveMatch.getMatchCode());
            }
            if (liveMatch != null && !TextUtils.isEmpty(liveMatch.getMatchDay()))
            {
                gotoMatchBetIntent.putExtra("matchDay", liveMatch.getMatchDay());
            }
            // This screen is finished after handing off, so going back from the bet screen does
            // not return here.
            startActivity(gotoMatchBetIntent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        int i = 0;
        setContentView(R.layout.live_score_detail_activity);
        setTitle(R.string.mls_title);
        betButton = (Button)findViewById(R.id.bet_bt);
        betButton.setOnClickListener(this);
        // gameCode may be null when the extra is absent. The comparisons are written as
        // literal.equals(gameCode), so a null value simply matches nothing.
        gameCode = getIntent().getStringExtra(GAME_EN_KEY);
        fromWhere = getIntent().getIntExtra(FROM_WHERE_KEY, DEFAULT_FROM_WHERE);
        // Only launches from the bet page show the bet button's container, with a label chosen by
        // game code; other sources hide it.
        if (fromWhere == FROM_BET_PAGE)
        {
            ((View)betButton.getParent()).setVisibility(View.VISIBLE);
            betButton.setOnClickListener(this);
            if ("jczq".equals(gameCode))
            {
                betButton.setText("\u6295\u6CE8\u7ADE\u5F69");
            } else
            if ("dczq".equals(gameCode))
            {
                betButton.setText("\u6295\u6CE8\u5355\u573A");
            } else
            if ("sfc".equals(gameCode))
            {
                betButton.setText("\u6295\u6CE8\u8DB3\u5F69");
            }
        } else
        {
            ((View)betButton.getParent()).setVisibility(View.GONE);
        }
        getRightButton().setOnClickListener(this);
        // A JSON extra carrying the match lets the header and tabs fill at once.
        String data = getIntent().getStringExtra("data");
        if (!StringUtil.isEmpty(data))
        {
            matchInfo = (LiveScoreMatchInfo)JsonParser.getInstance().fromJson(data, com.netease.caipiao.types.LiveScoreMatchInfo.class);
        }
        teamALogoView = (ImageView)findViewById(R.id.img_logo1);
        teamBLogoView = (ImageView)findViewById(R.id.img_logo2);
        teamANameView = (TextView)findViewById(R.id.tv_team1);
        teamBNameView = (TextView)findViewById(R.id.tv_team2);
        teamAScoreView = (TextView)findViewById(R.id.tv_score1);
        teamBScoreView = (TextView)findViewById(R.id.tv_score2);
        statusView = (TextView)findViewById(R.id.tv_time);
        beginTimeView = (TextView)findViewById(R.id.tv_begin_time);
        timeDotView = (TextView)findViewById(R.id.tv_time_dot);
        hostWinText = (TextView)findViewById(R.id.host_win_text);
        hostTieText = (TextView)findViewById(R.id.host_tie_text);
        hostDefeatText = (TextView)findViewById(R.id.host_defeat_text);
        hostWinBar = (TextView)findViewById(R.id.host_win_bar);
        hostTieBar = (TextView)findViewById(R.id.host_tie_bar);
        hostDefeatBar = (TextView)findViewById(R.id.host_defeat_bar);
        team1OrderView = (TextView)findViewById(R.id.tv_team1order);
        team2OrderView = (TextView)findViewById(R.id.tv_team2order);
        if (matchInfo != null)
        {
            populateFromMatch();
            hasMatchData = true;
        } else
        {
            // Without JSON, the match is fetched by id with this activity as listener. finish()
            // only schedules closing, so the lines after it still run when the id is empty.
            String mid = getIntent().getStringExtra("bet_match_mid");
            if (StringUtil.isEmpty(mid))
            {
                finish();
            }
            LiveScoreRequest request = new LiveScoreRequest();
            request.setListener(this);
            request.setShowLoading(false);
            request.requestMatchDetail("4", mid);
            hasMatchData = false;
        }
        contentLayout = (LinearLayout)findViewById(R.id.fl_content);
        refreshView = (RefreshableView)findViewById(R.id.refresh1);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        // The refresh view's first child gets 12dp left and right margins, converted to pixels for
        // this screen.
        int margin = StringUtil.dipToPx(this, 12);
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)refreshView.getChildAt(0).getLayoutParams();
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        refreshView.getChildAt(0).setLayoutParams(layoutParams);
        // Tab index 2 gets the classified layout with sticky headers. The others get a plain
        // ListView with no divider and a transparent cache-color hint, matching the casts in
        // onCheckedChanged.
        for (i = 0; i < TAB_COUNT; i++)
        {
            if (i == 2)
            {
                tabLayouts[i] = (LinearLayout)View.inflate(this, R.layout.classifiedlist_pageview, null);
                tabViews[i] = tabLayouts[i].findViewById(R.id.classifiedListView1);
                ((ClassifiedListView)tabViews[i]).enableSticky();
                ((ClassifiedListView)tabViews[i]).getListView().setDividerHeight(0);
            } else
            {
                tabLayouts[i] = (LinearLayout)View.inflate(this, R.layout.list_pageview, null);
                tabViews[i] = tabLayouts[i].findViewById(R.id.listView1);
                ((ListView)tabViews[i]).setCacheColorHint(0);
                ((ListView)tabViews[i]).setDividerHeight(0);
            }
        }

        // The slider's first child becomes its header, and its scrolling content starts as the
        // first tab's list. onPageSelected swaps the content when the page changes.
        slider = (MyLotteryView)findViewById(R.id.slider);
        slider.setHeaderView(slider.getChildAt(0));
        slider.setContentView((ListView)tabViews[0]);
        pager = (ViewPager)findViewById(R.id.vPager_expert);
        pageViews = new ArrayList();
        for (i = 0; i < TAB_COUNT; i++)
        {
            pageViews.add(tabLayouts[i]);
        }

        // Pages are the tab layouts in tab-index order, so page n and toggle n refer to the same
        // tab.
        pager.setAdapter(new LiveScoreDetailActivity$MyPagerAdapter(this, pageViews));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new LiveScoreDetailActivity$MyOnPageChangeListener(this));
        // Listeners are attached before anything is checked, so the initial check below runs
        // onCheckedChanged, which moves the pager and loads that tab.
        for (i = 0; i < tabToggles.length; i++)
        {
            tabToggles[i] = (ToggleButton)findViewById(toggleIds[i]);
            tabToggles[i].setOnCheckedChangeListener(this);
            tabToggles[i].setChecked(false);
        }

        // With no data yet, tab selection waits for onLotteryRequestCompleted.
        if (hasMatchData)
        {
            tabToggles[getInitialTab()].setChecked(true);
        }
        showLeftButton();
        // Starts the one-second status loop even before any match data arrives.
        updateStatusBlink();
    }

    /**
     * Only a successful MatchDetailResponse is used. Any other reply shows its result description,
     * if it has one, and changes nothing.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response)
    {
        if (response == null || !response.isSuccessful() || !(response instanceof MatchDetailResponse))
        {
            if (response != null && !StringUtil.isEmpty(response.getResultDesc()))
            {
                ToastUtil.show(this, response.getResultDesc());
            }
            return;
        }
        // The detail is copied field by field into a fresh matchInfo, replacing any earlier one,
        // so the tab loaders and header code that read matchInfo work for both launch paths.
        liveMatch = ((MatchDetailResponse)response).getMatchInfo();
        if (liveMatch != null)
        {
            matchInfo = new LiveScoreMatchInfo();
            matchInfo.setMatchCode(liveMatch.getMatchCode());
            matchInfo.setMatchId(liveMatch.getMatchId());
            matchInfo.setMatchStatus(liveMatch.getMatchStatus());
            matchInfo.setStatusDesc(liveMatch.getStatusDesc());
            matchInfo.setTeamA(liveMatch.getHostName());
            matchInfo.setTeamB(liveMatch.getVisitName());
            matchInfo.setTeamAGoal(liveMatch.getHostGoal());
            matchInfo.setTeamBGoal(liveMatch.getVisitGoal());
            matchInfo.setTeamALogo(liveMatch.getHostLogoURl());
            matchInfo.setTeamBLogo(liveMatch.getVisitLogoURl());
            matchInfo.setLeagueName(liveMatch.getLeagueName());
            populateFromMatch();
            // hasMatchData makes the initial tab selection happen once; a later reply only
            // refreshes the header.
            if (!hasMatchData && matchInfo != null)
            {
                hasMatchData = true;
                tabToggles[getInitialTab()].setChecked(true);
            }
        }
    }

    @Override
    protected void onResume()
    {
        // Portrait is set on every resume before the superclass runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ends the one-second blink that updateStatusBlink keeps reposting.
        uiHandler.removeCallbacks(statusRefreshTask);
    }

    /**
     * Intent extra keys read in onCreate; a caller must use these to pass the game code and launch
     * source.
     */
    public static String FROM_WHERE_KEY = "fromWhere";
    public static String GAME_EN_KEY = "gameEn";
    /**
     * FROM_BET_PAGE is the only launch source that shows the bet button, and DEFAULT_FROM_WHERE
     * applies when the extra is missing.
     */
    public static int FROM_BET_PAGE = 1;
    private static int FROM_MATCH_LIST = 2;
    private static int DEFAULT_FROM_WHERE = 3;
    /**
     * Tab indexes, shared by requestTasks, tabToggles, tabViews, tabLayouts and the pager pages.
     */
    private static int TAB_FIRST = 0;
    private static int TAB_SECOND = 1;
    static int TAB_THIRD = 2;
    private static int TAB_FOURTH = 3;
    private static int TAB_COUNT = 4;
    Context context;
    LiveScoreMatchInfo matchInfo;
    ImageView teamALogoView;
    ImageView teamBLogoView;
    TextView teamANameView;
    TextView teamBNameView;
    TextView teamAScoreView;
    TextView teamBScoreView;
    TextView statusView;
    TextView hostWinText;
    TextView hostTieText;
    TextView hostDefeatText;
    TextView hostWinBar;
    TextView hostTieBar;
    TextView hostDefeatBar;
    TextView team1OrderView;
    TextView team2OrderView;
    private LinearLayout contentLayout;
    ToggleButton tabToggles[] = new ToggleButton[4];
    /**
     * Toggle ids in tab-index order: entry i is the toggle for tab i.
     */
    private int toggleIds[] = {
        R.id.toggleButton1, R.id.toggleButton3, R.id.toggleButton4, R.id.toggleButton5
    };
    private ViewPager pager;
    private List pageViews;
    /**
     * pageSpan and pageOffset feed the offsets computed in the page-change listener's constructor.
     */
    int pageSpan;
    /**
     * Each tab's list widget: a ListView, except index 2, which is a ClassifiedListView.
     */
    View tabViews[] = new View[TAB_COUNT];
    private View holderViews[] = new View[TAB_COUNT];
    private View placeholderViews[] = new View[TAB_COUNT];
    private LinearLayout tabLayouts[] = new LinearLayout[TAB_COUNT];
    RefreshableView refreshView;
    LiveMatchAdapter matchAdapter;
    LiveEventAdapter eventAdapter;
    LiveRankAdapter rankAdapter;
    ClassifiedAdapter classifiedAdapter;
    MyLotteryView slider;
    private TextView timeDotView;
    TextView beginTimeView;
    /**
     * Set by onPageSelected to the last selected page.
     */
    int currentPage;
    private int savedTab;
    private String gameCode;
    /**
     * One slot per tab, so each tab's new request can cancel that tab's previous one.
     */
    private RequestTask requestTasks[];
    LiveMatchInfo liveMatch;
    private int fromWhere;
    int pageOffset;
    /**
     * Count of tab loads started by beginRequest and not yet matched by initTitleView.
     */
    private int pendingRequests;
    /**
     * False until matchInfo exists; the initial tab is chosen when it becomes true.
     */
    private boolean hasMatchData;
    private Button betButton;
    private int spareOffset;
    private Handler uiHandler;
    /**
     * Posted by updateStatusBlink and removed in onDestroy.
     */
    private Runnable statusRefreshTask;

}
