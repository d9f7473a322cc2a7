package plugin.caculateprize;

import java.util.ArrayList;

/**
 * Answer of queryAwardByCond: the games, each with its drawn periods.
 */
public class AwardListResult extends ApiResult {
  private String gameName;
  private String totalBonus;
  private ArrayList<Game> items = new ArrayList<Game>();

  public ArrayList<Game> getItems() {
    return items;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public String getTotalBonus() {
    return totalBonus;
  }

  public void setTotalBonus(String totalBonus) {
    this.totalBonus = totalBonus;
  }
}
