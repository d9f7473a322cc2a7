/*
 * Holds one prize level's number, name, count and bonus as the raw text PoolXmlParser reads; only
 * the bonus has a getter.
 */
package plugin.caculateprize;

public class PrizeLevel {
  private String levelNumber;
  private String levelName;
  private String levelCount;
  private String levelBonus;

  public String getLevelBonus() {
    return levelBonus;
  }

  public void setLevelNumber(String levelNumber) {
    this.levelNumber = levelNumber;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  public void setLevelCount(String levelCount) {
    this.levelCount = levelCount;
  }

  public void setLevelBonus(String levelBonus) {
    this.levelBonus = levelBonus;
  }
}
