/*
 * Runs the betting screen for match-based lottery games. From the "gameEn" extra it picks one of
 * three modes: mode 0 (football_sfc, football_9) fills a BetListAdapter from a MatchRequest; mode
 * 1 (every other football key) and mode 2 (jclq) fill a MatchListAdapter2 from sport requests.
 * Responses reach onLotteryRequestCompleted, which stores the matches in AppContext and calls
 * applyMatches; applyMatches rebuilds the league and day choices and calls refreshMatchList, which
 * filters the list into the adapter. A shake through SelectionHelper either randomizes a mode 0
 * bet or, for jczq rules 0 and 1, picks a match and option while an octopus GL view animates and
 * isOctopusBusy blocks touches. The buy button serializes the bet as JSON and opens
 * BetConfirmActivity.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.utils.Kuai2GLView;
import com.jalvatia.glsurfaceView.utils.ZhangyuScreen;
import com.netease.caipiao.R;
import com.netease.caipiao.adapter.BetListAdapter;
import com.netease.caipiao.adapter.FilterAdapter;
import com.netease.caipiao.adapter.MatchItemListener;
import com.netease.caipiao.adapter.MatchListAdapter2;
import com.netease.caipiao.adapter.RuleChoiceAdapter;
import com.netease.caipiao.cache.BetCache;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.popup.ChoicePopup2;
import com.netease.caipiao.popup.GuideOverlay;
import com.netease.caipiao.request.DcspfRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.MatchRequest;
import com.netease.caipiao.request.PeriodListRequest2;
import com.netease.caipiao.responses.HotMatchResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.MatchListResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.bet.SportsBetItem;
import com.netease.caipiao.util.ActivityCallback;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DateUtil;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.MatchFinder;
import com.netease.caipiao.util.SelectionHelper;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.ClassifiedListView;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchBetActivity
  extends BaseActivity
  implements View.OnClickListener, LotteryRequestListener, MatchItemListener, ActivityCallback, RefreshListener
{
  /**
   * A jczq rule code is the index into this array: rule 0 is "jczq_spf_p" and rule 5 is
   * "jczq_mix_p".
   */
  public static String[] jczqGames = { "jczq_spf_p", "jczq_rqspf_p", "jczq_bf_p", "jczq_zjq_p", "jczq_bcspf_p", "jczq_mix_p" };
  /**
   * jclq rule codes start at 10, so code 10 is "jclq_sf" and 14 is "jclq_mix_p". filterByRule,
   * getGameEnByIndex and the rule popup all subtract 10 before indexing.
   */
  public static String[] jclqGames = { "jclq_sf", "jclq_rfsf_p", "jclq_sfc_p", "jclq_dxfc_p", "jclq_mix_p" };


    /**
     * Loaded from R.array.concede_choices on the first applyMatches call. selectedConcedeIndexes
     * holds positions in this array, and filterByConcede compares that count to the array length.
     */
    private CharSequence[] concedeChoices;
  private RefreshableView refreshView;
    /**
     * Positions in dayLabels, just as selectedLeagueIndexes are positions in leagueNames.
     * applyMatches rebuilds all four lists together, so the indexes stay valid only against the
     * lists built in the same call.
     */
    private List selectedDayIndexes;
    List leagueNames, selectedLeagueIndexes, selectedConcedeIndexes;

  private BetCache betCache;
  private EventStatistics soundPlayer;
  private CharSequence[] octopusAnimate;
    private List dayLabels;
  /**
   * A clone taken in onCreate. The back button and back key compare the live bet with it to decide
   * whether to ask before leaving.
   */
  private BetItem originalBet = null;
    private ViewGroup headerView;
    private ChoicePopup2 popupWindow2;
    private NetworkReceiver2 networkReceiver;
    private String chosenCodes;
  /**
   * 0 is a direct bet on a fixed match list, 1 is a football match list, 2 is a basketball (jclq)
   * match list. onCreate sets it, and most branches in this class switch on it.
   */
  int betMode;
    SportsBetItem sportsBet;
    String gameEn;
    private String period;
  BetItem bet = null;
  private boolean isGroupbuy = false;
    ClassifiedListView matchList = null;
  private BetListAdapter betAdapter;
    MatchListAdapter2 matchAdapter;
  /**
   * For jczq and jclq this holds only the matches that offer the current rule. refreshMatchList
   * applies the day, open, league, concede and hot filters on top of it.
   */
  private List matches = new ArrayList();
  private boolean isDirectBet = false;
  private ArrayList ruleChoiceItems = new ArrayList();
  private ArrayList ruleChoiceLabels = new ArrayList();
    /**
     * initialRuleKey comes from the "gameEn1" extra and selects the starting rule.
     * refreshMatchList clears targetMid after its first scroll attempt, so the screen jumps to
     * that match only once.
     */
    private String initialRuleKey ="", targetMid = "", targetMatchDay ="";
  /**
   * When true, filterHotMatches keeps only matches flagged as hot. The filter panel starts from
   * this value.
   */
  boolean hotOnly = false;
  HashMap itemCache = new HashMap();

  Button gameButton;
    BetHelper betHelper;
    private SelectionHelper shakeSensor;
    private TextView totalPriceView;
  private int startIndex;
  private View emptyView = null, rightButton;
    private TextView countdownView = null;
  Kuai2GLView glView;
  private boolean isDestroyed = false;
  /**
   * Set when a shake pick starts. While it is true, dispatchTouchEvent swallows every touch and
   * onShake ignores further shakes.
   */
  boolean isOctopusBusy = false;
    int selectedIndex = -1;
  /**
   * Receives the shake pick from onShake. arg1 is the match index and arg2 is the option index.
   */
  Handler pickHandler = new MatchBetHandler(this);
    private int delayMs = 600;
    /**
     * Maps an option index to a toggle inside a match row: 0 is left, 1 is middle, 2 is right.
     */
    int[] toggleIds = { R.id.left, R.id.middle, R.id.right };
    Runnable pendingRunnable = new PickRunnable(this);
    int[] locationBuffer = new int[2];
    /**
     * Two slots that animateToggleButtons fills before it signals refreshHandler. A slot whose row
     * is off screen keeps its previous button, or null.
     */
    ToggleButton[] toggleButtons = new ToggleButton[2];
  public Handler refreshHandler = new RefreshHandler(this);
    private int pendingCount = 0;

    /**
     * Example: index 2 gives "jczq_bf_p" and 12 gives "jclq_sfc_p". Indexes 6 to 9, negatives and
     * anything from 15 up give "".
     */
    public static String getGameEnByIndex(int index) {
         if(index >= 0 && index < jczqGames.length) {
            return jczqGames[index];
        }else if(index < 10 || (index - 10) >= jclqGames.length) {
            return "";
        }else {
            return jclqGames[index - 10];
        }
        
    }
    /**
     * Keeps the matches that offer the game key of the current rule. In mode 0 neither branch
     * runs, so the result is an empty list. Both lists are sorted by MatchComparator.
     */
    private List filterByRule(List list) {
        ArrayList result = new ArrayList();
        Iterator iterator;
        if(betMode == 1) {
            MatchInfo matchInfo;
            for(iterator = list.iterator(); iterator.hasNext();) {
                matchInfo = (MatchInfo)iterator.next();
                if(matchInfo.containGameEn(jczqGames[bet.getRuleCode()])) {
                    result.add(matchInfo);
                }
            }
        }else if(betMode == 2) {
            MatchInfo matchInfo;
            for(iterator = list.iterator(); iterator.hasNext();) {
                matchInfo = (MatchInfo)iterator.next();
                // Basketball rule codes are offset by 10: rule 11 looks up jclqGames[1],
                // "jclq_rfsf_p".
                if(matchInfo.containGameEn(jclqGames[bet.getRuleCode() - 10])) {
                    result.add(matchInfo);
                }
            }
        }
        // Sorting happens here so that the adapter and the day and league lists built in
        // applyMatches all follow the same order.
        Collections.sort(result, new MatchComparator(this));
        return result;
    }

  /**
   * Copies the bet's rule choices into ruleChoiceItems and ruleChoiceLabels. onCreate makes the
   * title clickable only when more than one label results. The method is called only when no bet
   * JSON was passed, so a restored bet keeps an empty label list. Both branches do the same work,
   * and mode 0 adds nothing.
   */
  private void initTitleView()
  {
      Iterator iterator;
      if(betMode == 1) {
          int i = 0;
          if(bet == null || bet.getRuleChoices() == null) {
              return;
          }
          for(i = 0; i < bet.getRuleChoices().length; i++) {
              ruleChoiceItems.add(bet.getRuleChoices()[i]);
          }

          CharSequence label;
          // The loop's update clause adds each item to ruleChoiceLabels after the body has read
          // it.
          for(iterator = ruleChoiceItems.iterator(); iterator.hasNext(); ruleChoiceLabels.add(label)) {
              label = (CharSequence)iterator.next();
          }
      }else if(betMode == 2) {
          int j = 0;
          if(bet == null || bet.getRuleChoices() == null) {
              return;
          }
          for(j = 0; j < bet.getRuleChoices().length; j++) {
              ruleChoiceItems.add(bet.getRuleChoices()[j]);
          }

          CharSequence label;
          for(iterator = ruleChoiceItems.iterator(); iterator.hasNext(); ruleChoiceLabels.add(label)) {
              label = (CharSequence)iterator.next();
          }
      }
      
  }

    // Picks the toggle buttons of two visible match rows and lets the refresh handler animate them.
    static void animateToggleButtons(MatchBetActivity activity, int firstMatch, int firstOption, int secondMatch, int secondOption) {
        // positionOf turns a match index into a list position. Only rows between the first and
        // last visible positions have child views, and getChildAt counts from the first visible
        // row. Example: position 7 with first visible 5 is child 2.
        int firstPosition = activity.matchAdapter.positionOf(firstMatch);
        if (firstPosition >= activity.matchList.getListView().getFirstVisiblePosition()
                && firstPosition <= activity.matchList.getListView().getLastVisiblePosition()) {
            View childAt = activity.matchList.getListView()
                    .getChildAt(firstPosition - activity.matchList.getListView().getFirstVisiblePosition());
            activity.toggleButtons[0] = (ToggleButton) childAt.findViewById(activity.toggleIds[firstOption]);
        }
        int secondPosition = activity.matchAdapter.positionOf(secondMatch);
        if (secondPosition >= activity.matchList.getListView().getFirstVisiblePosition()
                && secondPosition <= activity.matchList.getListView().getLastVisiblePosition()) {
            View childAt = activity.matchList.getListView()
                    .getChildAt(secondPosition - activity.matchList.getListView().getFirstVisiblePosition());
            activity.toggleButtons[1] = (ToggleButton) childAt.findViewById(activity.toggleIds[secondOption]);
        }
        // Message 1 tells refreshHandler that both toggle slots are ready to animate.
        activity.refreshHandler.sendEmptyMessage(1);
    }

    /**
     * param is the game key. The response comes back through onLotteryRequestCompleted because
     * this activity is the listener.
     */
    private void requestMatches(String param) {
        MatchRequest matchRequest = new MatchRequest();
        matchRequest.setParams(param, period);
        matchRequest.start(this);
    }

  /**
   * Turns the selected indexes into league names, then keeps the matches whose league is among
   * them. If no league is selected, the result is empty.
   */
  private List filterByLeague(List list)
  {
    List result = new ArrayList();
    ArrayList selectedLeagues = new ArrayList();
    int i = 0;
    for(i = 0; i < selectedLeagueIndexes.size(); i++) {
        selectedLeagues.add(leagueNames.get(((Integer)selectedLeagueIndexes.get(i)).intValue()));
    }

    for(i = 0; i < list.size(); i++) {
        MatchInfo match = (MatchInfo)list.get(i);
        if(selectedLeagues.contains(match.getLeagueName())) {
            result.add(match);
        }
    }
    return result;
  }

    /**
     * With every concede choice selected, the input list passes unchanged. With exactly one
     * selected, index 0 keeps matches whose concede is non-zero and index 1 keeps matches with
     * zero concede. Any other count returns an empty list. Example: applyMatches sets [0,1] for
     * jczq and jclq, so if the array has two entries every match passes.
     */
    private List filterByConcede(List list) {
        ArrayList filtered = new ArrayList();
        List result = filtered;
        if(selectedConcedeIndexes.size() == concedeChoices.length) {
            result = list;
        }else { 
            if(selectedConcedeIndexes.size() == 1) {
                int i = 0;
                for(i = 0; i < list.size(); i++) {
                    MatchInfo match = (MatchInfo)list.get(i);
                    if( ((Integer) selectedConcedeIndexes.get(0)).intValue() == 0 && match.getConcede() != 0.0F) {
                        filtered.add(match);
                    }else if( ((Integer) selectedConcedeIndexes.get(0)).intValue() == 1 && match.getConcede() == 0.0F) {
                        filtered.add(match);
                    }
                }
            }
            return filtered;
        }
        return result;
    }

    /**
     * Drops matches whose isClosed() is true and keeps the input order.
     */
    private static List filterOpenMatches(List list) {
        ArrayList result = new ArrayList();
        for(int i = 0; i < list.size(); i++) {
            MatchInfo match = (MatchInfo)list.get(i);
            if(!match.isClosed()) {
                result.add(match);
            }
        }
        return result;
    }

    /**
     * Returns the same list object when hotOnly is false, and otherwise a new list holding only
     * the matches with isIfHotMatch() true.
     */
    private List filterHotMatches(List list) {
        ArrayList hotMatches = new ArrayList();
        List result = hotMatches;
        if( hotOnly) {
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                MatchInfo match = (MatchInfo)iterator.next();
                if(match.isIfHotMatch()) {
                    hotMatches.add(match);
                }
            }
        }else {
            result = list;
        }
        return result;
    }

  /**
   * Entry point for a fresh match list: it applies the rule filter, rebuilds the league and day
   * choices while keeping what the user had deselected, and then redraws through refreshMatchList.
   */
  private void applyMatches(List list)
  {
    matches = list;
    // The first call selects every concede choice, so filterByConcede lets all matches through at
    // first.
    if(concedeChoices == null) {
        concedeChoices = getResources().getTextArray(R.array.concede_choices);
        selectedConcedeIndexes = new ArrayList();
        for(int i = 0; i < concedeChoices.length; i++) {
            selectedConcedeIndexes.add(Integer.valueOf(i));
        }
    }
      List filteredMatches = list;
    // For jczq and jclq the stored list is narrowed to the current rule, and the concede selection
    // is reset to indexes 0 and 1 every time.
    if("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
        filteredMatches = filterByRule(list);
        matches = filteredMatches;
        selectedConcedeIndexes.clear();
        selectedConcedeIndexes.add(Integer.valueOf(0));
        selectedConcedeIndexes.add(Integer.valueOf(1));
    } 
    // Remember which leagues and days the user had deselected before rebuilding the lists
    ArrayList deselectedLeagues = new ArrayList();
    ArrayList deselectedDays = new ArrayList();
    int i = 0;
    // Both lists are null on the first call, so there is nothing to carry over.
    if(selectedLeagueIndexes != null && leagueNames != null) {
        for(i = 0; i < leagueNames.size(); i++) {
            if(!selectedLeagueIndexes.contains(Integer.valueOf(i))) {
                deselectedLeagues.add(leagueNames.get(i));
            }
        }

    }
    if(selectedDayIndexes != null && dayLabels != null) {
        for(i = 0; i < dayLabels.size(); i++) {
            if(!selectedDayIndexes.contains(Integer.valueOf(i))) {
                deselectedDays.add(dayLabels.get(i));
            }
        }

    }
    // New lists mean earlier indexes no longer apply. A league or day seen for the first time is
    // selected, and one deselected earlier stays deselected by name. Example: if leagues were
    // [A,B] with only A selected and the new data has B and C, the result is names [B,C] with
    // index 1 (C) selected.
    selectedLeagueIndexes = new ArrayList();
    selectedDayIndexes = new ArrayList();
    leagueNames = new ArrayList();
    dayLabels = new ArrayList();
    MatchInfo match;
    String dayLabel;
    for(Iterator iterator = filteredMatches.iterator(); iterator.hasNext(); ){
        match = (MatchInfo)iterator.next();
        if(!leagueNames.contains(match.getLeagueName())) {
            if(!deselectedLeagues.contains(match.getLeagueName())) {
                selectedLeagueIndexes.add(Integer.valueOf(leagueNames.size()));
            }
            leagueNames.add(match.getLeagueName());
        }
        // A match whose day cannot be formatted gets no label. Since no selected day can then
        // match it, refreshMatchList drops it.
        dayLabel = DateUtil.formatDate(match.getMatchDay(), "yyyy-MM-dd", "MM\u6708dd\u65e5");
        if(!StringUtil.isEmpty(dayLabel) && !dayLabels.contains(dayLabel)) {
            if(!deselectedDays.contains(dayLabel)) {
                selectedDayIndexes.add(Integer.valueOf(dayLabels.size()));
            }
            dayLabels.add(dayLabel);
        }
    }
    // Builds the visible list from the matches field and the rebuilt selections.
    refreshMatchList();
  }

    /**
     * Static entry for the helper classes that end a shake pick. It clears the busy flag and
     * always returns false.
     */
    static boolean clearOctopusBusy(MatchBetActivity activity)
    {
        activity.isOctopusBusy = false;
        return false;
    }

  /**
   * Shows the header with its first child for direct bets. For jczq rules 0 and 1 it shows the
   * shake hint with the octopus icon and hides the first child. In every other case it hides the
   * header.
   */
  final void updateHeader()
  {
      // onCreate sets headerView to null, so the view is looked up on the first call.
      if(headerView == null){
          headerView = (ViewGroup)findViewById(R.id.header);
      }
      if(isDirectBet) {
          headerView.setVisibility(View.VISIBLE);
          headerView.getChildAt(0).setVisibility(View.VISIBLE);
      }else if("jczq".equals(gameEn)) {
          if(sportsBet.getRuleCode() == 1 || sportsBet.getRuleCode() == 0) {
              headerView.setVisibility(View.VISIBLE);
              headerView.getChildAt(0).setVisibility(View.GONE);
              ((TextView)headerView.findViewById(R.id.hint2)).setText("\u6447\u4e00\u6447\u53ec\u5524\u7ae0\u9c7c\u5e1d");
              ((TextView)headerView.findViewById(R.id.hint2)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shake_octopus_icon), null, null, null);
              ((TextView)headerView.findViewById(R.id.hint2)).setCompoundDrawablePadding(StringUtil.dipToPx(this,4));
              ((TextView)headerView.findViewById(R.id.hint2)).setPadding(StringUtil.dipToPx(this, 4), 0, StringUtil.dipToPx(this, 4), 0);
              ((TextView)headerView.findViewById(R.id.hint2)).setGravity(Gravity.CENTER);
              ((TextView)headerView.findViewById(R.id.choose_hint)).setText("");
          }else {
              headerView.setVisibility(View.GONE);
          }
      }else { 
          headerView.setVisibility(View.GONE);
      }
  }

  /**
   * Shows the time left in the current period and schedules itself again one second later until
   * onDestroy. Example: 90061 s shows 1 day and 1 hour; 3725 s shows 1 hour and 2 minutes; 45 s
   * shows only 45 seconds.
   */
  final void updateCountdown()
  {
      countdownView.setVisibility(View.GONE);
      LotteryGame game = AppContext.getInstance().getGameData().getGameInfoByGameEn(gameEn);
      if(game != null) {
          PeriodInfo curPeriod = game.getCurPeriod();
          if(curPeriod != null) {
              countdownView.setVisibility(View.VISIBLE);
              int secondsLeft = curPeriod.getSecsRemaining();
              String label = getString(R.string.remain_time);
              // After the period closes, the countdown switches to the start of the next period if
              // that time is known.
              if(secondsLeft <= 0 && curPeriod.getNextPeriodTime() > 0) {
                  secondsLeft = curPeriod.getNextPeriodTime();
                  label = getString(R.string.next_period_start);
              }
              StringBuffer sb = new StringBuffer();
              // At most two time units are shown
              int unitsShown;
              // 86400 seconds per day and 3600 per hour. The remainders feed the smaller units.
              int days = secondsLeft / 86400;
              if(days > 0) {
                  sb.append(days).append(getString(R.string.day));
                  unitsShown = 1;
              } else {
                  unitsShown = 0;
              }
              int dayRest = secondsLeft % 86400;
              int hours = dayRest / 3600;
              if(hours > 0) {
                  sb.append(hours).append(getString(R.string.hour));
                  unitsShown = unitsShown + 1;
              }
              if(unitsShown < 2) {
                  int hourRest = dayRest % 3600;
                  int minutes = hourRest / 60;
                  if(minutes > 0) {
                      sb.append(minutes).append(getString(R.string.minute));
                      unitsShown = unitsShown + 1;
                  }
                  if(unitsShown < 2) {
                      int seconds = hourRest % 60;
                      if(seconds >= 0) {
                          sb.append(seconds).append(getString(R.string.second));
                      }else {
                          countdownView.setText(getResources().getString(R.string.this_period_stop));
                      }
                  }
              }
              // The label is drawn in black and the time in red through Html font tags.
              countdownView.setText(Html.fromHtml((new StringBuilder()).append("<font color='#000000'>").append(label).append("</font>").append("<font color='#C33F51'>").append(sb.toString()).append("</font>").toString()));
          }
      }
      // The isDestroyed flag set in onDestroy ends this once-a-second chain.
      if(!isDestroyed) {
          new Handler().postDelayed(new CountdownRunnable(this), 1000L);
      }
  }

  /**
   * For match-list modes a non-empty rule description replaces the game name in the title button.
   */
  final void updateGameTitle()
  {
    String title = LotteryType.getGameStrByGameEn(this, gameEn);
    if(!isDirectBet && !StringUtil.isEmpty(bet.getRuleDesc().toString())) {
        title = bet.getRuleDesc().toString();
    }
    gameButton.setText(title);
  }

  /**
   * Chooses the request by game: DcspfRequest for football_dcspf, basketball periods for jclq,
   * football periods for every other key. The empty footer is removed first, so the response
   * handler decides whether to show it again.
   */
  private void requestSportMatches()
  {
    matchList.getListView().removeFooterView(emptyView);
    if("football_dcspf".equals(gameEn)) {
        DcspfRequest dcspfRequest = new DcspfRequest();
        dcspfRequest.setListener(this);
        dcspfRequest.request(gameEn, period, 0);
    }else if("jclq".equals(gameEn)){
        PeriodListRequest2 periodListRequest2 = new PeriodListRequest2();
        periodListRequest2.setListener(this);
        periodListRequest2.requestBasketball();
    }else { 
        PeriodListRequest2 periodListRequest2 = new PeriodListRequest2();
        periodListRequest2.setListener(this);
        periodListRequest2.requestFootball();
    }
  }

    /**
     * Shows each guide once, using a flag in the data manager. For jclq it opens the rule popup by
     * sending a click on the game button. For other games it needs at least two list rows and
     * draws the guide image next to the second row.
     */
    static void showGuide(MatchBetActivity activity)
    {
        // Only jclq takes this branch, because the first test is always true when the second
        // holds.
        if(!"jczq".equals(activity.gameEn) && "jclq".equals(activity.gameEn)){
            Lottery lottery = (Lottery)activity.getApplication();
            if(lottery.getDataManager().getInt("guide_LQmatch_bet") == 0) {
                if(activity.gameButton != null) {
                    activity.onClick(activity.gameButton);
                }
                lottery.getDataManager().putInt("guide_LQmatch_bet", 1);
            }
        }else if(activity.matchList.getListView().getChildCount() >= 2) {
            View view = activity.matchList.getListView().getChildAt(1);
            Lottery lottery = (Lottery)activity.getApplication();
            if(lottery.getDataManager().getInt("guide_match_bet") <= 0) {
                GuideOverlay overlay = new GuideOverlay(activity);
                ImageView guideImage = new ImageView(activity);
                guideImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_match_bet));
                Rect rect = ListViewUtil.getViewRect(view);
                // The image sits 45dp from the left, with its vertical position set 30dp above the
                // bottom edge of the second row.
                overlay.show(guideImage, StringUtil.dipToPx(activity, 45), rect.bottom - StringUtil.dipToPx(activity, 30));
                try {
                    overlay.show(activity.findViewById(R.id.title_panel));
                    // The flag is stored only if showing the overlay does not throw, so a failed
                    // attempt is retried next time.
                    lottery.getDataManager().putInt("guide_match_bet", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

  private void showLoading()
  {
    findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    ((TextView)findViewById(R.id.loading_text)).setText(R.string.loading_matches);
  }

  /**
   * Filters the matches field in a fixed order (selected days, open matches, leagues, concede, hot
   * flag) and hands the result to the adapter. When nothing remains it adds the empty footer.
   */
  final void refreshMatchList()
  {
      List source = matches;
      List list = new ArrayList();
      MatchInfo match;
      ArrayList selectedDays = new ArrayList();
      for(int i = 0; i < selectedDayIndexes.size(); i++) {
          selectedDays.add(dayLabels.get(((Integer)selectedDayIndexes.get(i)).intValue()));
      }
      for(int i = 0; i < source.size(); i++) {
          match = (MatchInfo) source.get(i);
          // Match days are compared in the same display format that applyMatches used to build
          // dayLabels.
          if(selectedDays.contains(DateUtil.formatDate(match.getMatchDay(), "yyyy-MM-dd", "MM\u6708dd\u65e5"))) {
              list.add(match);
          }
      }
      source = list;
      list = filterOpenMatches(source);
      source = filterByLeague(list);
      list = filterByConcede(source);
      source = filterHotMatches(list);
      matchAdapter.setData(source);
      // The footer is removed before it is added, so it appears at most once.
      matchList.getListView().removeFooterView(emptyView);
      if(matchAdapter.getCount() == 0) {
          ((EmptyView) emptyView).setNetworkError(false);
          matchList.getListView().addFooterView(emptyView);
          matchList.setDataSource(matchAdapter);
      }
      // Scroll to the match the activity was opened for, only once
      if (!TextUtils.isEmpty(targetMid) && source.size() > 0) {
          if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
              int i = -1;
              for (int j = 0; j < source.size(); j++) {
                  if (targetMid.equals(((MatchInfo)source.get(j)).getMatchCode())) {
                      i = j;
                      break;
                  }
              }

              // Index 0 is already at the top, so only later matches are scrolled to. The 200 ms
              // delay lets the list lay out its new data first.
              if (i > 0)
                  matchList.postDelayed(new ScrollToMatchRunnable(this, i), 200L);
              targetMid = "";
          } else if (("football_dcspf".equals(gameEn)) && (!TextUtils.isEmpty(targetMatchDay))) {
              int i = -1;
              for (int j = 0; j < source.size(); j++) {
                  if ((targetMid.equals(((MatchInfo)source.get(j)).getMatchOrder())) && (targetMatchDay.equals(((MatchInfo)source.get(j)).getMatchDay()))) {
                      i = j;
                      break;
                  }
              }

              if (i > 0) {
                  matchList.postDelayed(new ScrollToDcspfRunnable(this, i), 200L);
              }
              targetMid = "";
          }
      }
          
  }

  /**
   * Runs after the rule changes: it sets the minimum-matches hint, reapplies the cached AppContext
   * matches so the rule filter uses the new rule, and shows the empty footer if nothing is left.
   */
  final void reloadMatches()
  {
    if(betMode == 1) {
        // Rule code 2 (jczq_bf_p) gets the one-match hint, and every other football rule gets the
        // two-match hint.
        if(bet.getRuleCode() == 2) {
                ((TextView) findViewById(R.id.shake_info)).setText("请至少选择1场比赛");
        }else {
            ((TextView) findViewById(R.id.shake_info)).setText("请至少选择2场比赛");
        }
    }
    // In mode 0 sportsBet is null, so only the hint is updated.
    if(sportsBet == null) {
        return;
    }
    sportsBet.getRuleCode();
    applyMatches(AppContext.getInstance().getMatches());
    matchAdapter.notifyChanged();
    matchList.getListView().removeFooterView(emptyView);
    if(matchAdapter.getCount() == 0) {
        ((EmptyView)emptyView).setNetworkError(false);
        matchList.getListView().addFooterView(emptyView);
        matchList.setDataSource(matchAdapter);
    }
  }

  /**
   * For direct bets it shows the bet count and the price, which is count times unit price.
   * Example: 4 bets at a unit price of 2 show 8 yuan. For match lists it shows how many matches
   * are chosen.
   */
  final void updateTotalPrice()
  {
    if(isDirectBet) {
        long betCount = bet.getBetCount();
        String countText = (new StringBuilder()).append(getString(R.string.total)).append(" ").append(betCount).append(" ").append(getString(R.string.bets)).toString();
        String priceText = (new StringBuilder()).append(bet.unitPrice() * betCount).append(" ").append(getString(R.string.yuan)).toString();
        totalPriceView.setText(Html.fromHtml((new StringBuilder()).append("<font color='#FFFFFF'>").append(countText).append("</font> ").append("<font color='#F3CE6B'>").append(priceText).append("</font> ").toString()));
        byte visibility;
        if(betCount > 0L) {
            visibility = View.VISIBLE;
        }else { 
            // INVISIBLE keeps the view's space in the layout, so the bar does not shift when the
            // count drops to zero.
            visibility = View.INVISIBLE;
        }
        totalPriceView.setVisibility(visibility);
    }else { 
        String chosenLabel = getString(R.string.chosen);
        int chosenCount = sportsBet.chosenCount();
        String matchesLabel = getString(R.string.chosen_matches);
        totalPriceView.setText(Html.fromHtml((new StringBuilder()).append("<font color='#FFFFFF'>").append(chosenLabel).append("</font> ").append("<font color='#F3CE6B'>").append(chosenCount).append(matchesLabel).append("</font> ").toString()));
    }
  }

  /**
   * Maps the comma-separated game codes from the hot match response to positions in the game
   * arrays. Example: "jczq_spf_p,jczq_bf_p" for jczq gives [0,2]. Unknown codes are skipped,
   * repeated codes are kept, and other games give an empty list.
   */
  private List parseChosenCodes()
  {
      List list = new ArrayList();
      if(!TextUtils.isEmpty(chosenCodes) && chosenCodes.split(",").length > 0) {
          String as[] = chosenCodes.split(",");
          int i;
          int j;
          if ("jclq".equals(gameEn)){
              for(i = 0; i < as.length; i++) {
                  for(j = 0; j < jclqGames.length; j++) {
                      if(jclqGames[j].equals(as[i])) {
                          list.add(Integer.valueOf(j));
                          break;
                      }
                  }
              }
          }else if("jczq".equals(gameEn)){
                for(i = 0; i < as.length; i++) {
                    for(j = 0; j < jczqGames.length; j++) {
                        if(jczqGames[j].equals(as[i])) {
                            list.add(Integer.valueOf(j));
                            break;
                        }
                    }
                }
          }
          
      }
      return list;

  }

    /**
     * Opens the live score detail for the tapped match, except for jclq. A match without a mid
     * only shows a toast. The game extra depends on gameEn, and football_9 gets none.
     */
    @Override
    public final void onMatchDetailClick(int i, int j){
        if(!"jclq".equals(gameEn)) {
            MatchInfo match;
            Intent intent;
            match = (MatchInfo) matchAdapter.getItem(i, j);
            if(TextUtils.isEmpty(match.getMid())) {
                Toast.makeText(this, "\u65e0\u8d5b\u4e8b\u4fe1\u606f", 0).show();
            }else { 
                intent = new Intent(this, LiveScoreDetailActivity.class);
                intent.putExtra("bet_match_mid", match.getMid());
                if("football_dcspf".equals(gameEn)) {
                    intent.putExtra(LiveScoreDetailActivity.EXTRA_GAME, "dczq");
                } else if("football_sfc".equals(gameEn)) {
                    intent.putExtra(LiveScoreDetailActivity.EXTRA_GAME, "sfc");
                } else if("jczq".equals(gameEn)) {
                    intent.putExtra(LiveScoreDetailActivity.EXTRA_GAME, "jczq");
                } 
                startActivity(intent);
            }
        }
    }

    /**
     * Analytics use the game key as the page name.
     */
    @Override
    protected final String getAnalysisName()
    {
        return gameEn;
    }

    /**
     * Retries the request that the current mode made in onCreate.
     */
    @Override
    public final void onRetry(){
        if(betMode == 0) {
            requestMatches(gameEn);
        } else {
            requestSportMatches();
        }
    }

    /**
     * Does nothing while the "shake_off" setting is non-zero. Mode 0 with loaded rows gets a
     * random bet. For jczq rules 0 and 1 with more than one match, it picks a match and option and
     * starts the octopus animation, unless one is already running.
     */
    @Override
    public final void onShake()
    {
        if(((Lottery)getApplication()).getDataManager().getInt("shake_off") == 0) {
            if(betMode == 0 && betAdapter.getBets().size() > 0) {
                bet.randomBet(null);
                betAdapter.setBet(bet);
                updateTotalPrice();

                // Vibration follows the "setting_vibrate_choosing" preference, which defaults to
                // on.
                boolean vibrateOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing", true);
                Vibrator vibrator = (Vibrator)getSystemService("vibrator");
                if(vibrator != null && vibrateOn) {
                    vibrator.vibrate(150L);
                }
            } else if("jczq".equals(gameEn) && matchAdapter.getMatches() != null && matchAdapter.getMatches().size() > 1 && matchList != null
                    && (sportsBet.getRuleCode() == 1 || sportsBet.getRuleCode() == 0) && !isOctopusBusy) {
                // A rule popup left open would cover the list during the animation, so it is
                // closed first.
                if(popupWindow2 != null) {
                    popupWindow2.dismiss();
                    popupWindow2 = null;
                }
                // A negative index means MatchFinder found no suitable match, and the shake then
                // has no effect.
                int matchIndex = MatchFinder.findMatchIndex(matchAdapter.getMatches(), sportsBet.getRuleCode());
                if(matchIndex >= 0) {
                    // The flag goes up before the selection is cleared, so touches are blocked
                    // from this point on.
                    isOctopusBusy = true;
                    matchAdapter.clearSelection();
                    sportsBet.getChosen().clear();

                    matchAdapter.notifyChanged();
                    // The chosen row must be on screen, because animateToggleButtons can reach
                    // only visible rows.
                    matchList.getListView().setSelection(matchAdapter.positionOf(matchIndex));
                    ArrayList spfOdds = ((MatchInfo)matchAdapter.getMatches().get(matchIndex)).getSpSPF();
                    // Rule 1 picks from the RQSPF odds and rule 0 from the SPF odds. -1 means no
                    // option could be chosen.
                    int bestIndex = MatchFinder.findBestIndex(sportsBet.getRuleCode() == 1 ? ((MatchInfo)matchAdapter.getMatches().get(matchIndex)).getSpRQSPF() : spfOdds);
                    if(bestIndex != -1) {
                        Message message = Message.obtain();
                        message.arg1 = matchIndex;
                        message.arg2 = bestIndex;

                        boolean vibrateOn =PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing", true);
                        Vibrator vibrator = (Vibrator)getSystemService("vibrator");
                        if(vibrator != null && vibrateOn) {
                            vibrator.vibrate(150L);
                        }
                        // The 100 ms delay gives the setSelection scroll time to lay out the rows
                        // before pickHandler runs.
                        pickHandler.sendMessageDelayed(message, 100L);
                        // The first entry of octopus_random_animate names the animation played
                        // with the "octopus" sound.
                        soundPlayer.play("octopus", octopusAnimate[0]);
                    } else {
                        // The flag is cleared again so touches are not left blocked when nothing
                        // is picked.
                        isOctopusBusy = false;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // While the shake pick animates, every touch is consumed, so selections cannot change
        // under it. The flag is cleared by clearOctopusBusy, and by onPause so touches are not left
        // blocked after returning.
        return isOctopusBusy ? true : super.dispatchTouchEvent(ev);
    }

    /**
     * Handles every click that onCreate registered: the empty footer, back, clear, buy, shake
     * hint, rule title, filter, help and the prop panel.
     */
    @Override
    public void onClick(View v){
        // Tapping the empty footer retries the load and shows the loading view.
        if(v == emptyView) {
            if(betMode == 0) {
                requestMatches(gameEn);
            } else {
                requestSportMatches();
            }
            showLoading();
            return ;
        }
        switch(v.getId()) {
            default:
                return;
            case R.id.btn_back:
                // Asks for confirmation with dialog 1001 only if the bet has content and differs
                // from the copy taken in onCreate.
                if(bet.isNotBlank() && !bet.isTheSameBet(originalBet)) {
                    showDialog(1001);
                    return;
                }else {
                    finish();
                    return;
                }
            case R.id.clear:
                // Only the adapter that owns the bet in the current mode is refreshed.
                bet.clear();
                if(isDirectBet) {
                    betAdapter.setBet(bet);
                }else { 
                    matchAdapter.notifyChanged();
                }
                updateTotalPrice();
                return;
            case R.id.buy_it:
                if(isDirectBet){
                    // Game status 4 opens dialog 1004 instead of going on to confirmation.
                    Integer integer = (Integer)AppContext.getInstance().getGameStatusMap().get(bet.getGameEn()); 
                    if(integer != null && integer.intValue() == 4){ 
                        showDialog(1004);
                        return ;
                    }
                    if(bet.getBetCount() == 0L){
                        ToastUtil.showToast(this, getString(R.string.no_bet_hint));
                        return;
                    }
                }else { 
                    // Example: with minMatches() of 2 and one match chosen, the toast asks for at
                    // least 2 matches.
                    if(sportsBet.chosenCount() < sportsBet.minMatches()) {
                        ToastUtil.showToast(this, (new StringBuilder()).append(getString(R.string.at_lease_choose)).append(sportsBet.minMatches()).append(getString(R.string.chosen_matches)).toString());
                        return;
                    }
                }
                ArrayList bets = new ArrayList();
                bets.add(bet);
                Intent intent = new Intent(this, BetConfirmActivity.class);
                // An existing confirmation screen is brought forward instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("gameEn", gameEn);
                // Mixed rules (jczq code 5, jclq code 14) reset their clearance choices and empty
                // the dan set before the bet is serialized.
                if(bets.get(0) != null && (bets.get(0) instanceof SportsBetItem) && "jczq".equals(((BetItem)bets.get(0)).getGameEn()) && ((BetItem)bets.get(0)).getRuleCode() == 5) {
                    ((SportsBetItem)bets.get(0)).resetClearanceChoose();
                    ((SportsBetItem)bets.get(0)).getDan().clear();
                }else if(bets.get(0) != null && (bets.get(0) instanceof SportsBetItem) && "jclq".equals(((BetItem)bets.get(0)).getGameEn()) && ((BetItem)bets.get(0)).getRuleCode() == 14) {
                    ((SportsBetItem)bets.get(0)).resetLQClearanceChoose();
                    ((SportsBetItem)bets.get(0)).getDan().clear();
                }
                // The bet is sent as a one-element JSON list. RESULT_OK is set before this
                // screen finishes.
                intent.putExtra("bets", JsonParser.getInstance().toJson(bets));
                intent.putExtra("isGroupbuy", isGroupbuy);
                intent.putExtra("period", period);
                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
                return;
            // The shake hint runs the same pick as a shake, or explains with dialog 1003 that
            // shaking is turned off.
            case R.id.hint2:
                if(((Lottery)getApplication()).getDataManager().getInt("shake_off") != 0) {
                    showDialog(1003);
                    return;
                }else {
                    onShake();
                    return;
                }
            // Opens the rule popup under the title. Codes from the last hot match response mark
            // the rules shown as chosen. The selected row is the rule code, minus 10 for
            // basketball.
            case R.id.game:
            case R.id.ll_game:
                ((View)gameButton.getParent()).setSelected(true);
                gameButton.setSelected(true);
                ChoicePopup2 choicePopup = new ChoicePopup2(this);
                popupWindow2 = choicePopup;
                RuleChoiceAdapter ruleChoiceAdapter = new RuleChoiceAdapter(this);
                ruleChoiceAdapter.setChoices(bet.getRuleChoices());
                if(!TextUtils.isEmpty(chosenCodes)){
                    List list = parseChosenCodes();
                    if(list.size() > 0) {
                        ruleChoiceAdapter.setChosen(list);
                    }
                }
                if(betMode == 2) {
                    choicePopup.setSelectedIndex(bet.getRuleCode() - 10);
                }else { 
                    choicePopup.setSelectedIndex(bet.getRuleCode());
                }
                choicePopup.setTextSize(16F);
                choicePopup.setAdapter(ruleChoiceAdapter);
                choicePopup.setBackgroundRes(R.drawable.popup_bg);
                choicePopup.showAt((View)gameButton.getParent());
                // The listeners are attached after showAt, and they receive the chosen rule and
                // the dismiss event through helper classes.
                choicePopup.setSelectListener(new PopupSelectListener(this));
                choicePopup.setDismissListener(new PopupDismissListener(this));
                return;
            case R.id.btn_right2:
                // The filter panel opens only after matches have loaded.
                if(matches.size() != 0) {
                    boolean isDcspf = "football_dcspf".equals(gameEn);
                    FilterPanel filterPanel = new FilterPanel(this);
                    FilterAdapter filterAdapter = new FilterAdapter(this);
                    filterAdapter.setLeagueNames(leagueNames);
                    filterAdapter.setSelectedLeagues(selectedLeagueIndexes);
                    filterAdapter.refresh();
                    filterPanel.hotOnly = hotOnly;
                    filterPanel.adapter = filterAdapter;
                    // Panel state 0 means both concede choices are selected, 1 only index 0, 2
                    // only index 1. With neither selected, the panel keeps its own default.
                    if( selectedConcedeIndexes.contains(Integer.valueOf(0)) && selectedConcedeIndexes.contains(Integer.valueOf(1))) {
                        filterPanel.checkedState = 0;
                    }
                    else if( selectedConcedeIndexes.contains(Integer.valueOf(0))) {
                        filterPanel.checkedState = 1;
                    } else if(selectedConcedeIndexes.contains(Integer.valueOf(1))) {
                        filterPanel.checkedState = 2;
                    }
                    filterPanel.callback = new FilterCallback(this);
                    filterPanel.show(isDcspf, gameEn);
                }
                return;
            case R.id.help_button:
                HelpActivity.showHelpByKey(this, gameEn);
                return;
            case R.id.bet_prop:
                betAdapter.openPropPanel();
                return;
        }
    }

    /**
     * Reads the extras, sets the mode, builds or restores the bet, wires the views for that mode,
     * starts loading matches, applies any starting rule, and for jczq overlays the octopus GL
     * view.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // titleStyle and pageName are set before super.onCreate so the base class can use them.
        titleStyle = 0;
        pageName = "betting";
        isOctopusBusy = false;
        Bundle extras = getIntent().getExtras();
        gameEn = extras.getString("gameEn");
        initialRuleKey = extras.getString("gameEn1");
        targetMid = extras.getString("mid");
        targetMatchDay = extras.getString("matchDay");
        super.onCreate(bundle);
        itemCache.clear();
        setContentView(R.layout.match_bet_activity);
        // The receiver is registered on its own context with both network actions. onDestroy
        // unregisters it.
        networkReceiver = new NetworkReceiver2(this);
        NetworkReceiver2 receiver = this.networkReceiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.NETWORK_ACTION);
        intentFilter.addAction(BroadcastActions.NETWORK_ACTION_2);
        receiver.context.registerReceiver(receiver,intentFilter);

        betCache = AppContext.getInstance().getBetCache();
        soundPlayer = AppContext.getInstance().getEventStatistics();
        octopusAnimate = getResources().getTextArray(R.array.octopus_random_animate);
        if(extras != null) {
            // direction is the minimum match count shown in shake_info: 1 for football_dcspf, 2
            // for other match lists, 0 (hint hidden) for football_sfc and football_9.
            int direction = 0; 
            if("football_dcspf".equals(gameEn)) {
                direction = 1;
            } else {
                direction = 2;
            }
            if("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
                direction = 0;
                findViewById(R.id.btn_right2).setVisibility(View.GONE);
                findViewById(R.id.title_divider1).setVisibility(View.GONE);
                isDirectBet = true;
                betMode = 0;
            } else {
                if("jclq".equals(gameEn)) {
                    betMode = 2;
                    isDirectBet = false;
                }else { 
                    betMode = 1;
                }
            }

            if(direction == 0) {
                findViewById(R.id.shake_info).setVisibility(View.GONE);
            } else {
                ((TextView)findViewById(R.id.shake_info)).setText(
                    (new StringBuilder()).append("\u8bf7\u81f3\u5c11\u9009\u62e9")
                    .append(direction)
                    .append("\u573a\u6bd4\u8d5b").toString()
                );
            }
            period = extras.getString("period");
            isGroupbuy = extras.getBoolean("groupbuy", isGroupbuy);

            // A "bet" extra restores an edited bet of the class that matches the game. Without it,
            // a new bet is created and the shared match cache is cleared, so a fresh load is
            // requested below.
            String betJson = extras.getString("bet");
            if(betJson != null) {
                bet = (BetItem)JsonParser.getInstance().parse(betJson, BetItem.getItemClass(gameEn));
            }else { 
                AppContext.getInstance().getMatches().clear();
                bet = BetItem.create(gameEn);
                initTitleView();
            }
            // The clone is the baseline for the unsaved-changes check on back.
            originalBet = bet.clone();

            shakeSensor = new SelectionHelper(this);
            shakeSensor.setCallback(this);
            headerView = null;

            findViewById(R.id.hint2).setOnClickListener(this);
            refreshView = (RefreshableView)findViewById(R.id.refresh_root);
            refreshView.setRefreshListener(this);
            countdownView = (TextView)findViewById(R.id.tv_time_counter);
            findViewById(R.id.clear).setOnClickListener(this);
            totalPriceView = (TextView)findViewById(R.id.total_price);
            findViewById(R.id.buy_it).setOnClickListener(this);
            findViewById(R.id.help_button).setOnClickListener(this);
            gameButton = (Button)findViewById(R.id.game);
            View parent = (View)gameButton.getParent();
            // ruleChoiceLabels is filled only by initTitleView, so only a new bet with several
            // rules gets a clickable title with the triangle.
            if(ruleChoiceLabels.size() > 1) {
                    parent.setEnabled(true);
                    parent.setOnClickListener(this);
            } else { 
                parent.setClickable(false);
                parent.setBackgroundResource(R.drawable.transparent);
                findViewById(R.id.img_title_triangle).setVisibility(View.GONE);
            }
            updateGameTitle();
            matchList = (ClassifiedListView)findViewById(R.id.match_list);
            matchList.enableSticky();
            emptyView = new EmptyView(this);
            emptyView.setOnClickListener(this);
            ((EmptyView)emptyView).setContent(R.drawable.icon_empty2, getString(R.string.no_period_match));
            // Move the empty hint down from the top of the list
            EmptyView emptyContent = (EmptyView)emptyView;
            // 40dp top margin on the first child of the empty view.
            int topMargin = StringUtil.dipToPx(this, 40);
            if(emptyContent.getChildCount() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)emptyContent.getChildAt(0).getLayoutParams();
                layoutParams.topMargin = topMargin;
                emptyContent.getChildAt(0).setLayoutParams(layoutParams);
            }
            // Mode 0 shows the game-specific hint, loads matches directly into BetListAdapter and
            // starts the countdown chain.
            if(betMode == 0) {
                findViewById(R.id.bet_prop).setOnClickListener(this);
                TextView textView = (TextView)findViewById(R.id.choose_hint);
                if( "football_sfc".equals(gameEn)){
                    textView.setText(R.string.sfc_bet_hint);
                }else if( "football_9".equals(gameEn)) {
                    textView.setText(R.string.r9_bet_hint);
                }
                betAdapter = new BetListAdapter(this);
                betAdapter.setBet(bet);
                betAdapter.setChangeListener(new BetChangeListener(this));
                matchList.getListView().setAdapter(betAdapter);
                requestMatches(gameEn);
                showLoading();
                updateCountdown();
            } else if(betMode == 1 || betMode == 2){
                rightButton = findViewById(R.id.btn_right2);
                findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                refreshView.setRefreshEnabled(true);
                sportsBet = (SportsBetItem)bet;
                findViewById(R.id.header).setVisibility(View.GONE);
                matchAdapter = new MatchListAdapter2(this, sportsBet);
                matchAdapter.setItemListener(this);
                sportsBet.registerDataSetObserver(new ListChangeObserver(this));
                matchList.setDataSource(matchAdapter);
                // Matches already in AppContext are shown at once. Otherwise they are loaded, and
                // applyMatches runs when the response arrives.
                List list = AppContext.getInstance().getMatches();
                if(list.size() == 0) {
                    showLoading();
                    requestSportMatches();
                } else { 
                    applyMatches(list);
                }
            }
            updateTotalPrice();
            if(!TextUtils.isEmpty(initialRuleKey)){
                int ruleIndex = 0;
                // ruleIndex is the key's position in jczqGames or jclqGames, e.g. "jczq_bcspf_p" is 4.
                // Unknown keys fall back to 0.
                if(initialRuleKey.equals("jczq_bcspf_p")) {
                    ruleIndex = 4;
                }else if(initialRuleKey.equals("jczq_spf_p")) {
                    ruleIndex = 0;   
                }else if(initialRuleKey.equals("jczq_rqspf_p")) {
                    ruleIndex = 1;
                }else if(initialRuleKey.equals("jczq_bf_p")) {
                    ruleIndex = 2;
                }else if(initialRuleKey.equals("jczq_mix_p")) {
                    ruleIndex = 5;
                }else if(initialRuleKey.equals("jczq_zjq_p")) {
                    ruleIndex = 3;
                }else if(initialRuleKey.equals("jclq_sf")) {
                    ruleIndex = 0;
                }else if(initialRuleKey.equals("jclq_rfsf_p")) {
                    ruleIndex = 1;
                }else if(initialRuleKey.equals("jclq_sfc_p")) {
                    ruleIndex = 2;
                }else if(initialRuleKey.equals("jclq_dxfc_p")) {
                    ruleIndex = 3;
                }else if(initialRuleKey.equals("jclq_mix_p")) {
                    ruleIndex = 4;
                }else{ 
                    ruleIndex = 0;
                }
                // The index is passed to switchRule as it is, then the list, the title and the
                // stored rule code are updated for the new rule.
                bet.switchRule(ruleIndex);
                reloadMatches();
                updateGameTitle();
                AppContext.getInstance().getRuleCache().storeRuleCode(bet.getGameEn(), ruleIndex);
            }
            updateHeader();
            if("jczq".equals(gameEn)) {
                glView = new Kuai2GLView(this);
                ZhangyuScreen screen = new ZhangyuScreen(glView);
                glView.setSrceen(screen);
                // The octopus view is added over the whole layout (MATCH_PARENT on both
                // axes), and only for jczq. While it animates, isOctopusBusy makes
                // dispatchTouchEvent swallow every touch.
                addContentView(glView, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                // The stop listener ends the pick once the octopus animation finishes.
                glView.setOnStopListener(new StopListener(this));
            }
            if(betJson != null) {
                // A restored bet can reopen the list at the row position saved in the "index"
                // extra.
                startIndex = extras.getInt("index", 0);
                if( startIndex > 0) {
                    matchList.getListView().setSelection(startIndex);
                }
            }
            findViewById(R.id.btn_back).setOnClickListener(this);
        }
    }

    /**
     * Dialog 1001 confirms leaving with unsaved changes, 1003 is shown when shaking is turned off,
     * and 1004 when the game's status is 4. Other ids go to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id){
            default:
                dialog = super.onCreateDialog(id);
                break;
            case 1001:
                dialog = (new AlertDialogBuilder(this)).setTitle(R.string.exit_hint).setCancelable().setMessage(R.string.exit_bet_hint).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new ExitDialogListener(this)).create();
                break;

            case 1003:
                dialog = (new AlertDialogBuilder(this)).setTitle("\u6447\u4e00\u6447\u529f\u80fd\u5df2\u5173\u95ed").setMessage("\u60a8\u53ef\u5728\u6211\u7684\u5f69\u7968-\u8bbe\u7f6e\u9875\u9762\u4e2d\u5f00\u542f").setNegativeButton("\u786e\u5b9a", null).create();
                break;
            case 1004:
                dialog = (new AlertDialogBuilder(this)).setTitle("\u6bd4\u8d5b\u5c1a\u672a\u5f00\u552e").setMessage("\u5373\u5c06\u706b\u7206\u5f00\u552e,\u5230\u65f6\u518d\u6765\u6295\u6ce8\u5427").setNegativeButton("\u786e\u5b9a", null).create();
                break;
        }
            return dialog;
    }

    /**
     * Unregisters the network receiver, releases the GL view, stops the countdown chain through
     * isDestroyed and unregisters the shake sensor.
     */
    @Override
    protected void onDestroy(){
        if(networkReceiver != null) {
            NetworkReceiver2 receiver = networkReceiver;
            receiver.context.unregisterReceiver(receiver);
        }
        super.onDestroy();
        if("jczq".equals(gameEn) && glView != null) {
            glView.disposed();
        }
        itemCache.clear();
        isDestroyed = true;
        shakeSensor.unregister(this);
    }

    /**
     * The back key follows the same unsaved-changes rule as the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled;
        if(keyCode == KeyEvent.KEYCODE_BACK && bet.isNotBlank() && !bet.isTheSameBet(originalBet)) {
            showDialog(1001);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Type 44 is the direct-bet match list, which fills BetListAdapter and is cached by game and
     * period. Type 46 is the sports match list, which is stored in AppContext and passed to
     * applyMatches. Failures show the empty footer, with the network-error flag when the network
     * failed.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse lotteryResponse){
        refreshView.finishRefresh();
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        int location[] = new int[2];
        matchList.getLocationOnScreen(location);
        matchList.getListView().removeFooterView(emptyView);
        if(lotteryResponse.isSuccessful()) {
            if(lotteryResponse.getResponseType() == 44){
                MatchListResponse matchListResponse = (MatchListResponse)lotteryResponse;
                betAdapter.setData(matchListResponse.getMatches());
                betCache.store(gameEn, period, matchListResponse.getMatches());
                if(betAdapter.getCount() == 0) {
                    ((EmptyView)emptyView).setNetworkError(false);
                    matchList.getListView().addFooterView(emptyView);
                    matchList.getListView().setAdapter(betAdapter);
                }

            }else if(lotteryResponse.getResponseType() == 46) {
                ArrayList hotMatches = ((HotMatchResponse)lotteryResponse).matchList;
                chosenCodes = ((HotMatchResponse)lotteryResponse).gameCodes;
                AppContext.getInstance().setMatches((List) hotMatches);
                // If the new list changes the chosen matches, a CHOSEN_MATCH_ACTION broadcast is
                // sent and the total is updated below.
                boolean isChange = sportsBet.checkChosenMatch();
                if(isChange) {
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.CHOSEN_MATCH_ACTION);
                    sendBroadcast(intent);
                }
                applyMatches(hotMatches);
                if(matchAdapter.getCount() != 0) {
                    // After 200 ms the list scrolls back to the first match so a refresh starts at
                    // the top.
                    matchList.postDelayed(new ScrollToFirstRunnable(this), 200L);
                }
                if( isChange) {
                    updateTotalPrice();
                }
            }
        }else if(lotteryResponse.isNetworkError()) {
            // The error footer appears only while the list is empty, and the adapter that fits the
            // response type is attached again so the footer shows.
            if((matchAdapter != null && matchAdapter.getCount() == 0) || (betAdapter != null && betAdapter.getCount() == 0)) {
                    ((EmptyView)emptyView).setNetworkError(true);
                    matchList.getListView().addFooterView(emptyView);
                    if(lotteryResponse.getResponseType() == 44) {
                        matchList.getListView().setAdapter(betAdapter);
                    } else if(lotteryResponse.getResponseType() == 46) {
                        matchList.setDataSource(matchAdapter);
                    }
            }
        }else if( (lotteryResponse instanceof MatchListResponse) && betAdapter.getCount() == 0) {
            ((EmptyView)emptyView).setNetworkError(false);
            matchList.getListView().addFooterView(emptyView);
            matchList.getListView().setAdapter(betAdapter);
        }
    }

    /**
     * Only modes 0 and 1 use the shake sensor, so jclq never starts or stops it. Pausing the GL
     * view also clears isOctopusBusy, so touches are not left blocked after returning.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(betMode == 0 || betMode == 1) {
            shakeSensor.stop();
        }
        if("jczq".equals(gameEn) && glView != null) {
            glView.onPause();
            isOctopusBusy = false;
        }
    }

    /**
     * Restarts the GL view for jczq and the shake sensor for modes 0 and 1.
     */
    @Override
    public void onResume(){ 
        super.onResume();
        if("jczq".equals(gameEn) && glView != null) {
            glView.onResume();
        }
        if(betMode == 0 || betMode == 1) {
            shakeSensor.start();
        }
    }

    /**
     * Starts the shake sensor for the same modes as onResume. onStop stops it again.
     */
    @Override
    protected void onStart(){
        super.onStart();
        if(betMode == 0 || betMode == 1) {
            shakeSensor.start();
        }
    }

    /**
     * Stops the shake sensor for modes 0 and 1 when the screen is no longer visible.
     */
    @Override
    protected void onStop(){
        super.onStop();
        if(betMode == 0 || betMode == 1) {
            shakeSensor.stop();
        }
    }

}
