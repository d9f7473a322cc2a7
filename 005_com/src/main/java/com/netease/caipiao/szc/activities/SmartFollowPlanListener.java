/*
 * Callback through which SmartFollowPlanDialog hands back the plan object after the user confirms
 * it.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.szc.types.SmartFollowPlan;

interface SmartFollowPlanListener {
    void onPlanSelected(SmartFollowPlan plan);
}
