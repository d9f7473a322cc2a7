/*
 * Feeds a two-group expandable list for one basketball team, chosen by teamSide: group 0 is that
 * team's standings table and group 1 its player roster. setMatchData stores the data and sizes
 * each group as its list length plus one, because child 0 of each group is a header row and later
 * children map to list entries at childPosition - 1. getGroupView and getChildView then inflate or
 * reuse rows, telling reused views apart by the holder class stored in their tag. teamSide must be
 * set before setMatchData, since the counts are taken from whichever side is chosen at that
 * moment.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.LQMatchRankingJsonType;
import com.netease.plugin.sportlive.type.NBAPlayerDetail;
import com.netease.plugin.sportlive.type.NBARankingDetail;

public class BasketballMatchSectionAdapter extends GroupedListAdapter {

    /* 区分主队，客队 */
    private int teamSide;

    // 全部比赛数据
    private LQMatchRankingJsonType.RankingListJson matchData;

    private LayoutInflater inflater;
    // 伤情标志图片
    private Drawable injuryIcon;

    /**
     * Read once in the constructor and applied to every group title.
     */
    private int titleColor;
    /**
     * Kept so player rows can look up the highlight and normal text colours while binding.
     */
    private Context context;

    /**
     * A value of 1 selects the visiting team; any other value, including the default 0, selects
     * the host team. Changing it does not recompute childCounts, so setMatchData has to be called
     * again afterwards.
     */
    public void setTeamSide(int teamSide) {
        this.teamSide = teamSide;
    }

    public BasketballMatchSectionAdapter(Context context) {
        this.context = context;
        // One count per group, index 0 for standings and index 1 for roster; both stay 0 until
        // setMatchData runs.
        childCounts = new int[2];
        inflater = LayoutInflater.from(this.context);
        // 默认展开所有分区
        expandedStates = new boolean[] { true, true };
        // The injury icon and title colour are loaded once here and shared by every row that uses
        // them.
        Resources res = context.getResources();
        injuryIcon = res.getDrawable(R.drawable.lq_lsd_injury);
        titleColor = res.getColor(R.color.lq_lsd_title_color);
    }

    /**
     * Null input is ignored, leaving the previous data and counts in place. Each count is list
     * size + 1 for the header row, or 1 when the list is null; e.g. 15 standings entries and 12
     * players give counts 16 and 13. The team, ranking and players info objects are dereferenced
     * without checks, so they must be present.
     */
    public void setMatchData(LQMatchRankingJsonType.RankingListJson data) {
        if (data != null) {
            this.matchData = data;
            if (teamSide == 1) {// 客队数据
                childCounts[0] = data.getVisitTeamInfo().getRankingInfo().getRanking() == null ? 1 : data.getVisitTeamInfo()
                        .getRankingInfo().getRanking().size() + 1;
                childCounts[1] = data.getVisitTeamInfo().getPlayersInfo().getPlayerDetail() == null ? 1 : data.getVisitTeamInfo()
                        .getPlayersInfo().getPlayerDetail().size() + 1;
            } else {// 主队的数据
                childCounts[0] = data.getHostTeamInfo().getRankingInfo().getRanking() == null ? 1 : data.getHostTeamInfo().getRankingInfo()
                        .getRanking().size() + 1;
                childCounts[1] = data.getHostTeamInfo().getPlayersInfo().getPlayerDetail() == null ? 1 : data.getHostTeamInfo()
                        .getPlayersInfo().getPlayerDetail().size() + 1;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Only null data counts as empty; a team with no standings or players still has header
        // rows and is not empty.
        return matchData == null;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getGroupView(int position, View convertView, ViewGroup parent, boolean isExpanded) {
        SectionHeaderHolder holder;
        // A recycled view may belong to another row type, so the holder class in its tag is
        // checked before reuse; on a mismatch a fresh section header is inflated instead of
        // failing on the cast.
        if (convertView == null || !(convertView.getTag() instanceof SectionHeaderHolder)) {
            convertView = inflater.inflate(R.layout.lq_section_with_indicator, parent, false);
            holder = new SectionHeaderHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        // Group 0 gets the standings title and group 1 the lineup title.
        if (position == 0) {
            holder.title.setText(R.string.ranking);
        } else if (position == 1) {
            holder.title.setText(R.string.line_up);
        }
        holder.title.setTextColor(titleColor);
        // The arrow follows the expansion state passed in: up while expanded, down while
        // collapsed.
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.icon_up_gray);
        } else {
            holder.indicator.setImageResource(R.drawable.icon_down_gray);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // getChildView reads matchData without a null check, so it relies on setMatchData having
        // been given data first.
        if (groupPosition == 0) {
            // 球队排名信息
            String reason = null;
            // Zero-based index into the ranking list of the team being shown; the entry at that
            // index is highlighted below.
            int currentPosition = 0;
            if (teamSide == 1) {// 客队
                reason = matchData.getVisitTeamInfo().getRankingInfo().getRankingDesc();
                currentPosition = matchData.getVisitTeamInfo().getRankingInfo().getRankingIndex();
            } else {
                reason = matchData.getHostTeamInfo().getRankingInfo().getRankingDesc();
                currentPosition = matchData.getHostTeamInfo().getRankingInfo().getRankingIndex();
            }
            if (childPosition == 0) {// 如果是顶部
                RankingHeaderHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RankingHeaderHolder)) {
                    convertView = inflater.inflate(R.layout.ranking_header_lq, parent, false);
                    holder = new RankingHeaderHolder(this);
                    holder.headerDesc = (TextView) convertView.findViewById(R.id.header_desc);
                    holder.titleViews = (LinearLayout) convertView.findViewById(R.id.ll_title_views);
                    holder.records = (TextView) convertView.findViewById(R.id.records);
                    holder.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
                    convertView.setTag(holder);
                } else {
                    holder = (RankingHeaderHolder) convertView.getTag();
                }

                if(teamSide == 1){//客队
                    holder.records.setText(R.string.visit_record);
                }else {
                    holder.records.setText(R.string.home_record);
                }

                holder.headerDesc.setText(reason);

                // childCounts[0] is 1 exactly when setMatchData found a null ranking list, so the
                // header swaps its description and column titles for the no-data message. Both
                // branches set all three visibilities because a reused header may have been left
                // in the opposite state.
                if (childCounts[0] == 1) {
                    // 没有排名数据，隐藏标题，显示暂无数据
                    holder.headerDesc.setVisibility(View.GONE);
                    holder.titleViews.setVisibility(View.GONE);
                    holder.noDataView.setText(R.string.no_data);
                    holder.noDataView.setVisibility(View.VISIBLE);
                } else {
                    // 有排名数据，显示标题
                    holder.headerDesc.setVisibility(View.VISIBLE);
                    holder.titleViews.setVisibility(View.VISIBLE);
                    holder.noDataView.setVisibility(View.GONE);
                }
            } else {
                RankingItemHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RankingItemHolder)) {
                    convertView = inflater.inflate(R.layout.ranking_item_lq, parent, false);
                    holder = new RankingItemHolder(this);
                    holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.ll_ranking_item);
                    convertView.setTag(holder);
                } else {
                    holder = (RankingItemHolder) convertView.getTag();
                }
                // childPosition - 1 skips the header row; e.g. child 3 shows ranking entry 2, and
                // gets the orange border when rankingIndex is 2, while every other row gets the
                // white border.
                NBARankingDetail data;
                if (teamSide == 1) {
                    data = matchData.getVisitTeamInfo().getRankingInfo().getRanking().get(childPosition - 1);
                    if (currentPosition == (childPosition - 1)) {
                        holder.itemLayout.setBackgroundResource(R.drawable.shape_borded_orange_retangle);
                    } else {
                        holder.itemLayout.setBackgroundResource(R.drawable.shape_borded_white_notop);
                    }
                    if (childPosition == matchData.getVisitTeamInfo().getRankingInfo().getRanking().size()) {
                        // TODO 设置底部
                    }
                } else {
                    data = matchData.getHostTeamInfo().getRankingInfo().getRanking().get(childPosition - 1);
                    if (currentPosition == (childPosition - 1)) {
                        holder.itemLayout.setBackgroundResource(R.drawable.shape_borded_orange_retangle);
                    } else {
                        holder.itemLayout.setBackgroundResource(R.drawable.shape_borded_white_notop);
                    }
                    if (childPosition == matchData.getHostTeamInfo().getRankingInfo().getRanking().size()) {
                        // TODO 设置底部
                    }
                }
                ((TextView) (holder.itemLayout.getChildAt(0))).setText(data.getRanking());
                ((TextView) (holder.itemLayout.getChildAt(1))).setText(data.getTeamName());
                ((TextView) (holder.itemLayout.getChildAt(2))).setText(data.getWin());
                ((TextView) (holder.itemLayout.getChildAt(3))).setText(data.getLose());
                ((TextView) (holder.itemLayout.getChildAt(4))).setText(data.getRate());
                ((TextView) (holder.itemLayout.getChildAt(5))).setText(data.getStat());
            }
        } else if (groupPosition == 1) {
            // 球队阵容信息
            String mostMatchPlayed = null;
            // Leader values for each stat column; any player whose cell text equals one of them,
            // ties included, is drawn in orange, and the others in black.
            String mostTimePlayed = null;
            String mostScored = null;
            String mostRebound = null;
            String mostAssist = null;
            // Zero-based indexes into the player list; isInjured treats null as no injuries.
            int[] injurePlayerPosition = null;
            if (teamSide == 1) {
                injurePlayerPosition = matchData.getVisitTeamInfo().getPlayersInfo().getInjureIndexes();
                mostMatchPlayed = matchData.getVisitTeamInfo().getPlayersInfo().getMostMatchPlayed();
                mostTimePlayed = matchData.getVisitTeamInfo().getPlayersInfo().getMostTimePlayed();
                mostScored = matchData.getVisitTeamInfo().getPlayersInfo().getMostScored();
                mostRebound = matchData.getVisitTeamInfo().getPlayersInfo().getMostRebound();
                mostAssist = matchData.getVisitTeamInfo().getPlayersInfo().getMostAssist();
            } else {
                injurePlayerPosition = matchData.getHostTeamInfo().getPlayersInfo().getInjureIndexes();
                mostMatchPlayed = matchData.getHostTeamInfo().getPlayersInfo().getMostMatchPlayed();
                mostTimePlayed = matchData.getHostTeamInfo().getPlayersInfo().getMostTimePlayed();
                mostScored = matchData.getHostTeamInfo().getPlayersInfo().getMostScored();
                mostRebound = matchData.getHostTeamInfo().getPlayersInfo().getMostRebound();
                mostAssist = matchData.getHostTeamInfo().getPlayersInfo().getMostAssist();
            }

            if (childPosition == 0) {
                // 顶部标题行
                RosterHeaderHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof RosterHeaderHolder)) {
                    convertView = inflater.inflate(R.layout.playerinfo_header_lq, parent, false);
                    holder = new RosterHeaderHolder(this);
                    holder.titleViews = (LinearLayout) convertView.findViewById(R.id.ll_title_views);
                    holder.noDataView = (TextView) convertView.findViewById(R.id.no_data_layer);
                    convertView.setTag(holder);
                } else {
                    holder = (RosterHeaderHolder) convertView.getTag();
                }

                // As with the standings header, a count of 1 means the player list was null, so
                // only the no-data message shows; both branches set visibility because header rows
                // are reused.
                if (childCounts[1] == 1) {
                    // 显示暂无数据
                    holder.titleViews.setVisibility(View.GONE);
                    holder.noDataView.setText(R.string.no_data);
                    holder.noDataView.setVisibility(View.VISIBLE);
                } else {
                    // 显示标题，隐藏“暂无数据”
                    holder.titleViews.setVisibility(View.VISIBLE);
                    holder.noDataView.setVisibility(View.GONE);
                }
            } else {
                PlayerItemHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof PlayerItemHolder)) {
                    convertView = inflater.inflate(R.layout.playerinfo_item_lq, parent, false);
                    holder = new PlayerItemHolder(this);
                    holder.itemViews = (ViewGroup) convertView.findViewById(R.id.ll_item_views);
                    holder.playerName = (TextView) convertView.findViewById(R.id.player_name);
                    convertView.setTag(holder);
                } else {
                    holder = (PlayerItemHolder) convertView.getTag();
                }

                // Player row k shows entry k - 1, and the same index is checked against the injury
                // indexes; e.g. indexes {0, 3} put the injury icon on children 1 and 4.
                NBAPlayerDetail data;
                if (teamSide == 1) {
                    data = matchData.getVisitTeamInfo().getPlayersInfo().getPlayerDetail().get(childPosition - 1);
                } else {
                    data = matchData.getHostTeamInfo().getPlayersInfo().getPlayerDetail().get(childPosition - 1);
                }

                // The injury icon and each stat colour are set in both branches so a reused row
                // never keeps another player's icon or highlight.
                holder.playerName.setText(data.getName());
                // 如果受伤位置包括该位置
                if (isInjured(injurePlayerPosition, childPosition - 1)) {
                    // 显示伤情标志
                    holder.playerName.setCompoundDrawablesWithIntrinsicBounds(null, null, injuryIcon, null);
                } else {
                    // 不显示伤情
                    holder.playerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                ((TextView) (holder.itemViews.getChildAt(1))).setText(data.getMatchPlayed());
                // 对出场次数最多的球员进行醒目提示
                if (data.getMatchPlayed().equals(mostMatchPlayed)) {
                    ((TextView) (holder.itemViews.getChildAt(1))).setTextColor(context.getResources().getColor(R.color.grades_orange));
                } else {
                    ((TextView) (holder.itemViews.getChildAt(1))).setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
                }
                ((TextView) (holder.itemViews.getChildAt(2))).setText(data.getCourtTime());
                // 对上场时间最多的球员进行醒目提示
                if (data.getCourtTime().equals(mostTimePlayed)) {
                    ((TextView) (holder.itemViews.getChildAt(2))).setTextColor(context.getResources().getColor(R.color.grades_orange));
                } else {
                    ((TextView) (holder.itemViews.getChildAt(2))).setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
                }
                ((TextView) (holder.itemViews.getChildAt(3))).setText(data.getScore());
                // 对得分最多的球员进行醒目提示
                if (data.getScore().equals(mostScored)) {
                    ((TextView) (holder.itemViews.getChildAt(3))).setTextColor(context.getResources().getColor(R.color.grades_orange));
                } else {
                    ((TextView) (holder.itemViews.getChildAt(3))).setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
                }
                ((TextView) (holder.itemViews.getChildAt(4))).setText(data.getRebound());
                // 对篮板最多的球员进行醒目提示
                if (data.getRebound().equals(mostRebound)) {
                    ((TextView) (holder.itemViews.getChildAt(4))).setTextColor(context.getResources().getColor(R.color.grades_orange));
                } else {
                    ((TextView) (holder.itemViews.getChildAt(4))).setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
                }
                ((TextView) (holder.itemViews.getChildAt(5))).setText(data.getAssists());
                // 对助攻最多的球员进行醒目提示
                if (data.getAssists().equals(mostAssist)) {
                    ((TextView) (holder.itemViews.getChildAt(5))).setTextColor(context.getResources().getColor(R.color.grades_orange));
                } else {
                    ((TextView) (holder.itemViews.getChildAt(5))).setTextColor(context.getResources().getColor(R.color.lq_lsd_black));
                }
            }
        }
        return convertView;
    }

    /**
     * Linear scan of the injury indexes for an exact match; a null or empty array yields false,
     * and duplicate entries make no difference. E.g. {2, 5} with index 5 returns true at the
     * second element.
     */
    private boolean isInjured(int[] injuredIndexes, int index) {
        boolean result = false;
        if (injuredIndexes != null && injuredIndexes.length != 0) {
            for (int i = 0; i < injuredIndexes.length; i++) {
                if (index == injuredIndexes[i]) {
                    return true;
                }
            }
        }
        return result;
    }

}
