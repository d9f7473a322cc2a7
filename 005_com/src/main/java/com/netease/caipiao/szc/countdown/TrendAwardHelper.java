/*
 * Turns the cached per-game draw results held by the AppState singleton into RecentAwardType rows
 * for display, and checks whether that cache already holds the draw just before the current
 * period. buildRecentAwards walks a TrendGraphInfo list, sets period text and a default number
 * string, then picks one per-game filler by game code. The filler may replace the number text with
 * HTML font markup, set the xingtai text, or write dice and card slots. The playType decides how
 * many numbers are drawn in red. Rows without winner numbers go to fillEmptyAward instead. The
 * period checks read the current period from PeriodManager and compare it with the first entry of
 * AppState's trend list through PeriodInfo.checkLastPeriod.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.RecentAwardType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.FeiyuBetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.types.bet.SSCBetItem;
import com.netease.caipiao.common.types.bet.X3DBetItem;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图计算结果工具类
 */
public class TrendAwardHelper {

    /**
     * Returns a new ArrayList holding AppState's entries for the game, so adding to or removing
     * from the result leaves AppState's list unchanged; returns null when AppState has no list for
     * gameEn.
     */
    public static List<TrendGraphInfo> getTrendList(String gameEn){
        List<TrendGraphInfo> trendGraphList = null;
        if(AppState.getInstance().getTrendGraphs(gameEn)!=null){
            trendGraphList = new ArrayList<>();
            trendGraphList.addAll(AppState.getInstance().getTrendGraphs(gameEn));
            if(trendGraphList!=null){

                String extraText = AppState.getInstance().getExtraText();
                if("x3d".equals(gameEn)){
                    if(!TextUtils.isEmpty(extraText)){
                        String[] euroStr = extraText.split(" ");
                        if(euroStr.length==3){
                            int[] intArray = new int[3];
                            for (int i=0;i<euroStr.length;i++){
                                intArray[i] = StringUtils.toInt(euroStr[i]);
                            }
                        }
                    }

                }
            }
        }
        return trendGraphList;
    }


