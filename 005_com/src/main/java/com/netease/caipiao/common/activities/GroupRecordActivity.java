/*
 * Shows the record of one group-buy initiator, split into two tabs that are picked with a pair of
 * toggle buttons and loaded a page at a time. The group-buy is read from the JSON intent extra
 * "groupBuy", and the activity finishes at once if that extra is missing or cannot be parsed.
 * Index 0 or 1 of records, pageIndexes and totalPages holds each tab's rows, its last loaded page
 * and its total page count. updateTitle asks for the current tab's next page, and
 * onLotteryRequestCompleted appends the returned rows. Scrolling to a stop loads more while pages
 * remain, and the loading flag stops requests from overlapping.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.GroupRecordAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.PerformanceDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PerformanceDetailResponse;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.GroupRecordInfo;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.RefreshableView;

import java.util.ArrayList;

/**
 * 合买战绩记录
 */
@Deprecated
public class GroupRecordActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        CompoundButton.OnCheckedChangeListener, RequestCallback {

    TextView titleView3;
    TextView prizeTimesView;
    TextView totalBonusView;
    TextView creatorView;
    ToggleButton firstToggle;
    ToggleButton secondToggle;
    ImageView rankImage;
    ImageView recordImage;
    RefreshableView refreshView;
    ListView listView;

    int[] rankImages = null;

    boolean scrolled = false;

    int currentType;

    GroupBuyInfo groupBuy;

    GroupRecordAdapter recordAdapter;

    /**
     * Last page loaded for each tab; 0 means none loaded yet, so the first request asks for page
     * 1.
     */
    int[] pageIndexes = new int[2];
    int[] totalPages = new int[2]; 

    int[] pageCounts = new int[2];
    /**
     * True while a request is running; onScrollStateChanged checks it before starting another.
     */
    boolean loading = false;

    ArrayList<ArrayList<GroupRecordInfo>> records = new ArrayList<ArrayList<GroupRecordInfo>>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_right:
            HelpActivity.openGroupBuyHelp(this);
            break;
        default:
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored. Checking one toggle unchecks the other, and that uncheck
        // comes back here and returns early.
        if (!isChecked) {
            return;
        }

        if (buttonView == firstToggle) {
            secondToggle.setChecked(!isChecked);
            secondToggle.setClickable(true);
            // The checked toggle is made unclickable so the user cannot turn both off. The adapter
            // is switched to that tab's list, and the first page is fetched if the list is still
            // empty.
            firstToggle.setClickable(false);
            currentType = 0;
            recordAdapter.setItems(records.get(currentType));
            if (records.get(currentType).size() == 0) updateTitle();
        } else {
            firstToggle.setChecked(!isChecked);
            firstToggle.setClickable(true);
            secondToggle.setClickable(false);
            currentType = 1;
            recordAdapter.setItems(records.get(currentType));
            if (records.get(currentType).size() == 0) updateTitle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_record_activity);

        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setText("战绩说明");
        getRightButton().setOnClickListener(GroupRecordActivity.this);

        firstToggle = (ToggleButton) findViewById(R.id.toggleButton1);
        secondToggle = (ToggleButton) findViewById(R.id.toggleButton2);
        firstToggle.setOnCheckedChangeListener(this);
        secondToggle.setOnCheckedChangeListener(this);

        refreshView = (RefreshableView) findViewById(R.id.refreshableView1);

        listView = (ListView) findViewById(R.id.listView1);
        listView.setDividerHeight(0);
        titleView3 = (TextView) findViewById(R.id.textView1);
        creatorView = (TextView) findViewById(R.id.tv_name);
        prizeTimesView = (TextView) findViewById(R.id.tv_award_times);
        totalBonusView = (TextView) findViewById(R.id.tv_total_bonus);
        recordImage = (ImageView) findViewById(R.id.img_record);
        rankImage = (ImageView) findViewById(R.id.imageView1);

