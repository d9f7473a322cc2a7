/*
 * Shows a group-buy creator's record for one lottery, as two toggle-selected lists kept side by
 * side. The group-buy info arrives as JSON in the intent, and the activity closes if the extra is
 * empty or yields no object. Each list has its own loaded-page and total-page counters, and its
 * records are fetched page by page through GroupRecordRequest with this activity as listener.
 * Replies update the summary fields and append records to the list of the type they carry.
 * Scrolling to rest loads more of the visible list while pages remain.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.request.GroupRecordRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.adapter.GroupRecordAdapter;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.responses.GroupRecordResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.GroupBuyInfo;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 战绩页面（方案战绩）
 */
public class GroupRecordActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        CompoundButton.OnCheckedChangeListener, LotteryRequestListener {

    private RefreshableView refreshView;

    private ListView recordList;

    private int currentType;

    private GroupRecordAdapter recordAdapter;

    // 已加载页数
    private int[] loadedPages = new int[2];
    // 总页数
    private int[] totalPages = new int[2];
    private int[] pageSizes = new int[2];

    /**
     * Two record lists indexed by type, like the counter arrays above, so type values must be 0 or
     * 1. The adapter is pointed at one of them at a time.
     */
    private ArrayList recordLists = new ArrayList();

    // 获奖的图片
    private int[] prizeIcons = null;

    // 战绩的图片
    private ImageView recordImageView;
    // 是否滑动、拖动
    private boolean scrolled = false;
    // 是否正在加载
    private boolean loading = false;

    private TextView titleView;

    private ToggleButton firstToggle;
    private ToggleButton secondToggle;
    // 中了几注
    private TextView awardTimesView;
    // 中奖
    private TextView totalBonusView;
    // 合买信息
    private GroupBuyInfo groupBuy;
    private ImageView gameIconView;
    private TextView creatorNameView;

    /**
     * Asks for the page after the last one loaded for the current type, so page 1 when nothing is
     * loaded yet. loading stays true until the reply arrives.
     */
    private void loadNextPage() {
        loading = true;
        showProgressBar();
        GroupRecordRequest request = new GroupRecordRequest();
        request.setListener(this);
        request.start(groupBuy.getGameEn(), groupBuy.getCreaterAccountName(), currentType, loadedPages[currentType] + 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked toggle acts. It unchecks the other and makes itself unclickable,
        // so exactly one stays selected and can't be turned off by tapping it again. The list for
        // that type is fetched only if it is still empty, so switching back reuses what was
        // loaded.
        if (isChecked) {
            if (buttonView == firstToggle) {
                secondToggle.setChecked(false);
                secondToggle.setClickable(true);
                firstToggle.setClickable(false);
                currentType = GroupRecordRequest.TYPE_FIRST;
                recordAdapter.setRecords((List) recordLists.get(currentType));
                if (((ArrayList) recordLists.get(currentType)).size() == 0) {
                    loadNextPage();
                }
            } else {
                firstToggle.setChecked(false);
                firstToggle.setClickable(true);
                secondToggle.setClickable(false);
                currentType = GroupRecordRequest.TYPE_SECOND;
                recordAdapter.setRecords((List) recordLists.get(currentType));
                if (((ArrayList) recordLists.get(currentType)).size() == 0) {
                    loadNextPage();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            // 帮助
            HelpActivity.showGroupBuyHelp(GroupRecordActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_record_activity);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setText("战绩说明");
        getRightButton().setOnClickListener(this);
        firstToggle = (ToggleButton) findViewById(R.id.toggleButton1);
        secondToggle = (ToggleButton) findViewById(R.id.toggleButton2);
        firstToggle.setOnCheckedChangeListener(this);
        secondToggle.setOnCheckedChangeListener(this);
        refreshView = (RefreshableView) findViewById(R.id.refreshableView1);
        recordList = (ListView) findViewById(R.id.listView1);
        recordList.setDividerHeight(0);
        titleView = (TextView) findViewById(R.id.textView1);

        creatorNameView = (TextView) findViewById(R.id.tv_name);

        awardTimesView = (TextView) findViewById(R.id.tv_award_times);
        totalBonusView = (TextView) findViewById(R.id.tv_total_bonus);
        recordImageView = (ImageView) findViewById(R.id.img_record);
        gameIconView = (ImageView) findViewById(R.id.imageView1);

        String groupBuyInfo = getIntent().getStringExtra("groupBuy");
        if (!StringUtil.isEmpty(groupBuyInfo)) {
            groupBuy = (GroupBuyInfo) JsonParser.getInstance().fromJson(groupBuyInfo, GroupBuyInfo.class);
        }
        // Without the group-buy info none of the setup below can run, so the activity closes.
        if (groupBuy == null) {
            finish();
            return;
        }
        creatorNameView.setText(getString(R.string.group_creater_with_colon) + groupBuy.getCreater());
        titleView.setText(LotteryType.getGameStrByGameEn(this, groupBuy.getGameEn()) + getString(R.string.group_record));

        awardTimesView.setText(groupBuy.getPrizeTimes() + "");
        if (StringUtil.isEmpty(groupBuy.getSumBonus())) {
            totalBonusView.setText("￥0");
        } else {
            totalBonusView.setText("￥" + groupBuy.getSumBonus());
        }
        recordImageView.setImageBitmap(StringUtil.loadRecordImage(this, groupBuy.getRecord()));
        // Both lists must exist before the toggle is checked below, since that check shows one of
        // them.
        recordLists.add(new ArrayList());
        recordLists.add(new ArrayList());
        recordList.addFooterView(View.inflate(this, R.layout.paper_bg_footer, null));
        recordAdapter = new GroupRecordAdapter(this);
        recordList.setAdapter(recordAdapter);

        loadedPages[0] = 0;
        loadedPages[1] = 0;

        totalPages[0] = 0;
        totalPages[1] = 0;

        recordList.setOnScrollListener(this);
        // Checking the first toggle runs onCheckedChanged, which shows the first list and starts
        // its first page load. The toggle is then locked like any selected one.
        firstToggle.setChecked(true);
        firstToggle.setClickable(false);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        hideProgressBar();
        if (response.isSuccessful() && response instanceof GroupRecordResponse) {
            GroupRecordResponse r = (GroupRecordResponse) response;
            if (prizeIcons != null && prizeIcons.length >= r.prizeIndex) {
                gameIconView.setImageResource(prizeIcons[r.prizeIndex - 1]);
            }
            awardTimesView.setText(r.prizeTimes + "");
            if (StringUtil.isEmpty(r.sumBonus)) {
                totalBonusView.setText("￥0");
            } else {
                totalBonusView.setText("￥" + r.sumBonus);
            }

            // A reply is merged only if it carries a newer page than the one stored for its type,
            // so a repeated or late reply is dropped. With 2 pages stored, for example, a page-2
            // reply is ignored.
            if (r.loadedPage > loadedPages[r.type]) {
                loadedPages[r.type] = r.loadedPage;
                totalPages[r.type] = r.totalPages;
                ((ArrayList) recordLists.get(r.type)).addAll(r.records);
                recordAdapter.notifyDataSetChanged();
            }
        }
        // Cleared on every reply, failed or not, so a later scroll can try again.
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrolled = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when the list comes to rest, more pages remain (for example 1 of 3
        // loaded) and no request is pending.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && loadedPages[currentType] < totalPages[currentType] && !loading) {
            ToastUtil.show(this, "正在加载更多数据");
            loadNextPage();
        }
    }

}
