package com.netease.plugin.sportlive.type;

import java.util.ArrayList;
import java.util.List;

/**
 * One standings table: title, rows and the cup zones that rows point at by cupIndex.
 */
public class Rankings {
    public static class Ranking {
        private int cupIndex = -1;
        private int ranking;
        private String teamName;
        private String[] shownTexts;

        public int getCupIndex() {
            return cupIndex;
        }

        public void setCupIndex(int cupIndex) {
            this.cupIndex = cupIndex;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String[] getShownTexts() {
            return shownTexts;
        }

        public void setShownTexts(String[] shownTexts) {
            this.shownTexts = shownTexts;
        }

    }

    public static class Cup {
        private String color;
        private String name;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    private String title;
    private List<Ranking> rankings = new ArrayList<Ranking>();
    private List<Cup> cup = new ArrayList<Cup>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Ranking> getRankings() {
        return rankings;
    }

    public void setRankings(List<Ranking> rankings) {
        this.rankings = rankings;
    }

    public List<Cup> getCup() {
        return cup;
    }

    public void setCup(List<Cup> cup) {
        this.cup = cup;
    }

}
