/*
 * Holds the settings of a multi-period plan: which plan kind applies, how many periods it runs,
 * the starting multiple, and its target rates or target bonus. It is a plain holder with no checks
 * between fields.
 */
package com.netease.caipiao.types;

public class SmartFollowPlan
{

	/**
	 * Candidate values for type; type starts at 0, which equals PLAN_PROFIT_RATE while that field
	 * keeps its value of 0.
	 */
	public static int PLAN_PROFIT_RATE = 0;
	public static int PLAN_PROFIT_RATE_PERIOD = 1;
	public static int PLAN_PROFIT_BONUS = 2;

	private int type = 0;
	/**
	 * Defaults until set: second period 5, 10 periods, starting multiple 1.
	 */
	private int secondPeriod = 5;
	private int periodCount = 10; //用户选择多少期
	private int startTimes = 1; //开始越投倍数
	/**
	 * The target rates start at 0.0 and the target bonus at 0 until a setter is called.
	 */
	private float targetRate;
	private float secondTargetRate;
	private int targetBonus;
	/**
	 * Starts true unless setFollowMode changes it.
	 */
	private boolean followMode = true;

	public int getPeriodCount()
	{
		return periodCount;
	}

	public int getSecondPeriod()
	{
		return secondPeriod;
	}

	public float getSecondTargetRate()
	{
		return secondTargetRate;
	}

	public int getStartTimes()
	{
		return startTimes;
	}

	public int getTargetBonus()
	{
		return targetBonus;
	}

	public float getTargetRate()
	{
		return targetRate;
	}

	public int getType()
	{
		return type;
	}

	public boolean isFollowMode()
	{
		return followMode;
	}

	public void setFollowMode(boolean followMode)
	{
		this.followMode = followMode;
	}

	public void setPeriodCount(int periodCount)
	{
		this.periodCount = periodCount;
	}

	public void setSecondPeriod(int secondPeriod)
	{
		this.secondPeriod = secondPeriod;
	}

	public void setSecondTargetRate(float secondTargetRate)
	{
		this.secondTargetRate = secondTargetRate;
	}

	public void setStartTimes(int startTimes)
	{
		this.startTimes = startTimes;
	}

	public void setTargetBonus(int targetBonus)
	{
		this.targetBonus = targetBonus;
	}

	public void setTargetRate(float targetRate)
	{
		this.targetRate = targetRate;
	}

	public void setType(int type)
	{
		this.type = type;
	}

}
