/*
 * Background job that passes each period, in list order, to the owner's updateInDatabase. Because
 * that method is synchronized, these writes run one at a time with the cache's other database
 * calls.
 */
package com.netease.caipiao.common.cache;

import com.netease.caipiao.common.types.PeriodInfo;

import java.util.ArrayList;

class UpdateAwardsTask
   implements Runnable
{

	final AwardInfoCache owner;
   final ArrayList periods;

   UpdateAwardsTask(AwardInfoCache cache, ArrayList periodList)
   {
      super();
      owner = cache;
      periods = periodList;
   }

   public void run()
   {
      for(int i = 0; i < periods.size(); i++)
          owner.updateInDatabase((PeriodInfo)periods.get(i));

   }
}
