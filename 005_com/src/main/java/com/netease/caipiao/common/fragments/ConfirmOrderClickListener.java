/*
 * Delete button handler for edit mode. It gathers the checked orders and either warns that none is
 * selected or opens the delete confirmation.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

import com.netease.caipiao.common.util.ToastUtils;

/**
 * “删除”确认按钮监听器
 */
class ConfirmOrderClickListener implements View.OnClickListener {

   final MyLotteryFragment fragment;

   ConfirmOrderClickListener(MyLotteryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Clicks are ignored while a delete is still running.
      if (!fragment.deleting) {
         // collectSelectedOrders fills selectedOrders, so the size read next reflects the current
         // checks.
         fragment.collectSelectedOrders();
         int selectedCount = fragment.selectedOrders.size();
         if (selectedCount == 0) {
            ToastUtils.showToast(fragment.getActivity(), "请至少选择1个订单");
         } else {
            fragment.showDeleteConfirm(6);
         }
      }
   }

}
