/*
 * Holds per-match event data for the host and visiting sides: paired statistics as strings, a flag
 * for whether they are usable, timelines of MatchEvent, lineups and injury lists. Each statistic
 * comes as a host/visit pair with plain getters and setters. The timeline, lineup and injury
 * getters never return null: when the field is unset they return a fresh empty array or list, so
 * callers can iterate without a null check.
 */
package com.netease.plugin.sportlive.type;

import com.netease.caipiao.types.LiveMatchLineups;
import com.netease.caipiao.types.MatchEvent;
import java.util.ArrayList;
import java.util.List;

/** @描述: 事件集合 */
public class EventDataJson {

	/** 控球率 */
	String hostPossession;
	/**
	 * Visiting possession, read alongside hostPossession; like every statistic here it is a
	 * string, so a percentage needs parsing by the caller.
	 */
	String visitPossession;
	boolean statisticsStatus;// true 代表统计信息可以用，不可用false
	/** 射门 **/
	private String hostShoot;
	private String visitShoot;
	/** 射正 **/
	private String hostShotsOnTarget;
	private String visitShotsOnTarget;

	/**
	 * Host and visiting dangerous-attack counts are stored as given, with no format enforced.
	 */
	String hostDangerousAttack;

	String visitDangerousAttack;
	/** 进攻 **/
	String hostAttack;
	String visitAttack;
	/** 角球数 */
	String hostCorner;
	String visitCorner;
	/** 犯规数 */
	String hostFoul;
	String visitFoul;
	/** 黄卡数 */
	String hostYellowCard;
	String visitYellowCard;
	/** 红卡数 */
	String hostRedCard;
	String visitRedCard;
	/** 事件时间线 */
	MatchEvent[] hostTimelineEvents;
	MatchEvent[] visitTimelineEvents;
	/** 阵容 **/
	private List<Lineup> lineup;
	/** 伤病 **/
	private List<LiveMatchLineups> hostInjuries;
	private List<LiveMatchLineups> visitInjuries;

	public String getHostPossession() {
		return hostPossession;
	}

	public void setHostPossession(String hostPossession) {
		this.hostPossession = hostPossession;
	}

	public String getVisitPossession() {
		return visitPossession;
	}

	public void setVisitPossession(String visitPossession) {
		this.visitPossession = visitPossession;
	}

	/**
	 * The statistic getters return their values whatever this flag says, so checking it before
	 * display is the caller's job.
	 */
	public boolean isStatisticsStatus() {
		return statisticsStatus;
	}

	public void setStatisticsStatus(boolean statisticsStatus) {
		this.statisticsStatus = statisticsStatus;
	}

	public String getHostShoot() {
		return hostShoot;
	}

	public void setHostShoot(String hostShoot) {
		this.hostShoot = hostShoot;
	}

	public String getVisitShoot() {
		return visitShoot;
	}

	public void setVisitShoot(String visitShoot) {
		this.visitShoot = visitShoot;
	}

	public String getHostShotsOnTarget() {
		return hostShotsOnTarget;
	}

	public void setHostShotsOnTarget(String hostShotsOnTarget) {
		this.hostShotsOnTarget = hostShotsOnTarget;
	}

	public String getVisitShotsOnTarget() {
		return visitShotsOnTarget;
	}

	public void setVisitShotsOnTarget(String visitShotsOnTarget) {
		this.visitShotsOnTarget = visitShotsOnTarget;
	}

	public String getHostDangerousAttack() {
		return hostDangerousAttack;
	}

	public void setHostDangerousAttack(String hostDangerousAttack) {
		this.hostDangerousAttack = hostDangerousAttack;
	}

	public String getVisitDangerousAttack() {
		return visitDangerousAttack;
	}

	public void setVisitDangerousAttack(String visitDangerousAttack) {
		this.visitDangerousAttack = visitDangerousAttack;
	}

	public String getHostAttack() {
		return hostAttack;
	}

	public void setHostAttack(String hostAttack) {
		this.hostAttack = hostAttack;
	}

	public String getVisitAttack() {
		return visitAttack;
	}

	public void setVisitAttack(String visitAttack) {
		this.visitAttack = visitAttack;
	}

	public String getHostCorner() {
		return hostCorner;
	}

	public void setHostCorner(String hostCorner) {
		this.hostCorner = hostCorner;
	}

	public String getVisitCorner() {
		return visitCorner;
	}

	public void setVisitCorner(String visitCorner) {
		this.visitCorner = visitCorner;
	}

	public String getHostFoul() {
		return hostFoul;
	}

	public void setHostFoul(String hostFoul) {
		this.hostFoul = hostFoul;
	}

	public String getVisitFoul() {
		return visitFoul;
	}

	public void setVisitFoul(String visitFoul) {
		this.visitFoul = visitFoul;
	}

	public String getHostYellowCard() {
		return hostYellowCard;
	}

	public void setHostYellowCard(String hostYellowCard) {
		this.hostYellowCard = hostYellowCard;
	}

	public String getVisitYellowCard() {
		return visitYellowCard;
	}

	public void setVisitYellowCard(String visitYellowCard) {
		this.visitYellowCard = visitYellowCard;
	}

	public String getHostRedCard() {
		return hostRedCard;
	}

	public void setHostRedCard(String hostRedCard) {
		this.hostRedCard = hostRedCard;
	}

	public String getVisitRedCard() {
		return visitRedCard;
	}

	public void setVisitRedCard(String visitRedCard) {
		this.visitRedCard = visitRedCard;
	}

	/**
	 * Returns the stored array when set, so changing its elements changes this object; when null,
	 * a new empty array is made on each call and not kept.
	 */
	public MatchEvent[] getHostTimelineEvents() {
		return hostTimelineEvents == null ? new MatchEvent[0]
				: hostTimelineEvents;
	}

	/**
	 * Passing null makes the getter fall back to an empty array, so readers cannot tell null from
	 * empty.
	 */
	public void setHostTimelineEvents(MatchEvent[] hostTimelineEvents) {
		this.hostTimelineEvents = hostTimelineEvents;
	}

	public MatchEvent[] getVisitTimelineEvents() {
		return visitTimelineEvents == null ? new MatchEvent[0]
				: visitTimelineEvents;
	}

	public void setVisitTimelineEvents(MatchEvent[] visitTimelineEvents) {
		this.visitTimelineEvents = visitTimelineEvents;
	}

	/**
	 * When lineup is null, a new ArrayList is returned and not stored, so adding to it does not
	 * change this object; when set, the stored list itself is returned and changes to it do.
	 */
	public List<Lineup> getLineup() {
		return lineup==null?new ArrayList<Lineup>():lineup;
	}

	public void setLineup(List<Lineup> lineup) {
		this.lineup = lineup;
	}

	/**
	 * Same rule as getLineup: if unset, calling add() on the returned list and then
	 * getHostInjuries() again still gives an empty list.
	 */
	public List<LiveMatchLineups> getHostInjuries() {
		return hostInjuries==null?new ArrayList<LiveMatchLineups>():hostInjuries;
	}

	public void setHostInjuries(List<LiveMatchLineups> hostInjuries) {
		this.hostInjuries = hostInjuries;
	}

	/**
	 * The visiting injuries follow the same null rule as the host list.
	 */
	public List<LiveMatchLineups> getVisitInjuries() {
		return visitInjuries==null?new ArrayList<LiveMatchLineups>():visitInjuries;
	}

	public void setVisitInjuries(List<LiveMatchLineups> visitInjuries) {
		this.visitInjuries = visitInjuries;
	}
}
