package com.jalvatia.glsurfaceView.klpk;

import java.util.Arrays;
import java.util.Random;

/**
 * The klpk card table. A drawn card is numbered 1..52: suit blocks 1-13, 14-26, 27-39, 40-52
 * (spade, heart, club, diamond, the order of KLPKBetItem.TONG_HUA) and rank (n - 1) % 13, 0 = A,
 * the order of KLPKBetItem.NORMAL. A decoded card is {suit, rank}.
 * <p>
 * Pattern indexes follow KLPKBetItem.BAO_XUAN_DES: 0 pair, 1 three of a kind, 2 flush, 3 straight,
 * 4 straight flush, and 5 for none of them. A straight is three ranks in a row, A-2-3 up to Q-K-A.
 * <p>
 * fillTable deals a random hand that wins a bet of the given KLPKBetItem rule (0 bao-xuan, 1 pair,
 * 2 three of a kind, 3 flush, 4 straight, 5 straight flush, 6 to 11 pick 1 to 6 ranks) and writes
 * it into a [2][13] table: row 0 holds the card ranks with the card count at [0][6], row 1 the
 * card suits with the count of chosen balls at [1][6] and the balls from [1][7].
 */
public class CardPatternTable {

    public static final int PAIR = 0;
    public static final int THREE_OF_A_KIND = 1;
    public static final int FLUSH = 2;
    public static final int STRAIGHT = 3;
    public static final int STRAIGHT_FLUSH = 4;
    public static final int NO_PATTERN = 5;

    public static final String[] patternNames = { "对子", "豹子", "同花", "顺子", "同花顺", "散牌" };

    /** The trend chart's column colours of the same patterns; 散牌's a shade lighter, to read on the black draw list. */
    public static final String[] patternColors = { "#467aa2", "#686e97", "#88567f", "#727e76",
            "#3e7755", "#527282" };

    /** The table that the bet screens deal into and read back. */
    public static final int[][] table = new int[2][13];

    private static final Random RANDOM = new Random();

    public static int[][] toCards(int[] numbers) {
        int[][] cards = new int[numbers.length][2];
        for (int i = 0; i < numbers.length; i++) {
            cards[i][0] = (numbers[i] - 1) / 13;
            cards[i][1] = (numbers[i] - 1) % 13;
        }
        return cards;
    }

    /** The pattern index of three decoded cards. */
    public static int getPatternIndex(int[][] cards) {
        int r0 = cards[0][1], r1 = cards[1][1], r2 = cards[2][1];
        if (r0 == r1 && r1 == r2) {
            return THREE_OF_A_KIND;
        }
        boolean flush = cards[0][0] == cards[1][0] && cards[1][0] == cards[2][0];
        boolean straight = straightStart(r0, r1, r2) >= 0;
        if (flush) {
            return straight ? STRAIGHT_FLUSH : FLUSH;
        }
        if (straight) {
            return STRAIGHT;
        }
        if (r0 == r1 || r1 == r2 || r0 == r2) {
            return PAIR;
        }
        return NO_PATTERN;
    }

    /** The lowest rank of a straight (11 for Q-K-A), or -1 when the ranks are not a straight. */
    static int straightStart(int r0, int r1, int r2) {
        int[] r = { r0, r1, r2 };
        Arrays.sort(r);
        if (r[1] == r[0] + 1 && r[2] == r[1] + 1) {
            return r[0];
        }
        return (r[0] == 0 && r[1] == 11 && r[2] == 12) ? 11 : -1;
    }

    /** A bao-xuan pick as the server numbers it: 1-based and two digits, 0 gives "01". */
    public static String cardName(int code) {
        return (code < 9 ? "0" : "") + (code + 1);
    }

    /**
     * The bao-xuan pick of the server's 0-based number. The server numbers the patterns in the
     * order above, as its trend data (the xingtai misses) does.
     */
    public static int cardIndex(int index) {
        return index;
    }

    /**
     * Rule 0 deals a random pattern and chooses that pattern; rules 1 to 5 choose a random rank,
     * straight start or suit and deal a hand of the rule's pattern on it; rules 6 to 11 (pick 1 to
     * 6) choose that many ranks and deal one card of each. Any other rule leaves the table empty.
     */
    public static void fillTable(int rule, int[][] out) {
        Arrays.fill(out[0], 0);
        Arrays.fill(out[1], 0);
        if (rule >= 0 && rule <= 5) {
            // rules 1 to 5 bet on patterns 0 to 4, in the same order
            int pattern = rule == 0 ? RANDOM.nextInt(5) : rule - 1;
            int choice = dealPattern(pattern, out);
            out[1][6] = 1;
            out[1][7] = rule == 0 ? pattern : choice;
        } else if (rule >= 6 && rule <= 11) {
            int count = rule - 5;
            int[] ranks = new int[13];
            for (int i = 0; i < 13; i++) {
                ranks[i] = i;
            }
            for (int i = 0; i < count; i++) {
                swap(ranks, i, i + RANDOM.nextInt(13 - i));
            }
            Arrays.sort(ranks, 0, count);
            for (int i = 0; i < count; i++) {
                out[0][i] = ranks[i];
                out[1][i] = RANDOM.nextInt(4);
                out[1][i + 7] = ranks[i];
            }
            out[0][6] = count;
            out[1][6] = count;
        }
    }

    /**
     * Deals three cards of the pattern into columns 0 to 2 and returns what a single bet on it
     * picks: the rank of a pair or three of a kind, the lowest rank of a straight, the suit of a
     * flush or straight flush.
     */
    private static int dealPattern(int pattern, int[][] out) {
        int[] suits = { 0, 1, 2, 3 };
        for (int i = 0; i < 3; i++) {
            swap(suits, i, i + RANDOM.nextInt(4 - i));
        }
        int rank = RANDOM.nextInt(13);
        int start = RANDOM.nextInt(12);
        int choice = rank;
        int[] ranks;
        switch (pattern) {
        case PAIR:
            ranks = new int[] { rank, rank, (rank + 1 + RANDOM.nextInt(12)) % 13 };
            break;
        case THREE_OF_A_KIND:
            ranks = new int[] { rank, rank, rank };
            break;
        case FLUSH:
            do {
                ranks = new int[] { rank, (rank + 1 + RANDOM.nextInt(12)) % 13, RANDOM.nextInt(13) };
            } while (ranks[2] == ranks[0] || ranks[2] == ranks[1]
                    || straightStart(ranks[0], ranks[1], ranks[2]) >= 0);
            suits[1] = suits[0];
            suits[2] = suits[0];
            choice = suits[0];
            break;
        case STRAIGHT:
            ranks = new int[] { start, start + 1, (start + 2) % 13 };
            // the first two suits differ, so the hand is no straight flush
            suits[2] = RANDOM.nextInt(4);
            choice = start;
            break;
        default:
            ranks = new int[] { start, start + 1, (start + 2) % 13 };
            suits[1] = suits[0];
            suits[2] = suits[0];
            choice = suits[0];
            break;
        }
        for (int i = 0; i < 3; i++) {
            out[0][i] = ranks[i];
            out[1][i] = suits[i];
        }
        out[0][6] = 3;
        return choice;
    }

    private static void swap(int[] a, int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
}
