/*
 * Background job that passes each period, in list order, to the owner's saveToDatabase. Because
 * that method is synchronized, these writes run one at a time with the cache's other database
 * calls.
 */
package com.netease.caipiao.common.cache;

import com.netease.caipiao.common.types.PeriodInfo;

import java.util.ArrayList;

class SaveAwardsTask
   implements Runnable
{

	final AwardInfoCache owner;
   final ArrayList periods;

   SaveAwardsTask(AwardInfoCache cache, ArrayList periodList)
   {
      super();
      owner = cache;
      periods = periodList;
   }

   public void run()
   {
      for(int i = 0; i < periods.size(); i++)
          owner.saveToDatabase((PeriodInfo)periods.get(i));

   }
}
