package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchGradesResponse;
import com.netease.plugin.sportlive.request.response.LiveScoreMatchInfoResponse;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live-score parsers read the server's answers into the screens' responses.
 */
@RunWith(RobolectricTestRunner.class)
public class SportLiveParsersTest {

    @Test
    public void xmlLiveListKeepsMatchesWithAMatchDay() throws Exception {
        String xml = "<lottery><result>100</result>"
                + "<league><leagueName>L1</leagueName><matchDay>2016-03-05</matchDay><matchId>m1</matchId>"
                + "<teamA>Host</teamA><teamB>Guest</teamB><matchStatus>1</matchStatus>"
                + "<teamAPointGoal>4</teamAPointGoal></league>"
                + "<league><leagueName>L2</leagueName><matchId>m2</matchId></league></lottery>";
        LiveScoreMatchInfoResponse response = (LiveScoreMatchInfoResponse) new LeagueMatchInfoXmlParser(0)
                .parse(new ByteArrayInputStream(xml.getBytes("utf-8")));
        assertTrue(response.isSuccessful());
        assertEquals(1, response.getMatches().size());
        LiveScoreMatchInfo match = response.getMatches().get(0);
        assertEquals("m1", match.getMatchId());
        assertEquals("Host", match.getTeamA());
        assertEquals("1", match.getMatchStatus());
        assertEquals("4", match.getTeamAPointGoal());
    }

    @Test
    public void indentedXmlLiveListKeepsTheFieldsAndTheDescription() throws Exception {
        String xml = "<lottery>\n  <result>100</result>\n  <resultDesc>ok</resultDesc>\n"
                + "  <league>\n    <leagueName>L1</leagueName>\n    <matchDay>2016-03-05</matchDay>\n"
                + "    <matchId>m1</matchId>\n    <teamA>Host</teamA>\n    <teamB>Guest</teamB>\n  </league>\n</lottery>\n";
        LiveScoreMatchInfoResponse response = (LiveScoreMatchInfoResponse) new LeagueMatchInfoXmlParser(0)
                .parse(new ByteArrayInputStream(xml.getBytes("utf-8")));
        assertEquals("ok", response.getResultDesc());
        assertEquals("Host", response.getMatches().get(0).getTeamA());
        assertEquals("Guest", response.getMatches().get(0).getTeamB());
    }

    @Test
    public void jsonMatchInfoFillsMatchesOrKeepsTheFailure() {
        MatchInfoParser parser = new MatchInfoParser(3);
        parser.response = parser.createResponse();
        LiveScoreMatchInfoResponse ok = (LiveScoreMatchInfoResponse) parser.parseBody(
                "{\"result\":100,\"data\":[{\"matchId\":\"m7\",\"teamA\":\"A\",\"matchStatus\":\"2\",\"betRadarUrl\":\"u\"}]}");
        assertTrue(ok.isSuccessful());
        assertEquals("m7", ok.getMatches().get(0).getMatchId());
        assertEquals("u", ok.getMatches().get(0).getBetRadarUrl());

        parser.response = parser.createResponse();
        LiveScoreMatchInfoResponse failed = (LiveScoreMatchInfoResponse) parser.parseBody(
                "{\"result\":201,\"resultDesc\":\"busy\"}");
        assertFalse(failed.isSuccessful());
        assertEquals("busy", failed.getResultDesc());
    }

    @Test
    public void standingsJsonGivesTablesAndTeamNames() {
        MatchGradesParser parser = new MatchGradesParser();
        parser.response = parser.createResponse();
        LiveScoreMatchGradesResponse response = (LiveScoreMatchGradesResponse) parser.parseBody(
                "{\"result\":100,\"data\":[{\"hostRankName\":\"H\",\"visitRankName\":\"V\","
                        + "\"rankings\":[{\"title\":\"T\",\"rankings\":[{\"ranking\":1,\"teamName\":\"H\",\"cupIndex\":0}],"
                        + "\"cup\":[{\"color\":\"#ff0000\",\"name\":\"C\"}]}]}]}");
        assertTrue(response.isSuccessful());
        assertEquals("H", response.getHostTeamName());
        assertEquals("V", response.getGuestTeamName());
        assertEquals("T", response.getRankingsList().get(0).getTitle());
        assertEquals(0, response.getRankingsList().get(0).getRankings().get(0).getCupIndex());
        assertEquals("C", response.getRankingsList().get(0).getCup().get(0).getName());
    }

    @Test
    public void standingsJsonWithoutTablesIsStillASuccess() {
        MatchGradesParser parser = new MatchGradesParser();
        parser.response = parser.createResponse();
        LiveScoreMatchGradesResponse response = (LiveScoreMatchGradesResponse) parser.parseBody(
                "{\"result\":100,\"data\":[]}");
        assertTrue(response.isSuccessful());
    }
}
