/*
 * Calls loadLoginNew on the stored login request when run; the AutoLoginManager parent is kept but
 * not read here.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.LoginNewRequest;

class RequestTaskRunnable implements Runnable {
   
   final AutoLoginManager parent;
   
   final LoginNewRequest task;

   RequestTaskRunnable(AutoLoginManager parent, LoginNewRequest task) {
      this.parent = parent;
      this.task = task;
   }

   public void run() {
      task.loadLoginNew();
   }
}
