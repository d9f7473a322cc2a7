/*
 * Holds one group-buy (合买) offer as a mutable bean: money amounts, share counts, progress, status,
 * creator details, upload state, chase-number periods and match lists. Most accessors just read or
 * write one field. Two getters fill in a missing value from other fields without storing it.
 * getTotalPieces derives a count from amount and amountPerPiece when the stored count is zero.
 * getAmountPerPiece derives a price from amount and totalPieces when the stored price is empty.
 * setMatches stores the result of a JSON round trip through JsonMapper rather than the list it is
 * handed.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class GroupBuyInfo {
    private String id;// 合买id
    private String title;// 标题
    private String desc;// 战绩
    private String creater;// 发起人
    private String period;// 期数
    /**
     * Kept as text; getTotalPieces and getAmountPerPiece parse it with Float.valueOf, so a null or
     * non-numeric value disables both derivations.
     */
    private String amount;// 总金额
    private String amountPerPiece;// 每份价格
    /**
     * getTotalPieces treats zero as "not set" and then derives the count from the two amount
     * strings instead.
     */
    private int totalPieces;// 总份数
    private int remainPieces;// 剩余份数
    private int progress;
    private String bonus;
    private int status;
    private int partiNum;//参与人数
    /**
     * Stored as text, while jcBetTimes below is a separate int field; nothing in this class keeps
     * the two in step.
     */
    private String betTimes;// 投注注数
    private String playType; // 投注模式
    private int createrBuyPieces;// 发起人认购份数
    private int selfBuyPieces;// 查看者的认购份数
    private int guaranteePieces;// 保底份数 ，并不需要显示给用户 ，仅在勾选保底时起作用
    protected int intActivityType;//活动参赛
    protected int ticketStatus;//是否允许追号,0表示允许追号 1表示不允许追号
    protected int prizeOptimization;//奖金优化
    protected String gameDesc;
    private String proportion;
    protected int jcBetTimes;
    private int totalStakeNum;//支持追号期数
    /**
     * Starts as an empty list, but setStakeNumbers stores whatever it is given, including null.
     */
    private ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();//可追号期数
    private String createrAccountName; // 发起人通行证ID
    private int uploadStatus; // 上传状态 0:未上传足彩期号信息 1:已上传足彩期的信息  2:点击了足彩期号上传按钮 -1:过滞且未上传足彩期号 -2无气问彩种
    private int uploadType;//上传出票状态 2:先不上传出票 1:在X小时内上传  0:上传出票分类
    private String createrTime;// 发起人的截止时间
    private String gameCn;
    private String performanceId;//足彩纸质期号
    private String gameEn;

    // 大乐透字段
    private Integer secretLevel;// 1代表保密，其他数字或空代表不保密


    //近三期大乐透开奖情况 1 2 3 分别代表 中一等奖、二等奖、三等奖
    private int prizeTimes;
    private String sumBonus;
    /**
     * Eight counters starting at zero. getRecord hands out this same array, so a caller's writes
     * change this object, and setRecord swaps in the caller's array whatever its length.
     */
    private int[] record = {0,0,0,0,0,0,0,0};
    protected ArrayList<DGPInfo> dgp = new ArrayList<DGPInfo>();

    //竞彩单关的赛事信息
    private ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();


    public int getPartiNum() {
		return partiNum;
	}

	public void setPartiNum(int partiNum) {
		this.partiNum = partiNum;
	}

	public ArrayList<DGPInfo> getDgp() {
        return dgp;
    }

    public void setDgp(ArrayList<DGPInfo> dgp) {
        this.dgp = dgp;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }
    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getPrizeOptimization() {
        return prizeOptimization;
    }
    public void setPrizeOptimization(int prizeOptimization) {
        this.prizeOptimization = prizeOptimization;
    }

    public String getGameDesc() {
        return gameDesc;
    }
    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getGameCn() {
        return gameCn;
    }
    public void setGameCn(String gameCn) {
        this.gameCn = gameCn;
    }

    public int getIntActivityType() {
        return intActivityType;
    }
    public void setIntActivityType(int intActivityType) {
        this.intActivityType = intActivityType;
    }

    public int getTotalStakeNum() {
        return totalStakeNum;
    }
    public void setTotalStakeNum(int totalStakeNum) {
        this.totalStakeNum = totalStakeNum;
    }

    public ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }
    public void setStakeNumbers(ArrayList<StakeNumber> stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }

    public int getUploadType() {
        return uploadType;
    }
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getCreaterAccountName() {
        return createrAccountName;
    }
    public void setCreaterAccountName(String createrAccountName) {
        this.createrAccountName = createrAccountName;
    }

    public String getPerformanceId() {
        return performanceId;
    }
    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public int getPrizeTimes() {
        return prizeTimes;
    }
    public void setPrizeTimes(int prizeTimes) {
        this.prizeTimes = prizeTimes;
    }

    public String getSumBonus() {
        return sumBonus;
    }
    public void setSumBonus(String sumBonus) {
        this.sumBonus = sumBonus;
    }

    public int[] getRecord() {
        return record;
    }
    public void setRecord(int[] record) {
        this.record = record;
    }

    public ArrayList<MatchInfo> getMatches() {
        return matches;
    }
    public void setMatches(ArrayList<MatchInfo> aMatches) {
        // A null list is ignored, and the previous matches stay in place.
        if (aMatches != null) {
            // The list is written to JSON and read back as a list of MatchInfo. The result of that
            // round trip is what gets stored, not aMatches itself.
            String res = JsonMapper.getInstance().toJson(aMatches);
            // The cast is unchecked; fromJsonCollection is asked for an ArrayList whose elements
            // are MatchInfo.
            this.matches = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(res, ArrayList.class, MatchInfo.class);
        }
    }

    public String getGameEn() {
        return gameEn;
    }
    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    // 发起人的截止时间
    public String getCreaterTime() {
        return createrTime;
    }

    public void setCreaterTime(String createrTime) {
        this.createrTime = createrTime;
    }

    public String getProportion() {
        return proportion;
    }
    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public int getJcBetTimes() {
        return jcBetTimes;
    }

    public void setJcBetTimes(int aJcBetTimes) {
        jcBetTimes = aJcBetTimes;
    }

    public Integer getSecretLevel() {
        return secretLevel;
    }
    public void setSecretLevel(Integer secretLevel) {
        this.secretLevel = secretLevel;
    }

    public int getTotalPieces() {
        // Zero means no stored count, so the count is derived as amount / amountPerPiece, rounded
        // by adding 0.5 before the int cast. For example, "100" and "3" give 33.33 + 0.5 = 33.83,
        // hence 33, and "10" and "4" give 2.5 + 0.5 = 3.0, hence 3. The result is not stored, so
        // each call recomputes it.
        if (totalPieces == 0) {
            try {
                // A null or non-numeric string throws here. The catch swallows it, and the method
                // falls through to return the stored zero.
                float amount_f = Float.valueOf(amount);
                float amountPer_f = Float.valueOf(amountPerPiece);
                // A zero or negative price skips the division, so the method returns the stored
                // zero.
                if (amountPer_f > 0) {
                    return (int)(amount_f / amountPer_f + 0.5f);
                }
            } catch (Exception e) {
            };
        }
        return totalPieces;
    }
    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;

    }
	public int getCreaterBuyPieces() {
		return createrBuyPieces;
	}
	public void setCreaterBuyPieces(int createrBuyPieces) {
		this.createrBuyPieces = createrBuyPieces;
	}
    public int getSelfBuyPieces() {
        return selfBuyPieces;
    }
    public void setSelfBuyPieces(int selfBuyPieces) {
        this.selfBuyPieces = selfBuyPieces;
    }
	public int getGuaranteePieces() {
		return guaranteePieces;
	}
	public void setGuaranteePieces(int guaranteePieces) {
		this.guaranteePieces = guaranteePieces;
	}
	public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getDesc() {
        return desc;
    }
    public String getPeriod() {
        return period;
    }
    public String getCreater() {
        return creater;
    }
    public String getAmount() {
        return amount;
    }
    public String getAmountPerPiece() {
        // When the stored price is empty, it is derived as amount divided by the raw totalPieces
        // field, not getTotalPieces, so the two getters never call each other. For example, amount
        // "100" with 8 pieces returns "12.5". If totalPieces is zero or amount will not parse, the
        // stored empty value is returned, and nothing is written back.
        if (StringUtils.isEmpty(amountPerPiece)) {
            try {
                float amount_f = Float.valueOf(amount);
                float totalPieces_f = Float.valueOf(totalPieces);
                if (totalPieces_f > 0) {
                    return String.valueOf(amount_f / totalPieces_f);
                }
            } catch (Exception e) {};
        }
        return amountPerPiece;
    }
    public int getProgress() {
        return progress;
    }
    public int getRemainPieces() {
        return remainPieces;
    }
    public int getStatus() {
        return status;
    }
    public String getBonus() {
        return bonus;
    }
    public String getBetTimes() {
        return betTimes;
    }
    public void setBetTimes(String betTimes) {
        this.betTimes = betTimes;
    }
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAmountPerPiece(String amountPerPiece) {
		this.amountPerPiece = amountPerPiece;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setRemainPieces(int remainPieces) {
		this.remainPieces = remainPieces;
	}
	public void setStatus(int status) {
		this.status = status;
	}

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
