/*
 * Mutable record of one draw period, filled by LotteryXmlParser from the periodName, awardNo,
 * awardTime, extra and luckyBlue elements. startIndex and endIndex start at -1, and remark is set
 * only through its setter.
 */
package plugin.caculateprize;

/**
 * 期次信息
 */
public class Period {

  private String periodName;
  private String awardNo;
  private String awardTime;


  private int startIndex = -1;
  private int endIndex = -1;

  public String getPeriodName() {
    return periodName;
  }

  public void setLuckyBlue(String luckyBlue) {
    this.luckyBlue = luckyBlue;
  }

  private String luckyBlue;

  public String getAwardNo() {
    return awardNo;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  private String extra;
  private String remark;

  public String getAwardTime() {
    return awardTime;
  }

  public void setPeriodName(String periodName) {
    this.periodName = periodName;
  }

  public void setAwardNo(String awardNo) {
    this.awardNo = awardNo;
  }

  public void setAwardTime(String awardTime) {
    this.awardTime = awardTime;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
}
