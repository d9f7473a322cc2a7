package com.netease.plugin.datacollection.service;

/**
 * Service of the data-collection plug-in: records a business event (for example a login).
 */
public interface EventRecordService {

    void addEvent(BusinessEvent event);
}
