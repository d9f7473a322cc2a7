package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Views of one match row, looked up once at inflation and reused for as long as the row's view is
 * recycled.
 */
class LiveScoreHolder {
    TextView homeTeamName; // 主队名字
    TextView scoreText; // 比分
    TextView matchTimeDot; // 比赛时间点
    TextView halfPointText; // 半场比分
    TextView homeTeamStatus; // 主队状态
    TextView roadTeamName; // 客队名字
    TextView leagueName; // 联赛名字
    TextView matchStatusText; // 比赛状态
    TextView extraTimeText; // 加时赛
    TextView matchTimeText; // 比赛时间
    View extraTimeLayout; // 加时赛布局
    View matchStatusLayout; // 比赛状态布局
    ToggleButton favButton; // 收藏按钮
    View favContainer; // 收藏扩展区域
    TextView commentsCount; // 评论
    TextView liveAnimate; // 进行中竞猜
    TextView liveAnimate1; // 进行中竞猜
}
