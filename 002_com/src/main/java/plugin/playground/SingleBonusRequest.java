/*
 * Requests bonus data for one game through getSingleBonus.html, unencrypted and parsed by
 * BonusParser.
 */
package plugin.playground;

public class SingleBonusRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new BonusParser();
    }
    public void requestSingleBonus(String gameEn){
        apiPath = "getSingleBonus.html";
        params.put("gameEn", gameEn);
        send();

    }

}
