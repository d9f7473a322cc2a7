/*
 * Mutable pair of a count and a timestamp, tied to the TimedCache given at construction; both
 * start at zero and are set directly.
 */
package com.netease.caipiao.common.context;

class TimeCounter
{
    TimeCounter(TimedCache owner)
    {
        this.owner = owner;
        this.timestamp = 0L;
        this.count = 0;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    int count;
    final TimedCache owner;
    long timestamp;
}
