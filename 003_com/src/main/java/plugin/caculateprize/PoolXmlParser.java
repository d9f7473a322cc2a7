/*
 * Streams a prize pool XML response into an AwardQueryResult. Each level start tag appends a new
 * PrizeLevel, and text in the levelname, levelnumber, levelcount and levelbonus elements fills the
 * latest one.
 */
package plugin.caculateprize;

import org.kxml2.io.KXmlParser;

public class PoolXmlParser extends ResponseParser {


  private PrizeLevel level;

  @Override
  public ApiResult createResult() {
    return new AwardQueryResult();
  }

  @Override
  protected void handleText(KXmlParser parser) {
    super.handleText(parser);
    String text = parser.getText();
    // These level fields need an earlier level start tag, because level stays null until then.
    if ("levelname".equals(elementName)) {
      level.setLevelName(text);
    } else if ("levelnumber".equals(elementName)) {
      level.setLevelNumber(text);
    } else if ("levelcount".equals(elementName)) {
      level.setLevelCount(text);
    } else if ("levelbonus".equals(elementName)) {
      level.setLevelBonus(text);
    } else if ("totalpool".equals(elementName)) {
      ((AwardQueryResult) result).setGameName(text);
    }else if ("totalsale".equals(elementName)) {
      ((AwardQueryResult) result).setPeriod(text);
    }
  }

  @Override protected void handleEndTag(KXmlParser parser) {
    super.handleEndTag(parser);
  }

  @Override protected void handleStartTag(KXmlParser parser) {
    super.handleStartTag(parser);
    if ("level".equals(elementName)) {
      // The level is added before its text arrives, so a level with no child text still appears.
      level = new PrizeLevel();
      ((AwardQueryResult) result).getItems().add(level);
    }
  }
}
