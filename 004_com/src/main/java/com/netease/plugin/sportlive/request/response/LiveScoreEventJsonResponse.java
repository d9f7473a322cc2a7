/*
 * Holds the reply to a live-score event request and turns its raw event data into two lists for
 * display. setEventData stores the data and then fills two lists from it. events gets host
 * timeline events first and visit timeline events after. techCounts gets one host/visit pair per
 * statistic. Both lists start empty and are only appended to, so they hold the entries from every
 * setEventData, setEvents or setTechCounts call made on this instance.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.EventDataJson;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.caipiao.types.MatchEvent;
import com.netease.plugin.sportlive.type.TechCount;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveScoreEventJsonResponse extends LotteryResponse
{
	private LiveMatchInfo liveMatchInfo;
	private EventDataJson eventData;
	/**
	 * Public and created at construction, so readers never see null. setEvents adds to this list
	 * rather than replacing it.
	 */
	public ArrayList<MatchEvent> events = new ArrayList<MatchEvent>();
	public ArrayList<TechCount> techCounts = new ArrayList<TechCount>();

	public LiveScoreEventJsonResponse()
	{
		super(EVENT_JSON_LIVE_SCORE_DETAIL_RESPONSE);
	}

	@Override
	public boolean isSuccessful() {
		// This is the same test as the base class: only STATUS_SUCCESS counts as success.
		return this.result == STATUS_SUCCESS;
	}

	public EventDataJson getEventData() {
		return eventData;
	}

	public void setEventData(EventDataJson eventData) {
		this.eventData = eventData;
		// Both lists are filled from the argument on each call and appended after any entries
		// already there. A second call therefore repeats the timeline events and adds nine more
		// stat rows.
		setEvents(eventData);
		setTechCounts(eventData);
	}

	public ArrayList<MatchEvent> getEvents() {
		return events;
	}

	/**
	 * Each side is checked on its own, so a null side is skipped while the other is still added.
	 * With 3 host and 2 visit events, the list grows by 5, with the host entries first.
	 */
	public void setEvents(EventDataJson eventData) {
		if (eventData != null && eventData.getHostTimelineEvents() != null)
		{
			this.events.addAll(Arrays.asList(eventData.getHostTimelineEvents()));
		}
		if (eventData != null && eventData.getVisitTimelineEvents() != null)
		{
			this.events.addAll(Arrays.asList(eventData.getVisitTimelineEvents()));
		}
	}

	public ArrayList<TechCount> getTechCounts() {
		return techCounts;
	}

	/**
	 * Builds nine TechCount rows in a fixed order: possession, shots, shots on target, dangerous
	 * attacks, attacks, corners, fouls, yellow cards and red cards. Each row pairs the host getter
	 * with the matching visit getter.
	 */
	public void setTechCounts(EventDataJson eventData) {
		TechCount item;
		item = new TechCount();
		item.desString = "控球率";
		item.hostCount = eventData.getHostPossession();
		item.visitCount = eventData.getVisitPossession();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "射门";
		item.hostCount = eventData.getHostShoot();
		item.visitCount = eventData.getVisitShoot();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "射正";
		item.hostCount = eventData.getHostShotsOnTarget();
		item.visitCount = eventData.getVisitShotsOnTarget();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "危险进攻";
		item.hostCount = eventData.getHostDangerousAttack();
		item.visitCount = eventData.getVisitDangerousAttack();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "进攻";
		item.hostCount = eventData.getHostAttack();
		item.visitCount = eventData.getVisitAttack();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "角球";
		item.hostCount = eventData.getHostCorner();
		item.visitCount = eventData.getVisitCorner();
		techCounts.add(item);

        item = new TechCount();
		item.desString = "犯规";
		item.hostCount = eventData.getHostFoul();
		item.visitCount = eventData.getVisitFoul();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "黄牌";
		item.hostCount = eventData.getHostYellowCard();
		item.visitCount = eventData.getVisitYellowCard();
		techCounts.add(item);

		item = new TechCount();
		item.desString = "红牌";
		item.hostCount = eventData.getHostRedCard();
		item.visitCount = eventData.getVisitRedCard();
		techCounts.add(item);
	}

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}

}
