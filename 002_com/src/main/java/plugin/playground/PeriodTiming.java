/*
 * Per-game server countdown snapshot. PeriodManager subtracts the seconds elapsed since
 * requestTime to get current values.
 */
package plugin.playground;

public class PeriodTiming
{
    /**
     * 请求时系统时间(秒)
     */
    public long requestTime;

    /**
     * 开奖时间(秒)
     */
    public long secsRemaining;

    /**
     * 下一期开奖时间(秒)
     */
    public long nextPeriodTime;
}
