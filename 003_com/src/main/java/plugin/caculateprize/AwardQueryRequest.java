package plugin.caculateprize;

/**
 * Loads the drawn periods of a game up to the given period (queryAwardByCond.html).
 */
public class AwardQueryRequest extends BaseRequest {
  String gameEn;
  String period;
  int count = 20;

  public AwardQueryRequest(String gameEn, String period) {
    this.gameEn = gameEn;
    this.period = period;
  }

  @Override
  protected ResponseParser createParser() {
    return new LotteryXmlParser();
  }

  public void queryAwardByCondition() {
    path = "queryAwardByCond.html";
    params.put("gameEn", gameEn);
    params.put("period", period);
    params.put("count", String.valueOf(count));
    execute();
  }
}
