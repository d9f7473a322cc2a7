package plugin.caculateprize;

/**
 * Loads the prize levels of one drawn period (awardLevelDetails.html).
 */
public class AwardLevelRequest extends BaseRequest {

  @Override
  protected ResponseParser createParser() {
    return new PoolXmlParser();
  }

  public void requestDetails(String gameEn, String period) {
    path = "awardLevelDetails.html";
    params.put("gameEn", gameEn);
    params.put("period", period);
    execute();
  }
}