        String groupBuyJson = getIntent().getStringExtra("groupBuy");
        if (!StringUtils.isEmpty(groupBuyJson)) {
            groupBuy = JsonMapper.getInstance().fromJson(groupBuyJson, GroupBuyInfo.class);
        }

        if (groupBuy == null) {
            finish();

        } else {
            creatorView.setText(getString(R.string.group_creater_with_colon) + groupBuy.getCreater());
            titleView3.setText(LotteryType.getGameStrByGameEn(this, groupBuy.getGameEn()) + getString(R.string.group_record));
            prizeTimesView.setText(groupBuy.getPrizeTimes() + "");
            if (StringUtils.isEmpty(groupBuy.getSumBonus())) {
                totalBonusView.setText("￥0");
            } else {
                totalBonusView.setText("￥" + groupBuy.getSumBonus());
            }
            recordImage
                    .setImageBitmap(StringUtils.decodeRecordBitmap(GroupRecordActivity.this, groupBuy.getRecord()));

            // Creates one row list per tab; each list then only grows through addAll.
            records.add(new ArrayList<GroupRecordInfo>());
            records.add(new ArrayList<GroupRecordInfo>());

            // The footer is added before setAdapter so the list wraps the adapter for footer
            // support.
            listView.addFooterView(View.inflate(this, R.layout.paper_bg_footer, null));
            recordAdapter = new GroupRecordAdapter(this);

            listView.setAdapter(recordAdapter);
            pageIndexes[0] = 0;
            pageIndexes[1] = 0;
            totalPages[0] = 0;
            totalPages[1] = 0;

            listView.setOnScrollListener(this);

            // Checking the first toggle calls onCheckedChanged, which selects tab 0 and loads its
            // page 1.
            firstToggle.setChecked(true);
            firstToggle.setClickable(false);
        }

    }

    /**
     * Requests page pageIndexes[currentType] + 1 for the current tab. For example, with page 2
     * loaded the request is for page 3.
     */
    private void updateTitle() {
        loading = true;
        showProgress();
        PerformanceDetailRequest request = new PerformanceDetailRequest();
        request.setListener(this);
        request.loadPerformanceDetail(groupBuy.getGameEn(), groupBuy.getCreaterAccountName(), currentType, pageIndexes[currentType] + 1);
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        hideProgress();
        // Progress is hidden and loading is cleared on every reply, including failures, so a later
        // scroll can try again.
        if (response.isSuccessful() && response instanceof PerformanceDetailResponse) {
            PerformanceDetailResponse detail = (PerformanceDetailResponse) response;
            // The rank image changes only when rankImages has been assigned and holds at least
            // rank entries; rank 1 maps to index 0.
            if (rankImages != null && rankImages.length >= detail.rank) {
                rankImage.setImageResource(rankImages[detail.rank - 1]);
            }

            prizeTimesView.setText(detail.pageCount + "");
            if (StringUtils.isEmpty(detail.period)) {
                totalBonusView.setText("￥0");
            } else {
                totalBonusView.setText("￥" + detail.period);
            }

            // The reply's pageIndex field selects the tab, and totalBets is stored as that tab's
            // loaded page. Rows are appended only when that page is newer than the stored one, so
            // a repeated or stale reply adds no duplicate rows.
            if (detail.totalBets > pageIndexes[detail.pageIndex]) {
                pageIndexes[detail.pageIndex] = detail.totalBets;
                totalPages[detail.pageIndex] = detail.totalIssues;
                records.get(detail.pageIndex).addAll(detail.records);
                recordAdapter.notifyDataSetChanged();
            }

        }

        loading = false;
    }

    /**
     * Returns true while the current tab has loaded fewer pages than its total. For example, 2 of
     * 5 loaded returns true, and 5 of 5 returns false.
     */
    protected boolean ensureTitleView() {
        return pageIndexes[currentType] < totalPages[currentType];
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped, more pages remain and no request is running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && ensureTitleView() && !loading) {
            ToastUtils.showToast(this, "正在加载更多数据");
            updateTitle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrolled = true;

    }
}
