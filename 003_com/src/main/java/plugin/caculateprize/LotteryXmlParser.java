/*
 * Streams a lottery XML response into an AwardListResult. A game start tag creates a Game from its
 * en and nextAwardTime attributes, and a period start tag creates a Period. Text in the period's
 * child elements fills that Period. End tags commit each period to the current game and each game
 * to the result. Both objects are held in fields, so periods must nest inside a game.
 */
package plugin.caculateprize;

import org.kxml2.io.KXmlParser;

public class LotteryXmlParser extends ResponseParser {

  private Game game;
  private Period period;


  @Override public ApiResult createResult() {
    return new AwardListResult();
  }

  @Override protected void handleText(KXmlParser parser) {
    super.handleText(parser);
    // Text is routed by the current element name, and this method ignores text of any other
    // element.
    if ("periodName".equals(elementName)) {
      String text = parser.getText();
      period.setPeriodName(text);
    } else if ("awardNo".equals(elementName)) {
      period.setAwardNo(parser.getText());
    } else if ("awardTime".equals(elementName)) {
      period.setAwardTime(parser.getText());
    } else if ("extra".equals(elementName)) {
      period.setExtra(parser.getText());
    } else if ("luckyBlue".equals(elementName)) {
      period.setLuckyBlue(parser.getText());
    }
  }

  @Override protected void handleEndTag(KXmlParser parser) {
    // A period without non-empty periodName text is dropped.
    if ("period".equals(elementName)) {
      if (period != null && !CommonUtils.isEmpty(period.getPeriodName())) {
        game.getPeriods().add(period);
      }
    } else if ("game".equals(elementName)) {
      // A game without a non-empty en attribute is dropped, along with all the periods it
      // gathered.
      if (game != null && !CommonUtils.isEmpty(game.getGameCode())) {
        ((AwardListResult) result).getItems().add(game);
      }
    }
    super.handleEndTag(parser);
  }

  @Override protected void handleStartTag(KXmlParser parser) {
    super.handleStartTag(parser);
    if ("game".equals(elementName)) {
      game = new Game();
      // Attributes other than en and nextAwardTime are ignored.
      for (int i = 0; i < parser.getAttributeCount(); i++) {
        String name = parser.getAttributeName(i);
        String value = parser.getAttributeValue(i);
        if ("en".equals(name)) {
          game.setGameCode(value);
        } else if ("nextAwardTime".equals(name)) {
          game.setNextAwardTime(value);
        }
      }
    } else if ("period".equals(elementName)) {
      period = new Period();
    } else if ("lottery".equals(elementName)) {
      for (int i = 0; i < parser.getAttributeCount(); i++) {
        String name = parser.getAttributeName(i);
        String value = parser.getAttributeValue(i);
        // The totalBonus attribute is stored through setTotalBonus. The loop stops at the first
        // match.
        if ("totalBonus".equals(name)) {
          try {
            ((AwardListResult) result).setTotalBonus(value);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          break;
        }
      }
    }
  }
}
