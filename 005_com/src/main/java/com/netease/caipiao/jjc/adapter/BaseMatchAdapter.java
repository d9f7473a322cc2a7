/*
 * Base list adapter for match result rows, plus a factory that maps a numeric play type to a key
 * and picks the matching subclass. setItems sorts the given list, and the row count adds one
 * header row at position 0, so subclasses draw getItem(position - 1) for every later row. Callers
 * set shared state through setMatchOptions, setSelectedMatches, setPlayType and setSourcePage
 * before rows are drawn. Subclasses read that state through hasAbnormalTag, isMatchStatus,
 * isCancelled and getScoreCode. Cells tagged with a TagForLive send clicks to onClick, which
 * builds an Intent from the tag, play type and source page and hands it to LiveNavigator.openLive.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 竞彩赛果数据显示adapter的实现基类
 */
public class BaseMatchAdapter extends BaseListAdapter<MatchInfo> implements View.OnClickListener {
    /**
     * Option strings chosen for each match, keyed by the match; may be null, and every read here
     * checks for null and for a missing key first.
     */
    protected Hashtable<MatchInfo, ArrayList<String>> matchOptions;
    /**
     * Matches the subclasses mark with a selected icon when a row's match is contained here; may
     * be null.
     */
    protected ArrayList<MatchInfo> selectedMatches;
    protected int viewType;
    /**
     * Default 0 maps to "jczq_rule" in getTypeKey; the value picks the branch in getScoreCode and
     * the basketball branch in onClick.
     */
    protected int playType = 0;
    /**
     * The default contains "jczq", so onClick sends gameEn "jczq" unless a caller changes it.
     */
    protected String sourcePage = "jczq_spf_p";

    /**
     * HTML image tag that subclasses append after each highlighted option entry; it is resolved
     * through imageGetter when the HTML is parsed.
     */
    protected String imageTag = "<img src='2130837952'/>";

    /**
     * Maps a play type to a key: 0, 2, 3, 4 and 6 give jczq_rule; 5 gives jczq_mix; 1 gives
     * jczq_rq; 10, 12, 32 and 34 give jclq_sf; 11, 13, 31 and 33 give jclq_dxf; 14 gives jclq_mix;
     * 24, 26, 27, 28 and 29 give zqdc_rule; 35 gives zqdc_sfgg; any other value, such as 7, gives
     * jczq_single.
     */
    private static String getTypeKey(Integer playType) {
        if (playType != 0 && playType != 2 && playType != 3 && playType != 4 && playType != 6) {
            if (playType == 5) {
                return "jczq_mix";
            } else if (playType != 10 && playType != 34 && playType != 12 && playType != 32) {
                if (playType != 11 && playType != 31 && playType != 13 && playType != 33) {
                    if (playType == 14) {
                        return "jclq_mix";
                    } else {
                        return playType == 1 ? "jczq_rq" :
                                (playType != 24 && playType != 26 && playType != 27 && playType != 28 && playType != 29 ?
                                        (playType == 35 ? "zqdc_sfgg" : "jczq_single") : "zqdc_rule");
                    }
                } else {
                    return "jclq_dxf";
                }
            } else {
                return "jclq_sf";
            }
        } else {
            return "jczq_rule";
        }
    }

    /**
     * Returns null for play types whose key has no branch here (zqdc_rule and zqdc_sfgg, e.g. 24
     * or 35), so callers must check the result before using it.
     */
    public static BaseMatchAdapter createAdapter(Context context, int playtype) {
        BaseMatchAdapter adapter = null;
        if ("jczq_mix".equals(getTypeKey(playtype))) {
            adapter = new ShareJczqMixOrderAdapter(context);
        } else if ("jczq_rq".equals(getTypeKey(playtype))) {
            adapter = new ShareConcedeOrderAdapter(context);
        } else if ("jczq_rule".equals(getTypeKey(playtype))) {
            adapter = new ShareJczqOrderAdapter(context, playtype);
        } else if ("jczq_single".equals(getTypeKey(playtype))) {
            adapter = new ShareJczqOrderAdapter(context, playtype);
        } else if ("jclq_sf".equals(getTypeKey(playtype))) {
            adapter = new OrderDetailAdapter(context, playtype);
        } else if ("jclq_dxf".equals(getTypeKey(playtype))) {
            adapter = new ShareOrderAdapter(context, playtype);
        } else if ("jclq_mix".equals(getTypeKey(playtype))) {
            adapter = new ShareJclqMixOrderAdapter(context, playtype);
        }
        return adapter;
    }

    @Override
    public final void setItems(List<MatchInfo> items) {
        // A null list is ignored and the previous items stay. Otherwise the caller's own list
        // object is stored and sorted in place with MatchOrderComparator, so the caller sees the
        // new order too.
        if (items != null) {
            this.items = items;
            Collections.sort(items, new MatchOrderComparator(this));
            notifyDataSetChanged();
        }
    }

    public final void setMatchOptions(Hashtable<MatchInfo, ArrayList<String>> matchOptions) {
        this.matchOptions = matchOptions;
    }

    public final void setSelectedMatches(ArrayList<MatchInfo> selectedMatches) {
        this.selectedMatches = selectedMatches;
    }

    public final void setPlayType(int playType) {
        this.playType = playType;
    }

