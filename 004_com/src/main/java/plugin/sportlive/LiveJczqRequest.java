/*
 * Loads one of three live pages chosen by an index and parses the reply with a
 * LeagueMatchInfoXmlParser built for the page type, which defaults to -1.
 */
package plugin.sportlive;

/**
 * 竞彩足球直播页面请求
 */
public class LiveJczqRequest extends LotteryRequest {

    public LiveJczqRequest(){
        this(-1);
    }

    public LiveJczqRequest(int pageType) {
        this.pageType = pageType;
    }

    @Override
    protected BaseResponseParser createParser() {
        return new LeagueMatchInfoXmlParser(pageType);
    }

    public void loadLive(int type) {
        // Only 0, 1 and 2 set a path; any other value keeps whatever path the object already had.
        switch (type) {
            case 0:
                path = "live_jczq.html";
                break;
            case 1:
                path = "live_dcspf.html";
                break;
            case 2:
                path = "live_sfc.html";
                break;
        }
        sendRequest();
    }
}
