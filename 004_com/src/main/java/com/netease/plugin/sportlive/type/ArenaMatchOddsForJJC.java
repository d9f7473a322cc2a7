/*
 * Turns an ArenaMatchOddsForParser into odds grouped by type. from copies the inherited match and
 * team fields, then rebuilds coreOdds as three lists of Company, each built by Company.from.
 * toLiveMatchInfo turns the copied fields into a LiveScoreMatchInfo. Until from runs, a new
 * instance has an empty coreOdds list and null team data.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

public class ArenaMatchOddsForJJC  extends ArenaMatchOddsBase {
    
    /**
     * Each constant is passed to Company.from and also equals the index of its inner list in
     * coreOdds.
     */
    public final static int ODDS_TYPE_EUROPE = 0;
    public final static int ODDS_TYPE_ASIA = 1;
    public final static int ODDS_TYPE_DXP = 2;
    
    private ArrayList<ArrayList<Company>> coreOdds = new ArrayList<ArrayList<Company>>();
    
    public ArenaMatchOddsForJJC() {        
    }
    
    public void from(ArenaMatchOddsForParser oddsForParser) {
        setLeagueName(oddsForParser.getLeagueName());
        setMatchCode(oddsForParser.getMatchCode());
        setMatchTime(oddsForParser.getMatchTime());
        
        setHostLogoUrl(oddsForParser.getHostLogoUrl());
        setHostName(oddsForParser.getHostName());
        setVisitLogoUrl(oddsForParser.getVisitLogoUrl());
        setVisitName(oddsForParser.getVisitName());
        
        setMatchId(oddsForParser.getMatchId());
        setHostId(oddsForParser.getHostId());
        setVisitId(oddsForParser.getVisitId());
                
        // Clearing first means a second call to from still leaves exactly three inner lists. If
        // any source array is null, its loop throws after this clear, so coreOdds may be left
        // holding no lists.
        coreOdds.clear();
        
        ArrayList<Company> europeOdds = new ArrayList<Company>();
        ArrayList<Company> asiaOdds = new ArrayList<Company>();
        ArrayList<Company> dxpOdds = new ArrayList<Company>();
        
        LiveMatchOddsCore[] ouOdds_ = oddsForParser.getOuOdds();
        for (LiveMatchOddsCore company : ouOdds_) {
            europeOdds.add(Company.from(company, ODDS_TYPE_EUROPE));
        }
        
        LiveMatchOddsCore[] asiaOdds_ = oddsForParser.getAsiaOdds();
        for (LiveMatchOddsCore company : asiaOdds_) {
            asiaOdds.add(Company.from(company, ODDS_TYPE_ASIA));
        }
        
        LiveMatchOddsCore[] dxpOdds_ = oddsForParser.getDxpOdds();
        for (LiveMatchOddsCore company : dxpOdds_) {
            dxpOdds.add(Company.from(company, ODDS_TYPE_DXP));
        }
        
        // The add order fixes the index mapping, so coreOdds.get(ODDS_TYPE_ASIA) is the asia list.
        // An empty source array still adds an empty list, which keeps the size at 3.
        coreOdds.add(europeOdds);
        coreOdds.add(asiaOdds);
        coreOdds.add(dxpOdds);
    }
    
    /**
     * Copies names, logos, league, match id and host/visit ids; match code and match time are not
     * carried over.
     */
    public LiveScoreMatchInfo toLiveMatchInfo()
    {
        LiveScoreMatchInfo matchInfo = new LiveScoreMatchInfo();
        matchInfo.setMatchId(getMatchId());
        matchInfo.setTeamA(getHostName());
        matchInfo.setTeamB(getVisitName());
        matchInfo.setTeamALogo(getHostLogoUrl());
        matchInfo.setTeamBLogo(getVisitLogoUrl());
        matchInfo.setLeagueName(getLeagueName());
        
        matchInfo.setTeamAId(getHostId());
        matchInfo.setTeamBId(getVisitId());
        return matchInfo;
    }
    
    public ArrayList<ArrayList<Company>> getCoreOdds() {
        return coreOdds;
    }

    public void setCoreOdds(ArrayList<ArrayList<Company>> coreOdds) {
        this.coreOdds = coreOdds;
    }

}