    public final void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Created during construction with this adapter; subclasses pass it to Html.fromHtml so that
     * img tags in row HTML get their drawables.
     */
    protected final Html.ImageGetter imageGetter = new BaseMatchImageGetter(this);

    public BaseMatchAdapter(Context context) {
        super(context);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getCount() {
        // Adds one header row only when there is data: an empty list gives 0 rows and no header,
        // while 3 matches give 4 rows.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other row is a match row (type 1), which
        // matches the two types reported by getViewTypeCount.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged; each subclass overrides this to inflate and bind
        // its own rows.
        return convertView;
    }

    /**
     * True when the match's option list holds any one of three fixed codes. A null map, a match
     * with no entry, or a null list all give false.
     */
    protected final boolean hasAbnormalTag(MatchInfo match) {
        ArrayList<String> options = null;
        if (matchOptions != null && matchOptions.containsKey(match)) {
            options = matchOptions.get(match);
        }
        if (options != null) {
            for (String option : options) {
                if ("10003".equals(option) || "10001".equals(option) || "10000".equals(option)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty or null status gives false; otherwise the status must equal one entry of the
     * match_status string array resource.
     */
    protected final boolean isMatchStatus(String status) {
        if (!StringUtils.isEmpty(status)) {
            String[] arr = context.getResources().getStringArray(R.array.match_status);
            for (String s : arr) {
                if (status.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected final boolean isCancelled(MatchInfo match) {
        return "取消".equals(match.getLotResCn());
    }

    /**
     * Builds a result code from the scores, or returns null when the match has no score text. Play
     * types 4 and 28 give half then full time as 3/1/0, e.g. 1-0 then 1-1 gives "31". Play type 29
     * gives over/under 3 goals then parity, e.g. 2-1 gives "11". Play types 12 and 32 give a 3 or
     * 0 winner digit plus a margin band capped at 6, e.g. 98-90 gives "32". Any other play type
     * gives "".
     */
    protected final String getScoreCode(MatchInfo match) {
        if (StringUtils.isEmpty(match.getScores()))
            return null;
        String code = "";

        if (playType == 4 || playType == 28) {
            if (match.getHomeHalfScore() > match.getRoadHalfScore()) {
                code = code + "3";
            } else if (match.getHomeHalfScore() == match.getRoadHalfScore()) {
                code = code + "1";
            } else {
                code = code + "0";
            }

            if (match.getHomeScore() > match.getRoadScore()) {
                code = code + "3";
            } else if (match.getHomeScore() == match.getRoadScore()) {
                code = code + "1";
            } else {
                code = code + "0";
            }

        } else if (playType == 29) {
            int balls = match.getHomeScore() + match.getRoadScore();
            if (balls >= 3) {
                code = code + "1";
            } else {
                code = code + "0";
            }

            if (balls % 2 == 0) {
                code = code + "0";
            } else {
                code = code + "1";
            }
        } else if (playType == 12 || playType == 32) {
            // A draw (diff 0) falls to "0". Its band is (0 - 1) / 5 + 1, and Java integer division
            // truncates -1 / 5 to 0, so the band is 1 and the code is "01".
            int diff = match.getHomeScore() - match.getRoadScore();
            if (diff > 0) {
                code = code + "3";
            } else {
                code = code + "0";
            }

            int level = (Math.abs(diff) - 1) / 5 + 1;
            if (level > 6)
                level = 6;
            code = code + level;
        }
        return code;
    }

    @Override
    public void onClick(View v) {
        // Both tag kinds are read through the TagForLive fields below; gameType exists only on the
        // SFGG tag and stays "" otherwise.
        boolean isDczq = v.getTag() instanceof TagForLive.SFGGTagForLive;
        boolean isJczq = v.getTag() instanceof TagForLive;
        String gameType = isDczq ? ((TagForLive.SFGGTagForLive) v.getTag()).gameType : "";
        if (isDczq || isJczq) {
            TagForLive tag = (TagForLive) v.getTag();
            Intent it = new Intent();
            // Basketball branch: taken when the play type key contains "jclq" (10–14 and 31–34) or
            // when an SFGG tag has gameType "lq"; only this branch sends fromWhere 2.
            if (getTypeKey(playType).contains("jclq") || (isDczq && "lq".equals(gameType))) {
                it.putExtra("gameEn", "jclq");
                it.putExtra("bet_match_mid", tag.mid);
                it.putExtra("hostId", tag.hostId);
                it.putExtra("visitId", tag.visitId);
                it.putExtra("fromWhere", 2);
                // A tag with a result opens tab 0, and one without a result opens tab 2.
                it.putExtra("toWhichTab", tag.hasResult ? 0 : 2);
            } else {
                it.putExtra("bet_match_mid", tag.mid);
                it.putExtra("hostId", tag.hostId);
                it.putExtra("visitId", tag.visitId);
                // "football_dc" is checked before "jczq", so a page name holding both gives
                // "dczq"; a page name holding neither sends no gameEn extra.
                if (!TextUtils.isEmpty(sourcePage) && sourcePage.contains("football_dc")) {
                    it.putExtra("gameEn", "dczq");
                } else if (!TextUtils.isEmpty(sourcePage) && sourcePage.contains("jczq")) {
                    it.putExtra("gameEn", "jczq");
                }
                it.putExtra("toWhichTab", tag.hasResult ? 0 : 2);
            }
            LiveNavigator.openLive(it);
        }
    }
}
