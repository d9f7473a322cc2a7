package com.jalvatia.glsurfaceView.klpk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardPatternTableTest {

    private static String patternOf(int... numbers) {
        return CardPatternTable.patternNames[CardPatternTable.getPatternIndex(CardPatternTable.toCards(numbers))];
    }

    @Test
    public void drawnCardsAreDecodedAndNamed() {
        // 1 is the ace of spades, 14 the ace of hearts, 52 the king of diamonds
        assertArrayEquals(new int[][] { { 0, 0 }, { 1, 0 }, { 3, 12 } },
                CardPatternTable.toCards(new int[] { 1, 14, 52 }));

        assertEquals("对子", patternOf(1, 14, 5));
        assertEquals("豹子", patternOf(1, 14, 27));
        assertEquals("同花", patternOf(2, 5, 9));
        assertEquals("顺子", patternOf(12, 26, 40)); // Q K A
        assertEquals("顺子", patternOf(1, 15, 29)); // A 2 3
        assertEquals("同花顺", patternOf(42, 40, 41));
        assertEquals("散牌", patternOf(13, 14, 28)); // K A 2 is no straight
        assertEquals("散牌", patternOf(1, 20, 35));
    }

    @Test
    public void eachRuleDealsAHandThatWinsItsBet() {
        int[][] table = new int[2][13];
        for (int round = 0; round < 200; round++) {
            for (int rule = 0; rule <= 5; rule++) {
                CardPatternTable.fillTable(rule, table);
                assertEquals(3, table[0][6]);
                assertEquals(1, table[1][6]);
                int[][] cards = { { table[1][0], table[0][0] }, { table[1][1], table[0][1] },
                        { table[1][2], table[0][2] } };
                assertDistinct(cards);
                int pattern = CardPatternTable.getPatternIndex(cards);
                int ball = table[1][7];
                if (rule == 0) {
                    assertEquals(ball, pattern);
                } else {
                    assertEquals(rule - 1, pattern);
                    if (rule == 3 || rule == 5) {
                        assertEquals(ball, cards[0][0]); // the chosen suit
                    } else if (rule == 4) {
                        assertEquals(ball, CardPatternTable.straightStart(cards[0][1], cards[1][1], cards[2][1]));
                    } else {
                        assertEquals(ball, cards[0][1]); // the chosen rank
                    }
                }
            }
            for (int rule = 6; rule <= 11; rule++) {
                CardPatternTable.fillTable(rule, table);
                int count = rule - 5;
                assertEquals(count, table[0][6]);
                assertEquals(count, table[1][6]);
                for (int i = 0; i < count; i++) {
                    assertEquals(table[0][i], table[1][i + 7]);
                    assertTrue(table[1][i] >= 0 && table[1][i] < 4);
                    if (i > 0) {
                        assertTrue(table[1][i + 7] > table[1][i + 6]);
                    }
                }
            }
        }
    }

    private static void assertDistinct(int[][] cards) {
        for (int i = 0; i < cards.length; i++) {
            for (int j = i + 1; j < cards.length; j++) {
                assertTrue(cards[i][0] != cards[j][0] || cards[i][1] != cards[j][1]);
            }
        }
    }
}
