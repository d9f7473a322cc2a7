/*
 * Picks the empty-state view by source. 1 or 2 give PokerBetEmptyView, 0 or 3 give
 * TigerMachineEmptyView, and any other value, including a negative one, gives PlainBetEmptyView.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;

import com.netease.caipiao.common.widget.BetEmptyView;
import com.netease.caipiao.common.widget.PlainBetEmptyView;
import com.netease.caipiao.common.widget.PokerBetEmptyView;
import com.netease.caipiao.common.widget.TigerMachineEmptyView;

class WidgetFactory {

   public static BetEmptyView create(Context self, int source) {
      if (source == 1 || source == 2)
         return new PokerBetEmptyView(self);
      else if (source == 0 || source == 3) 
         return new TigerMachineEmptyView(self);
      else
         return new PlainBetEmptyView(self);
   }
}
