package com.netease.caipiao.publicserviceimpl;

import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.common.activities.CreateGroupBuyActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.publicservice.GroupBuyService;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets a plug-in start a group buy: opens the host's CreateGroupBuyActivity as the bet confirm
 * screen does, with the title and text pre-filled. A number-game group buy takes its bets from
 * AppState; a sports one hands its request parameters on under EXTRA_NAME_PARARM_MAP.
 */
public class GroupBuyServiceImpl implements GroupBuyService {

    @Override
    public void createGroupBuy(String gameEn, String periodName, int betTimes, int followCount, String wayBillTitle,
                               String wayBillContent) {
        long amount = 0;
        ArrayList<BetItem> betItems = AppState.getInstance().getBetItems();
        if (betItems != null) {
            for (BetItem item : betItems) {
                amount += item.getBetCount() * item.unitPrice();
            }
        }
        Intent intent = buildIntent(gameEn, periodName, BigInteger.valueOf(amount * betTimes), betTimes, wayBillTitle,
                wayBillContent);
        start(intent);
    }

    @Override
    public void createGroupBuyForSports(String gameEn, String periodName, BigInteger betFee, int followCount,
                                        String wayBillTitle, Map<String, String> paramMap) {
        Intent intent = buildIntent(gameEn, periodName, betFee, 1, wayBillTitle, null);
        if (paramMap != null) {
            intent.putExtra(EXTRA_NAME_PARARM_MAP, (Serializable) new HashMap<String, String>(paramMap));
        }
        start(intent);
    }

    @Override
    public void createGroupBuyForSportsOpt(String gameEn, String periodName, BigInteger betFee, int followCount,
                                           String wayBillTitle, Map<String, String> paramMap) {
        Intent intent = buildIntent(gameEn, periodName, betFee, 1, wayBillTitle, null);
        intent.putExtra("isOptimization", true);
        if (paramMap != null) {
            intent.putExtra(EXTRA_NAME_PARARM_MAP, (Serializable) new HashMap<String, String>(paramMap));
        }
        start(intent);
    }

    private Intent buildIntent(String gameEn, String periodName, BigInteger totalPrice, int betTimes, String title,
                               String desc) {
        Context context = AppState.getInstance().getAppContext();
        Intent intent = new Intent(context, CreateGroupBuyActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("period", periodName);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("betTimes", betTimes);
        GroupBuyInfo info = new GroupBuyInfo();
        info.setTitle(title);
        info.setDesc(desc);
        intent.putExtra("groupBuyInfo", JsonMapper.getInstance().toJson(info));
        return intent;
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.getInstance().getAppContext().startActivity(intent);
    }
}
