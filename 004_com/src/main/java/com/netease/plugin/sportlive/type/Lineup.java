package com.netease.plugin.sportlive.type;

import java.util.ArrayList;
import java.util.List;

/**
 * One team's line-up.
 */
public class Lineup {
    public static class Player {
        private String name;
        private String position;
        private boolean substitute;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public boolean isSubstitute() {
            return substitute;
        }

        public void setSubstitute(boolean substitute) {
            this.substitute = substitute;
        }

    }

    private String teamName;
    private List<Player> players = new ArrayList<Player>();

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

}