    /**
     * 开奖号码为空时显示等待开奖
     */
    private static  void fillEmptyAward(String gameEn, Context context,TrendGraphInfo trend, RecentAwardType recentAwardType){
        // Used when a draw has no winner numbers yet: the number text becomes the wait_for_award
        // string and the period text gets the "期" suffix.
        recentAwardType.setNumberTv(context.getResources().getString(R.string.wait_for_award));
        recentAwardType.setPeriodTv(StringUtils.formatPeriod(gameEn,trend.getPeriod())+"期");
        recentAwardType.setPeriod(trend.getPeriod());
        // Kuai3 and kuai2 get -1 in the first three dice slots, a value outside the 1..6 range
        // that fillKuai3Award writes, so no earlier face stays in them.
        if(LotteryType.isKuai3(gameEn)){
            recentAwardType.getDiceResource()[0] = -1;
            recentAwardType.getDiceResource()[1] = -1;
            recentAwardType.getDiceResource()[2] = -1;
        }else if("kuai2".equals(gameEn)){
            recentAwardType.getDiceResource()[0] = -1;
            recentAwardType.getDiceResource()[1] = -1;
            recentAwardType.getDiceResource()[2] = -1;
        }else if(LotteryType.isKLPK(gameEn) ){
            // Only the first entry of each of the three card rows is set to -1; any second entries
            // are left as they were.
            recentAwardType.getCardResource()[0][0] = -1;
            recentAwardType.getCardResource()[1][0] = -1;
            recentAwardType.getCardResource()[2][0] = -1;
        } else
        if("x3d".equals(gameEn) ){

            if(trend.getExtra()!=null){
                // For x3d the extra string is placed after six non-breaking spaces, and only when
                // the extra value is non-null.
                recentAwardType.setXingtai("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+trend.getExtraString());
            }

        }
    }

    /**
     * 快三开奖结果处理
     */
    private static void fillKuai3Award(TrendGraphInfo trend,RecentAwardType recentAwardType,int playType){
        //获取开奖结果
        String winnerNumber = trend.getWinnerNumberString2();
        // The array is passed both to K3BetItem.xingTai together with playType and to the dice
        // loop below.
        int[] intArray = trend.getWinnerNumber();
        //开奖结果显示
        recentAwardType.setNumberTv(""+winnerNumber);
        //星态显示
        recentAwardType.setXingtai(K3BetItem.xingTai(playType,intArray));

        // Each value from 1 to 6 is copied to the dice slot with the same index; values out of
        // range leave that slot untouched. For example, [2,5,5] gives dice 2, 5, 5.
        for (int i=0;i<intArray.length;i++){
            int number = intArray[i];
            if(number>0&&number<7){
                recentAwardType.getDiceResource()[i] = number;
            }
        }
    }

    /**
     * 扑克类开奖结果处理
     */
    private static void fillKlpkAward(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){
        StringBuilder stringBuilder = new StringBuilder();
        int[] intArray = trendGraphInfo.getWinnerNumber();
        // Cards are built only from exactly three numbers; any other length shows the waiting
        // state.
        if(intArray.length==3){
            // CardPatternTable maps the three numbers to card rows, and the pattern index picks
            // both the color and the name for the xingtai markup.
            int[][] iintArray = CardPatternTable.toCards(intArray);
            int index = CardPatternTable.getPatternIndex(iintArray);
            stringBuilder.append("<font color=").append(CardPatternTable.patternColors[index]).
                    append(">").append(CardPatternTable.patternNames[index]).append("</font>");
            recentAwardType.setCardResource(iintArray);
            recentAwardType.setXingtai(stringBuilder.toString());
            // The number text is cleared because the cards carry the result.
            recentAwardType.setNumberTv("");
        }else {
            // Three rows of {-1,-1} replace the card grid, and the literal waiting text is shown.
            recentAwardType.setCardResource(new int[][]{{-1, -1}, {-1, -1}, {-1, -1}});
            recentAwardType.setNumberTv("等待开奖");
        }
    }

    /**
     * 11选5类开奖结果处理
     */
    private static void fillY11Award(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){

        //需要红色显示的号码个数
        int xingTaiCount = -1;
        // playType 7 highlights 1 number, 8/9/19 highlight 2 and 10/11/20 highlight 3; any other
        // playType keeps the number text set by buildRecentAwards.
        if(playType == 7){
            xingTaiCount = 1;
        }
        else if(playType == 8 || playType == 9 || playType == 19){
            xingTaiCount = 2;
        }
        else if(playType == 10 || playType == 11 || playType == 20){
            xingTaiCount = 3;
        }

        int[] intArray = trendGraphInfo.getWinnerNumber();
        // The first xingTaiCount numbers must exist in the array, or the index goes out of bounds.
        if(xingTaiCount>0){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color='#c4110c'>");
            // Each number is padded to two digits and followed by a space. For example, playType 8
            // with [3,11,7,1,9] gives red "03 11 " and then plain "07 01 09 ".
            for (int i=0;i<xingTaiCount;i++){
                if(intArray[i]<10){
                    stringBuilder.append("0"+intArray[i] + " ");
                }else{
                    stringBuilder.append(intArray[i]+" ");
                }

            }

            stringBuilder.append("</font>");

            for (int i=xingTaiCount;i<intArray.length;i++){
                if(intArray[i]<10){
                    stringBuilder.append("0"+intArray[i]+" ");
                }else{
                    stringBuilder.append(intArray[i]+" ");
                }

            }
            recentAwardType.setNumberTv(stringBuilder.toString());

        }

        // The xingtai is set for every playType, including those with no highlight.
        recentAwardType.setXingtai(Y11BetItem.xingtai(intArray));
    }

    /**
     * 快2结果处理，大小，单双；
     */
    private static void fillKuai2Award(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){
        int[] intArray = trendGraphInfo.getWinnerNumber();
        // Only a two-number draw is filled; any other length leaves the defaults from
        // buildRecentAwards.
        if(intArray.length==2){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<intArray.length;i++){
                stringBuilder.append(""+intArray[i]);
                stringBuilder.append(" ");
            }
            recentAwardType.setNumberTv(stringBuilder.toString());

            StringBuilder temp = new StringBuilder();
            // The leading "</font>" closes a font tag before the grey span opens.
            temp.append("</font><font color='#a3a4a7'>");

            temp.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

            for (int i=0;i<2;i++){
                int value = intArray[i];
                // Values under 11 read 小 and the rest 大; odd values read 奇 and even ones 偶. For
                // example, [5,12] gives 小奇 and then 大偶, with four non-breaking spaces between
                // them.
                if(value<11){
                    temp.append("小");
                }else {
                    temp.append("大");
                }

                if(value%2 == 1){
                    temp.append("奇");
                }else
                {
                    temp.append("偶");
                }
                if(i==0){
                    temp.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
            }

            temp.append("</font>");
            recentAwardType.setXingtai(temp.toString());

            // The raw values go into dice slots 0 and 1 without the 1..6 range check used for
            // kuai3.
            for (int i=0;i<intArray.length;i++){
                int value = intArray[i];
                recentAwardType.getDiceResource()[i] = value;
            }

        }
    }

    /**
     * 江西时时彩结果处理
     */
    private static void fillJxsscAward(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){
        //显示结果
        int[] intArray = trendGraphInfo.getWinnerNumber();
        //末尾需要红色显示的号码个数，随玩法不同
        int count = 0;
        // The red tail length depends on playType: 0→1; 1, 2 and 10→2; 3 to 6→3; 7→4; 8 and 9→5.
        // Any other value keeps 0, so every number is grey and the red span is empty.
        if(playType == 0  ){
            count = 1;
        }else if(playType == 1 || playType == 2 || playType == 10) {
            count = 2;
        }
        else if(playType==3 || playType == 4
                ||playType==5 || playType == 6){
            count = 3;
        }else if(playType==7){
            count = 4;

        }
        else if(playType==8 || playType == 9){
            count = 5;
        }

        StringBuilder stringBuilder = new StringBuilder();
        if(count>=0){
            //灰色部分
            stringBuilder.append("<font color='#a3a4a7'>");

            // Grey covers all but the last count numbers and red covers the rest. For example,
            // playType 1 with [1,2,3,4,5] gives grey "1 2 3 " and red "4 5 ". The array needs at
            // least count entries, or the start index is negative.
            for (int i=0;i<intArray.length-count;i++){
                stringBuilder.append(intArray[i]);
                stringBuilder.append(" ");
            }

            //红色部分
            stringBuilder.append("</font><font color='#c4110c'>");
            for (int i=intArray.length-count;i<intArray.length;i++){
                stringBuilder.append(intArray[i]);
                stringBuilder.append(" ");
            }

            stringBuilder.append("</font>");
        }




        if(!TextUtils.isEmpty(stringBuilder.toString())){
            recentAwardType.setNumberTv(stringBuilder.toString());
        }

        //设置星态
        recentAwardType.setXingtai(SSCBetItem.xingtai(intArray));
    }



    /**
     * 时时彩结果处理
     */
    private static void fillSscAward(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){
        //显示结果
        int[] intArray = trendGraphInfo.getWinnerNumber();
        //末尾需要红色显示的号码个数，随玩法不同
        int count = 0;
        // Same layout as fillJxsscAward, but with a different table: 9 gives 2 red numbers and 7
        // and 8 give 5; no playType gives 4.
        if(playType == 0  ){
            count = 1;
        }else if(playType == 1 || playType == 2 || playType == 9) {
            count = 2;
        }
        else if(playType==3 || playType == 4
                ||playType==5 || playType == 6){
            count = 3;
        }else if(playType==7 || playType == 8) {
            count = 5;
        }

        StringBuilder stringBuilder = new StringBuilder();
        if(count>=0){
            //灰色部分
            stringBuilder.append("<font color='#a3a4a7'>");

            for (int i=0;i<intArray.length-count;i++){
                stringBuilder.append(""+intArray[i]);
                stringBuilder.append(" ");
            }

            //红色部分
            stringBuilder.append("</font><font color='#c4110c'>");
            for (int i=intArray.length-count;i<intArray.length;i++){
                stringBuilder.append(intArray[i]);
                stringBuilder.append(" ");
            }

            stringBuilder.append("</font>");
        }




        if(!TextUtils.isEmpty(stringBuilder.toString())){
            recentAwardType.setNumberTv(stringBuilder.toString());
        }

        //设置星态
        recentAwardType.setXingtai(SSCBetItem.xingtai(intArray));
    }

    /**
     * 快乐彩开奖结果处理
     */
    private static void fillKlcAward(TrendGraphInfo trendGraphInfo,RecentAwardType recentAwardType,int playType){
        //需要红色显示的号码个数
        int xingTaiCount = -1;
        // Same playType table and red-prefix layout as fillY11Award; only the xingtai source
        // differs.
        if(playType == 7){
            xingTaiCount = 1;
        }
        else if(playType == 8 || playType == 9 || playType == 19){
            xingTaiCount = 2;
        }
        else if(playType == 10 || playType == 11 || playType == 20){
            xingTaiCount = 3;
        }

        int[] intArray = trendGraphInfo.getWinnerNumber();

        // With no highlight count, the number text from buildRecentAwards stays in place.
        if(xingTaiCount>0){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color='#c4110c'>");
            for (int i=0;i<xingTaiCount;i++){
                if(intArray[i]<10){
                    stringBuilder.append("0"+intArray[i] + " ");
                }else{
                    stringBuilder.append(intArray[i]+" ");
                }

            }

            stringBuilder.append("</font>");

            for (int i=xingTaiCount;i<intArray.length;i++){
                if(intArray[i]<10){
                    stringBuilder.append("0"+intArray[i]+" ");
                }else{
                    stringBuilder.append(intArray[i]+" ");
                }

            }
            recentAwardType.setNumberTv(stringBuilder.toString());

        }

        // The xingtai comes from KLCBetItem for every playType.
        recentAwardType.setXingtai(KLCBetItem.xingtai(intArray));

    }

    /**
     * Builds one row per non-null trend entry, in list order. A null or empty list gives an empty
     * result.
     */
    public static List<RecentAwardType> buildRecentAwards(String gameEn,int playType,Context context,List<TrendGraphInfo> trendGraphList,int maxValue){
        List<RecentAwardType> recentAwardTypeList = new ArrayList<>();
        if(trendGraphList!=null&&trendGraphList.size()>0){
            for (int i=0;i<trendGraphList.size();i++){
                // A positive maxValue stops the loop at that index, so at most maxValue rows are
                // built; zero or a negative value means no limit. Null entries still use up an
                // index, so with nulls the result can be shorter than maxValue.
                if(maxValue>0){
                    if(i==maxValue){
                        break;
                    }
                }
                TrendGraphInfo trend = trendGraphList.get(i);
                RecentAwardType recentAwardType = new RecentAwardType();
                if(trend!=null){
                    // The row is added before it is filled, so every non-null entry yields a row
                    // in either branch.
                    recentAwardTypeList.add(recentAwardType);
                    // A draw with numbers gets the period text and the default number string
                    // first; the per-game filler below may replace either of them.
                    if(trend.getWinnerNumber()!=null&&trend.getWinnerNumber().length>0){
                        //期号显示
                        recentAwardType.setPeriodTv(StringUtils.formatPeriod(gameEn,trend.getPeriod())+"期");

                        //结果具体显示
                        recentAwardType.setNumberTv(AwardDisplayUtil.formatAwardNumber(trend.getWinnerNumber(),
                                trend.getLuckyBlue(),gameEn));
                        // Game checks run in order and the first match wins; a game that matches
                        // none keeps only the default number text.
                        if(LotteryType.isKuai3(gameEn)){
                            fillKuai3Award(trend,recentAwardType,playType);
                        }else if(LotteryType.isKLPK(gameEn)){

                            fillKlpkAward(trend,recentAwardType,playType);
                        }
                        else if(LotteryType.isY11(gameEn)){
                            fillY11Award(trend,recentAwardType,playType);
                        }
                        else if("kuai2".equals(gameEn)){
                            fillKuai2Award(trend,recentAwardType,playType);
                        }
                        else if("jxssc".equals(gameEn)){
                            fillJxsscAward(trend,recentAwardType,playType);
                        }
                        else if("ssc".equals(gameEn)){
                            fillSscAward(trend,recentAwardType,playType);
                        }
                        else if(LotteryType.isFeiyu(gameEn)){
                            recentAwardType.setXingtai(FeiyuBetItem.xingtai(trend.getWinnerNumber()));
                        }else if("kl8".equals(gameEn)){
                            // Only a 21-number kl8 result is changed: the 21st value becomes the
                            // xingtai with an "x" prefix, and the number text is rebuilt from the
                            // first 20 values.
                            int[] intArray = trend.getWinnerNumber();
                            if(intArray.length==21){
                                recentAwardType.setXingtai("x"+intArray[20]);
                                int[] testArray = new int[20];
                                for (int j=0;j<testArray.length;j++){
                                    testArray[j] = intArray[j];
                                }
                                recentAwardType.setNumberTv(AwardDisplayUtil.formatAwardNumber(testArray,trend.getLuckyBlue(),gameEn));
                            }

                        }
                        else if("x3d".equals(gameEn)){
                            int[] intArray = trend.getWinnerNumber();
                            // When an extra string exists, it follows the X3DBetItem xingtai after
                            // three non-breaking spaces.
                            if(!TextUtils.isEmpty(trend.getExtraString())){
                                recentAwardType.setXingtai(X3DBetItem.xingtai(intArray)+"&nbsp;&nbsp;&nbsp;"+trend.getExtraString());
                            }else
                                recentAwardType.setXingtai(X3DBetItem.xingtai(intArray));

                        }else if("pl3".equals(gameEn)){
                            recentAwardType.setXingtai(X3DBetItem.xingtai(trend.getWinnerNumber()));

                        }else if(LotteryType.isKLC(gameEn)){
                            fillKlcAward(trend,recentAwardType,playType);
                        }
                    }else{
                        // A trend with a null or empty winner array gets the waiting display and
                        // its raw period.
                        fillEmptyAward(gameEn,context,trend,recentAwardType);
                    }

                }
            }
        }
        return recentAwardTypeList;
    }
    /**
     * 判断走势数据中的最新一期是否为当前期的上一期
     * @param gameEn
     * @return
     */
    public static boolean hasPreviousPeriodResult(String gameEn){
        // The current period name stays empty when PeriodManager has no game or no current period.
        String lastPeriod ="";
        LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if(lotteryGame!=null){
            PeriodInfo periodInfo = lotteryGame.getCurPeriod();
            if(periodInfo!=null){
                lastPeriod = periodInfo.getPeroidName();
            }
        }
        String period = StringUtils.formatPeriod(gameEn,lastPeriod);
        // If the formatted period cannot be parsed, the result is -1.
        int value = StringUtils.parseInt(period,-1);
        //判断当前期号是不是最新一期
        boolean isLatest = isCurrentPeriodLatest(gameEn);
        // Returns false when the cached head already matches the current period, or when the
        // formatted current period parses to 1.
        if(!isLatest&&value!=1){
            long temp = StringUtils.parseLong(lastPeriod, -1L);
            if(temp != -1){
                // The previous period is the full name minus one, as a number. For example,
                // "12345" gives "12344", which is then checked against the period of the first
                // cached trend.
                String previousPeriod = (temp -1)+"";
                TrendGraphInfo graphInfo = null;
                ArrayList<TrendGraphInfo> list = AppState.getInstance().getTrendGraphs(gameEn);
                if(list!=null&&list.size()>0){
                    // Only the first element of AppState's list is compared.
                    graphInfo = list.get(0);
                }

                if(graphInfo!=null){
                    // The result of PeriodInfo.checkLastPeriod is returned as is; every other path
                    // returns false.
                    return PeriodInfo.checkLastPeriod(gameEn,previousPeriod,graphInfo.getPeriod());
                }
                else{
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 判断当前期号是不是最新一期
     * @param gameEn
     * @return
     */
    private static boolean isCurrentPeriodLatest(String gameEn){
        // Reads the same PeriodManager entry as hasPreviousPeriodResult.
        LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        PeriodInfo periodInfo = null;
        if(lotteryGame!=null){
            periodInfo = lotteryGame.getCurPeriod();
        }
        String latestPeriod = "";
        if(AppState.getInstance().getTrendGraphs(gameEn)!=null
                &&AppState.getInstance().getTrendGraphs(gameEn).size()>0
                ){
            // Only the first trend period is compared; with no cached trends an empty string is
            // passed on.
            latestPeriod = AppState.getInstance().getTrendGraphs(gameEn).get(0).getPeriod();
        }
        // Returns false when there is no current period; otherwise checkLastPeriod decides.
        return periodInfo!=null&&PeriodInfo.checkLastPeriod(gameEn,periodInfo.getPeroidName(),latestPeriod);
    }
}
