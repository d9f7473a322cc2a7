package com.netease.plugin.sportlive.type;

/** 
 *  事件结构
 *
 */
public class MatchEvent {

		private String hostName;
		/**
		 * Event type and time are strings, so compare and parse them as text.
		 */
		private String eventType;
		private String eventTime;
		private String playerName;
		private String teamName;
		private String visitName;
		/**
		 * ishost is a string, not a boolean, so test it by its text.
		 */
		private String ishost;
		public String getEventTime() {
			return eventTime;
		}
		public String getEventType() {
			return eventType;
		}
		public String getHostName() {
			return hostName;
		}
		public String getIshost() {
			return ishost;
		}
		public String getPlayerName() {
			return playerName;
		}
		public String getTeamName() {
			return teamName;
		}
		public String getVisitName() {
			return visitName;
		}
		public void setEventTime(String eventTime) {
			this.eventTime = eventTime;
		}
		public void setEventType(String eventType) {
			this.eventType = eventType;
		}
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		public void setIshost(String ishost) {
			this.ishost = ishost;
		}
		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}
		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}
		public void setVisitName(String visitName) {
			this.visitName = visitName;
		}
}
