package plugin.caculateprize;

import java.util.ArrayList;

/**
 * Answer of awardLevelDetails: the prize levels of one period, with the pool and sale texts.
 */
public class AwardQueryResult extends ApiResult {
  private String gameName;
  private String period;
  private ArrayList<PrizeLevel> items = new ArrayList<PrizeLevel>();

  public ArrayList<PrizeLevel> getItems() {
    return items;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public void setPeriod(String period) {
    this.period = period;
  }
}
