/*
 * Drives the odds detail screen: a header view with four tab buttons (three odds kinds keyed by
 * ODDS_KEYS plus a yingkui tab at index 3) and two toggles that choose between a common odds table
 * (type 0) and a kelly table (type 1). setData copies in the company maps and yingkui models, then
 * clicks the selected tab; OddsModeClickListener then swaps adapters and calls loadData to set the
 * headers. getCompanies picks the list for the current tab and type, and getItemView renders one
 * company. Tab 3 hands the list to YingkuiAdapter instead of this adapter.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.LiveScoreOddsChangeActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.CompanyWithId;
import com.netease.plugin.sportlive.type.YingkuiViewModel;
import plugin.sportlive.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"ConstantConditions"})
public class OddsAdapter extends OddsListAdapter {
    // Keys into the company maps and the labels array, indexed by tabs 0 to 2; tab 3 has no key.
    public static final String[] ODDS_KEYS = {"oupei", "yapan", "dxp"};

    /**
     * [odds/handicap/total/yingkui][initial=0/current=1]
     */
    private static final int[][] ODDS_HEADER_TEXTS =
            new int[][]{
                    {R.string.mls_odds_init, R.string.mls_odds_current},
                    {R.string.mls_odds_handicap_init, R.string.mls_odds_handicap_current},
                    {R.string.mls_odds_handicap_init, R.string.mls_odds_handicap_current},
                    {0, 0},
            };
    /**
     * [odds/handicap/total][kelly title column]; -1 hides the column
     */
    private static final int[][] ODDS_CELL_TEXTS =
            new int[][]{
                    {
                            R.string.win, R.string.draw, R.string.lose, R.string.win,
                            R.string.draw, R.string.lose
                    },
                    {
                            R.string.win, -1, R.string.lose,
                            R.string.win, -1, R.string.lose
                    },
                    {
                            R.string.big, -1, R.string.small,
                            R.string.big, -1, R.string.small
                    },
            };

    /**
     * [oupei/handicap/total]
     */
    public static final int[] ODDS_TITLE_RES =
            new int[]{R.string.mls_europe_odds, R.string.mls_asian_odds, R.string.mls_dxp};

    // Array order fixes the initialIndex value of each tab, so tg_yingkui is index 3, the index
    // every tab-3 check in this class tests for.
    private static final int[] TAB_BUTTON_IDS =
            new int[]{R.id.tg_oupei, R.id.tg_yapan, R.id.tg_dxp, R.id.tg_yingkui};

    // Cells of a common row: company name, then three initial values, then three current values,
    // in the same order as the spans from buildCompanySpans.
    private static final int[] COMMON_TEXT_IDS = new int[]{
            R.id.tv_company,
            R.id.tv_odds_first_1,
            R.id.tv_odds_first_2,
            R.id.tv_odds_first_3,
            R.id.tv_odds_cur_1,
            R.id.tv_odds_cur_2,
            R.id.tv_odds_cur_3
    };
    // Eight cells of a kelly row; cells 2 and 5 are hidden on every tab except 0.
    private static final int[] KELLY_TEXT_IDS = new int[]{
            R.id.tvkelly0,
            R.id.tvkelly1,
            R.id.tvkelly2,
            R.id.tvkelly3,
            R.id.tvkelly4,
            R.id.tvkelly5,
            R.id.tvkelly6,
            R.id.tvkelly7
    };
    // Six kelly column titles, filled per tab from ODDS_CELL_TEXTS in loadData.
    private static final int[] KELLY_TITLE_IDS = new int[]{
            R.id.tv_kelly_title1,
            R.id.tv_kelly_title2,
            R.id.tv_kelly_title3,
            R.id.tv_kelly_title4,
            R.id.tv_kelly_title5,
            R.id.tv_kelly_title6,
    };

    /**
     * distinguish between odds & kelly table list
     */
    private static final int[] TYPE_TOGGLE_IDS = new int[]{R.id.tb_odds, R.id.tb_kelly};
    // 0 shows the common odds table and 1 the kelly table; OddsTypeClickListener sets it from the
    // toggle tags.
    int type = 0;
    ToggleButton[] typeToggles;
    private LinearLayout oddsHeader;
    private LinearLayout kellyHeader;
    private TextView[] kellyTitles;
    // Both maps are filled by copying in setData, so the adapter keeps its own map objects across
    // calls.
    private HashMap<String, ArrayList<Company>> commonCompanies = new HashMap<String, ArrayList<Company>>();
    private HashMap<String, ArrayList<Company>> kellyCompanies = new HashMap<String, ArrayList<Company>>();
    // Created lazily by setData or getAdapter, whichever runs first; it serves tab 3.
    private YingkuiAdapter yingkuiAdapter;
    private View buttonsLayout;

    // The type argument goes only to the superclass; this class's type field still starts at 0,
    // the common table.
    public OddsAdapter(Context context, int type) {
        super(context, type);
    }

    @SuppressWarnings({"deprecation", "NonConstantStringShouldBeStringResource"})
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Running index into the text table for the kelly branch that skips cells 2 and 5.
        int id = -1;
        Company company = (Company) getItem(position);
        int[] textIds = COMMON_TEXT_IDS;
        OddsRowHolder holder;
        // A row is rebuilt when it has no OddsRowHolder or was built for the other table type,
        // because the two layouts have different cells.
        if (!isViewReusable(convertView)) {
            int layoutId = type == 0 ? R.layout.live_score_item_odds_common
                    : R.layout.live_score_item_odds_kelly;
            if (type == 0) {
                textIds = COMMON_TEXT_IDS;
            } else {
                textIds = KELLY_TEXT_IDS;
            }
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

            holder = new OddsRowHolder(this);
            holder.oddsType = type;
            holder.cells = new TextView[textIds.length];
            for (int i = 0; i < textIds.length; i++) {
                holder.cells[i] = (TextView) convertView.findViewById(textIds[i]);
            }

            // Keeps the row's company name and id for onItemClick to read back from the tag.
            holder.company = new CompanyWithId();
        } else {
            holder = (OddsRowHolder) convertView.getTag();
        }

        if (type == 0) {
            // Cell k gets span k, with span 0 being the name; cells past the end of the table get
            // empty text.
            SpannableString[] table = buildCompanySpans(company, initialIndex);
            int cellInd = -1;
            for (TextView cell : holder.cells) {
                cell.setText(getSpanOrEmpty(table, ++cellInd));
            }
        } else {
            String[] table = buildCompanyTexts(company);
            // Tab 0 fills all eight cells from texts 0 to 7 and shows cells 2 and 5 again, since a
            // recycled row may have hidden them.
            if (initialIndex == 0) {
                int cellId = -1;
                for (TextView cell : holder.cells) {
                    cell.setText(table[++cellId]);
                }
                holder.cells[2].setVisibility(View.VISIBLE);
                holder.cells[5].setVisibility(View.VISIBLE);

            } else {
                // Other tabs fill six cells from texts 0 to 5 and hide cells 2 and 5; e.g. cell 3
                // gets texts[2] and cell 7 gets texts[5].
                for (int i = 0; i < 8; i++) {
                    if (i != 2 && i != 5) {
                        holder.cells[i].setText(table[++id]);
                    } else {
                        holder.cells[i].setVisibility(View.GONE);
                    }
                }
            }
        }
        // The holder's company is reset on every bind so that a recycled row reports the company
        // it now shows.
        holder.company.setCompanyCnName(company.name);
        holder.company.setCompanyId(company.companyId);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void loadData() {
        // Tab 3 hides both table headers and the type buttons; other tabs show the header for the
        // current type.
        if (initialIndex != 3) {
            buttonsLayout.setVisibility(View.VISIBLE);
            oddsHeader.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            kellyHeader.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

            // Header children 1 and 2 get this tab's initial and current labels from
            // ODDS_HEADER_TEXTS; child 0 is left unchanged.
            for (int i = 1; i < 3; i++) {
                ((TextView) oddsHeader.getChildAt(i))
                        .setText(ODDS_HEADER_TEXTS[initialIndex][i - 1]);
            }
            for (int i = 0; i < kellyTitles.length; i++) {
                // A value of -1 hides the title, and 0 would leave it with empty text.
                int cellText = ODDS_CELL_TEXTS[initialIndex][i];
                if (cellText == -1) {
                    kellyTitles[i].setVisibility(View.GONE);
                } else {
                    kellyTitles[i].setVisibility(View.VISIBLE);
                    kellyTitles[i].setText(cellText == 0 ? "" : context.getString(cellText));
                }
            }
        } else {
            oddsHeader.setVisibility(View.GONE);
            kellyHeader.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }

    }

    // Applies the same visibility rules as loadData without touching any header text; initViews
    // and type changes call it. The buttons are shown first and hidden again only on tab 3.
    final void updateHeaderVisibility() {
        buttonsLayout.setVisibility(View.VISIBLE);
        if (initialIndex == 3) {
            oddsHeader.setVisibility(View.GONE);
            kellyHeader.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        } else if (type == 0) {
            oddsHeader.setVisibility(View.VISIBLE);
            kellyHeader.setVisibility(View.GONE);
        } else if (type == 1) {
            oddsHeader.setVisibility(View.GONE);
            kellyHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        // getCompanies indexes labels by initialIndex, so tabs 0 to 2 must line up with ODDS_KEYS.
        labels = ODDS_KEYS;
        headerView = LayoutInflater.from(context).inflate(R.layout.live_score_detail_odds, null);
        buttonsLayout = headerView.findViewById(R.id.ll_kaili_odds_buttons);
        oddsHeader = (LinearLayout) headerView.findViewById(R.id.ll_table_header);
        kellyHeader = (LinearLayout) headerView.findViewById(R.id.ll_kelly_table_header);
        toggleButtons = new ToggleButton[TAB_BUTTON_IDS.length];
        typeToggles = new ToggleButton[TYPE_TOGGLE_IDS.length];

        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            toggleButtons[i] = (ToggleButton) headerView.findViewById(TAB_BUTTON_IDS[i]);
        }
        kellyTitles = new TextView[KELLY_TITLE_IDS.length];
        for (int i = 0; i < KELLY_TITLE_IDS.length; i++) {
            kellyTitles[i] = (TextView) headerView.findViewById(KELLY_TITLE_IDS[i]);
        }
        for (int i = 0; i < TYPE_TOGGLE_IDS.length; i++) {
            typeToggles[i] = (ToggleButton) headerView.findViewById(TYPE_TOGGLE_IDS[i]);
        }

        listView = (ListView) headerView.findViewById(R.id.lv_odds_list);
        // emptyView
        View emptyView = headerView.findViewById(R.id.no_data_layer);
        // The list shows no_data_layer whenever its adapter is empty.
        listView.setEmptyView(emptyView);
        OddsModeClickListener toggleListener = new OddsModeClickListener(this);
        int index = -1;
        // Each tab's tag is its index, which OddsModeClickListener reads back; only the initial
        // tab starts checked.
        for (ToggleButton btn : toggleButtons) {
            index++;
            btn.setTag(index);
            btn.setOnClickListener(toggleListener);
            btn.setChecked(index == initialIndex);
        }

        OddsTypeClickListener typeListener = new OddsTypeClickListener(this);
        // Type toggle tags 0 and 1 become the type value when clicked.
        for (int i = 0; i < typeToggles.length; i++) {
            typeToggles[i].setTag(i);
            typeToggles[i].setChecked(i == type);
            typeToggles[i].setOnClickListener(typeListener);
        }

        updateHeaderVisibility();

        // Posting defers the tab click until the list view's message queue runs it, after this
        // setup returns, so the adapter and headers are set up through the normal click path.
        getListView().post(new InitialClickRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without an OddsRowHolder, such as yingkui rows, are ignored.
        if (view.getTag() instanceof OddsRowHolder) {
            CompanyWithId oddsCompany = ((OddsRowHolder) view.getTag()).company;

            // Only the common table opens the change screen, and only for a row that has a company
            // id.
            if (oddsCompany == null || type != 0) {
                return;
            }
            if (TextUtils.isEmpty(oddsCompany.getCompanyId())) {
                return;
            }

            ArrayList<Company> cs = getCompanies();
            ArrayList<CompanyWithId> ds = new ArrayList<CompanyWithId>();
            int selectPos = -1;
            // Builds the name and id list for the current tab. selectPos is the first entry whose
            // id matches the tapped row, or -1 if none does; e.g. ids [a, b, b] with b tapped give
            // 1.
            for (Company aCs : cs) {
                CompanyWithId temp = new CompanyWithId();
                temp.setCompanyCnName(aCs.name);
                temp.setCompanyId(aCs.companyId);
                if (selectPos < 0 && oddsCompany.getCompanyId().equals(temp.getCompanyId())) {
                    selectPos = ds.size();
                }
                ds.add(temp);
            }
            // The extras carry the inherited title, subtitle and label fields, which hold
            // setData's matchID, hostName and visitName arguments, plus the tab index as oddsType.
            Bundle b = new Bundle();
            b.putString("companyCnNamesWithId",
                    JsonMapper.getInstance().toJson(ds));
            b.putInt("selectPos", selectPos);
            b.putString("matchID", oddsTitle);
            b.putString("hostId", oddsSubtitle);
            b.putString("visitId", oddsLabel);
            b.putInt("oddsType", initialIndex);

            Intent intent = new Intent();
            intent.setClass(context, LiveScoreOddsChangeActivity.class);
            intent.putExtra("data", b);
            context.startActivity(intent);
        }
    }

    @Override
    protected ArrayList<Company> getCompanies() {
        // initialIndex must be 0 to 2 here, because labels holds three keys; a missing map or key
        // yields a new empty list instead of null.
        String key = labels[initialIndex];
        if (type == 0) {
            return commonCompanies != null && commonCompanies.get(key) != null ? commonCompanies
                    .get(key) : new ArrayList<Company>();
        } else {
            return kellyCompanies != null && kellyCompanies.get(key) != null ? kellyCompanies.get(key)
                    : new ArrayList<Company>();
        }
    }

    private boolean isViewReusable(View view) {
        if (view == null
                || !(view.getTag() instanceof OddsRowHolder)
                || ((OddsRowHolder) view.getTag()).oddsType != type) {
            return false;
        }

        return true;
    }

    // Formats one cell. Trend 1 appends an up arrow in bold red, -1 appends a down arrow in bold
    // green, and any other value keeps the default grey. When oddsType is 1, columns 2 and 5 are
    // shrunk to 80% size.
    private static SpannableString buildSpannableText(String text, int oddsType,
                                                      int trendType, int columnId) {
        boolean boldText = false;
        String colorCode = "#3c3f47";
        switch (trendType) {
            case 1:
                text += '\u2191';
                boldText = true;
                colorCode = "#e6173a";
                break;
            case -1:
                text += '\u2193';
                boldText = true;
                colorCode = "#719e12";
                break;
        }
        SpannableString spanStr = new SpannableString(text);
        if (boldText) {
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanStr.setSpan(new ForegroundColorSpan(
                        Color.parseColor(colorCode)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (oddsType == 1 && (columnId == 2 || columnId == 5)) {
            spanStr.setSpan(new RelativeSizeSpan(0.8f),
                    0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    // company.texts must be non-null. Span 0 is the name and span j holds texts[j-1]; from j = 4
    // on, the trend comes from oddsFloat[j-4], so only the current values get arrows. E.g. j = 5
    // uses texts[4] with oddsFloat[1].
    public static SpannableString[] buildCompanySpans(Company company, int oddsType) {
        SpannableString[] spans = new SpannableString[company.texts.length + 1];
        spans[0] = buildSpannableText(company.name, oddsType, 0, 0);
        for (int j = 1; j < spans.length; j++) {
            spans[j] = buildSpannableText((String) getOrEmpty(company.texts, j - 1),
                    oddsType, j < 4 ? 0 : getIntOrZero(company.oddsFloat, j - 4), j);
        }
        return spans;
    }

    // Plain-text version for the kelly table: the name followed by each text, with no trend
    // styling.
    public static String[] buildCompanyTexts(Company company) {
        String[] texts = new String[company.texts.length + 1];
        texts[0] = company.name;
        for (int j = 1; j < texts.length; j++) {
            texts[j] = (String) getOrEmpty(company.texts, j - 1);
        }
        return texts;
    }

    // A null array or an index past its end gives an empty value instead of throwing.
    static Object getOrEmpty(Object[] array, int tId) {
        return array == null || tId > array.length - 1 ? "" : array[tId];
    }

    static SpannableString getSpanOrEmpty(SpannableString[] array, int tId) {
        return array == null || tId > array.length - 1 ? new SpannableString("")
                : array[tId];
    }

    static int getIntOrZero(int[] array, int tId) {
        return array == null || tId > array.length - 1 ? 0 : array[tId];
    }

    // Must run after initViews, because it clicks a tab button. The maps are copied into the
    // adapter's own maps, replacing earlier contents, and null or empty input leaves them empty.
    // The final click reselects the current tab so the adapter, headers and rows refresh.
    public void setData(
            String matchID,
            String hostName,
            String visitName,
            HashMap<String, ArrayList<Company>> commonCompanies,
            HashMap<String, ArrayList<Company>> kellyCompanies,
            YingkuiViewModel[] yingkuis) {
        this.kellyCompanies.clear();
        if (yingkuiAdapter == null) {
            yingkuiAdapter = new YingkuiAdapter(context);
        }

        yingkuiAdapter.setModels(yingkuis);
        if (kellyCompanies != null && kellyCompanies.size() > 0) {
            this.kellyCompanies.putAll(kellyCompanies);
        }

        this.oddsTitle = matchID;
        this.oddsSubtitle = hostName;
        this.oddsLabel = visitName;
        this.commonCompanies.clear();

        if (commonCompanies != null && commonCompanies.size() > 0) {
            this.commonCompanies.putAll(commonCompanies);
        }
        toggleButtons[initialIndex].performClick();
    }

    @Override
    public int getCount() {
        // Tab 3 reports the yingkui model count; other tabs use the inherited count.
        return initialIndex == 3 ? yingkuiAdapter.getCount() : super
                .getCount();
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Also created here because the list may ask for the adapter before setData runs.
        if (yingkuiAdapter == null) {
            yingkuiAdapter = new YingkuiAdapter(context);
        }
        // The footer is hidden on tab 3, where the yingkui rows replace the odds rows.
        if (footerView != null) {
            footerView.setVisibility(initialIndex == 3 ? View.GONE : View.VISIBLE);
        }
        return initialIndex == 3 ? yingkuiAdapter : this;
    }

    @Override
    protected int getOptionCount() {
        // Four tabs: the three odds kinds plus yingkui.
        return 4;
    }
}
