/*
 * When the bonus changes, pushes the activity's lottery groups and matches to its page adapter as
 * a two-element array. Nothing happens until both are non-null, and the awards text is not used.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.bet.DynamicBonus;

class NewUserAideBonusListener implements DynamicBonus.BonusChangedListener {
   
   final NewUserAideActivity activity;

   NewUserAideBonusListener(NewUserAideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBounsChanged(String awards) {
      if(this.activity.lotteryGroups != null && this.activity.matches != null)
         this.activity.guidPageAdapter.updateData(new Object[] { this.activity.lotteryGroups, this.activity.matches });
   }
}
