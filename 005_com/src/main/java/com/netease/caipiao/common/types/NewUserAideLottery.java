/*
 * Describes one recommended game: its code, award rate, description, recommendation reason, pool,
 * total and per-period award amounts as ints, and rule text. The no-argument constructor lets a
 * JSON mapper fill the object through its setters, while the eight-argument constructor sets every
 * field at once.
 */
package com.netease.caipiao.common.types;

public class NewUserAideLottery {
    private String gameEn;// 推荐彩种英文名
    private double awardRate;// 中奖几率
    private String gameDesc;// 游戏说明
	private String gameRecom;// 推荐理由
    private int pool;// 奖池
    private int awardAmount;// 累计派奖
    private int awardAmountPeriod;// 本期派奖
    private String rule;// 规则

    public NewUserAideLottery() {
    }

    /**
     * Arguments follow field order: gameEn, awardRate, gameDesc, gameRecom, pool, awardAmount,
     * awardAmountPeriod, rule. The three adjacent int parameters, like the two adjacent String
     * ones, can be swapped without a compile error, so callers must keep this order.
     */
    public NewUserAideLottery(String gameEn, double awardRate,
			String gameDesc, String gameRecom, int pool, int awardAmount,
			int awardAmountPeriod, String rule) {
		super();
		this.gameEn = gameEn;
		this.awardRate = awardRate;
		this.gameDesc = gameDesc;
		this.gameRecom = gameRecom;
		this.pool = pool;
		this.awardAmount = awardAmount;
		this.awardAmountPeriod = awardAmountPeriod;
		this.rule = rule;
	}

	public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public double getAwardRate() {
        return awardRate;
    }

    public void setAwardRate(double awardRate) {
        this.awardRate = awardRate;
    }
    
    public String getGameDesc() {
		return gameDesc;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getGameRecom() {
		return gameRecom;
	}

	public void setGameRecom(String gameRecom) {
		this.gameRecom = gameRecom;
	}

	public int getPool() {
        return pool;
    }

    public void setPool(int pool) {
        this.pool = pool;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getAwardAmountPeriod() {
        return awardAmountPeriod;
    }

    public void setAwardAmountPeriod(int awardAmountPeriod) {
        this.awardAmountPeriod = awardAmountPeriod;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
