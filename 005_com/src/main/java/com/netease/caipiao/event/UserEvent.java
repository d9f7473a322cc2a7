/*
 * Names a user event by name and tag, with the tag falling back to the name when it is empty. Two
 * events are equal when both name and tag match; an empty name falls back to identity.
 */
package com.netease.caipiao.event;

import com.netease.caipiao.common.util.StringUtils;

public class UserEvent {

    private String name;
    private String tag;
    
    public UserEvent(String name, String tag){
        this.name = name;
        this.tag = tag;
        if(StringUtils.isEmpty(tag)){
            this.tag = name;
        }
    }
    
    public String getName(){
        return name;
    }
    
    public String getTag(){
        return tag;
    }
    
    @Override
    public boolean equals(Object o){
        if(StringUtils.isEmpty(name) || o == null || !(o instanceof UserEvent)){
            return super.equals(o);
        }
        UserEvent userEvent = (UserEvent) o;
        return name.equals(userEvent.getName()) && tag.equals(userEvent.getTag());
    }
}
