/*
 * Counts user events by name and tag in memory and reports them in batches. Each addEvent overload
 * funnels into the UserEvent one, which increments the count of an equal event already held.
 * dumpEvents logs every count, sends it to the mobile analytics agent and then empties the map, so
 * the next batch starts from zero.
 */
package com.netease.caipiao.event;

import android.content.Context;

import com.netease.caipiao.context.AppLog;
import com.netease.caipiao.util.Tools;
import com.netease.mobileanalysis.MobileAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EventWatcher {
    public static final String EVENT_NAME_START_APP = "start";
    public static final String EVENT_NAME_BETS_CONFIRMED = "bets_confirmed";
    public static final String EVENT_NAME_GROUP_BUY = "group_buy";
    public static final String EVENT_NAME_CONTINUE_BUY = "continue_buy";
    public static final String EVENT_NAME_PAY_PAGE = "pay_page";
    public static final String EVENT_NAME_CONTINUE_PAY = "continue_pay";
    public static final String EVENT_NAME_HALL = "hall";
    public static final String EVENT_NAME_BETTING = "betting_page";
    public static final String EVENT_NAME_LOTTERY_HISTORY = "lottery_history";
    public static final String EVENT_NAME_ACCOUNT = "account";
    public static final String EVENT_NAME_MORE = "more";
    public static final String EVENT_NAME_ORDERS = "orders";
    public static final String EVENT_NAME_LOTTERY_DETAILS = "lottery_history_details";
    public static final String EVENT_NAME_SETTING = "setting";
    public static final String EVENT_NAME_MY_LOTTERY = "my_lottery";
    public static final String EVENT_NAME_SHARE = "share";
    public static final String EVENT_NAME_SWITCH_BETWAY = "switch_betway";
    
    /**
     * Keys are matched through a scan with equals, not by hash lookup, because UserEvent defines
     * equals without hashCode.
     */
    private HashMap<UserEvent, Integer> eventCache = new HashMap<UserEvent, Integer>();
    
    /**
     * An empty tag is not rejected here: UserEvent turns it into the name, so addEvent("share",
     * "") counts share:share.
     */
    public void addEvent(String name, String tag){
        UserEvent userEvent = new UserEvent(name, tag);
        addEvent(userEvent);
    }
    
    /**
     * Unlike the String overload, an empty tag drops the event.
     */
    public void addEvent(String name, CharSequence tag){
        if(Tools.isEmpty(name) || Tools.isEmpty(tag)){
            return;
        }
        addEvent(name, tag.toString());
    }
    
    public void addEvent(UserEvent userEvent){
        if(userEvent == null || Tools.isEmpty(userEvent.getName()) || Tools.isEmpty(userEvent.getTag())){
            return;
        }

        int times = 0;
        
        Set<UserEvent> keys = eventCache.keySet();
        UserEvent key = null;
        
        // Finding the existing equal key lets put below update its count instead of adding a
        // second entry; two calls for hall with tag x give one entry with count 2.
        for(UserEvent event : keys){
            if(event.equals(userEvent)){
                key = event;
            }
        }
        
        if(key != null){
            times = eventCache.get(key).intValue();
            userEvent = key;
        }
        
        times++;
        eventCache.put(userEvent, times);
    }
    public void dumpEvents(Context context){
        try{
            Iterator<Map.Entry<UserEvent, Integer>> it = eventCache.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<UserEvent, Integer> entry = it.next();
                UserEvent event = entry.getKey();
                AppLog.info("EventWatcher", event.getName() + ":" + event.getTag() + ":" + String.valueOf(entry.getValue()));
                MobileAgent.setEvent(context, event.getName(), event.getTag(), entry.getValue().intValue());

            }
        }catch(Exception e){
            
        }finally{
            // Clears in every case, so counts not yet sent when an exception stops the loop are
            // lost.
            eventCache.clear();
        }

    }

}
