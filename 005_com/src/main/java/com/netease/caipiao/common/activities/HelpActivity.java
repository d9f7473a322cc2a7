/*
 * Opens help pages through the app's UI bus and lists help topics on screen. Each static open
 * helper puts a "title" in a Bundle and hands a page URI to the UI bus from AppState. Some helpers
 * skip the call when the bus is null, and others call it directly. openHelpPage and openBonusHelp
 * choose one of three targets: a game summary's bet-help URL, a section of the shared help.html
 * named by a "jumpJs" extra, or an asset page named after the key. The static helpTexts map is
 * filled either by openHelpPage or by onCreate. onCreate also builds the topic list, and tapping a
 * topic goes back into openHelpPage.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.tech.uibus.UIBusService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private HelpItemAdapter adapter;
    private ListView listView;
    /**
     * Keys in display order for this screen's adapter; only onCreate fills it, so each activity
     * instance has its own list.
     */
    private final List<String> helpKeyList = new ArrayList<String>();
    /**
     * Keys that isJumpHelpKey reports as sections of the shared help.html rather than as separate
     * asset pages.
     */
    private static final String[] HELP_KEYS = new String[] {
            "howtoprize", "howtorecharge", "howtowithdraw", "howtobuy", "whatisfollowandtimes", "howtogroupbuy",
            "howtoquickpay" };

    /**
     * Static key-to-title map shared by every instance and by the static helpers, filled from
     * help_items entries of the form "key:title".
     */
    static Map<String, String> helpTexts = new HashMap<String, String>();

    public static void openHelp(Context context, String key) {
        openHelpPage(context, key);
    }

    public static void openGroupBuyHelp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.group_buy) + context.getString(R.string.help));
        AppState.getInstance().getUiBus().openUri("http://static.example/swdp/game_rule/group_buy.html", bundle);
    }

    public static void openGroupBonusHelp(Context context) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getString(R.string.group_bonus_help));
            uiBus.openUri("file:///android_asset/help_new/group_bonus.html", bundle);
        }
    }

    public static void openCreditHelp(Context context) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getString(R.string.my_credits) + context.getString(R.string.help));
            uiBus.openUri("http://static.example/swdp/game_rule/credit_help.html", bundle);
        }
    }

    public static void openSmartFollowHelp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.smart_follow) + context.getString(R.string.help));
        AppState.getInstance().getUiBus().openUri("http://static.example/swdp/game_rule/znzh.html", bundle);
    }

    public static void openMorePeriodHelp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.more_period_bet_explain));
        AppState.getInstance().getUiBus().openUri("http://static.example/swdp/game_rule/dqjx.html", bundle);
    }

    public static void openPassTypeHelp(Context context) {
        // Dividing the milliseconds by 10000 changes the query value only every ten seconds; for
        // example 1234567 and 1239999 both give 123, so calls within that window build the same
        // URL.
        String url = "http://static.example/swdp/game_rule/guoguan.html?time=" +
                System.currentTimeMillis() / 10000;
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getString(R.string.pass_type_help));
            uiBus.openUri(url, bundle);
        }
    }

    public static void openLuckBlueHelp(Context context) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", context
                    .getResources().getString(R.string.luck_blue_ssq));
            // Here the full millisecond timestamp is appended, so the URL almost always differs
            // between calls.
            uiBus.openUri(
                    "http://static.example/swdp/game_rule/xingyunlanqiu.html?time=" + System.currentTimeMillis(),
                    bundle);
        }
    }

    public static void openBetSkillHelp(Context context, String gameEn) {
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(gameEn);
        // If there is no summary for the game, or it has no trick URL, nothing is opened.
        if (gs == null
                || TextUtils.isEmpty(gs.getTrickUrl()))
            return;
        String betSkillUrl = gs.getTrickUrl();
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", context
                    .getResources().getString(R.string.bet_skill));
            uiBus.openUri(betSkillUrl, bundle);
        }
    }

    public static void openGuessMatchHelp(Context context) {
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "猜一场玩法介绍");
            uiBus.openUri("http://static.example/swdp/game_rule/caiyichang.html", bundle);
        }
    }

    /**
     * The key is used both to look up a game summary and as the asset file name. The game's name
     * is put before the title only when the summary has a bet-help URL.
     */
    public static void openBonusHelp(Context context, String key) {
        String path;
        String title;
        Bundle bundle = new Bundle();
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(key);
        title = context.getString(R.string.bonus_help);
        if (gs != null
                && !TextUtils.isEmpty(gs.getBetHelpUrl())) {
            title = gs.getGameCn() + title;
            path = gs.getBetHelpUrl() + "?time=" + System.currentTimeMillis() / 10000;
        } else if (isJumpHelpKey(key)) {
            title = context.getString(R.string.help);
            bundle.putString("jumpJs", key);
            path = "file:///android_asset/help_new/help.html";
        } else {
            path = "file:///android_asset/help_new/" + key + ".html";
        }

        bundle.putString("title", title);
        AppState.getInstance().getUiBus().openUri(path, bundle);
    }

    public static void openHelpPage(Context context, String type) {
        String path;
        String title;
        Bundle bundle = new Bundle();

        // Entries are parsed only while the map is empty, so after the first fill this block is
        // skipped and the map keeps what is already in it.
        if (helpTexts.size() == 0) {
            CharSequence[] items = context.getResources().getTextArray(R.array.help_items);

            for (int i = 0; i < items.length; i++) {
                String item = items[i].toString();

                // Only items that split into exactly two parts are used: "a:b" is kept, "a:b:c"
                // gives three parts, and "a:" gives one part because split drops trailing empty
                // strings, so both are skipped.
                if (item.contains(":") && item.split(":").length == 2) {
                    String[] splits = item.split(":");
                    // An item is kept when its key is not covered by the whitelist, or when it is
                    // covered and enabled.
                    if (!GameWhitelist.isGameAllowed(splits[0]) || GameWhitelist.isGameEnabled(splits[0])) {
                        helpTexts.put(splits[0], splits[1]);
                    }
                }
            }
        }
        // The title is null when the type has no entry in helpTexts; a jump key replaces it below.
        title = helpTexts.get(type);
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(type);
        if (gs != null
                && !TextUtils.isEmpty(gs.getBetHelpUrl())) {
            path = gs.getBetHelpUrl() + "?time=" + System.currentTimeMillis() / 10000;
        } else if (isJumpHelpKey(type)) {
            title = context.getString(R.string.help);
            bundle.putString("jumpJs", type);
            path = "file:///android_asset/help_new/help.html";
        } else {
            // Fallback: an asset page named after the type, with the title from helpTexts.
            path = "file:///android_asset/help_new/" + type + ".html";
        }

        bundle.putString("title", title);
        AppState.getInstance().getUiBus().openUri(path, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are the key strings, so the tapped row's key becomes the help type.
        openHelpPage(this, adapter.getItem(position).toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        listView = (ListView) findViewById(R.id.help_list);
        setTitle(R.string.help);
        adapter = new HelpItemAdapter(this);

        // Parses the same "key:title" entries with the same whitelist filter as openHelpPage, and
        // also records each kept key in helpKeyList for display.
        CharSequence[] items = getResources().getTextArray(R.array.help_items);

        for (int i = 0; i < items.length; i++) {
            String item = items[i].toString();

            if (item.contains(":") && item.split(":").length == 2) {
                String[] splits = item.split(":");
                if (!GameWhitelist.isGameAllowed(splits[0]) || GameWhitelist.isGameEnabled(splits[0])) {
                    helpKeyList.add(splits[0]);
                    helpTexts.put(splits[0], splits[1]);
                }
            }
        }

        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // The adapter is attached first and only then given the keys collected above.
        adapter.setItems(helpKeyList);
        showBackButton();
    }

    // Keys whose help lives as a section inside the shared help.html page
    private static boolean isJumpHelpKey(String gameCn) {
        if (!TextUtils.isEmpty(gameCn)) {
            for (String key : HELP_KEYS) {
                if (gameCn.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
