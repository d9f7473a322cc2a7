/*
 * Provides the shared base for list adapters that show sports matches grouped by match day, with a
 * header row per day and helpers that build the styled text for bet-option cells. `setMatches`
 * stores the list and, when top matches are requested, moves them to the front in place. It then
 * groups the list through `StringUtils`, resets one flag per group in `expandedFlags` and hands
 * the groups to the base adapter. Those flags drive the header icon, `isGroupSelectable` and the
 * row arithmetic in `positionOfItem`. The rule code and game code of the shared `betItem` decide
 * which odds list, lookup table or counter index each helper reads. Header taps reach the
 * adapter's own `onClick` and are forwarded to `clickListener`.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseGroupAdapter;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class SportsMatchAdapter extends BaseGroupAdapter<MatchInfo> implements View.OnClickListener {

    /**
     * Score labels in three runs: 13 host-win entries (twelve scores plus a catch-all), 5 draw
     * entries (four scores plus a catch-all), then 13 host-loss entries, 31 in all. `joinBetTexts`
     * indexes it directly for rule code 2.
     */
    public static final CharSequence[] scoreTexts;
    /**
     * Nine half-time/full-time outcome labels, each pairing two of win, draw and loss;
     * `joinBetTexts` indexes it for rule codes 4 and 28.
     */
    public static final CharSequence[] halfFullTexts;
    /**
     * Flat table of 54 labels in fixed blocks: indices 0-2 are plain outcomes, 3-5 handicap
     * outcomes, 6-36 the same order as `scoreTexts`, 37-44 total-goal counts and 45-53 the
     * `halfFullTexts` order. For rule codes 5 and 7 a selection index is looked up here, so index
     * 37 reads as the zero-goal label.
     */
    public static final CharSequence[] allBetTexts;
    public static final CharSequence[] goalCountTexts;
    public static final CharSequence[] rqspfTexts;
    public static final CharSequence[] winMarginTexts;
    public static final CharSequence[] sfAndMarginTexts;
    public static final String[] basketballBetTexts;
    public static final String[] scoreStringTexts;
    public static final String[] oddEvenTexts;
    static {
        scoreTexts = new CharSequence[] { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1",
                "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1",
                "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };
        halfFullTexts = new CharSequence[] { "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平",
                "负负" };
        allBetTexts = new CharSequence[] { "主胜", "平", "主负", "让球胜", "让球平", "让球负", "1:0", "2:0",
                "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1",
                "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5",
                "1:5", "2:5", "负其他", "0球", "1球", "2球", "3球", "4球", "5球", "6球", "7+球", "胜胜",
                "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负" };

        // Eight total-goal labels; `buildGoalCell` reads entry `position`, so it accepts only
        // positions 0 to 7.
        goalCountTexts = new CharSequence[] { "0", "1", "2", "3", "4", "5", "6", "7+" };
        rqspfTexts = new CharSequence[] { "主不败", "主败", "主胜", "主不胜" };
        // Twelve point-margin ranges as two identical runs of six, so index i and i + 6 share a
        // label and differ only by which side they belong to.
        winMarginTexts = new CharSequence[] { "1-5", "6-10", "11-15", "16-20", "21-25", "26+", "1-5",
                "6-10", "11-15", "16-20", "21-25", "26+" };
        // Eighteen labels: four win/lose and handicap outcomes, the twelve margin ranges in the
        // same order as `winMarginTexts`, then two over/under labels.
        sfAndMarginTexts = new CharSequence[] { "主胜", "主负", "让分主胜", "让分主负", "1-5", "6-10", "11-15",
                "16-20", "21-25", "26+", "1-5", "6-10", "11-15", "16-20", "21-25", "26+", "大分", "小分" };

        // Eighteen labels parallel to `sfAndMarginTexts`, with the margin ranges prefixed by host
        // or guest side.
        basketballBetTexts = new String[] { "主胜", "主负", "让主胜", "让主负", "主胜1-5", "主胜6-10", "主胜11-15",
                "主胜16-20", "主胜21-25", "主胜26+", "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25",
                "客胜26+", "大分", "小分" };

        // Shorter score table of 25 entries, with scores up to four goals only: 10 host-win, 5
        // draw and 10 host-loss. Rule code 27 in `joinBetTexts` indexes it.
        scoreStringTexts = new String[] { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2",
                "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3",
                "0:4", "1:4", "2:4", "负其他", };

        oddEvenTexts = new String[] { "上单", "上双", "下单", "下双" };
    }

    /**
     * Receives every click that reaches `onClick`, including taps on day headers; it may stay
     * null, in which case clicks are dropped.
     */
    protected View.OnClickListener clickListener;

    protected PositionListener selectCallback;

    /**
     * Host of the list; in this class it only gates `postDelayedShow`, which does nothing while it
     * is null.
     */
    protected OnChildExpandListener listHost;

    /**
     * One Boolean per day group, in group order. It is cleared and refilled with false by
     * `setMatches`. `isGroupSelectable` and `positionOfItem` read it by group index, so its size
     * must match the group count.
     */
    protected final List<Boolean> expandedFlags = new ArrayList<>();

    /**
     * Listener instances built once per adapter and bound to it, so recycled rows can share them
     * instead of allocating per bind.
     */
    protected final View.OnClickListener dateClickListener = new MatchSelectClickListener(this);

    protected final View.OnClickListener detailClickListener = new ConcedeHintClickListener(this);

    protected final View.OnClickListener expandClickListener = new ScoreHintClickListener(this);

    protected final Context context;

    protected final SportsBetItem betItem;

    /**
     * The list last passed to `setMatches`. It is the caller's own list, which
     * `moveTopMatchesFirst` reorders in place.
     */
    protected List<MatchInfo> matches;

    protected LayoutInflater inflater;

    /**
     * Set by `setMatches`; when true, `getGroupView` gives a group whose first match has `ifTop ==
     * 1` the distinct background and wider left padding.
     */
    protected boolean topFirst;

    public SportsMatchAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listHost) {
        this.context = context;
        this.betItem = betItem;
        this.inflater = LayoutInflater.from(this.context);
        this.listHost = listHost;
    }

    /**
     * Lets subclasses report whether a child view is a header row rather than a match row.
     */
    protected abstract boolean isItemHeader(View child);

    /**
     * Builds or reuses the day-header row for a group. A recycled view is reused only when its tag
     * is a `TextViewHolder`; otherwise a fresh header is inflated and the adapter is registered as
     * its click listener. The group index is stored as the text view's tag on every bind, so the
     * forwarded click can tell which header was tapped. The date and the top styling come from the
     * group's first match.
     */
    @Override
    public View getGroupView(int position, int groupPosition, View convertView) {
        TextViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof TextViewHolder) {
            holder = (TextViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.match_day_category, null);
            holder = new TextViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
            holder.textView.setOnClickListener(this);
        }
        holder.textView.setTag(groupPosition);
        MatchInfo match = getChild(groupPosition, 0);

        // Top styling needs both the `topFirst` mode and the first match flagged with `ifTop` 1.
        // The 50dp left padding leaves room for the top background's artwork; other headers use
        // 8dp.
        if (topFirst && match.getIfTop() == 1) {
            holder.textView.setBackgroundResource(R.drawable.match_top_bg);
            holder.textView.setPadding(StringUtils.dipToPx(context, 50),
                    StringUtils.dipToPx(context, 4), StringUtils.dipToPx(context, 8),
                    StringUtils.dipToPx(context, 4));
        } else {
            holder.textView.setBackgroundResource(R.color.white);
            holder.textView.setPadding(StringUtils.dipToPx(context, 8),
                    StringUtils.dipToPx(context, 4), StringUtils.dipToPx(context, 8),
                    StringUtils.dipToPx(context, 4));
        }
        // The day string is parsed as yyyy-MM-dd and rendered as a full Chinese-locale date,
        // followed by the group's match count from `getGroupSizes` and a fixed suffix.
        long dateTime = DateUtil.parseDate(match.getMatchDay(), "yyyy-MM-dd");
        Date date = new Date();
        date.setTime(dateTime);
        DateFormat simpleDateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.CHINA);
        holder.textView.setText(simpleDateFormat.format(date) + " " + getGroupSizes()[groupPosition] + "场可投");

        // The group's flag in `expandedFlags` picks both the arrow icon and the height of the
        // shadow strip: 4dp when the flag is false, 1dp when it is true. `setBounds` is required
        // because `setCompoundDrawables` draws nothing for a drawable without bounds.
        if (!isGroupSelectable(groupPosition)) {
            Drawable upIcon = context.getResources().getDrawable(R.drawable.icon_up);
            upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
            holder.textView.setCompoundDrawables(null, null, upIcon, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(context, 4));
            View shandow = convertView.findViewById(R.id.shandow);
            shandow.setLayoutParams(params);
        } else {
            Drawable downIcon = context.getResources().getDrawable(R.drawable.icon_down);
            downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
            holder.textView.setCompoundDrawables(null, null, downIcon, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(context, 1));
            View shandow = convertView.findViewById(R.id.shandow);
            shandow.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Adds a plus sign only to positive values: 3 gives "+3", 0 gives "0" and -2 gives "-2".
     * Negative values keep their own minus sign.
     */
    protected String formatSignedInt(int value) {
        return value <= 0 ? "" + value : "+" + Math.abs(value);
    }

    /**
     * Float variant of `formatSignedInt`: 1.5 gives "+1.5" and -0.5 gives "-0.5".
     */
    protected String formatSignedFloat(float value) {
        return value <= 0 ? "" + value : "+" + Math.abs(value);
    }

    /**
     * Returns the `ChoiceTag` cached on a row view, creating and attaching one on first use. A row
     * whose tag holds any other type gets that tag replaced.
     */
    protected ChoiceTag getViewHolder(View convertView) {
        ChoiceTag holder;
        if (convertView.getTag() instanceof ChoiceTag) {
            holder = (ChoiceTag) convertView.getTag();
        } else {
            holder = new ChoiceTag(this);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Joins the labels for selected option indices with single spaces. The bet item's rule code
     * picks the lookup table: for rule code 2 and selections [0, 2] the result is "1:0 2:1". Under
     * a rule code with no table, only the separating spaces are appended. An index past the end of
     * the chosen table throws `ArrayIndexOutOfBoundsException`.
     */
    protected String joinBetTexts(ArrayList<Integer> betSelections) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < betSelections.size(); i++) {
            if (betItem.getRuleCode() == 5 || betItem.getRuleCode() == 7) {
                text.append(allBetTexts[betSelections.get(i)]);
            } else if (betItem.getRuleCode() == 4 || betItem.getRuleCode() == 28) {
                text.append(halfFullTexts[betSelections.get(i)]);
            } else if (betItem.getRuleCode() == 2) {
                text.append(scoreTexts[betSelections.get(i)]);
            } else if (betItem.getRuleCode() == 12) {
                text.append(JCBasketballBetItem.lqSfcText[betSelections.get(i)]);
            } else if (betItem.getRuleCode() == 14 || betItem.getRuleCode() == 15) {
                text.append(JCBasketballBetItem.lqMixText[betSelections.get(i)]);
            } else if (betItem.getRuleCode() == 27) {
                text.append(scoreStringTexts[betSelections.get(i)]);
            }
            if (i != betSelections.size() - 1) {
                text.append(" ");
            }
        }
        return text.toString();
    }

    /**
     * Builds a cell label for a six-slot layout. `position % 3` picks the home-win, draw or
     * away-win label. Positions 0-2 take odds from the plain SPF list and 3-5 from the handicap
     * list, in each case only when that list holds exactly three values. For example, position 4
     * gives the draw label with `getSpRQSPF().get(1)`. The text is white when checked and black
     * otherwise; odds stay empty when unavailable.
     */
    protected SpannableString buildSpfCellText(MatchInfo item, int position, boolean isChecked) {
        String target = null;
        if (position % 3 == 0) {
            target = "主胜 ";
        } else if (position % 3 == 1) {
            target = "平 ";
        } else if (position % 3 == 2) {
            target = "客胜 ";
        }

        String sp = null;
        if (position >= 0 && position < 6) {
            if (item.getSpSPF().size() == 3 && position < 3) {
                sp = item.getSpSPF().get(position);
            } else if (item.getSpRQSPF().size() == 3 && position >= 3) {
                sp = item.getSpRQSPF().get(position % 3);
            }
        }
        return buildStyledText(target + " ", sp, isChecked ? Color.WHITE : Color.BLACK);
    }

    /**
     * Same six-slot layout as `buildSpfCellText`, but reading the single-match odds lists
     * `getSpSPFSingle` and `getSpRQSPFSingle`.
     */
    protected SpannableString buildSpfSingleCellText(MatchInfo item, int position, boolean isChecked) {
        String target = null;
        if (position % 3 == 0) {
            target = "主胜 ";
        } else if (position % 3 == 1) {
            target = "平 ";
        } else if (position % 3 == 2) {
            target = "客胜 ";
        }

        String sp = null;
        if (position >= 0 && position < 6) {
            if (item.getSpSPFSingle().size() == 3 && position < 3) {
                sp = item.getSpSPFSingle().get(position);
            } else if (item.getSpRQSPFSingle().size() == 3 && position >= 3) {
                sp = item.getSpRQSPFSingle().get(position % 3);
            }
        }
        return buildStyledText(target + " ", sp, isChecked ? Color.WHITE : Color.BLACK);
    }

    /**
     * With no selection the label shows the show-all string on white. With one or more, it shows
     * the formatted selected-count string on a fixed tint.
     */
    protected void setSelectedCountText(MatchInfo item, TextView label, int selectedCount, int betType) {
        if (selectedCount < 1) {
            label.setText(R.string.show_all);
            label.setBackgroundColor(Color.WHITE);
        } else {
            label.setText(String.format(context.getString(R.string.selected_n_items),
                    selectedCount));
            label.setBackgroundColor(0xFFE1D2C9);
        }
    }

    /**
     * Replaces the data and regroups it by day. A null list is stored and the method returns
     * early, leaving the previous groups and flags in place. In top-first mode, top matches are
     * moved to the front before grouping. Every group starts with its flag false, and
     * `notifyDataChanged` runs only after `setGroups`, so the refresh sees the new groups.
     */
    public void setMatches(List<MatchInfo> matches, boolean topFirst) {
        this.matches = matches;
        this.topFirst = topFirst;
        if (matches == null) {
            return;
        }
        expandedFlags.clear();
        List<List<MatchInfo>> result = new ArrayList<List<MatchInfo>>();
        if (topFirst == true) {
            moveTopMatchesFirst();
            result = StringUtils.groupByDayTopFirst(matches);
        } else {
            result = StringUtils.groupByDay(matches);
        }
        for (int i = 0; i < result.size(); i++) {
            expandedFlags.add(false);
        }
        setGroups(result);
        notifyDataChanged();
    }

    /**
     * Moves every match with `ifTop == 1` to the front of `matches` in place, keeping the relative
     * order of both parts. Walking backwards keeps removal indices valid, and inserting at 0
     * restores forward order. For example, [A(top), B, C(top)] becomes [A, C, B].
     */
    protected void moveTopMatchesFirst() {
        List<MatchInfo> temp = new ArrayList<MatchInfo>();
        for (int i = matches.size() - 1; i >= 0; i--) {
            MatchInfo item = matches.get(i);
            if (item.getIfTop() == 1) {
                matches.remove(i);
                temp.add(0, item);
            }
        }
        if (temp.size() > 0)
            matches.addAll(0, temp);
    }

    /**
     * Resets every group flag to false without changing the number of flags.
     */
    public void clearExpandedFlags() {
        int count = expandedFlags.size();
        for (int i = 0; i < count; i++) {
            if (expandedFlags.get(i) == true) {
                expandedFlags.set(i, false);
            }
        }
    }

    // Maps an item index to its row in the flat list (group headers included); -1 if its group is folded.
    public int positionOfItem(int position) {
        // Each group adds one header row. A group's items count as rows only when its flag is
        // false. With sizes [3, 2] and both flags false, item 4 gives 1 + 3 + 1 + 1 = 6. With
        // flags [true, false] it gives 3. An index past the last group returns -1.
        int finalPosition = 0;
        int[] groupSizes = getGroupSizes();
        for (int i = 0; i < groupSizes.length; i++) {
            finalPosition += 1;
            if (position < groupSizes[i]) {
                if (isGroupSelectable(i)) {
                    return -1;
                }
                return finalPosition + position;
            }
            position -= groupSizes[i];
            if (!isGroupSelectable(i)) {
                finalPosition += groupSizes[i];
            }
        }
        return -1;
    }

    public List<MatchInfo> getMatches() {
        return matches;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The adapter is itself the click listener for header text views and simply forwards each
     * click.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Reads the group's flag directly. It throws if `setMatches` has not yet built a flag for that
     * group index.
     */
    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return expandedFlags.get(groupPosition);
    }

    public PositionListener getSelectCallback() {
        return selectCallback;
    }

    public void setSelectCallback(PositionListener selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Renders an optional bracketed prefix at reduced size followed by the text with a leading
     * space: prefix "A" and text "B" give "[A]" and " B". An empty prefix drops the brackets
     * entirely.
     */
    protected SpannableString buildTitledText(String prefix, String text) {
        String tag = StringUtils.isEmpty(prefix) ? "" : String.format("[%1$s]", prefix);
        text = " " + text;
        return buildSmallFirstText(tag, text, 10086);
    }

    /**
     * Puts the prefix and a space first, then `text` wrapped in brackets at reduced size. An empty
     * `text` yields just the prefix and its space.
     */
    protected Spanned buildTitledSpan(String prefix, String text) {
        String tag = StringUtils.isEmpty(text) ? "" : String.format("[%1$s]", text);
        return buildStyledText(prefix + " ", tag, 10086);
    }

    /**
     * Builds the head-to-head summary. It returns null unless the hit count is non-empty and the
     * first 2 entries (compact) or 3 entries (full) of the history array are non-empty. Entry 0 is
     * shown as wins and the last entry as losses. Entry 1 is shown as draws only in full mode. For
     * example, full mode with ["2", "1", "3"] gives 2 wins, 1 draw and 3 losses.
     */
    private SpannableString buildHistoryText(MatchInfo match, boolean simplified) {
        SpannableTextBuilder history = SpannableTextBuilder.create();
        SpannableString historyText;
        int historySize = 3;
        if (simplified) {
            historySize = 2;
        }
        if (!StringUtils.isEmpty(match.getHisHitCount())
                && hasRecentRecords(match.getHistoryScore(), historySize)) {
            history.append(context.getString(R.string.recent) + match.getHisHitCount()
                    + context.getString(R.string.fight_time) + match.getHomeTeam());
            history.append(match.getHistoryScore()[0] + context.getString(R.string.win),
                    -39570);
            if (!simplified) {
                history.append(match.getHistoryScore()[1] + context.getString(R.string.draw),
                        -8399128);
            }
            history.append(match.getHistoryScore()[match.getHistoryScore().length - 1]
                    + context.getString(R.string.lose), -7543945);
            historyText = history.build();
        } else {
            historyText = null;
        }
        return historyText;
    }

    /**
     * True only when the array is non-null, has at least `count` entries and none of its first
     * `count` entries is empty. For example, (["3", ""], 2) is false.
     */
    private boolean hasRecentRecords(String[] records, int count) {
        if (records == null) {
            return false;
        }
        if (records.length < count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            String record = records[i];
            if (StringUtils.isEmpty(record)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the recent-form line for both teams. Type 1 puts the visiting team first, joined by "
     * | ". Type 2 puts the home team first, joined by a comma. Both use win and loss counts from
     * the first two entries. Type 3 adds draws from entry 1 and reads losses from entry 2. Missing
     * arrays, too few non-empty entries or any other type fall back to the no-record string.
     */
    private String buildRecentText(MatchInfo match, int type) {
        String recent = "";
        if (match.getHostRecent() != null && match.getVisitRecent() != null) {
            switch (type) {
                case 1:
                    if (hasRecentRecords(match.getHostRecent(), 2)
                            && hasRecentRecords(match.getVisitRecent(), 2)) {
                        recent = context.getString(R.string.road_team)
                                + match.getVisitRecent()[0]
                                + context.getString(R.string.win)
                                + match.getVisitRecent()[1]
                                + context.getString(R.string.lose)
                                + " | "
                                + context.getString(R.string.home_team)
                                + match.getHostRecent()[0]
                                + context.getString(R.string.win)
                                + match.getHostRecent()[1]
                                + context.getString(R.string.lose);
                    }
                    break;
                case 2:
                    if (hasRecentRecords(match.getHostRecent(), 2)
                            && hasRecentRecords(match.getVisitRecent(), 2)) {
                        recent = context.getString(R.string.home_team)
                                + match.getHostRecent()[0]
                                + context.getString(R.string.win)
                                + match.getHostRecent()[1]
                                + context.getString(R.string.lose)
                                + ","
                                + context.getString(R.string.road_team)
                                + match.getVisitRecent()[0]
                                + context.getString(R.string.win)
                                + match.getVisitRecent()[1]
                                + context.getString(R.string.lose);
                    }
                    break;
                case 3:
                    if (hasRecentRecords(match.getHostRecent(), 3)
                            && hasRecentRecords(match.getVisitRecent(), 3)) {
                        recent = context.getString(R.string.home_team)
                                + match.getHostRecent()[0]
                                + context.getString(R.string.win)
                                + match.getHostRecent()[1]
                                + context.getString(R.string.draw)
                                + match.getHostRecent()[2]
                                + context.getString(R.string.lose)
                                + ","
                                + context.getString(R.string.road_team)
                                + match.getVisitRecent()[0]
                                + context.getString(R.string.win)
                                + match.getVisitRecent()[1]
                                + context.getString(R.string.draw)
                                + match.getVisitRecent()[2]
                                + context.getString(R.string.lose);
                    }
                    break;
                default:
                    break;
            }
        }
        if (StringUtils.isEmpty(recent)) {
            recent = context.getString(R.string.no_recent_record);
        }
        return recent;
    }

    /**
     * Returns "--" when the array is null, the index is past its end, or the entry is empty or
     * only whitespace. Otherwise it returns the entry untrimmed. For example, (["5", " "], 1)
     * gives "--".
     */
    protected String getSafeItem(String[] items, int position) {
        return (items != null && items.length - 1 >= position && !TextUtils.isEmpty(items[position])
                && !TextUtils.isEmpty(items[position].trim())) ? items[position] : "--";
    }

    /**
     * The `position` argument is passed straight through as the layout type of `buildRecentText`,
     * so only 1, 2 or 3 produce form data.
     */
    protected void setRecentText(MatchInfo match, TextView view, int position) {
        view.setText(buildRecentText(match, position));
    }

    /**
     * Falls back to the no-history string when `buildHistoryText` produces nothing.
     */
    protected void setHistoryText(MatchInfo match, TextView view, boolean compact) {
        SpannableString history = buildHistoryText(match, compact);
        if (!StringUtils.isEmpty(history)) {
            view.setText(history);
        } else {
            view.setText(R.string.no_history_record);
        }
    }

    /**
     * Expects at least three views, filled in order from `odds3`, `odds1` and `odds0`; an empty
     * value shows "-".
     */
    protected void setOddsTexts(MatchInfo match, TextView[] views) {
        if (TextUtils.isEmpty(match.getOdds3())) {
            views[0].setText("-");
        } else {
            views[0].setText(match.getOdds3());
        }
        if (TextUtils.isEmpty(match.getOdds1())) {
            views[1].setText("-");
        } else {
            views[1].setText(match.getOdds1());
        }
        if (TextUtils.isEmpty(match.getOdds0())) {
            views[2].setText("-");
        } else {
            views[2].setText(match.getOdds0());
        }
    }

    /**
     * Fills bet-count labels according to `layoutType`. Types 1 and 2 default to counter indices 0
     * and 1, and type 1 remaps them by rule code. Rule codes 14 and 15 under type 1 need at least
     * eleven views and return early after filling six of them. Type 3 fills up to six views. Any
     * other type fills three views starting at an offset chosen by rule code. Every value passes
     * through `getSafeItem`, so gaps show "--".
     */
    protected void setBetCounterTexts(MatchInfo match, TextView[] views, int layoutType) {
        boolean isTypeTwo = layoutType == 2;
        boolean isTypeOne = layoutType == 1;
        boolean simple = layoutType == 3;
        String firstCount;
        String secondCount;
        if (isTypeTwo || isTypeOne) {
            firstCount = getSafeItem(match.getBetCounter(), 0);
            secondCount = getSafeItem(match.getBetCounter(), 1);
            // Under layout type 1, rule code 10 swaps the first pair to (1, 0), rule code 11 reads
            // (3, 2) and rule code 13 reads (4, 5).
            if (isTypeOne) {
                if (betItem.getRuleCode() == 10) {
                    firstCount = getSafeItem(match.getBetCounter(), 1);
                    secondCount = getSafeItem(match.getBetCounter(), 0);
                } else if (betItem.getRuleCode() == 11) {
                    firstCount = getSafeItem(match.getBetCounter(), 3);
                    secondCount = getSafeItem(match.getBetCounter(), 2);
                } else if (betItem.getRuleCode() == 13) {
                    firstCount = getSafeItem(match.getBetCounter(), 4);
                    secondCount = getSafeItem(match.getBetCounter(), 5);
                } else if (betItem.getRuleCode() == 14 || betItem.getRuleCode() == 15) {
                    String[] betCounters = null;
                    // Rule code 15 reads the counters through `filterBetCounters`, which blanks
                    // pairs for options without single-match odds. `getSafeItem` then shows those
                    // pairs as "--".
                    if (betItem.getRuleCode() == 15) {
                        betCounters = filterBetCounters(match);
                    } else {
                        betCounters = match.getBetCounter();
                    }
                    // Positional contract for this branch: views 0-8 are the three option rows'
                    // two labels and odds, and views 9-10 are the score hint and its button.
                    TextView sfjText1 = views[0], sfjText2 = views[1], rfsfLabel1 = views[2], rfsfLabel2 = views[3], dxfcLabel1 = views[4], dxfcLabel2 = views[5], sfjOdds1 = views[6], rfsfOdds1 = views[7], dxfcOdds1 = views[8], scoreHint1 = views[9], scoreButton1 = views[10];
                    // Each option row is shown only when the match offers that game. The game
                    // codes without "_s" are used for rule code 14 and the "_s" codes for rule
                    // code 15.
                    if (betItem.getRuleCode() == 14) {
                        if (!match.containGameEn("jclq_sf")) {
                            sfjOdds1.setVisibility(View.GONE);
                            sfjText1.setVisibility(View.GONE);
                            sfjText2.setVisibility(View.GONE);
                        } else {
                            sfjOdds1.setVisibility(View.VISIBLE);
                            sfjText1.setVisibility(View.VISIBLE);
                            sfjText2.setVisibility(View.VISIBLE);
                        }
                        if (!match.containGameEn("jclq_rfsf_p")) {
                            rfsfOdds1.setVisibility(View.GONE);
                            rfsfLabel1.setVisibility(View.GONE);
                            rfsfLabel2.setVisibility(View.GONE);
                        } else {
                            rfsfOdds1.setVisibility(View.VISIBLE);
                            rfsfLabel1.setVisibility(View.VISIBLE);
                            rfsfLabel2.setVisibility(View.VISIBLE);
                        }
                        if (!match.containGameEn("jclq_dxfc_p")) {
                            dxfcOdds1.setVisibility(View.GONE);
                            dxfcLabel1.setVisibility(View.GONE);
                            dxfcLabel2.setVisibility(View.GONE);
                        } else {
                            dxfcOdds1.setVisibility(View.VISIBLE);
                            dxfcLabel1.setVisibility(View.VISIBLE);
                            dxfcLabel2.setVisibility(View.VISIBLE);
                        }
                        // The score hint and button appear only when all three option rows are
                        // hidden, so a match with no available option still shows something.
                        if (sfjOdds1.getVisibility() == View.GONE
                                && rfsfOdds1.getVisibility() == View.GONE
                                && dxfcOdds1.getVisibility() == View.GONE) {
                            scoreHint1.setVisibility(View.VISIBLE);
                            scoreButton1.setVisibility(View.VISIBLE);
                        } else {
                            scoreHint1.setVisibility(View.GONE);
                            scoreButton1.setVisibility(View.GONE);
                        }
                    } else if (betItem.getRuleCode() == 15) {
                        if (!match.containGameEn("jclq_sf_s")) {
                            sfjOdds1.setVisibility(View.GONE);
                            sfjText1.setVisibility(View.GONE);
                            sfjText2.setVisibility(View.GONE);
                        } else {
                            sfjOdds1.setVisibility(View.VISIBLE);
                            sfjText1.setVisibility(View.VISIBLE);
                            sfjText2.setVisibility(View.VISIBLE);
                        }
                        if (!match.containGameEn("jclq_rfsf_s")) {
                            rfsfOdds1.setVisibility(View.GONE);
                            rfsfLabel1.setVisibility(View.GONE);
                            rfsfLabel2.setVisibility(View.GONE);
                        } else {
                            rfsfOdds1.setVisibility(View.VISIBLE);
                            rfsfLabel1.setVisibility(View.VISIBLE);
                            rfsfLabel2.setVisibility(View.VISIBLE);
                        }
                        if (!match.containGameEn("jclq_dxfc_s")) {
                            dxfcOdds1.setVisibility(View.GONE);
                            dxfcLabel1.setVisibility(View.GONE);
                            dxfcLabel2.setVisibility(View.GONE);
                        } else {
                            dxfcOdds1.setVisibility(View.VISIBLE);
                            dxfcLabel1.setVisibility(View.VISIBLE);
                            dxfcLabel2.setVisibility(View.VISIBLE);
                        }
                        if (sfjOdds1.getVisibility() == View.GONE
                                && rfsfOdds1.getVisibility() == View.GONE
                                && dxfcOdds1.getVisibility() == View.GONE) {
                            scoreHint1.setVisibility(View.VISIBLE);
                            scoreButton1.setVisibility(View.VISIBLE);
                        } else {
                            scoreHint1.setVisibility(View.GONE);
                            scoreButton1.setVisibility(View.GONE);
                        }
                    }
                    // The six counters go out in the order 1, 0, 3, 2, 4, 5, so the first label of
                    // each of the first two pairs gets the higher index. Each pair has its own
                    // fixed color.
                    TextView allViews[] = views;
                    allViews[0].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 1),
                                    -12828857).build());
                    allViews[1].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 0),
                                    -12828857).build());
                    allViews[2].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 3),
                                    -9459414).build());
                    allViews[3].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 2),
                                    -9459414).build());
                    allViews[4].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 4),
                                    -22011).build());
                    allViews[5].setText(SpannableTextBuilder.create()
                            .append(getSafeItem(betCounters, 5),
                                    -22011).build());
                    return;

                }

            }

            views[0].setText(firstCount);
            views[1].setText(secondCount);
        } else if (simple) {
            // For rule code 7 each half of the six labels is tied to one single-match game. The
            // parent of `views[0]` stands for the first three and the parent of `views[3]` for the
            // last three. A parent is hidden when its odds list has fewer than three values or the
            // game is missing.
            if (betItem.getRuleCode() == 7) {
                if (match.getSpSPFSingle().size() >= 3 && match.containGameEn("jczq_spf_s")) {
                    ((View) views[0].getParent()).setVisibility(View.VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        views[i].setText(getSafeItem(match.getBetCounter(), i));
                    }
                } else {
                    ((View) views[0].getParent()).setVisibility(View.GONE);
                }
                if (match.getSpRQSPFSingle().size() >= 3
                        && match.containGameEn("jczq_rqspf_s")) {
                    ((View) views[3].getParent()).setVisibility(View.VISIBLE);
                    for (int i = 3; i < 6; i++) {
                        views[i].setText(getSafeItem(match.getBetCounter(), i));
                    }
                } else {
                    ((View) views[3].getParent()).setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    views[i].setText(getSafeItem(match.getBetCounter(), i));
                }
            }
        } else {
            // Rule code 1 reads counters 3-5. Rule codes 0 and 24, like every other code, read
            // counters 0-2.
            int baseType = 0;
            if (betItem.getRuleCode() == 0 || betItem.getRuleCode() == 24) {
                baseType = 0;
            } else if (betItem.getRuleCode() == 1) {
                baseType = 3;
            }
            for (int i = 0; i < 3; i++) {
                views[i].setText(getSafeItem(match.getBetCounter(), baseType + i));
            }
        }
    }

    /**
     * Returns a copy of the counters with each pair blanked when its single-match odds list has
     * fewer than two values or its single game is absent. Pairs 0-1, 2-3 and 4-5 cover the three
     * options. If the source is missing or shorter than six, all six entries are null, which
     * `getSafeItem` shows as "--". Cloning leaves the match's own array untouched.
     */
    private String[] filterBetCounters(MatchInfo match) {
        String[] counters = new String[6];
        if (match.getBetCounter() != null && match.getBetCounter().length >= 6) {
            counters = match.getBetCounter().clone();
            if (match.getSpSfSingle().size() < 2 || !match.containGameEn("jclq_sf_s")) {
                counters[0] = "";
                counters[1] = "";
            }
            if (match.getSpRfsfSingle().size() < 2 || !match.containGameEn("jclq_rfsf_s")) {
                counters[2] = "";
                counters[3] = "";
            }
            if (match.getSpDxfcSingle().size() < 2 || !match.containGameEn("jclq_dxfc_s")) {
                counters[4] = "";
                counters[5] = "";
            }
        }

        return counters;
    }

    /**
     * Writes a three-line title: league, then order, then time, with the last two lines at 80%
     * size. A deadline replaces the time and keeps the raw order. Without one, the order passes
     * through `FootballBetUtils.stripWeekPrefix`, and the "football_dcspf" game appends a start
     * suffix to the time.
     */
    protected void setMatchTitle(MatchInfo match, TextView textView, boolean isExpand) {
        String league = match.getLeagueName();
        String order = match.getMatchOrder();
        String time = match.getMatchTime();
        if (!TextUtils.isEmpty(match.getDeadlineTime())) {
            time = match.getDeadlineTime()
                    + context.getResources().getString(R.string.match_stake_end);
        } else {
            order = FootballBetUtils.stripWeekPrefix(match.getMatchOrder());
            time = "football_dcspf".equals(betItem.getGameEn()) ? (match.getMatchTime() + context
                    .getResources().getString(R.string.start_match)) : match.getMatchTime();
        }
        // For the "football_dcsfgg" game the first line becomes order plus game type and the
        // league moves to the second line.
        if ("football_dcsfgg".equals(betItem.getGameEn())) {
            league = match.getMatchOrder() + match.getGameType();
            order = match.getLeagueName();
        }
        StringBuilder text = new StringBuilder(league);
        int subStart = text.length();
        text.append("\n" + order + "\n" + time);
        SpannableString spanText = new SpannableString(text.toString());
        spanText.setSpan(new RelativeSizeSpan(0.8f), subStart, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        // A right-side triangle appears only when `isExpand` is true; `isShowInfo` picks whether
        // it points up or down.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                isExpand ? match.isShowInfo() ? R.drawable.triangle_up_icon
                        : R.drawable.triangle_down_icon : 0);
    }

    /**
     * Hot matches get the red text color on every given view, and all others black.
     */
    protected void setTeamColors(MatchInfo match, TextView... views) {
        if (match.isIfHotMatch()) {
            for (TextView textView : views) {
                textView.setTextColor(context.getResources().getColor(R.color.tc_red));
            }
        } else {
            for (TextView textView : views) {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Prefix at full size and text at 0.8 scale, both in one color; null or empty parts become "".
     */
    protected SpannableString buildStyledText(String prefix, String text, int color) {
        prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
        text = TextUtils.isEmpty(text) ? "" : text;
        SpannableTextBuilder builder = SpannableTextBuilder.create();
        builder.append(prefix, color);
        builder.append(text, 0.8f, color);
        return builder.build();
    }

    /**
     * Same as `buildStyledText` but with a line break, so the smaller text sits on a second line.
     */
    protected SpannableString buildStyledTextWithBreak(String prefix, String text, int color) {
        prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
        text = TextUtils.isEmpty(text) ? "" : text;
        SpannableTextBuilder builder = SpannableTextBuilder.create();
        builder.append(prefix, color);
        builder.append("\n");
        builder.append(text, 0.8f, color);
        return builder.build();
    }

    /**
     * First line holds the prefix in `color` and the text in `closeColor`. The second line holds
     * `bottom` at 0.8 scale in `color`. Only `prefix` and `bottom` are normalised from empty.
     */
    protected SpannableString buildThreePartText(String prefix, String text, String bottom,
            int color, int closeColor) {
        prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
        bottom = TextUtils.isEmpty(bottom) ? "" : bottom;
        SpannableTextBuilder builder = SpannableTextBuilder.create();
        builder.append(prefix, color);
        builder.append(" " + text, closeColor);
        builder.append("\n");
        builder.append(bottom, 0.8f, color);
        return builder.build();
    }

    /**
     * Mirror of `buildStyledText`: the prefix is shrunk and the text is full size.
     */
    private SpannableString buildSmallFirstText(String prefix, String text, int color) {
        text = TextUtils.isEmpty(text) ? "" : text;
        prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
        SpannableTextBuilder builder = SpannableTextBuilder.create();
        builder.append(prefix, 0.8f, color);
        builder.append(text, color);
        return builder.build();
    }

    /**
     * Two-line option cell. The optional rank in brackets (small) and `team1` sit on line one;
     * `team2` and the odds (small) sit on line two. Missing odds show "0.00". Selected cells are
     * all white. Unselected cells color the first line by the hot flag and the second line with a
     * fixed color.
     */
    private SpannableString buildOddsCell(String rank, String team1, String team2, String odds,
            boolean isHotMatch, boolean selected) {

        SpannableTextBuilder oddsBuilder = SpannableTextBuilder.create();
        odds = StringUtils.isEmpty(odds) ? "0.00" : odds;
        rank = StringUtils.isEmpty(rank) ? "" : "[" + rank + "] ";
        int rankTeamColor;
        int winLoseColor = Color.WHITE;
        if (!selected) {
            rankTeamColor = isHotMatch ? -3981487 : Color.BLACK;
            winLoseColor = -11316397;
        } else {
            rankTeamColor = Color.WHITE;
        }
        oddsBuilder.append(rank, 0.8f, rankTeamColor);
        oddsBuilder.append(team1, rankTeamColor);
        oddsBuilder.append("\n" + team2 + " ", winLoseColor);
        oddsBuilder.append(odds, 0.8f, winLoseColor);
        return oddsBuilder.build();

    }

    /**
     * Same as `buildOddsCell` but with the rank after the team name. A team gets a trailing space
     * only when a rank exists: rank "5" and team "A" give "A [5]".
     */
    private SpannableString buildOddsCellAlt(String rank, String team1, String team2, String odds,
            boolean isHotMatch, boolean selected) {
        SpannableTextBuilder oddsBuilder = SpannableTextBuilder.create();
        odds = StringUtils.isEmpty(odds) ? "0.00" : odds;
        rank = StringUtils.isEmpty(rank) ? "" : "[" + rank + "]";
        int rankTeamColor;
        int winLoseColor = Color.WHITE;
        if (!StringUtils.isEmpty(rank))
            team1 = team1 + " ";

        if (!selected) {
            rankTeamColor = isHotMatch ? -3981487 : Color.BLACK;
            winLoseColor = -11316397;
        } else {
            rankTeamColor = Color.WHITE;
        }

        oddsBuilder.append(team1, rankTeamColor);
        oddsBuilder.append(rank, 0.8f, rankTeamColor);
        oddsBuilder.append("\n" + team2 + " ", winLoseColor);
        oddsBuilder.append(odds, 0.8f, winLoseColor);
        return oddsBuilder.build();

    }

    /**
     * Win-only cell for the home side (position 0) or road side (position 2); any other position
     * returns null. Ranks are shown only when both teams have one. Odds come from `sp3`, `sp1` and
     * `sp0` by position.
     */
    protected SpannableString buildWinCell(MatchInfo match, int position, boolean selected) {
        SpannableString spfText = null;
        CharSequence[] odds = new CharSequence[] { match.getSp3(), match.getSp1(), match.getSp0() };
        if (position == 0) {
            spfText = buildOddsCell(
                    TextUtils.isEmpty(match.getHostRank())
                            || TextUtils.isEmpty(match.getVisitRank()) ? "" : match.getHostRank(),
                    match.getHomeTeam(), "胜", StringUtils.textOf(odds[position]),
                    match.isIfHotMatch(), selected);
        } else if (position == 2) {
            spfText = buildOddsCellAlt(TextUtils.isEmpty(match.getHostRank())
                    || TextUtils.isEmpty(match.getVisitRank()) ? "" : match.getVisitRank(),
                    match.getRoadTeam(), "胜", StringUtils.textOf(odds[position]),
                    match.isIfHotMatch(), selected);
        }
        return spfText;
    }

    /**
     * Three-slot win/draw/lose cell. The "football_dcsfgg" game delegates to `buildWinCell`. For
     * "jczq", rule codes 0 and -1 use the SPF list and rule code 1 the handicap list, each only
     * when it has exactly three values. Otherwise the `sp3`/`sp1`/`sp0` values stay. Labels come
     * from the `spf_bet` resource array, and a null odds value becomes "".
     */
    protected SpannableString buildSpfCell(MatchInfo match, int position, boolean selected) {
        SpannableString spfText = null;
        CharSequence[] odds = new CharSequence[] { match.getSp3(), match.getSp1(), match.getSp0() };
        if ("football_dcsfgg".equals(betItem.getGameEn())) {
            spfText = buildWinCell(match, position, selected);
        } else {
            if (betItem.getGameEn().equals("jczq")) {
                if ((betItem.getRuleCode() == 0 || betItem.getRuleCode() == -1)
                        && match.getSpSPF().size() == 3) {
                    for (int i = 0; i < 3; i++) {
                        odds[i] = match.getSpSPF().get(i);
                    }
                } else if (betItem.getRuleCode() == 1 && match.getSpRQSPF().size() == 3) {
                    for (int i = 0; i < 3; i++) {
                        odds[i] = match.getSpRQSPF().get(i);
                    }
                }
            }
            if (odds[position] == null)
                odds[position] = "";
            CharSequence[] texts = context.getResources().getTextArray(R.array.spf_bet);
            // Ranks are added only for the "jczq" and "football_dcspf" games and only when both
            // teams have a rank. The middle slot always shows "VS" without hot coloring.
            if (position == 0) {
                spfText = buildOddsCell(
                        ("jczq".equals(betItem.getGameEn()) || "football_dcspf"
                                .equals(betItem.getGameEn()))
                                && !TextUtils.isEmpty(match.getHostRank())
                                && !TextUtils.isEmpty(match.getVisitRank()) ? match.getHostRank()
                                : "", match.getHomeTeam(), texts[position].toString(),
                        odds[position].toString(), match.isIfHotMatch(), selected);
            } else if (position == 1) {
                spfText = buildOddsCell("", "VS", texts[position].toString(),
                        odds[position].toString(), false, selected);
            } else if (position == 2) {
                spfText = buildOddsCellAlt(("jczq".equals(betItem.getGameEn()) || "football_dcspf"
                        .equals(betItem.getGameEn())) && !TextUtils.isEmpty(match.getHostRank())
                        && !TextUtils.isEmpty(match.getVisitRank()) ? match.getVisitRank() : "",
                        match.getRoadTeam(), texts[position].toString(), odds[position].toString(),
                        match.isIfHotMatch(), selected);
            }
        }
        return spfText;
    }

    /**
     * Label comes from `goalCountTexts`, so position must be 0-7. Odds come from the total-goals
     * list when it holds that index, and are empty otherwise.
     */
    protected SpannableString buildGoalCell(MatchInfo match, int position, boolean selected) {
        int color = selected ? Color.WHITE : Color.BLACK;
        String odds = "";
        if (position >= 0 && position < match.getSpZjq().size()) {
            odds = match.getSpZjq().get(position);
        }
        CharSequence[] texts = goalCountTexts;
        String text = texts[position].toString() + " ";

        return buildStyledText(text, odds, color);
    }

    /**
     * Four-slot cell mixing both odds lists. Slots 0 and 3 read handicap entries 0 and 2. Slot 1
     * reads SPF entry 2. Slot 2 reads SPF entry 0 and falls back to handicap entry 0. A list with
     * fewer than three values gives empty odds.
     */
    protected SpannableString buildRqspfCell(MatchInfo match, int position, boolean selected) {
        SpannableString rqspfText = null;
        if (position == 0) {
            rqspfText = buildOddsCell(StringUtils.isEmpty(match.getHostRank())
                    || StringUtils.isEmpty(match.getVisitRank()) ? "" : match.getHostRank(),
                    match.getHomeTeam(), "主不败", match.getSpRQSPF().size() >= 3 ? match
                            .getSpRQSPF().get(0) : "", match.isIfHotMatch(), selected);
        } else if (position == 1) {
            rqspfText = buildOddsCellAlt(StringUtils.isEmpty(match.getHostRank())
                    || StringUtils.isEmpty(match.getVisitRank()) ? "" : match.getVisitRank(),
                    match.getRoadTeam(), "主败", match.getSpSPF().size() >= 3 ? match.getSpSPF().get(
                            2) : "", match.isIfHotMatch(), selected);
        } else if (position == 2) {
            rqspfText = buildOddsCell(StringUtils.isEmpty(match.getHostRank())
                    || StringUtils.isEmpty(match.getVisitRank()) ? "" : match.getHostRank(),
                    match.getHomeTeam(), "主胜", match.getSpSPF().size() >= 3 ? match.getSpSPF().get(
                            0) : (match.getSpRQSPF().size() >= 3 ? match.getSpRQSPF().get(0) : ""),
                    match.isIfHotMatch(), selected);
        } else if (position == 3) {
            rqspfText = buildOddsCellAlt(StringUtils.isEmpty(match.getHostRank())
                    || StringUtils.isEmpty(match.getVisitRank()) ? "" : match.getVisitRank(),
                    match.getRoadTeam(), "主不胜", match.getSpRQSPF().size() >= 3 ? match
                            .getSpRQSPF().get(2) : "", match.isIfHotMatch(), selected);
        }
        return rqspfText;

    }

    /**
     * Schedules an `OffsetRunnable` on the view, after 100ms when `isDelay` is true and at once
     * otherwise. Nothing is posted unless the view is visible and a list host is set.
     */
    void postDelayedShow(View view, boolean isDelay) {
        if (view.getVisibility() == View.VISIBLE && listHost != null) {
            if (view.getVisibility() == View.VISIBLE && listHost != null) {
                view.postDelayed(new OffsetRunnable(SportsMatchAdapter.this, view), isDelay ? 100
                        : 0);
            }

        }
    }

    /**
     * Home (position 0) and road (position 1) cells with side markers appended to team names and
     * no rank. Rule code 10 uses the generic win string; other codes use host-win or guest-win.
     * Odds come from the SF list when it holds the index.
     */
    protected SpannableString buildSfCell(MatchInfo match, int position, boolean selected) {
        boolean isRuleCode10 = (betItem.getRuleCode() == 10);
        String odds = "";
        if (position >= 0 && position < match.getSpSf().size()) {
            odds = match.getSpSf().get(position);
        }
        SpannableString spfText = null;
        CharSequence text = "";
        if (position == 0) {
            String win = context.getString(isRuleCode10 ? R.string.win : R.string.host_win);
            spfText = buildOddsCell(text.toString(), match.getHomeTeam() + "(主)", win, odds,
                    match.isIfHotMatch(), selected);

        } else if (position == 1) {
            String win = context.getString(isRuleCode10 ? R.string.win : R.string.guest_win);
            spfText = buildOddsCellAlt(text.toString(), match.getRoadTeam() + "(客)", win,
                    odds, match.isIfHotMatch(), selected);
        }
        return spfText;
    }

    /**
     * Rule code 15 reads the single-match SF list, and other codes the regular one. With
     * `isViewText` the cell shows the team name and odds; without it, the outcome string over the
     * odds. Rule code 10 switches the label to the generic win string. Positions other than 0 and
     * 1 return null.
     */
    protected SpannableString buildWinLoseCell(MatchInfo match, int position, boolean selected,
            boolean isViewText) {
        boolean isRuleCode10 = (betItem.getRuleCode() == 10);
        boolean singleMode = (betItem.getRuleCode() == 15);
        String odds = "";
        if (!singleMode && position >= 0 && position < match.getSpSf().size()) {
            odds = match.getSpSf().get(position);
        } else if (singleMode && position >= 0 && position < match.getSpSfSingle().size()) {
            odds = match.getSpSfSingle().get(position);
        }
        SpannableString spfText = null;
        CharSequence text = "";
        if (position == 0) {
            if (isViewText) {
                String win = context.getString(isRuleCode10 ? R.string.win : R.string.host_win);
                spfText = buildOddsCell(text.toString(), match.getHomeTeam(), win, odds,
                        match.isIfHotMatch(), selected);
            } else {
                String win = context.getString(!isRuleCode10 ? R.string.host_win : R.string.win);
                spfText = buildStyledTextWithBreak(win, odds, selected ? Color.WHITE : Color.BLACK);
            }

        } else if (position == 1) {
            if (isViewText) {
                String win = context.getString(!isRuleCode10 ? R.string.guest_win : R.string.win);
                spfText = buildOddsCellAlt(text.toString(), match.getRoadTeam(), win, odds,
                        match.isIfHotMatch(), selected);
            } else {
                String win = context.getString(!isRuleCode10 ? R.string.guest_win : R.string.win);
                spfText = buildStyledTextWithBreak(win, odds, selected ? Color.WHITE : Color.BLACK);
            }
        }
        return spfText;
    }

    /**
     * Handicap cell. Rule code 15 reads the single-match list and other codes the regular one.
     * With `isViewText` it shows the team and odds. Otherwise it shows three parts: the outcome
     * label, the handicap and the odds below. Only the home side (position 0) shows the handicap
     * value; the road side passes an empty middle part.
     */
    protected SpannableString buildConcedeCell(MatchInfo match, int position, boolean selected,
            boolean isViewText) {
        boolean isRuleCode11 = (betItem.getRuleCode() == 11);
        boolean singleMode = (betItem.getRuleCode() == 15);
        String odds = "";
        if (!singleMode && position >= 0 && position < match.getSpRfsf().size()) {
            odds = match.getSpRfsf().get(position);
        } else if (singleMode && position >= 0 && position < match.getSpRfsfSingle().size()) {
            odds = match.getSpRfsfSingle().get(position);
        }
        SpannableString spfText = null;
        CharSequence text;
        if (position == 0) {
            if (isViewText) {
                String win = context.getString(isRuleCode11 ? R.string.win
                        : R.string.host_win_concede);
                spfText = buildOddsCell("", isRuleCode11 ? match.getHomeTeam() + "(主)" : match
                        .getHomeTeam(), win, odds, match.isIfHotMatch(), selected);
            } else {
                // Positive handicaps get an explicit "+", zero shows nothing and negatives keep
                // their own sign. The handicap color follows the same three cases, and selection
                // overrides it with white.
                if (match.getConcede() > 0) {
                    text = "+" + match.concedeString();
                } else if (match.getConcede() == 0) {
                    text = "";
                } else {
                    text = match.concedeString();
                }
                String win = context.getString(!isRuleCode11 ? R.string.host_win_concede
                        : R.string.win);
                int concedeColor = -9459414;
                if (match.getConcede() > 0)
                    concedeColor = -4313023;
                else if (match.getConcede() == 0)
                    concedeColor = Color.BLACK;
                spfText = buildThreePartText(win, text.toString(), odds,
                        selected ? Color.WHITE : Color.BLACK, selected ? Color.WHITE : concedeColor);
            }

        } else if (position == 1) {
            if (isViewText) {
                String win = context.getString(!isRuleCode11 ? R.string.guest_win_concede
                        : R.string.win);
                spfText = buildOddsCellAlt("", isRuleCode11 ? match.getRoadTeam() + "(客)" : match
                        .getRoadTeam(), win, odds, match.isIfHotMatch(), selected);
            } else {
                int concedeColor = -9459414;
                if (match.getConcede() > 0)
                    concedeColor = -4313023;
                else if (match.getConcede() == 0)
                    concedeColor = Color.BLACK;
                String win = context.getString(!isRuleCode11 ? R.string.guest_win_concede
                        : R.string.win);
                spfText = buildThreePartText(win, "", odds, selected ? Color.WHITE : Color.BLACK,
                        selected ? Color.WHITE : concedeColor);

            }

        }
        return spfText;
    }

    /**
     * Over/under cell. The label is the over or under word with the match's `tp` value, and the
     * odds sit on a second line. Rule code 15 reads the single-match list, and other codes the
     * regular one. Positions other than 0 and 1 get an empty label but still show any odds at that
     * index.
     */
    protected SpannableString buildSizeCell(MatchInfo match, int position, boolean selected) {
        boolean singleMode = (betItem.getRuleCode() == 15);
        String odds = "";
        if (!singleMode && position >= 0 && position < match.getSpDxfc().size()) {
            odds = match.getSpDxfc().get(position);
        } else if (singleMode && position >= 0 && position < match.getSpDxfcSingle().size()) {
            odds = match.getSpDxfcSingle().get(position);
        }
        SpannableString spfText = null;
        CharSequence text = "";
        if (position == 0) {
            text = "大于 " + match.getTp();
        } else if (position == 1) {
            text = "小于 " + match.getTp();
        }
        for (int i = 4; i < winMarginTexts.length; i++) {
        }
        spfText = buildStyledTextWithBreak(text.toString(), odds, selected ? Color.WHITE
                : Color.BLACK);
        return spfText;
    }
}
