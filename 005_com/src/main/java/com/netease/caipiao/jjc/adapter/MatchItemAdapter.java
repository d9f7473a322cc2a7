/*
 * Base list adapter for the matches of a sport order. Its rows are the matches sorted by
 * MatchComparator, with one header row at position 0 that subclasses draw in getView. The static
 * create factory maps a play id through playTypeOf to the subclass for that play type. The setters
 * for match tags, highlighted matches, play id and source tag do not refresh the list, so they
 * belong before setItems, which does. Subclasses use the protected helpers for result codes,
 * cancellation and status text, and inherit onClick, which opens a live page for views tagged with
 * a TagForLive.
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
import com.netease.caipiao.jjc.types.TagForLive.SFGGTagForLive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Base adapter for the match list of a sport order detail.
 */
public abstract class MatchItemAdapter extends BaseListAdapter<MatchInfo> implements View.OnClickListener {

    /**
     * Matches whose row gets an extra icon; null means none are marked, and subclasses test
     * membership with contains, so MatchInfo equality decides.
     */
    protected ArrayList<MatchInfo> highlightedMatches;
    /**
     * Read by getResultCode and onClick; create does not store it, so callers must set it
     * separately.
     */
    protected int playId = 0;
    /**
     * Per-match lists of selected option codes keyed by MatchInfo; null or a missing key means the
     * match has no selections.
     */
    protected Hashtable<MatchInfo, ArrayList<String>> matchTags;
    /**
     * Matched by substring in onClick: the default contains 'jczq', so live links get gameEn
     * 'jczq' unless it is changed.
     */
    protected String sourceTag = "jczq_spf_p";
    /**
     * Inline HTML image whose src is parsed as an integer drawable id by imageGetter.
     */
    protected String iconTag ="<img src='2130837952'/>";
    /**
     * Built from this adapter so it can reach the context's resources when Html.fromHtml resolves
     * img tags.
     */
    protected final Html.ImageGetter imageGetter = new MatchItemImageGetter(this);
    protected int viewMode;



