/*
 * Data holder for one game: its code, its next award time and a live period list that
 * LotteryXmlParser appends to directly.
 */
package plugin.caculateprize;

import java.util.ArrayList;

public class Game {
  private String gameCode;
  private String nextAwardTime;
  private ArrayList<Period> periods = new ArrayList<Period>();

  public String getGameCode() {
    return gameCode;
  }

  public void setGameCode(String gameCode) {
    this.gameCode = gameCode;
  }

  public ArrayList<Period> getPeriods() {
    return periods;
  }

  public void setNextAwardTime(String nextAwardTime) {
    this.nextAwardTime = nextAwardTime;
  }
}
