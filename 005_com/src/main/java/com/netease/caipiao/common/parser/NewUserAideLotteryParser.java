/*
 * Turns the JSON body into three filtered lottery groups plus a title on the NewUserAideResponse.
 * The body is mapped to NewUserAideLotteryWrapper, and its result code decides whether groups are
 * built. Each source list goes through filterLotteries, which keeps only entries that
 * isSupportedLottery accepts. A body that maps to null is marked STATUS_JSON_ERROR.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewUserAideResponse;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.NewUserAideLotteryWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewUserAideLotteryParser extends JsonResponseParser {

  @Override
  public BaseResponse createResponse() {
    return new NewUserAideResponse();
  }

  @Override
  public BaseResponse parseBody(String json) {
    NewUserAideLotteryWrapper wrapper =
        JsonMapper.getInstance().fromJson(json, NewUserAideLotteryWrapper.class);
    NewUserAideResponse response = (NewUserAideResponse) this.response;
    if (wrapper != null) {
      response.setResult(wrapper.getResult());
      // Groups are built only after setResult, because isSuccessful reads that result; a success
      // result with no gameInfo throws NullPointerException here.
      if(response.isSuccessful()){
        // The group order is fixed: index 0 is highBonus, 1 is highRate and 2 is highPopularity.
        List<List<NewUserAideLottery>> lotteryGroups = new ArrayList<>();
        lotteryGroups.add(filterLotteries(wrapper.getGameInfo().getHighBonus()));
        lotteryGroups.add(filterLotteries(wrapper.getGameInfo().getHighRate()));
        lotteryGroups.add(filterLotteries(wrapper.getGameInfo().getHighPopularity()));
        response.setLotteryGroups(lotteryGroups);
        response.setTitle(wrapper.getGameInfo().getHomeGuideRecom());
      }
    } else {
      response.setResult(BaseResponse.STATUS_JSON_ERROR);
    }
    return this.response;
  }

  // 过滤掉已知的新手辅助频道不能识别的彩种
  private List<NewUserAideLottery> filterLotteries(List<NewUserAideLottery> src){
    List<NewUserAideLottery> dst = new ArrayList<>();
    // A null or empty source gives an empty list, never null, so the group slots are always
    // filled.
    if(src != null && src.size() >= 1){
      for(NewUserAideLottery lottery : src){
        if(isSupportedLottery(lottery.getGameEn(), lottery.getRule())){
          dst.add(lottery);
        }
      }
    }
    return dst;
  }

  private boolean isSupportedLottery(String gameEn, String rule){
    // The game and rule must pair up: "d11" with "ren2" passes but "d11" with "ren3" fails, "ssq"
    // needs rule "normal", and "jczq_spf_p" passes with any rule, even null.
    return (("ssq".equals(gameEn) || "dlt".equals(gameEn) || "qxc".equals(gameEn)) && "normal".equals(rule))
        || ("d11".equals(gameEn) && ("ren2".equals(rule) || "ren5".equals(rule)))
        || ("gxkuai3".equals(gameEn) && "diff2".equals(rule))
        || ("klpk".equals(gameEn) && "rx1".equals(rule))
        || "jczq_spf_p".equals(gameEn);//胜平负
  }
}