    public MatchItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final void setItems(List<MatchInfo> matches) {
        // A null list is ignored and the previous items stay. The list is kept by reference and
        // sorted in place, so the caller's own list is reordered too, and the notify comes only
        // after sorting.
        if(matches!=null){
            this.items = matches;
            //排列场次
            Collections.sort(matches, new MatchComparator(this));
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the tags of the match items provided by this adapter. If you don't
     * set these, no tags will be shown when the adapter data has changed.
     *
     * @param matchTags Tags of all matches.
     */
    public final void setMatchTags(Hashtable<MatchInfo, ArrayList<String>> matchTags) {
        this.matchTags = matchTags;
    }

    /**
     * Sets the matches to be marked with an icon. If you don't set
     * these, no match will be marked.
     *
     * @param list Matches to be marked.
     */
    public final void setHighlightedMatches(ArrayList<MatchInfo> list) {
        this.highlightedMatches = list;
    }

    /*
     * 是否显示特殊的结果标志
     */
    protected final boolean hasSpecialTag(MatchInfo match) {
        // True as soon as any tag of the match equals one of the three listed codes; a null map,
        // an unknown match or an empty list give false.
        boolean result = false;
        ArrayList<String> list = null;
        if (matchTags != null && matchTags.containsKey(match)) {
            list = matchTags.get(match);
        }
        if (list != null) {
            for (String tag : list) {
                if ("10003".equals(tag) || "10001".equals(tag) || ("10000".equals(tag))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public final void setPlayId(int playId) {
        this.playId = playId;
    }

    public final void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     *
     * @param viewMode indicates the current view mode
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * playTypeOf only returns the nine types handled here, so this never returns null. jczq_rule
     * and jczq_single share JczqOrderDetailAdapter, and unlisted ids reach it through the
     * jczq_single default.
     */
    public static MatchItemAdapter create(Context context, int playId) {
        MatchItemAdapter adapter = null;
        if (MatchItemAdapter.playTypeOf(playId).equals("jczq_mix")) {
            adapter = new JczqMixOrderAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jczq_rq")) {
            adapter = new ConcedeOrderAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jczq_rule")) {
            adapter = new JczqOrderDetailAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jclq_sf")) {
            adapter = new SportOrderDetailAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jclq_dxf")) {
            adapter = new JclqDxfOrderAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jclq_mix")) {
            adapter = new MixOrderAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("zqdc_rule")) {
            adapter = new ZqdcOrderDetailAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("jczq_single")) {
            adapter = new JczqOrderDetailAdapter(context);
        } else if (MatchItemAdapter.playTypeOf(playId).equals("zqdc_sfgg")) {
            adapter = new ZqdcSfggAdapter(context);
        }
        return adapter;
    }

    @Override
    public final int getCount() {
        // One extra row for the header at position 0 when there is at least one match, so 3
        // matches give 4 rows; an empty list gives 0 rows and no header.
        if (items.size() > 0) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    protected final boolean isMatchStatus(String result) {
        // Empty input skips the lookup; otherwise the text must exactly equal an entry of
        // R.array.match_status, which is read again on each call.
        if (!StringUtils.isEmpty(result)) {
            for (String status : context.getResources()
                    .getStringArray(R.array.match_status)) {
                if (result.equals(status))
                    return true;
            }
        }
        return false;
    }

    protected final boolean isCancelled(MatchInfo match) {
        // Constant-first equals keeps a null lottery result from throwing; only the exact text
        // '取消' counts as cancelled.
        if ("取消".equals(match.getLotResCn())) {
            return true;
        }
        return false;
    }

    protected final String getResultCode(MatchInfo match) {
    	// No scores yields null, unlike the empty string returned for play ids that have no rule
    	// below.
    	if(StringUtils.isEmpty(match.getScores())){
    		return null;
    	}
        String resultCode = "";
        // Half-time then full-time outcome, each 3, 1 or 0 for home win, draw or home loss: half
        // 1-0 and full 1-1 give '31'.
        if (this.playId == 4 || this.playId==28) {
            if(match.getHomeHalfScore() > match.getRoadHalfScore()){
                resultCode = "3";
            }else if(match.getHomeHalfScore() == match.getRoadHalfScore()){
                resultCode = "1";
            }else{
                resultCode = "0";
            }
            if (match.getHomeScore() > match.getRoadScore()) {
                resultCode += "3";
            } else if (match.getHomeScore() == match.getRoadScore()) {
                resultCode += "1";
            } else {
                resultCode += "0";
            }
        } else if (this.playId == 12||this.playId==32) {
            // Winner sign, then a margin band of five points capped at 6: 102-95 gives diff 7,
            // (7-1)/5+1 = 2, so '32'. A tie gives '0' and, since -1/5 truncates to 0, band 1, so
            // '01'.
            int count = match.getHomeScore() - match.getRoadScore();
            if (count > 0) {
                resultCode += "3";
            } else {
                resultCode += "0";
            }

            count = Math.abs(count);
            count = (count - 1) / 5 + 1;
            if (count > 6) {
                count = 6;
            }
            resultCode += count;
        } else if (this.playId == 29) {
            // A total of at least 3 gives '1', else '0', then parity, even '0' and odd '1': 2-1
            // totals 3, so '11'.
            int count = match.getHomeScore() + match.getRoadScore();
            if (count >= 3) {
                resultCode += "1";
            } else {
                resultCode += "0";
            }

            if (count % 2 == 0) {
                resultCode += "0";
            } else {
                resultCode += "1";
            }
        } else if (this.playId == 27) {
            // Exact scores up to 3 goals a side are kept, as are 4-0 to 4-2 and their mirrors,
            // e.g. 2-1 gives '21' and 4-2 gives '42'; other home wins become '90', road wins '09',
            // and draws of 4 or more '99', so 4-3 gives '90'.
            int home = match.getHomeScore();
            int road = match.getRoadScore();
            if (home > road) {
                if (home <= 3)
                    resultCode += home + "" + road;
                else if (home == 4) {
                    if (road > 2) {
                        resultCode += "90";
                    } else {
                        resultCode += home + "" + road;
                    }
                } else {
                    resultCode += "90";
                }
            } else if (home < road) {
                if (road <= 3)
                    resultCode += home + "" + road;
                else if (road == 4) {
                    if (home > 2) {
                        resultCode += "09";
                    } else {
                        resultCode += home + "" + road;
                    }
                } else {
                    resultCode += "09";
                }
            } else {
                if (home < 4) {
                    resultCode += home + "" + road;
                } else {
                    resultCode += "99";
                }
            }
        }
        return resultCode;
    }

    private static String playTypeOf(int playId) {
        String gameType = "jczq_single";
        if (playId == 0 || playId == 2 || playId == 3 || playId == 4 || playId == 6) {
            gameType = "jczq_rule";
        } else if (playId == 5) {
            gameType = "jczq_mix";
        } else if (playId == 10 || playId == 34 || playId == 12 || playId == 32) {
            gameType = "jclq_sf";
        } else if (playId == 11 || playId == 31 || playId == 13 || playId == 33) {
            gameType = "jclq_dxf";
        } else if (playId == 14) {
            gameType = "jclq_mix";
        } else if (playId == 1) {
            gameType = "jczq_rq";
        } else if (playId == 24 || playId == 26 || playId == 27 || playId == 28 || playId == 29) {
            gameType = "zqdc_rule";
        } else if (playId == 35) {
            gameType = "zqdc_sfgg";
        }
        return gameType;
    }

    @Override
    public void onClick(View v) {
        // A tag of any other type makes the click do nothing; the SFGG tag also carries a game
        // type, 'zq' or 'lq' as set by ZqdcSfggAdapter.
        boolean isTagForLive = v.getTag() instanceof TagForLive;
        boolean isTagForLiveForZQZJDC = v.getTag() instanceof TagForLive.SFGGTagForLive;
        String isFootballOrBasketball="";
        if(isTagForLiveForZQZJDC){
      	  isFootballOrBasketball=((SFGGTagForLive) v.getTag()).gameType;
        }
        if (isTagForLiveForZQZJDC || isTagForLive) {
            TagForLive tag = (TagForLive) v.getTag();
            Intent i = new Intent();
            
            // jclq play types and SFGG tags marked 'lq' take the else branch, which adds fromWhere
            // 2 and no gameEn; all others get gameEn from sourceTag.
            if(!(playTypeOf(playId).contains("jclq")) && !(isTagForLiveForZQZJDC && "lq".equals(isFootballOrBasketball))){
          	  i.putExtra("bet_match_mid",tag.mid);
				i.putExtra("hostId", tag.hostId);
				i.putExtra("visitId", tag.visitId);

				// 'football_dc' is checked before 'jczq', so a tag containing both maps to 'dczq';
				// a tag matching neither adds no gameEn.
				if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("football_dc")) {
					i.putExtra("gameEn", "dczq");
				} else if (!TextUtils.isEmpty(sourceTag) && sourceTag.contains("jczq")) {
					i.putExtra("gameEn", "jczq");
				}
				
				// Tab 0 when the match already has a result, else tab 2; ZqdcSfggAdapter sets
				// hasResult from non-empty scores.
				i.putExtra("toWhichTab", tag.hasResult ? 0 : 2);
            }else{
          	  i.putExtra("bet_match_mid", tag.mid);
          	  i.putExtra("hostId", tag.hostId);
          	  i.putExtra("visitId", tag.visitId);	  
          	  i.putExtra("fromWhere", 2);
          	  i.putExtra("toWhichTab", tag.hasResult ? 0 : 2);
            }
            LiveNavigator.openLive(i);
        }
    }

}
