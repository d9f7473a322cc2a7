/*
 * Builds the cell grids for lottery trend-chart tables and hands them to a chart view. Most layout
 * methods take an array of draw records, whose `label` is the period, `digits` the per-column miss
 * counts and `numbers` the drawn numbers. Each sizes columns and rows from the screen width or
 * scaled density, creates one TrendCell per header cell and per record cell, and can add four
 * footer rows of statistics, then passes everything through setLayout, setCells and the highlight
 * setters. Shared helpers turn miss counts and drawn numbers into per-column flags and compute the
 * footer figures in a fixed order: hit count, average gap, largest miss and longest run. The
 * static flagRows list links the row builders to appendExtraRows, so it must be refilled before
 * the footer is built. A record with null numbers (or null digits in one table) stops its row at
 * the first data column, and the footer then shows a single waiting message instead of statistics.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Paint;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every member is static and no instance is ever needed. The public color, label and flag fields
 * are read by all layouts at build time, so reassigning one changes every table built afterwards.
 */
public class TrendChartRenderer {

    // ---- color constants ----
    public static int colorRowTintA = -460814;
    public static int colorRowTintB = -460814;
    public static int colorGridLine = -2765368;
    public static int colorMissDefault = -4673109;
    public static int colorHitHighlight = -2143654;
    public static int colorHotNumber = -12089385;
    public static int colorDivider = -2130102;
    public static int colorLabelDark = -10713803;
    public static int colorMutedText = -7304830;
    public static int colorStatLow = -10713803;
    public static int colorStatMid = -13531812;
    public static int colorStatHighA = -5930451;
    public static int colorStatHighB = -5925587;
    public static int colorRowTextA = -9583708;
    public static int colorRowTextB = -9589053;
    public static int colorRowTextC = -8224055;
    /**
     * The initializer copies the four stat colors into the array once, when the class loads.
     * Reassigning colorStatLow later does not change this array. layoutComplexTable indexes it
     * with patternIdx / 2, which is 0 to 3.
     */
    public static int[] rowBackgroundColors = {colorStatLow, colorStatMid, colorStatHighA, colorStatHighB};
    public static int colorHeaderText = -10713803;
    public static int colorTitleText = -13203612;
    public static int colorDeepText = -14860495;
    public static int colorStripeA = 570425344;
    public static int colorTransparent = 0;
    public static int colorStripeB = 570425344;
    public static int colorCellText = -9593464;
    public static int colorMissCount = -12682399;
    public static int colorSecondaryText = -3020578;
    /**
     * Indexed by footer row 0 to 3 and therefore by statistic position: count, average gap,
     * largest miss, longest run. Each compute*Stats method returns its figures in that same order,
     * so footer row r shows stats[r] in footerColorsA[r].
     */
    public static int[] footerColorsA = {colorStatLow, colorStatMid, colorStatHighA, colorStatHighB};
    /**
     * The four footer row labels, read by footer row index in the same order as footerColorsA and
     * footerColorsB. The array must keep at least four entries because every footer loop runs four
     * times.
     */
    public static String[] footerLabels = {"", "", "", ""};
    /**
     * Same role as footerColorsA. The layouts that stripe their footer with colorStripeA use this
     * array, while those that use colorRowTintA or fixed backgrounds use footerColorsA.
     */
    public static int[] footerColorsB = {colorStatLow, colorStatMid, colorStatHighA, colorStatHighB};
    public static int colorSumLight = -3513127;
    public static int colorPrimary = -16096820;
    public static int colorMissGroupA = -9655552;
    public static int colorMissGroupB = -2788590;
    public static int colorMissGroupC = -2548425;

    // ---- HTML color attributes ----
    public static String htmlColorPurple = "color='#ca64d9'";
    public static String htmlColorBlue = "color='#0a61cc'";
    public static String htmlColorGreen = "color='#6cab00'";
    public static String htmlColorOrange = "color='#d57312'";
    public static String htmlColorRed = "color='#d91d37'";

    // ---- static fields ----
    static String[] statLabels = {"", "", "", ""};
    /**
     * Indexed by patternIdx % 4 in layoutComplexTable. Patterns 0 to 3 and 4 to 7 share the same
     * four labels because they test the same conditions on two different numbers.
     */
    public static String[] patternLabels = {"", "", "", ""};
    /**
     * Holds one Boolean list per record, with one entry for each data column that row actually
     * processed. layoutWithRowNumbers and layoutComplexTable clear and refill it, and
     * appendExtraRows reads it through computeFlaggedStats. Because the list is static, building
     * any such table replaces the flags of the previous one.
     */
    public static final ArrayList<ArrayList<Boolean>> flagRows = new ArrayList<>();
    private static Random randomSource = new Random();

    // ---- utility ----

    public static int[] copyIntRange(int[] source, int offset, int length) {
        int[] result = null;
        if (source != null && source.length >= length) {
            result = new int[length];
            System.arraycopy(source, offset, result, 0, length);
        }
        return result;
    }

    // ---- layout methods ----

    public static void layoutMissTable30(TrendRecord[] rows, PokerTrendView poker, int textSize, boolean showFooter,
            String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int dimmedColor = colorHitHighlight;
        int scaledText = (int) ((float) textSize * density);
        poker.setTextSize(scaledText);
        // Drawn numbers get colorHitHighlight as their mark color, and header and label text get
        // colorMutedText. The scaled size is passed on so placeholder heights match the text set
        // just above.
        layoutBaseRows(rows, poker, scaledText, 30, dimmedColor, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        // The integer product scaledText * 3 / 2 is truncated before the float padding of 4 dp is
        // added, so odd text sizes lose half a pixel. For example, 25 gives 37 + 4*density.
        int cellSize = (int) (scaledText * 3 / 2 + 4.0f * density);
        int[] colWidths = new int[31];
        // Room for a period label about four characters wide plus 4 dp padding. Cells 1 to 30 all
        // share the square size.
        colWidths[0] = (int) ((float) (scaledText * 4) + 4.0f * density);
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = cellSize;
        }
        // One header row plus one row per record plus four footer rows when shown. For 30 records
        // with a footer this gives 35 rows, all the same height as a column.
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellSize;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Same construction as layoutMissTable30 but with 20 number columns. The widths array
     * therefore has 21 entries, the first for the period label.
     */
    public static void layoutMissTable20(TrendRecord[] rows, PokerTrendView poker, int mode, int textSize,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int dimmedColor = colorHitHighlight;
        int scaledText = (int) ((float) textSize * density);
        poker.setTextSize(scaledText);
        layoutBaseRows(rows, poker, scaledText, 20, dimmedColor, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int cellSize = (int) (scaledText * 3 / 2 + 4.0f * density);
        // One label column plus 20 number columns. This count must agree with the 20 passed to
        // layoutBaseRows, or the cells created there fall outside the layout.
        int[] colWidths = new int[21];
        colWidths[0] = (int) ((float) (scaledText * 4) + 4.0f * density);
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = cellSize;
        }
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellSize;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds a 12-column period table that lists each record's drawn numbers and no statistics.
     * Sizes come from the shorter screen side, so rotating the device does not widen the cells.
     * The header row is given zero height and holds empty cells. Each record needs at least seven
     * numbers, and a non-empty `name` must parse as an integer.
     */
    public static void layoutPeriodTable12(TrendRecord[] rows, PokerTrendView poker, String lotteryId) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        // Uses the shorter side of the display. In landscape the height becomes the base width, so
        // the layout keeps its portrait proportions.
        if (screenW > screenH) {
            screenW = screenH;
        }
        // Integer steps before the float conversion: for a 1080 px side, 1080/39 = 27, times 3 is
        // 81, halved is 40. Every later measure here derives from the same truncated width.
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[12];
        // With 1080 px the base unit is 72, so column 0 is 144 and columns 1 to 11 are 72 each.
        // Column 10 is then widened to 216 below. The total therefore exceeds 15 units and is not
        // clipped to the screen.
        int baseW = screenW / 15;
        colWidths[0] = baseW * 2;
        for (int c = 1; c < 12; c++) {
            colWidths[c] = baseW;
        }
        colWidths[10] = baseW * 3;
        // Row height is 3/39 of the base width, for example 3240/39 = 83 px at 1080. Only rows 1
        // and up get it, because row 0 stays zero.
        int baseH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayoutWithMerges(colWidths, rowHeights, new int[] {1, 9}, new int[] {8, 11});
        // Twelve empty header cells fill row 0. That row has zero height, so these cells are
        // created only to cover every header position.
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 12; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 12; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                // Column 0 shows the period label as formatted for this lottery id. Every other
                // column depends on whether the record has drawn numbers.
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 11;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (textSize * 1.2f);
                    // Ends the row early, so columns 2 to 11 are never created for a record
                    // without numbers. Only the placeholder and the period label remain in that
                    // row.
                    break;
                } else {
                    // nums must hold at least seven entries: indexes 0 to 5 fill columns 2 to 7,
                    // and index 6 is shown in column 9 or 10 depending on `name`.
                    int[] nums = rows[row].numbers;
                    boolean hasDate = !TextUtils.isEmpty(rows[row].name);
                    switch (col) {
                        case 1:
                        case 8:
                            cell.text = " ";
                            break;
                        case 2:
                            cell.text = formatTwoDigits(nums[0]);
                            cell.textColor = colorHitHighlight;
                            break;
                        case 3:
                            cell.text = formatTwoDigits(nums[1]);
                            cell.textColor = colorHitHighlight;
                            break;
                        case 4:
                            cell.text = formatTwoDigits(nums[2]);
                            cell.textColor = colorHitHighlight;
                            break;
                        case 5:
                            cell.text = formatTwoDigits(nums[3]);
                            cell.textColor = colorHitHighlight;
                            break;
                        case 6:
                            cell.text = formatTwoDigits(nums[4]);
                            cell.textColor = colorHitHighlight;
                            break;
                        case 7:
                            cell.text = formatTwoDigits(nums[5]);
                            cell.textColor = colorHitHighlight;
                            break;
                        // When `name` is non-empty, columns 9 to 11 hold nums[6] right-aligned, a
                        // fixed-color cell, and the parsed name. Otherwise column 10 alone shows
                        // nums[6] and columns 9 and 11 hold a single space.
                        case 9:
                            if (hasDate) {
                                cell.text = formatTwoDigits(nums[6]);
                                cell.textColor = colorHotNumber;
                                cell.align = Paint.Align.RIGHT;
                            } else {
                                cell.text = " ";
                            }
                            break;
                        case 10:
                            if (hasDate) {
                                cell.text = "";
                                cell.textColor = -8881021;
                                cell.align = Paint.Align.RIGHT;
                            } else {
                                cell.text = formatTwoDigits(nums[6]);
                                cell.textColor = colorHotNumber;
                            }
                            break;
                        case 11:
                            if (hasDate) {
                                // Integer.parseInt throws NumberFormatException for any
                                // non-numeric name, so a non-empty `name` must contain only an
                                // integer. The parsed value is then padded like the numbers, so 7
                                // shows as 07.
                                cell.text = formatTwoDigits(Integer.parseInt(rows[row].name));
                                cell.textColor = colorHotNumber;
                                cell.align = Paint.Align.LEFT;
                            } else {
                                cell.text = " ";
                            }
                            break;
                    }
                }
            }
        }
        // The highlight list passed next is always empty for this table, and
        // setShowAnalysis(false) follows, so no footer is requested.
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Splits combined records into one of two halves before building a wide miss table. Mode 0
     * keeps miss counts 0 to 32 and numbers 0 to 5. Any other mode keeps miss counts 33 to 48 and
     * number index 6. New records are built, so the caller's arrays are never modified.
     */
    public static void layoutSplitMissTable(TrendRecord[] rawRows, PokerTrendView poker, int mode, int textSize,
            boolean showFooter, String lotteryId, boolean showMiss) {
        TrendRecord[] rows;
        // The 33 and 6 copied here must match the 33 columns that layoutMissTableWide uses for
        // mode 0, or buildMissMarks would read past the copied miss counts.
        if (mode == 0) {
            rows = new TrendRecord[rawRows.length];
            int idx = 0;
            for (TrendRecord raw : rawRows) {
                TrendRecord r = new TrendRecord();
                r.label = raw.label;
                if (raw.digits != null) {
                    r.digits = new int[33];
                    // Each source record must hold at least 33 miss counts in mode 0.
                    // System.arraycopy throws IndexOutOfBoundsException otherwise.
                    System.arraycopy(raw.digits, 0, r.digits, 0, 33);
                }
                if (raw.numbers != null) {
                    r.numbers = new int[6];
                    System.arraycopy(raw.numbers, 0, r.numbers, 0, 6);
                }
                rows[idx++] = r;
            }
            layoutMissTableWide(rows, poker, mode, textSize, showFooter, lotteryId, showMiss);
        } else {
            // Any non-zero mode takes this path. Because layoutMissTableWide also treats every
            // non-zero mode as the 16-column case, the two checks stay in agreement.
            rows = new TrendRecord[rawRows.length];
            int idx = 0;
            for (TrendRecord raw : rawRows) {
                TrendRecord r = new TrendRecord();
                r.label = raw.label;
                if (raw.digits != null) {
                    r.digits = new int[16];
                    // Miss counts 33 to 48 become 0 to 15, so the second block's column 1 reads
                    // the miss count stored at index 33 of the combined record.
                    System.arraycopy(raw.digits, 33, r.digits, 0, 16);
                }
                if (raw.numbers != null) {
                    r.numbers = new int[1];
                    // Only the seventh drawn number is kept, so buildMissMarks marks exactly one
                    // column per row. layoutBaseRows then adds that cell to the highlight list
                    // because numbers has length 1.
                    System.arraycopy(raw.numbers, 6, r.numbers, 0, 1);
                }
                rows[idx++] = r;
            }
            layoutMissTableWide(rows, poker, mode, textSize, showFooter, lotteryId, showMiss);
        }
    }

    /**
     * Builds a three-column table: the period, the first five numbers joined in one cell, and
     * numbers 5 and 6 in the last. Each record needs seven numbers. Like the other period tables
     * it hides the header row and requests no footer.
     */
    public static void layoutThreeNumberTable(TrendRecord[] rows, PokerTrendView poker, String lotteryId) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[3];
        // The widths total 11 base units (2 + 6 + 3). For a 1080 px side that is 98, 588 and 294
        // px, summing to 1078, close to the screen width.
        int baseW = screenW / 11;
        colWidths[0] = baseW * 2;
        colWidths[1] = baseW * 6;
        colWidths[2] = baseW * 3;
        int baseH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 3; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 3; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 2;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (textSize * 1.2f);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    String digitStr = "";
                    // Joins the five numbers with three spaces after each, so the trim below
                    // removes only the trailing spaces: 1..5 becomes "01   02   03   04   05". The
                    // string is rebuilt for both data columns but used only in column 1.
                    for (int d = 0; d < 5; d++) {
                        digitStr = digitStr + formatTwoDigits(nums[d]) + "   ";
                    }
                    switch (col) {
                        case 1:
                            cell.text = digitStr.trim();
                            cell.textColor = colorHitHighlight;
                            break;
                        case 2:
                            // Numbers 5 and 6 share the last cell with the same three-space gap
                            // and are colored differently from the first five.
                            cell.text = formatTwoDigits(nums[5]) + "   " + formatTwoDigits(nums[6]);
                            cell.textColor = colorHotNumber;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Converts graph info into records for one of two number blocks, then builds a miss table with
     * row-number marks. Mode 0 uses miss counts 0 to 34 and numbers 0 to 4 across 35 columns.
     * Other modes use miss counts 35 to 46 and numbers 5 and 6 across 12 columns. The call refills
     * flagRows and builds the footer from it.
     */
    public static void layoutGraphInfoTable(List<TrendGraphInfo> graphInfos, PokerTrendView poker, int mode,
            int textSize, boolean showFooter, String lotteryId, boolean showMiss) {
        TrendRecord[] converted;
        // The trailing argument is passed on to getMissNumber to pick the miss array, so mode 0
        // and the other modes may read different arrays before the ranges are cut.
        if (mode == 0) {
            converted = convertToTrendRows(graphInfos, 0, 35, 0, 5, lotteryId, 0);
        } else {
            converted = convertToTrendRows(graphInfos, 35, 12, 5, 2, lotteryId, 1);
        }
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int dimmedColor = colorHotNumber;
        int colCount = 12;
        int scaledText = (int) ((float) textSize * density);
        // The column count and mark color change together here. They must stay consistent with the
        // ranges given to convertToTrendRows above, or flags would index past the copied miss
        // counts.
        if (mode == 0) {
            dimmedColor = colorHitHighlight;
            colCount = 35;
        }
        poker.setTextSize(scaledText);
        // The final argument 1 is the number offset, so number n lands in column n and headers
        // read 01, 02 and so on. The cells and flagRows are filled before setLayout runs.
        layoutWithRowNumbers(converted, poker, scaledText, colCount, dimmedColor, colorMutedText, showFooter, lotteryId,
                showMiss, 1);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int cellSize = (int) (scaledText * 3 / 2 + 4.0f * density);
        int[] colWidths = new int[colCount + 1];
        colWidths[0] = (int) ((float) (scaledText * 4) + 4.0f * density);
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = cellSize;
        }
        // The header row, one row per converted record, and four footer rows when requested all
        // get the same square height as a column.
        int[] rowHeights = new int[converted.length + 1 + footerRows];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellSize;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds one record per graph info, in list order, with the period as the label. Miss counts
     * and winning numbers are copied only when present and long enough. Otherwise the field stays
     * null, which the layouts treat as a row without a draw. For example, missStart 35 with
     * missCount 12 needs at least 47 entries.
     */
    public static TrendRecord[] convertToTrendRows(List<TrendGraphInfo> graphInfos,
            int missStart, int missCount, int numStart, int numCount,
            String lotteryId, int mode) {
        TrendRecord[] rows = new TrendRecord[graphInfos.size()];
        int index = 0;
        for (TrendGraphInfo info : graphInfos) {
            TrendRecord row = new TrendRecord();
            row.label = info.period;
            // The length test ensures the copy of missCount values starting at missStart stays
            // inside the array. A shorter array leaves digits null instead of throwing.
            if (info.missNumber != null
                    && info.missNumber.getMissNumber(lotteryId, mode) != null
                    && info.missNumber.getMissNumber(lotteryId, mode).length >= missCount + missStart) {
                int[] missNums = info.missNumber.getMissNumber(lotteryId, mode);
                row.digits = new int[missCount];
                System.arraycopy(missNums, missStart, row.digits, 0, missCount);
                for (int i = 0; i < missCount; i++) {
                    // Negative miss counts are raised to 0. Without this, a value of -2 or below
                    // would be read by buildMissMarksOffset as a hit mark, because drawn columns
                    // are flagged with the same negative values.
                    if (row.digits[i] < 0) {
                        row.digits[i] = 0;
                    }
                }
            }
            // The numbers need the same length check as the miss counts. A record whose numbers
            // stay null stops its row at column 1 and switches the footer to the waiting message.
            if (info.winnerNumber != null && info.winnerNumber.length >= numCount + numStart) {
                int[] winnerNums = info.winnerNumber;
                row.numbers = new int[numCount];
                System.arraycopy(winnerNums, numStart, row.numbers, 0, numCount);
            }
            rows[index++] = row;
        }
        return rows;
    }

    /**
     * Builds a miss table with 33 columns, marked with colorHitHighlight, for mode 0, or 16
     * columns marked with colorHotNumber for any other mode. It uses the same cell size rules as
     * the fixed-width miss tables above.
     */
    public static void layoutMissTableWide(TrendRecord[] rows, PokerTrendView poker, int mode, int textSize,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int dimmedColor = colorHotNumber;
        int colCount = 16;
        int scaledText = (int) ((float) textSize * density);
        // The column count chosen here must match the miss-count length of the records.
        // layoutSplitMissTable copies 33 or 16 entries to agree with it.
        if (mode == 0) {
            dimmedColor = colorHitHighlight;
            colCount = 33;
        }
        poker.setTextSize(scaledText);
        layoutBaseRows(rows, poker, scaledText, colCount, dimmedColor, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int cellSize = (int) (scaledText * 3 / 2 + 4.0f * density);
        int[] colWidths = new int[colCount + 1];
        colWidths[0] = (int) ((float) (scaledText * 4) + 4.0f * density);
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = cellSize;
        }
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellSize;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Computes footer figures for one formatter column. colIndex is 1-based, so it reads
     * digits[colIndex-1] and formatters[colIndex-1]. A hit is a row with numbers that the
     * formatter matches. Rows with null numbers count as a break in the current run, and rows with
     * null digits are skipped for the gap figures only.
     */
    private static int[] computeColumnStats(TrendRecord[] rows, ConditionalFormatter[] formatters, int colIndex) {
        int[] result = new int[4];
        int matchCount = 0;
        int maxConsecutive = 0;
        int consecutive = 0;
        // The gap phase lasts until the first row whose miss count is 0 or less. While it lasts,
        // gapSum is replaced by each row's miss count.
        boolean inGap = true;
        int gapSum = 0;
        int maxGap = 0;
        for (TrendRecord row : rows) {
            if (row.digits != null) {
                if (row.digits[colIndex - 1] > maxGap) {
                    maxGap = row.digits[colIndex - 1];
                }
                // Trace for miss counts 3,4,0,1,2,0: gapSum becomes 3, then 4, the 0 ends the
                // phase, then the two positive rows add 1 each, giving 6. A negative or zero count
                // after the phase adds nothing.
                if (inGap && row.digits[colIndex - 1] > 0) {
                    gapSum = row.digits[colIndex - 1];
                } else if (row.digits[colIndex - 1] <= 0) {
                    inGap = false;
                } else {
                    gapSum++;
                }
            }
            // formatters must have an entry at colIndex-1. That entry's matches() decides the hit
            // for every row with numbers.
            if (row.numbers != null && formatters[colIndex - 1].matches(row)) {
                matchCount++;
                if (++consecutive > maxConsecutive) {
                    maxConsecutive = consecutive;
                }
            } else {
                // Any non-matching row, including one without numbers, resets the current run, so
                // the longest run counts only adjacent matching rows.
                consecutive = 0;
            }
        }
        result[0] = matchCount;
        // Adding 1 to the hit count keeps the division defined when nothing matched. With gapSum 6
        // and 2 hits the average is 6/3 = 2, truncated by integer division.
        result[1] = gapSum / (matchCount + 1);
        result[2] = maxGap;
        result[3] = maxConsecutive;
        return result;
    }

    /**
     * Same figures as computeColumnStats for one number. A hit is a row whose numbers contain
     * targetNum, and the gap figures read digits[targetNum-1]. Unlike computeColumnStats, a row
     * with null numbers neither counts nor breaks the current run.
     */
    private static int[] computeNumberStats(TrendRecord[] rows, int targetNum) {
        int[] result = new int[4];
        boolean inGap2 = true;
        int consecutive2 = 0;
        int maxConsecutive2 = 0;
        int matchCount = 0;
        int gapSum2 = 0;
        int maxGap2 = 0;
        for (TrendRecord row : rows) {
            if (row.digits != null) {
                if (row.digits[targetNum - 1] > maxGap2) {
                    maxGap2 = row.digits[targetNum - 1];
                }
                if (inGap2 && row.digits[targetNum - 1] > 0) {
                    gapSum2 = row.digits[targetNum - 1];
                } else if (row.digits[targetNum - 1] <= 0) {
                    inGap2 = false;
                } else {
                    gapSum2++;
                }
            }
            // This whole block is skipped for a row without numbers. That is why such a row leaves
            // consecutive2 unchanged instead of resetting it.
            if (row.numbers != null) {
                boolean inConsecutive2 = false;
                // Stops at the first occurrence, so a number drawn twice in one row still adds one
                // hit and one step of the run.
                for (int i = 0; i < row.numbers.length; i++) {
                    if (row.numbers[i] == targetNum) {
                        matchCount++;
                        inConsecutive2 = true;
                        break;
                    }
                }
                if (inConsecutive2) {
                    consecutive2++;
                    if (consecutive2 > maxConsecutive2) {
                        maxConsecutive2 = consecutive2;
                    }
                } else {
                    // Only a row with numbers that lacks targetNum resets the run.
                    consecutive2 = 0;
                }
            }
        }
        result[0] = matchCount;
        result[1] = gapSum2 / (matchCount + 1);
        result[2] = maxGap2;
        result[3] = maxConsecutive2;
        return result;
    }

    /**
     * Computes footer figures from the flags saved in flagRows rather than from the drawn numbers.
     * targetNum is 0-based here: it reads digits[targetNum] and the flag at index targetNum of
     * each row. Rows without a flag list are skipped without resetting the run.
     */
    public static int[] computeFlaggedStats(TrendRecord[] rows, int targetNum,
            ArrayList<ArrayList<Boolean>> flags) {
        int[] result = new int[4];
        int matchCount = 0;
        int maxConsecutive3 = 0;
        int consecutive3 = 0;
        int rowIndex = 0;
        int gapSum3 = 0;
        int maxGap3 = 0;
        boolean inGap3 = true;
        for (TrendRecord row : rows) {
            if (row.digits != null) {
                // The miss counts use the same 0-based index as the flags. appendExtraRows passes
                // col-1-mode, which matches the flag index used by both row builders.
                if (row.digits[targetNum] > maxGap3) {
                    maxGap3 = row.digits[targetNum];
                }
                if (inGap3 && row.digits[targetNum] > 0) {
                    gapSum3 = row.digits[targetNum];
                } else if (row.digits[targetNum] <= 0) {
                    inGap3 = false;
                } else {
                    gapSum3++;
                }
            }
            // rowIndex advances for every record below, so flags and records stay aligned by
            // position even when a record has no digits.
            if (flags.size() > rowIndex) {
                ArrayList<Boolean> rowFlags = flags.get(rowIndex);
                boolean inConsecutive3;
                // A row whose flag list is too short, because the row stopped at a missing draw or
                // never reached this column, counts as a miss and resets the run instead of
                // throwing.
                if (rowFlags.size() > targetNum && rowFlags.get(targetNum).booleanValue()) {
                    matchCount++;
                    consecutive3++;
                    inConsecutive3 = true;
                } else {
                    consecutive3 = 0;
                    inConsecutive3 = false;
                }
                if (inConsecutive3 && consecutive3 > maxConsecutive3) {
                    maxConsecutive3 = consecutive3;
                }
            }
            // Incremented outside the flag check so the next record always reads its own flag
            // list.
            rowIndex++;
        }
        result[0] = matchCount;
        result[1] = gapSum3 / (matchCount + 1);
        result[2] = maxGap3;
        result[3] = maxConsecutive3;
        return result;
    }

    /**
     * Footer figures where a hit means a miss count of exactly 0 in column colIndex-1, with
     * colIndex 1-based. A row with null digits is skipped entirely and does not break a run, so
     * the figures come only from miss counts.
     */
    private static int[] computeZeroStats(TrendRecord[] rows, int colIndex) {
        int[] result = new int[4];
        int matchCount = 0;
        int maxConsecutive = 0;
        int consecutive = 0;
        boolean inGap = true;
        int gapSum = 0;
        int maxGap = 0;
        for (TrendRecord row : rows) {
            if (row.digits != null) {
                if (row.digits[colIndex - 1] > maxGap) {
                    maxGap = row.digits[colIndex - 1];
                }
                if (inGap && row.digits[colIndex - 1] > 0) {
                    gapSum = row.digits[colIndex - 1];
                } else if (row.digits[colIndex - 1] <= 0) {
                    inGap = false;
                } else {
                    gapSum++;
                }
                // The zero test runs after the gap update on the same value, so a row can both end
                // the gap phase and count as a hit.
                if (row.digits[colIndex - 1] == 0) {
                    consecutive++;
                    matchCount++;
                    if (consecutive > maxConsecutive) {
                        maxConsecutive = consecutive;
                    }
                } else {
                    consecutive = 0;
                }
            }
        }
        result[0] = matchCount;
        result[1] = gapSum / (matchCount + 1);
        result[2] = maxGap;
        result[3] = maxConsecutive;
        return result;
    }

    /**
     * Builds a 17-column table whose 16 data columns stand for the values 3 to 18. For each record
     * the drawn numbers are summed, and the column whose value equals that sum is highlighted.
     * Other columns show miss counts when requested. Footer figures come from computeZeroStats, so
     * hits are the rows with a zero miss count in that column.
     */
    public static void layoutSeventeenColumns(TrendRecord[] rows, PokerTrendView poker,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        // Text is 14 sp. With density 2 it is 28 px, each square cell is 8 + 56 = 64 px, and the
        // label column is 112 + 8 = 120 px.
        float textSize = 14.0f * density;
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[17];
        colWidths[0] = (int) (4.0f * textSize + 4.0f * density);
        int cellSize = (int) (density * 4.0f + 2.0f * textSize);
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = cellSize;
        }
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellSize;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        // Header cell c shows c + 2, so columns 1 to 16 read 3 to 18. The row cells below use the
        // same col + 2 value for comparison.
        for (int c = 0; c < 17; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            if (c != 0) {
                cell.text = "" + (c + 2);
                cell.textColor = colorCellText;
            }
            cells.add(cell);
        }
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        // Set when any record lacks numbers. The footer then shows one waiting message instead of
        // statistics, because the gaps would include an unfinished draw.
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 17; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 16;
                    cell.textColor = -1;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else {
                    // The whole numbers array is summed, so a record with more than three numbers
                    // can produce sums outside 3 to 18 and highlight no column.
                    int sum = 0;
                    for (int v : rows[row].numbers) {
                        sum += v;
                    }
                    // The miss count shown for column col is digits[col-1]. It appears only when
                    // the record has digits and showMiss is set, so a hidden miss leaves the cell
                    // blank but colored.
                    if (sum != col + 2) {
                        if (rows[row].digits != null && showMiss) {
                            cell.text = String.valueOf(rows[row].digits[col - 1]);
                        }
                        cell.textColor = colorMissCount;
                    } else {
                        // The hit cell is stored both in the highlight list and with its own
                        // highlighted flag and background, so both the view's highlight set and
                        // the cell itself carry the mark.
                        highlighted.add(cell);
                        cell.text = "" + (col + 2);
                        cell.textColor = -1;
                        cell.background = colorHeaderText;
                        cell.highlighted = true;
                    }
                }
            }
        }
        // Footer row r sits at rows.length + 1 + r, directly after the data rows, matching the
        // four extra row heights reserved above.
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                // Striping depends on the absolute row number: with 10 records the footer rows are
                // 11 to 14, and rows 11 and 13 get colorStripeA.
                if (cell.row % 2 == 1) {
                    cell.background = colorStripeA;
                }
                cell.textColor = footerColorsB[row];
            }
            // The message cell starts at column 1 with cellKind 16 and span 4, the count of
            // columns to the end and the count of footer rows.
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = 16;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.2f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorCellText;
                cell.background = 0;
            } else {
                // Uses 1-based column numbers, so column col reads the miss count stored at
                // digits[col-1].
                for (int col = 1; col < 17; col++) {
                    int[] stats = computeZeroStats(rows, col);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsB[r];
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds an eight-column table: the period label, the first three numbers, and six columns
     * tested by filters created from the header values 11, 22 and so on up to 66. Filters fill
     * each data cell and are reused for the footer statistics. Column 0 takes whatever width the
     * other seven columns leave on the shorter screen side.
     */
    public static void layoutEightColumnsStats(TrendRecord[] rows, PokerTrendView poker,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        boolean earlyExit = false;
        float textSize = 14.0f * density;
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[8];
        // For a 1080 px side: column 1 is 172 and columns 2 to 7 are 108 each (648), leaving 260
        // for column 0. Rows are 2/25 of the side, or 86 px.
        colWidths[1] = screenW * 4 / 25;
        int cellW = screenW / 10;
        for (int c = 2; c < 8; c++) {
            colWidths[c] = cellW;
        }
        int totalW = 0;
        for (int c = 1; c < 8; c++) {
            totalW += colWidths[c];
        }
        colWidths[0] = screenW - totalW;
        int cellH = screenW * 2 / 25;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        // One filter per data column 2 to 7, stored at index col-2. It is created while the header
        // is built, so the header loop must run before any row is filled.
        ConditionalFormatter[] formatters = new ConditionalFormatter[6];
        for (int c = 0; c < 8; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            if (c != 0) {
                if (c == 1) {
                    cell.text = "";
                    cell.textColor = colorCellText;
                } else {
                    // String concatenation repeats the digit: for c = 2 the text is "1" + 1, which
                    // gives "11". The same text and the digit c-1 are given to the filter.
                    cell.text = String.valueOf(c - 1) + (c - 1);
                    formatters[c - 2] = new DuplicateDigitFilter(cell.text, c - 1);
                }
            }
            // Sets the text color for every header cell, including column 0, overriding any color
            // chosen in the branch above.
            cell.textColor = colorCellText;
            cells.add(cell);
        }
        // The period cell is created before the inner loop, so a record without numbers still gets
        // its label.
        for (int row = 0; row < rows.length; row++) {
            TrendCell cell = new TrendCell();
            cells.add(cell);
            cell.row = row + 1;
            cell.column = 0;
            cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
            cell.textColor = colorCellText;
            for (int col = 1; col < 8; col++) {
                cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                // A record with numbers must have at least three, because column 1 joins indexes 0
                // to 2 with single spaces.
                if (rows[row].numbers != null) {
                    if (col == 1) {
                        cell.text = rows[row].numbers[0] + " " + rows[row].numbers[1] + " " + rows[row].numbers[2];
                        cell.textColor = colorSecondaryText;
                    } else {
                        // The filter writes the cell's text and colors from the record. showMiss
                        // is passed on so it can decide whether to show a miss count.
                        formatters[col - 2].populate(cell, rows[row], showMiss);
                    }
                } else {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 7;
                    cell.textColor = -1;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    // Leaves columns 2 to 7 uncreated. cellKind 7 above equals the count of data
                    // columns 1 to 7.
                    break;
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.cellKind = 2;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorStripeA;
                }
                cell.textColor = footerColorsB[row];
            }
            // The message starts at column 2, the first filter column. cellKind 6 covers columns 2
            // to 7, and span 4 covers the footer rows.
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 2;
                cell.cellKind = 6;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.2f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorCellText;
                cell.background = 0;
            } else {
                for (int col = 2; col < 8; col++) {
                    // Passes col-1, which computeColumnStats treats as 1-based. Column col
                    // therefore uses formatters[col-2] and digits[col-2], the same filter that
                    // filled that column.
                    int[] stats = computeColumnStats(rows, formatters, col - 1);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsB[r];
                    }
                }
            }
        }
        // The third argument differs from the 1 used by most tables here. What setCells does with
        // it is left to the view.
        poker.setCells(cells, 1, 0);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds a table with one column per pair of values from 1 to 6, for 15 pattern columns plus a
     * numbers column. The same filters fill the cells and supply the footer statistics. Sizes come
     * from the shorter screen side.
     */
    public static void layoutSeventeenPatternColumns(TrendRecord[] rows, PokerTrendView poker,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        float textSize = density * 14.0f;
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[17];
        colWidths[1] = screenW * 4 / 25;
        int cellW = screenW / 10;
        for (int c = 2; c < 17; c++) {
            colWidths[c] = cellW;
        }
        // Column 0 takes the width left after column 1 and six pattern columns. The other nine
        // pattern columns extend past the screen: at 1080 px the total is 260 + 172 + 15*108 =
        // 2052.
        colWidths[0] = screenW - colWidths[1] - colWidths[2] * 6;
        int cellH = screenW * 2 / 25;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        // Holds 15 filters, one for each pair (h, w). The array is passed to computeColumnStats,
        // which accepts it as a ConditionalFormatter array.
        TwoNumberFilter[] patternFilters = new TwoNumberFilter[15];
        int w = 2;
        int h = 1;
        int filterIdx = 0;
        // one filter per pair (h, w) with 1 <= h < w <= 6
        while (h < 6) {
            patternFilters[filterIdx] = new TrendColumnDigit(h, w, filterIdx);
            if (w < 6) {
                w++;
            } else {
                h++;
                w = h + 1;
            }
            filterIdx++;
        }
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 17; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            if (c != 0) {
                if (c == 1) {
                    cell.text = "";
                } else {
                    // Header names come from each filter's getName, at index c-2 so column 2 holds
                    // the first pair.
                    cell.text = patternFilters[c - 2].getName();
                }
                cell.textColor = -1;
            }
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 17; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.cellKind = 16;
                    cell.textColor = -1;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else if (col == 1) {
                    // Column 1 lists the first three drawn numbers, so records with numbers need
                    // at least three.
                    cell.text = rows[row].numbers[0] + " " + rows[row].numbers[1] + " " + rows[row].numbers[2];
                    cell.textColor = -1;
                } else {
                    // Column col uses filter col-2. It is the same filter that computeColumnStats
                    // picks later when given col-1.
                    patternFilters[col - 2].populate(cell, rows[row], showMiss);
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.cellKind = 2;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorStripeA;
                }
                cell.textColor = footerColorsB[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 2;
                cell.cellKind = 15;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.2f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorCellText;
                cell.background = 0;
            } else {
                for (int col = 2; col < 17; col++) {
                    // Computes statistics for all 15 pattern columns, including the nine beyond
                    // the screen width.
                    int[] stats = computeColumnStats(rows, patternFilters, col - 1);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsB[r];
                    }
                }
            }
        }
        // Passes 2 as the third setCells argument, different from the other tables. Its effect is
        // decided by the view.
        poker.setCells(cells, 1, 2);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds a three-column table: the period, the first three numbers, and a label for the kind
     * of triple. Widths use the full display width in units of one sixth: 180, 450 and 450 px at
     * 1080.
     */
    public static void layoutThreeDigitPatterns(TrendRecord[] rows, PokerTrendView poker, String lotteryId) {
        float textSize = 14.0f * poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        poker.setTextSize((int) textSize);
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int baseW = screenW / 6;
        int[] colWidths = {baseW, baseW * 5 / 2, baseW * 5 / 2};
        int baseH = screenW * 2 / 25;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 3; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 3; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 2;
                    cell.textColor = -1;
                    cell.minHeight = (int) (textSize * 1.2f);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    switch (col) {
                        case 1:
                            cell.text = nums[0] + " " + nums[1] + " " + nums[2];
                            cell.textColor = colorSecondaryText;
                            break;
                        case 2:
                            // The tests run in order: all three equal, then ascending by one, then
                            // all distinct, then the rest. A run such as 1,2,3 therefore takes the
                            // second label, even though its numbers are also distinct.
                            if (nums[0] == nums[1] && nums[1] == nums[2]) {
                                cell.text = "";
                            } else if (nums[0] + 1 == nums[1] && nums[1] + 1 == nums[2]) {
                                cell.text = "";
                            } else if (nums[0] != nums[1] && nums[0] != nums[2] && nums[1] != nums[2]) {
                                cell.text = "";
                            } else {
                                cell.text = "";
                            }
                            cell.textColor = colorSecondaryText;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Builds a five-column table: the period, the three numbers, their sum, and two labels picked
     * by the size and parity of that sum. Each record with numbers needs at least three. No footer
     * is requested.
     */
    public static void layoutFiveColumnSums(TrendRecord[] rows, PokerTrendView poker, String lotteryId) {
        float textSize = 14.0f * poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        poker.setTextSize((int) textSize);
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        // Column 1 is two units of one sixth and the rest one unit each, for six units in all:
        // 180, 360, 180, 180, 180 at 1080 px.
        int baseW = screenW / 6;
        int[] colWidths = new int[5];
        for (int c = 0; c < 5; c++) {
            if (c == 1) {
                colWidths[c] = baseW * 2;
            } else {
                colWidths[c] = baseW;
            }
        }
        int baseH = screenW * 2 / 25;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 5; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 5; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 4;
                    cell.textColor = -1;
                    cell.minHeight = (int) (1.2f * textSize);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    // The sum uses only the first three numbers, even if the record holds more.
                    int sum = nums[0] + nums[1] + nums[2];
                    switch (col) {
                        case 1:
                            cell.text = nums[0] + " " + nums[1] + " " + nums[2];
                            cell.textColor = colorSecondaryText;
                            break;
                        case 2:
                            cell.text = "" + sum;
                            cell.textColor = colorSecondaryText;
                            break;
                        case 3:
                            // The size label switches above 10: a sum of 10 takes the second
                            // branch, 11 the first.
                            if (sum > 10) {
                                cell.text = "";
                            } else {
                                cell.text = "";
                            }
                            cell.textColor = colorSecondaryText;
                            break;
                        case 4:
                            // The parity test uses the sum: 2,4,6 sum to 12 and take the second
                            // branch, 1,2,4 sum to 7 and take the first.
                            if (sum % 2 == 1) {
                                cell.text = "";
                            } else {
                                cell.text = "";
                            }
                            cell.textColor = colorSecondaryText;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Builds a ten-column table: the period, the three numbers, their sum, the difference between
     * the third and first number, and six columns for the values 1 to 6. Those columns show miss
     * counts or marks, with an icon when a value is drawn twice or three times. Footer figures
     * come from computeNumberStats per value.
     */
    public static void layoutTenColumnsStats(TrendRecord[] rows, PokerTrendView poker,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        float textSize = 14.0f * density;
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[10];
        // For a 1080 px side: column 1 is 172, columns 2 and 3 are 108 each, and columns 4 to 9
        // use the 86 px row height, giving 904 in all. That leaves 176 for column 0.
        colWidths[1] = screenW * 4 / 25;
        colWidths[2] = screenW * 5 / 50;
        colWidths[3] = screenW * 5 / 50;
        int cellH = screenW * 2 / 25;
        for (int c = 4; c < colWidths.length; c++) {
            colWidths[c] = cellH;
        }
        int totalW = 0;
        for (int c = 1; c < colWidths.length; c++) {
            totalW += colWidths[c];
        }
        colWidths[0] = screenW - totalW;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 10; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            if (c != 0) {
                if (c == 1) {
                    cell.text = "";
                } else if (c == 2) {
                    cell.text = "";
                } else if (c == 3) {
                    cell.text = "";
                } else {
                    cell.text = "" + (c - 3);
                }
                cell.textColor = colorCellText;
            }
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            // Flags are built for every record, even one without numbers. With null digits and
            // numbers they are all -1 and are never read, because the row stops at column 1.
            int[] flags = buildMissMarks(rows[row].digits, rows[row].numbers, 6);
            for (int col = 0; col < 10; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 9;
                    cell.textColor = -1;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else if (col == 1) {
                    cell.text = rows[row].numbers[0] + " " + rows[row].numbers[1] + " " + rows[row].numbers[2];
                    cell.textColor = colorSecondaryText;
                } else if (col == 2) {
                    cell.text = "" + (rows[row].numbers[0] + rows[row].numbers[1] + rows[row].numbers[2]);
                    cell.textColor = colorSecondaryText;
                } else if (col == 3) {
                    // numbers[2] - numbers[0] equals the spread only when the numbers are in
                    // ascending order. It is not computed with spreadOfValues.
                    cell.text = String.valueOf(rows[row].numbers[2] - rows[row].numbers[0]);
                    cell.textColor = colorSecondaryText;
                } else if (flags[col - 4] >= 0 && showMiss) {
                    cell.text = "" + flags[col - 4];
                    cell.textColor = colorMissCount;
                } else if (flags[col - 4] <= -2) {
                    cell.text = "" + (col - 3);
                    cell.textColor = -1;
                    cell.markColor = colorLabelDark;
                    // -3 means drawn twice and -4 drawn three times, following the decrements in
                    // buildMissMarks. A single draw gets the mark color but no icon.
                    if (flags[col - 4] == -3) {
                        cell.icon = poker.getContext().getResources().getDrawable(R.drawable.k3_same2_icon);
                    } else if (flags[col - 4] == -4) {
                        cell.icon = poker.getContext().getResources().getDrawable(R.drawable.k3_same3_icon);
                    }
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.cellKind = 4;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorStripeA;
                }
                cell.textColor = footerColorsB[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 4;
                cell.cellKind = 6;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.2f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorCellText;
                cell.background = 0;
            } else {
                for (int col = 4; col < 10; col++) {
                    // col - 3 gives the 1-based value, 1 to 6, matching the 1-based index that
                    // computeNumberStats expects.
                    int[] stats = computeNumberStats(rows, col - 3);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsB[r];
                    }
                }
            }
        }
        poker.setCells(cells, 1, 0);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds a six-column table: the period, the three numbers, and four pattern columns tested by
     * matchesPattern. Hits show the pattern label on a stat color, and misses show a count read
     * from selected miss positions. The footer uses computeZeroStats on those same positions.
     * Width comes from the full display width, not the shorter side.
     */
    public static void layoutSixColumnsStats(TrendRecord[] rows, PokerTrendView poker,
            boolean showFooter, String lotteryId, boolean showMiss) {
        float density = poker.getContext().getResources().getDisplayMetrics().scaledDensity;
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        float textSize = 14.0f * density;
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[6];
        // cellW, 3/33 of the width (98 px at 1080), is used only as the row height. The four
        // pattern columns are four text sizes wide instead.
        colWidths[1] = screenW * 5 / 33;
        int cellW = screenW * 3 / 33;
        for (int c = 2; c < colWidths.length; c++) {
            // With density 3 the text is 42 px and each pattern column 168 px. Column 0 then gets
            // 1080 - 163 - 672 = 245 px.
            colWidths[c] = (int) (4.0f * textSize);
        }
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = cellW;
        }
        int totalW = 0;
        for (int c = 1; c < colWidths.length; c++) {
            totalW += colWidths[c];
        }
        colWidths[0] = screenW - totalW;
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 6; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            if (c != 0) {
                if (c == 1) {
                    cell.text = "";
                } else {
                    cell.text = statLabels[c - 2];
                }
                cell.textColor = colorCellText;
            }
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 6; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorCellText;
                } else if (rows[row].numbers == null) {
                    earlyExit = true;
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.textColor = -1;
                    cell.cellKind = 5;
                    cell.minHeight = (int) (1.2f * textSize);
                    break;
                } else if (col == 1) {
                    cell.text = rows[row].numbers[0] + " " + rows[row].numbers[1] + " " + rows[row].numbers[2];
                    cell.textColor = colorSecondaryText;
                } else if (!matchesPattern(rows[row].numbers, col - 2)) {
                    if (rows[row].digits != null && showMiss) {
                        // The miss counts used are digits 0, 1, 3 and 5 for patterns 0 to 3: col-2
                        // for the first two, col-1 = 3 for pattern 2, and col = 5 for pattern 3.
                        if (col - 2 == 2) {
                            cell.text = "" + rows[row].digits[col - 1];
                        } else if (col - 2 == 3) {
                            cell.text = "" + rows[row].digits[col];
                        } else {
                            cell.text = "" + rows[row].digits[col - 2];
                        }
                    }
                    cell.textColor = colorMissCount;
                } else {
                    // The hit text reuses the header label of the same pattern, so both must have
                    // four entries.
                    cell.text = "" + statLabels[col - 2];
                    cell.textColor = -1;
                    cell.highlighted = true;
                    // Each pattern gets its own stat color, in the same order as
                    // rowBackgroundColors.
                    if (col - 2 == 0) {
                        cell.background = colorStatLow;
                    } else if (col - 2 == 1) {
                        cell.background = colorStatMid;
                    } else if (col - 2 == 2) {
                        cell.background = colorStatHighA;
                    } else if (col - 2 == 3) {
                        cell.background = colorStatHighB;
                    }
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                cell.cellKind = 2;
                if (cell.row % 2 == 1) {
                    cell.background = colorStripeA;
                }
                cell.textColor = footerColorsB[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 2;
                cell.cellKind = 4;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.2f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorCellText;
                cell.background = 0;
            } else {
                for (int col = 2; col < 6; col++) {
                    computeZeroStats(rows, col - 1);
                    // The colIndex values 1, 2, 4 and 6 read digits 0, 1, 3 and 5, the same
                    // positions shown in the row cells, so the footer and the cells agree.
                    int[] stats = col - 2 == 2 ? computeZeroStats(rows, col)
                            : col - 2 == 3 ? computeZeroStats(rows, col + 1) : computeZeroStats(rows, col - 1);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsB[r];
                    }
                }
            }
        }
        // Sets the analysis flag before the cells and installs no highlight list, unlike the other
        // footer tables.
        poker.setShowAnalysis(showFooter);
        poker.setCells(cells, 1, 0);
    }

    /**
     * Builds a five-column grid from plain integer rows: column 0 shows entry 0, and columns 1 to
     * 4 show entries 1 to 4. A value is marked when it equals its column's maximum and is
     * positive. Each row needs at least five entries, and the list must not be empty because the
     * maxima start from row 0.
     */
    public static void layoutIntegerGrid(ArrayList<ArrayList<Integer>> rows, PokerTrendView poker) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[5];
        // Widths use fourteenths of the shorter side: 2 units for the label and 3 for each value,
        // 154 and 231 px at 1080.
        int baseW = screenW / 14;
        colWidths[0] = baseW * 2;
        for (int c = 1; c < 5; c++) {
            colWidths[c] = baseW * 3;
        }
        int baseH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.size() + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayout(colWidths, rowHeights);
        // The maxima include negative values, so a column holding only zeros and negatives has a
        // maximum of 0 or less and no cell in it is marked.
        int[] maxMiss = new int[4];
        for (int col = 0; col < 4; col++) {
            maxMiss[col] = rows.get(0).get(col + 1).intValue();
        }
        for (int row = 1; row < rows.size(); row++) {
            for (int col = 0; col < 4; col++) {
                if (rows.get(row).get(col + 1).intValue() > maxMiss[col]) {
                    maxMiss[col] = rows.get(row).get(col + 1).intValue();
                }
            }
        }
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 5; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.size(); row++) {
            for (int col = 0; col < 5; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                ArrayList<Integer> r = rows.get(row);
                switch (col) {
                    case 0:
                        cell.text = "" + r.get(col);
                        cell.textColor = -1;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Negative values are shown as "--". This test runs before the maximum
                        // test, so a negative value is never marked.
                        if (r.get(col).intValue() < 0) {
                            cell.text = "--";
                            cell.textColor = colorCellText;
                        } else if (r.get(col).intValue() == maxMiss[col - 1] && r.get(col).intValue() > 0) {
                            cell.text = r.get(col) + "";
                            cell.textColor = -997072;
                        } else {
                            cell.text = r.get(col) + "";
                            cell.textColor = colorCellText;
                        }
                        break;
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Same grid as layoutIntegerGrid, but column 0 carries the given mark color and, when padTwo
     * is set, two-digit text. Values use colorMutedText, and marked maxima use colorHitHighlight.
     */
    public static void layoutIntegerGridMarked(ArrayList<ArrayList<Integer>> rows, PokerTrendView poker,
            int markColor, boolean padTwo) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[5];
        int baseW = screenW / 14;
        colWidths[0] = baseW * 2;
        for (int c = 1; c < 5; c++) {
            colWidths[c] = baseW * 3;
        }
        int baseH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.size() + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = baseH;
        }
        poker.setLayout(colWidths, rowHeights);
        int[] maxMiss = new int[4];
        for (int col = 0; col < 4; col++) {
            maxMiss[col] = rows.get(0).get(col + 1).intValue();
        }
        for (int row = 1; row < rows.size(); row++) {
            for (int col = 0; col < 4; col++) {
                if (rows.get(row).get(col + 1).intValue() > maxMiss[col]) {
                    maxMiss[col] = rows.get(row).get(col + 1).intValue();
                }
            }
        }
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 5; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.size(); row++) {
            for (int col = 0; col < 5; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                ArrayList<Integer> r = rows.get(row);
                switch (col) {
                    case 0:
                        // With padTwo, 5 shows as 05. Otherwise the Integer is concatenated as is.
                        cell.text = padTwo ? formatTwoDigits(r.get(col).intValue()) : r.get(col) + "";
                        cell.textColor = -1;
                        cell.markColor = markColor;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (r.get(col).intValue() < 0) {
                            cell.text = "--";
                            cell.textColor = colorMutedText;
                        } else if (r.get(col).intValue() == maxMiss[col - 1] && r.get(col).intValue() > 0) {
                            cell.text = r.get(col) + "";
                            cell.textColor = colorHitHighlight;
                        } else {
                            cell.text = r.get(col) + "";
                            cell.textColor = colorMutedText;
                        }
                        break;
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Builds an 11-column table: the period, a spacer, five numbers, another spacer, then the
     * total, the spread and the position of the first two, three or all numbers depending on
     * markType. Text size comes from the full width, so the textSize argument is not read.
     */
    public static void layoutElevenColumns(TrendRecord[] rows, PokerTrendView poker, int textSize,
            String lotteryId, int markType, boolean sorted) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSizeF = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSizeF);
        int[] colWidths = new int[11];
        // At 1080 px the base is 180 and the small unit 18, so the spacers are 45, the number
        // columns 54 each, and columns 8 to 10 are 180 each. That totals exactly 1080.
        int baseW = screenW / 6;
        int smallW = baseW * 2 / 20;
        colWidths[0] = baseW;
        colWidths[1] = smallW * 5 / 2;
        colWidths[7] = smallW * 5 / 2;
        for (int c = 2; c <= 6; c++) {
            colWidths[c] = smallW * 3;
        }
        for (int c = 8; c < 11; c++) {
            colWidths[c] = baseW;
        }
        int cellH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayoutWithMerges(colWidths, rowHeights, new int[] {1}, new int[] {7});
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        for (int c = 0; c < 11; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 11; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 10;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (1.2f * textSizeF);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    int[] cellValues = nums;
                    // markType 8, 9 or 19 keeps the first two numbers, and 10, 11 or 20 keeps the
                    // first three. Any other type uses the full array, so the total and spread can
                    // cover different numbers than the coloring does.
                    if (markType == 8 || markType == 9 || markType == 19) {
                        cellValues = new int[] {nums[0], nums[1]};
                    } else if (markType == 10 || markType == 11 || markType == 20) {
                        cellValues = new int[] {nums[0], nums[1], nums[2]};
                    }
                    switch (col) {
                        case 1:
                        case 7:
                            cell.text = " ";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // Columns 2 to 6 read numbers 0 to 4, so a record with numbers needs
                            // five of them whatever markType selects.
                            cell.text = formatTwoDigits(nums[col - 2]);
                            cell.textColor = chooseCellColor(markType, col - 2);
                            break;
                        case 8:
                            // For markType 9 and numbers 3,8,... the total is 3 + 8 = 11. Only the
                            // kept values are added.
                            int total = 0;
                            for (int v : cellValues) {
                                total += v;
                            }
                            cell.text = String.valueOf(total);
                            cell.textColor = colorMutedText;
                            break;
                        case 9:
                            int spread = spreadOfValues(cellValues);
                            cell.text = String.valueOf(spread);
                            cell.textColor = colorMutedText;
                            break;
                        case 10:
                            // A position of -1 is shown as "--". Any other value is shown as it
                            // stands.
                            cell.text = rows[row].position == -1 ? "--" : "" + rows[row].position;
                            cell.textColor = colorMutedText;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(false);
    }

    /**
     * Same grid as layoutElevenColumns, but the last three columns give the ratios of high to low,
     * odd to even and prime to composite over the kept numbers. Here only markType 9 or 19 keeps
     * two numbers and 11 or 20 keeps three, while chooseCellColor still dims columns for 8 and 10.
     */
    public static void layoutElevenColumnsFilter(TrendRecord[] rows, PokerTrendView poker, int textSize,
            String lotteryId, int markType, boolean sorted) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSizeF = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSizeF);
        int[] colWidths = new int[11];
        int baseW = screenW / 6;
        int smallW = baseW * 2 / 20;
        colWidths[0] = baseW;
        colWidths[1] = smallW * 5 / 2;
        colWidths[7] = smallW * 5 / 2;
        for (int c = 2; c <= 6; c++) {
            colWidths[c] = smallW * 3;
        }
        for (int c = 8; c < 11; c++) {
            colWidths[c] = baseW;
        }
        int cellH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayoutWithMerges(colWidths, rowHeights, new int[] {1}, new int[] {7});
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        for (int c = 0; c < 11; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 11; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 10;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (1.2f * textSizeF);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    int[] cellValues = nums;
                    if (markType == 9 || markType == 19) {
                        cellValues = new int[] {nums[0], nums[1]};
                    } else if (markType == 11 || markType == 20) {
                        cellValues = new int[] {nums[0], nums[1], nums[2]};
                    }
                    switch (col) {
                        case 1:
                        case 7:
                            cell.text = " ";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            cell.text = formatTwoDigits(nums[col - 2]);
                            cell.textColor = chooseCellColor(markType, col - 2);
                            break;
                        case 8:
                            // Values below 6 count as low and are written second: for 3,8,11 one
                            // value is low, so the text is 2:1.
                            int low = 0;
                            for (int v : cellValues) {
                                if (v < 6) {
                                    low++;
                                }
                            }
                            cell.text = "" + (cellValues.length - low) + ":" + low;
                            cell.textColor = colorMutedText;
                            break;
                        case 9:
                            // The odd count comes first: 3,8,11 gives 2:1.
                            int odd = 0;
                            for (int v : cellValues) {
                                if (v % 2 == 1) {
                                    odd++;
                                }
                            }
                            cell.text = "" + odd + ":" + (cellValues.length - odd);
                            cell.textColor = colorMutedText;
                            break;
                        case 10:
                            // Uses isPrimeNumber's fixed list: 3,8,11 has two members, giving 2:1.
                            int prime = 0;
                            for (int v : cellValues) {
                                if (isPrimeNumber(v)) {
                                    prime++;
                                }
                            }
                            cell.text = "" + prime + ":" + (cellValues.length - prime);
                            cell.textColor = colorMutedText;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(false);
    }

    /**
     * Colors the five number columns: a column past the counted prefix gets colorMutedText.
     * markType 7 dims every column after the first, 8, 9 or 19 every column after the second, and
     * 10, 11 or 20 every column after the third. Any other type keeps all five highlighted.
     */
    private static int chooseCellColor(int markType, int colIndex) {
        int result = colorHitHighlight;
        if (colIndex > 0 && markType == 7) {
            result = colorMutedText;
        } else if (colIndex > 1 && (markType == 8 || markType == 9 || markType == 19)) {
            result = colorMutedText;
        } else if (colIndex > 2 && (markType == 10 || markType == 11 || markType == 20)) {
            result = colorMutedText;
        }
        return result;
    }

    /**
     * Any value up to 9, including zero and negative values, gets a leading zero: 5 becomes 05, 0
     * becomes 00. Values of 10 and above are unchanged.
     */
    private static String formatTwoDigits(int value) {
        return value <= 9 ? "0" + value : "" + value;
    }

    /**
     * Builds an eight-column table from seven flagged formatters, one per data column, with four
     * footer rows of statistics. Some filled cells are sorted into three groups for the view.
     * Sizes come from the full width, the header row has zero height, and setShowAnalysis is not
     * called here.
     */
    public static void layoutEightColumnsNamed(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[8];
        // The integer steps are 1080*33 = 35640, then /7 = 5091, then /39 = 130 px per column.
        // Column 0 then gets 1080 - 910 = 170.
        int colW = screenW * 33 / 7 / 39;
        for (int c = 1; c < 8; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 7;
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] rowHeights = new int[rows.length + 1 + footerRows];
        int cellH = screenW * 3 / 39;
        // Row 0 gets zero height, so the empty header cells created below take no space.
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        ArrayList<TrendCell> secondary = new ArrayList<>();
        ArrayList<TrendCell> tertiary = new ArrayList<>();
        // Entry col-1 fills data column col. The footer passes col to computeColumnStats, which
        // reads the same entry, so the order here fixes both the cells and their statistics.
        ConditionalFormatter[] formatters = {
            new TrendOddDigit0Flagged(""),
            new TrendEvenDigit1Flagged(""),
            new TrendPrimeDigit2Flagged(""),
            new TrendCompositeDigit3Flagged(""),
            new TrendMod3Digit4Flagged(""),
            new TrendMod3Digit5Flagged(""),
            new TrendMod3Digit6Flagged("")
        };
        boolean earlyExit = false;
        for (int c = 0; c < 8; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 8; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 7;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else {
                    // The formatter sets the cell from the record. The checks after it compare the
                    // resulting text with the literal written on each line.
                    formatters[col - 1].populate(cell, rows[row], showMiss);
                    // Columns 1 and 2 feed the highlight list, 3 and 4 the secondary list, and 5
                    // to 7 the tertiary list. Each check tests only its own column, so continue
                    // merely skips the rest.
                    if (col == 1 && "".equals(cell.text)) {
                        highlighted.add(cell);
                        continue;
                    }
                    if (col == 2 && "".equals(cell.text)) {
                        highlighted.add(cell);
                        continue;
                    }
                    if (col == 3 && "".equals(cell.text)) {
                        secondary.add(cell);
                        continue;
                    }
                    if (col == 4 && "".equals(cell.text)) {
                        secondary.add(cell);
                        continue;
                    }
                    if (col == 5 && "".equals(cell.text)) {
                        tertiary.add(cell);
                        continue;
                    }
                    if (col == 6 && "".equals(cell.text)) {
                        tertiary.add(cell);
                        continue;
                    }
                    if (col == 7 && "".equals(cell.text)) {
                        tertiary.add(cell);
                    }
                }
            }
        }
        if (showFooter) {
            // footerRows is 4 here because showFooter is true, so this loop and the statistics
            // loop match the four reserved row heights.
            for (int row = 0; row < footerRows; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + row + 1;
                cell.column = 0;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorRowTintA;
                }
                cell.textColor = footerColorsA[row];
            }
            // The message spans footerRows rows from column 1 over cellKind 7 columns, the count
            // of data columns 1 to 7.
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = 7;
                cell.span = footerRows;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (3.0f * textSize / 2.0f);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorMutedText;
                cell.background = -1;
            } else {
                for (int col = 1; col < 8; col++) {
                    // Passes the 1-based column, so computeColumnStats reads formatters[col-1] and
                    // digits[col-1], the same formatter that filled the column.
                    int[] stats = computeColumnStats(rows, formatters, col);
                    for (int r = 0; r < footerRows; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = rows.length + r + 1;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
        // The three groups are passed to separate setters. The view decides how each group is
        // drawn.
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setSecondaryCells(secondary);
        poker.setTertiaryCells(tertiary);
    }

    /**
     * Builds a six-column table of derived figures per record: the sum, the spread, high to low,
     * odd to even and prime to composite, all over the full numbers array. The low threshold
     * depends on the lottery type. No header cell is created in column 0, and no footer is
     * requested.
     */
    public static void layoutSixColumnsByLottery(TrendRecord[] rows, PokerTrendView poker, int mode,
            String lotteryId, boolean sorted) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[6];
        // At 1080 px: 35640/5 = 7128, then /39 = 182 px per column, leaving 170 for column 0.
        int colW = screenW * 33 / 5 / 39;
        for (int c = 1; c < 6; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 5;
        int[] rowHeights = new int[rows.length + 1];
        int cellH = screenW * 3 / 39;
        // Counts down from rows.length to 0, so the header and every record row all get the cell
        // height.
        for (int r = rows.length; r > -1; r--) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        String[] headers = {"", "", "", "", ""};
        // Header texts come from the local array in order, one per column 1 to 5.
        for (int c = 1; c < 6; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cell.textColor = colorMutedText;
            cell.text = headers[c - 1];
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 6; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                    // Odd absolute rows get a tinted label cell, so with row 1 first the tint
                    // falls on the first, third and later odd rows.
                    if (cell.row % 2 == 1) {
                        cell.background = colorRowTintB;
                    }
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 5;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (1.2f * textSize);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    switch (col) {
                        case 1:
                            int total = 0;
                            for (int v : nums) {
                                total += v;
                            }
                            cell.text = String.valueOf(total);
                            break;
                        case 2:
                            cell.text = String.valueOf(spreadOfValues(nums));
                            break;
                        case 3:
                            // The threshold depends on the lottery type: below 6 for isY11 and
                            // below 5 for isFeiyu. Other types count no value as low, so the text
                            // is always n:0.
                            int low = 0;
                            for (int v : nums) {
                                if (LotteryType.isY11(lotteryId)) {
                                    if (v < 6) {
                                        low++;
                                    }
                                } else if (LotteryType.isFeiyu(lotteryId) && v < 5) {
                                    low++;
                                }
                            }
                            // The high count is written first. For 2,7,9 under isY11 one value is
                            // low, giving 2:1.
                            cell.text = "" + (nums.length - low) + ":" + low;
                            break;
                        case 4:
                            int odd = 0;
                            for (int v : nums) {
                                if (v % 2 == 1) {
                                    odd++;
                                }
                            }
                            cell.text = "" + odd + ":" + (nums.length - odd);
                            break;
                        case 5:
                            int prime = 0;
                            for (int v : nums) {
                                if (isPrimeNumber(v)) {
                                    prime++;
                                }
                            }
                            cell.text = "" + prime + ":" + (nums.length - prime);
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(false);
    }

    /**
     * Returns the largest minus the smallest value, starting from values[0] and scanning the rest
     * from the end. 3,9,1 gives 8. An empty array throws ArrayIndexOutOfBoundsException at the
     * first read.
     */
    public static int spreadOfValues(int[] values) {
        int max = values[0];
        int min = values[0];
        for (int i = values.length - 1; i > 0; i--) {
            if (values[i] > max) {
                max = values[i];
            }
            if (values[i] < min) {
                min = values[i];
            }
        }
        return max - min;
    }

    /**
     * Tests membership in a fixed list: 1, 2, 3, 5, 7, 11 and 13 return true, and every other
     * value, including anything above 13, returns false.
     */
    public static boolean isPrimeNumber(int n) {
        return n == 1 || n == 2 || n == 3 || n == 5 || n == 7 || n == 11 || n == 13;
    }

    /**
     * Builds the same eight-column formatter table as layoutEightColumnsNamed with a different
     * formatter set. Header cells show the formatter names, and no cells are grouped. Every row,
     * including the header, gets the full cell height.
     */
    public static void layoutEightColumnsSum(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[8];
        int colW = screenW * 33 / 7 / 39;
        for (int c = 1; c < 8; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 7;
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] rowHeights = new int[rows.length + footerRows + 1];
        int cellH = screenW * 3 / 39;
        // Counts down through every entry, so the header row and all footer rows share the cell
        // height.
        for (int r = rowHeights.length - 1; r > -1; r--) {
            rowHeights[r] = cellH;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        // Entry c-1 names header column c and fills data column c. computeColumnStats reads the
        // same entry for that column's footer.
        ConditionalFormatter[] formatters = {
            new OddNumberFilter(""),
            new TrendEvenDigit1(""),
            new TrendPrimeDigit2(""),
            new TrendCompositeDigit3(""),
            new TrendMod3Digit4(""),
            new TrendMod3Digit5(""),
            new TrendMod3Digit6("")
        };
        for (int c = 1; c < 8; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cell.textColor = colorMutedText;
            cell.text = formatters[c - 1].getName();
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 8; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                    if (cell.row % 2 == 1) {
                        cell.background = colorRowTintB;
                    }
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 7;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else {
                    // Each formatter writes the cell for its column. The period column and
                    // placeholder handling stay in this method.
                    formatters[col - 1].populate(cell, rows[row], showMiss);
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < footerRows; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorRowTintA;
                }
                cell.textColor = footerColorsA[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = 7;
                cell.span = footerRows;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (3.0f * textSize / 2.0f);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorMutedText;
                cell.background = -1;
            } else {
                for (int col = 1; col < 8; col++) {
                    // The 1-based column selects both the formatter and the miss counts at index
                    // col-1.
                    int[] stats = computeColumnStats(rows, formatters, col);
                    for (int r = 0; r < footerRows; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
    }

    /**
     * Builds an 11-number miss table through layoutBaseRows. `mode` is passed as the mark color
     * for drawn numbers. Sizes come from the full display width.
     */
    public static void layoutElevenColumnsDigit(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        // The truncated float text size is passed as the int that layoutBaseRows uses for
        // placeholder heights, so the placeholders match the size set just above.
        layoutBaseRows(rows, poker, (int) textSize, 11, mode, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] colWidths = new int[12];
        // At 1080 px each column is 3240/39 = 83 px, leaving 1080 - 913 = 167 for the label
        // column. Rows use the same 83 px.
        int colW = screenW * 3 / 39;
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 11;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = colW;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Shared builder for plain miss tables, with one column per number from 1 to colCount. Each
     * cell shows a miss count or the number when drawn, and four footer rows of computeNumberStats
     * figures can follow. Callers set the text size and layout around it. The cells are installed
     * here, so the layout set afterwards must reserve colCount + 1 columns.
     */
    public static void layoutBaseRows(TrendRecord[] rows, ChartBaseView view, int textSize,
            int colCount, int missMark, int textColor, boolean showFooter, String lotteryId, boolean showMiss) {
        boolean earlyExit = false;
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        for (int c = 1; c <= colCount; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            // Headers are padded to two digits for numbers below 10, except for isFeiyu lotteries,
            // where they stay as plain numbers. The drawn-number cells below follow the same rule.
            if (c < 10 && !LotteryType.isFeiyu(lotteryId)) {
                cell.text = "0" + c;
            } else {
                cell.text = "" + c;
            }
            cell.textColor = textColor;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            // The record's digits must hold at least colCount miss counts. Drawn numbers outside 1
            // to colCount are left out of the flags.
            int[] flags = buildMissMarks(rows[row].digits, rows[row].numbers, colCount);
            for (int col = 0; col <= colCount; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = textColor;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = colCount;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) (textSize * 1.2f);
                    earlyExit = true;
                    break;
                } else if (flags[col - 1] >= 0 && showMiss) {
                    cell.text = "" + flags[col - 1];
                    cell.textColor = colorMissDefault;
                } else if (flags[col - 1] <= -2) {
                    String label;
                    if (col < 10 && !LotteryType.isFeiyu(lotteryId)) {
                        label = "0" + col;
                    } else {
                        label = "" + col;
                    }
                    cell.text = label;
                    cell.textColor = -1;
                    // When the lottery id test passes, numbers must hold at least eight entries,
                    // because index 7 is compared with the column to choose colorHotNumber as the
                    // mark.
                    if ("".equals(lotteryId) && rows[row].numbers[7] == col) {
                        cell.markColor = colorHotNumber;
                    } else {
                        cell.markColor = missMark;
                    }
                    // Only records with a single drawn number add their hit cell to the highlight
                    // list. Multi-number records are marked through markColor alone.
                    if (rows[row].numbers.length == 1) {
                        highlighted.add(cell);
                    }
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorRowTintA;
                }
                cell.textColor = footerColorsA[row];
            }
            // The message starts at column 1, spans the four footer rows, and has a minimum height
            // of textSize * 3 / 2 in integer arithmetic.
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = colCount;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = textSize * 3 / 2;
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = textColor;
                cell.background = -1;
            } else {
                // Passes the 1-based column, which is the number itself, to computeNumberStats.
                for (int col = 1; col <= colCount; col++) {
                    int[] stats = computeNumberStats(rows, col);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
        view.setCells(cells, 1, 1);
        view.setHighlightCells(highlighted);
    }

    /**
     * Builds one flag per column: -1 by default, overwritten by the miss counts when present, then
     * -2 for each drawn number, decremented once for each repeat. digits [0,5,2] with numbers
     * [1,1] becomes [-3,5,2]. A drawn number's miss count is therefore always replaced by a mark.
     */
    private static int[] buildMissMarks(int[] digits, int[] numbers, int colCount) {
        int[] flags = new int[colCount];
        for (int i = 0; i < colCount; i++) {
            flags[i] = -1;
        }
        if (digits != null) {
            // digits must hold at least colCount entries, or System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(digits, 0, flags, 0, colCount);
        }
        if (numbers != null) {
            for (int i = 0; i < numbers.length; i++) {
                // Numbers below 1 or above colCount are ignored rather than written outside the
                // array.
                if (numbers[i] <= flags.length && numbers[i] >= 1) {
                    // The first draw of a number sets -2 whatever miss count was there, and each
                    // later draw lowers it by one: -3 for two draws, -4 for three.
                    if (flags[numbers[i] - 1] > -2) {
                        flags[numbers[i] - 1] = -2;
                    } else {
                        flags[numbers[i] - 1]--;
                    }
                }
            }
        }
        return flags;
    }

    /**
     * Same flags as buildMissMarks, except number n goes to index n - offset. With offset 0,
     * number 0 lands in the first column. With offset 1, number 1 does. There is no range check,
     * so every number must fall within the column range.
     */
    public static int[] buildMissMarksOffset(int[] digits, int[] numbers, int colCount, int offset) {
        int[] flags = new int[colCount];
        for (int i = 0; i < colCount; i++) {
            flags[i] = -1;
        }
        if (digits != null) {
            System.arraycopy(digits, 0, flags, 0, colCount);
        }
        if (numbers != null) {
            for (int i = 0; i < numbers.length; i++) {
                // A number below offset, or one at colCount + offset or above, throws
                // ArrayIndexOutOfBoundsException here.
                if (flags[numbers[i] - offset] > -2) {
                    flags[numbers[i] - offset] = -2;
                } else {
                    flags[numbers[i] - offset]--;
                }
            }
        }
        return flags;
    }

    /**
     * Tests three numbers against one of four repeat patterns. Pattern 0 is all equal, 1 all
     * distinct, 2 at least a pair, and 3 not all equal. A null array or any length other than
     * three gives false.
     */
    private static boolean matchesPattern(int[] nums, int pattern) {
        boolean result = false;
        if (nums == null || nums.length != 3) {
            return result;
        }
        // count starts at 1 and adds one for each later equal value of the first index that has
        // any, then stops. So 3,3,3 gives 3, 1,1,2 and 1,2,2 give 2, and 1,2,3 gives 1.
        int count = 1;
        for (int i = 0; i < nums.length; i++) {
            for (int j = i + 1; j < nums.length; j++) {
                if (nums[j] == nums[i]) {
                    count++;
                }
            }
            if (count > 1) {
                break;
            }
        }
        // An unknown pattern value leaves the result false.
        switch (pattern) {
            case 0:
                result = count == 3;
                break;
            case 1:
                result = count == 1;
                break;
            case 2:
                result = count == 2 || count == 3;
                break;
            case 3:
                result = count == 2 || count == 1;
                break;
        }
        return result;
    }

    /**
     * Builds a miss table of colCount columns, including the label column, through
     * layoutWithRowNumbers. The `textSize` argument is used as the mark color and `startNum` as
     * the number offset. Column 0 leaves room for exactly ten data columns, so the widths fill the
     * screen only when colCount is 11.
     */
    public static void layoutWithRowCount(TrendRecord[] rows, PokerTrendView poker, int textSize,
            boolean showFooter, int colCount, String lotteryId, boolean showMiss, int startNum) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        // At 1080 px: 1080/37 = 29, times 3 is 87, halved is 43 px of text. Columns are 3240/37 =
        // 87 px, leaving 210 for the label.
        float textSizeF = (float) ((screenW / 37 * 3) / 2);
        poker.setTextSize((int) textSizeF);
        // colCount - 1 data columns are built, so the widths array of colCount entries has one
        // slot per data column plus the label.
        layoutWithRowNumbers(rows, poker, (int) textSizeF, colCount - 1, textSize, colorMutedText, showFooter, lotteryId, showMiss, startNum);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] colWidths = new int[colCount];
        int colW = screenW * 3 / 37;
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 10;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = colW;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Builds a nine-column pattern table through layoutComplexTable: the period, the first two
     * numbers, then four size and parity patterns for each of those numbers. Footer figures come
     * from the flags saved during the row build.
     */
    public static void layoutNineColumns(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = poker.getContext().getResources().getDisplayMetrics().heightPixels;
        if (screenW > screenH) {
            screenW = screenH;
        }
        float textSize = (float) ((screenW / 37 * 3) / 2);
        poker.setTextSize((int) textSize);
        // The mode argument becomes the mark color, which layoutComplexTable does not read. Hits
        // there take their colors from rowBackgroundColors.
        layoutComplexTable(rows, poker, (int) textSize, 9, mode, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] colWidths = new int[10];
        int colW = screenW * 3 / 37;
        for (int c = 2; c < colWidths.length; c++) {
            colWidths[c] = colW;
        }
        // At 1080 px eight pattern columns take 696, and the remaining 384 is split evenly, giving
        // 192 each to the period and numbers columns.
        colWidths[0] = (screenW - colW * 8) / 2;
        colWidths[1] = colWidths[0];
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = colW;
        }
        // Columns 2 and 6 are where the two blocks of four patterns begin: patterns 0 to 3 test
        // the first number, and 4 to 7 the second.
        poker.setLayoutWithSeparators(colWidths, rowHeights, new int[] {2, 6});
    }

    /**
     * Builds a table with one column per digit 0 to 9. A miss count of 0 marks the digit as drawn
     * in that record, with `mode` as its background color. A record without digits stops its row.
     * Footer figures come from computeTailStats.
     */
    public static void layoutTenColumnsFlagged(TrendRecord[] rows, PokerTrendView poker, String lotteryId,
            int mode, boolean showFooter, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 37 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[11];
        int colW = screenW * 3 / 37;
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 10;
        int footerRows;
        if (showFooter) {
            footerRows = 4;
        } else {
            footerRows = 0;
        }
        int[] rowHeights = new int[rows.length + 1 + footerRows];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = colW;
        }
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        for (int c = 1; c < 11; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cell.text = "" + (c - 1);
            cell.textColor = colorMutedText;
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 11; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].digits == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 10;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else if (rows[row].digits[col - 1] == 0) {
                    cell.text = "" + (col - 1);
                    cell.textColor = -1;
                    // mode is used directly as a packed color for the hit background.
                    cell.background = mode;
                    cell.highlighted = true;
                    highlighted.add(cell);
                } else if (showMiss) {
                    cell.text = "" + rows[row].digits[col - 1];
                    cell.textColor = colorMissDefault;
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < footerRows; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                cell.textColor = footerColorsA[row];
                if (cell.row % 2 == 1) {
                    // The footer backgrounds alternate between two fixed colors by absolute row
                    // parity, instead of using the shared tint fields.
                    cell.background = -1580583;
                } else {
                    cell.background = -1250841;
                }
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = 10;
                cell.span = footerRows;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (1.5f * textSize);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorMutedText;
                cell.background = -1;
            } else {
                for (int col = 1; col < 11; col++) {
                    // Passes the digit itself, 0-based, matching the digits index used by the row
                    // cells.
                    int[] stats = computeTailStats(rows, col - 1);
                    for (int r = 0; r < footerRows; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Footer figures for one digit: hits are rows with a miss count of 0, along with their longest
     * run. The gap sum starts at the first positive miss count, and each later positive count adds
     * 1. Unlike the other stats methods, a leading 0 does not end the gap phase: misses 0,5 give 5
     * here but 1 in computeColumnStats.
     */
    public static int[] computeTailStats(TrendRecord[] rows, int digit) {
        int[] result = new int[4];
        boolean continuous = true;
        int consecutive = 0;
        int maxConsecutive = 0;
        int maxGap = 0;
        int gapSum = 0;
        int targetCount = 0;
        for (TrendRecord row : rows) {
            if (row.digits != null) {
                // Only rows with digits are examined. A row without them neither counts nor breaks
                // the run.
                if (row.digits[digit] == 0) {
                    targetCount++;
                    consecutive++;
                    if (consecutive > maxConsecutive) {
                        maxConsecutive = consecutive;
                    }
                } else {
                    consecutive = 0;
                }
                if (row.digits[digit] > maxGap) {
                    maxGap = row.digits[digit];
                }
                // Trace for misses 2,0,3,1,0: the 2 sets gapSum to 2 and ends the first phase, the
                // 3 and 1 add one each for 4, and the zeros add nothing. Two hits give an average
                // of 4/3 = 1.
                if (continuous && row.digits[digit] > 0) {
                    gapSum = row.digits[digit];
                    continuous = false;
                } else if (row.digits[digit] > 0) {
                    gapSum++;
                }
            }
        }
        result[0] = targetCount;
        result[1] = gapSum / (targetCount + 1);
        result[2] = maxGap;
        result[3] = maxConsecutive;
        return result;
    }

    /**
     * Builds an 11-column table: the period, spacers, five unpadded digits colored by
     * chooseTailColor, labels for digits 3 and 4, and a label for how many of the last three
     * digits repeat. Records with numbers need five of them.
     */
    public static void layoutTenColumnsSimple(TrendRecord[] rows, PokerTrendView poker, String lotteryId, int mode) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 39 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] colWidths = new int[11];
        int baseW = screenW / 6;
        int smallW = baseW * 2 / 20;
        colWidths[0] = baseW;
        colWidths[1] = smallW * 5 / 2;
        colWidths[7] = smallW * 5 / 2;
        for (int c = 2; c <= 6; c++) {
            colWidths[c] = smallW * 3;
        }
        for (int c = 8; c < 11; c++) {
            colWidths[c] = baseW;
        }
        int cellH = screenW * 3 / 39;
        int[] rowHeights = new int[rows.length + 1];
        rowHeights[0] = 0;
        for (int r = 1; r < rowHeights.length; r++) {
            rowHeights[r] = cellH;
        }
        poker.setLayoutWithMerges(colWidths, rowHeights, new int[] {1}, new int[] {7});
        ArrayList<TrendCell> cells = new ArrayList<>();
        for (int c = 0; c < 11; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 11; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 10;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (1.2f * textSize);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    switch (col) {
                        case 1:
                        case 7:
                            cell.text = " ";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // Digits are shown as they are, without the two-digit padding used by
                            // the numbers tables.
                            cell.text = "" + nums[col - 2];
                            cell.textColor = chooseTailColor(mode, col - 2);
                            break;
                        case 8:
                            // Columns 8 and 9 describe the fourth and fifth digits, each labelled
                            // by size and parity.
                            cell.text = formatSingleDigitPattern(nums[3]);
                            cell.textColor = colorMutedText;
                            break;
                        case 9:
                            cell.text = formatSingleDigitPattern(nums[4]);
                            cell.textColor = colorMutedText;
                            break;
                        case 10:
                            // The repeat label depends on nums[2], nums[3] and nums[4] only, and
                            // is left empty for any other array length.
                            cell.text = buildPatternCount(nums);
                            cell.textColor = colorMutedText;
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
        poker.setShowAnalysis(false);
    }

    /**
     * Picks the color for each of the five digits. For mode up to 5, digits with index below 5 -
     * mode are dimmed, so mode 3 dims the first two. Mode 0 or below dims all five. Mode 6 or 8
     * dims the first three, 7 or 9 the first two, and any other mode dims none.
     */
    private static int chooseTailColor(int mode, int digitIdx) {
        int result = colorHitHighlight;
        // The test is 5 - digitIdx > mode: with mode 3 it holds for indexes 0 and 1 only, leaving
        // 2, 3 and 4 highlighted.
        if (mode <= 5 && 5 - digitIdx > mode) {
            result = colorMutedText;
        } else if ((mode == 6 || mode == 8) && digitIdx < 3) {
            result = colorMutedText;
        } else if ((mode == 7 || mode == 9) && digitIdx < 2) {
            result = colorMutedText;
        }
        return result;
    }

    /**
     * Joins two labels, the first chosen by whether n is above 4 and the second by parity. 7 takes
     * the first branch and then the odd branch, and 4 takes the second branch and then the even
     * branch.
     */
    private static String formatSingleDigitPattern(int n) {
        StringBuilder sb = new StringBuilder();
        if (n > 4) {
            sb.append("");
        } else {
            sb.append("");
        }
        if (n % 2 == 0) {
            sb.append("");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * Counts repeats among the last three of exactly five numbers: 0 when all differ, 1 for one
     * pair in any position, 2 when all three are equal. Arrays of any other length append nothing.
     */
    private static String buildPatternCount(int[] nums) {
        StringBuilder sb = new StringBuilder();
        if (nums.length == 5) {
            int count = 0;
            // When nums[2] equals nums[3], the comparison with nums[4] is skipped, so a triple
            // adds 1 at index 2 and 1 at index 3, giving 2. Index 4 never adds anything.
            for (int i = 2; i < 5; i++) {
                String tag = "" + nums[i];
                if (i < 3) {
                    if (tag.equals("" + nums[i + 1])) {
                        count++;
                    } else if (tag.equals("" + nums[i + 2])) {
                        count++;
                    }
                } else if (i < 4 && tag.equals("" + nums[i + 1])) {
                    count++;
                }
            }
            // The label is chosen only for counts 0 to 2, which are the only values this loop can
            // produce.
            if (count == 0) {
                sb.append("");
            } else if (count == 1) {
                sb.append("");
            } else if (count == 2) {
                sb.append("");
            }
        }
        return sb.toString();
    }

    /**
     * Shared builder for miss tables where `mode` is the number offset. Mode 0 puts number n in
     * column n+1 with headers 0 upward. Other modes use two-digit headers from 01, so with mode 1
     * number n sits in column n. It saves one hit flag per processed column in flagRows, which
     * appendExtraRows then reads.
     */
    private static void layoutWithRowNumbers(TrendRecord[] rows, PokerTrendView poker, int textSize,
            int colCount, int missMark, int textColor, boolean showFooter, String lotteryId,
            boolean showMiss, int mode) {
        boolean earlyExit = false;
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        for (int c = 1; c <= colCount; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            // With mode 0 the header shows c-1, so column 1 is labelled 0. This must agree with
            // the offset given to buildMissMarksOffset below.
            if (mode == 0) {
                cell.text = "" + (c - 1);
            } else if (c < 10) {
                cell.text = "0" + c;
            } else {
                cell.text = "" + c;
            }
            cell.textColor = textColor;
            cells.add(cell);
        }
        // Cleared before the rows are built, so the footer statistics see only this table's flags.
        flagRows.clear();
        for (int row = 0; row < rows.length; row++) {
            // Passing mode as the offset ties the numbers to columns: with mode 1, number 7 goes
            // to index 6, which is column 7, labelled 07.
            int[] flags = buildMissMarksOffset(rows[row].digits, rows[row].numbers, colCount, mode);
            ArrayList<Boolean> rowFlags = new ArrayList<>();
            // Each row's flags are added for columns 1 up to the break, so flag index col-1
            // matches the column that computeFlaggedStats reads.
            for (int col = 0; col <= colCount; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = textColor;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = colCount;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) ((float) textSize * 1.2f);
                    earlyExit = true;
                    break;
                } else if (flags[col - 1] < -1) {
                    rowFlags.add(Boolean.valueOf(true));
                    if (mode == 0) {
                        cell.text = "" + (col - 1);
                    } else if (col - 1 < 9) {
                        cell.text = "0" + col;
                    } else {
                        cell.text = "" + col;
                    }
                    cell.textColor = -1;
                    cell.markColor = missMark;
                    // Single-number records are highlighted. Records drawn twice or three times
                    // get an icon instead, and a single draw in a multi-number record gets only
                    // the mark color.
                    if (rows[row].numbers.length == 1) {
                        highlighted.add(cell);
                    } else if (flags[col - 1] == -3) {
                        cell.icon = poker.getContext().getResources().getDrawable(R.drawable.normal_same2_icon);
                    } else if (flags[col - 1] == -4) {
                        cell.icon = poker.getContext().getResources().getDrawable(R.drawable.normal_same3_icon);
                    }
                } else {
                    if (flags[col - 1] >= 0 && showMiss) {
                        cell.text = "" + flags[col - 1];
                        cell.textColor = colorMissDefault;
                    }
                    rowFlags.add(Boolean.valueOf(false));
                }
            }
            // A row that stopped at a missing draw still adds its list, which stays empty.
            // computeFlaggedStats then treats it as a miss.
            flagRows.add(rowFlags);
        }
        // The literal 0 starts the footer statistics at column 1, whatever this method's own mode
        // is.
        appendExtraRows(cells, rows, colCount, showFooter, earlyExit, textSize, 0);
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
    }

    /**
     * Appends the four footer rows after the records: labels in column 0, then either one waiting
     * message or flagged statistics for each column from mode+1 to colCount. It reads flagRows, so
     * it must run after the row builder has filled that list for the same records.
     */
    private static void appendExtraRows(ArrayList<TrendCell> cells, TrendRecord[] rows,
            int colCount, boolean showFooter, boolean earlyExit, int textSize, int mode) {
        if (showFooter) {
            for (int row = 0; row < 4; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                // The label cells carry cellKind mode + 1, the column where the statistics begin.
                cell.cellKind = mode + 1;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = -1580583;
                } else {
                    cell.background = -1250841;
                }
                cell.textColor = footerColorsA[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                // The message covers columns mode+1 to colCount: cellKind is colCount - mode, and
                // span covers the four footer rows.
                cell.column = mode + 1;
                cell.cellKind = colCount - mode;
                cell.span = 4;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) ((float) textSize * 1.5f);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorMutedText;
                cell.background = -1;
            } else {
                for (int col = mode + 1; col <= colCount; col++) {
                    // col-1-mode is the 0-based flag index. With mode 1 from layoutComplexTable,
                    // column 2 reads index 0, the first pattern.
                    int[] stats = computeFlaggedStats(rows, col - 1 - mode, flagRows);
                    for (int r = 0; r < 4; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
    }

    /**
     * Builds a pattern table: column 1 shows the first two numbers, and columns 2 onward test
     * eight patterns in turn, below 5, above 4, even and odd, on the first number and then the
     * second. Hits get a label, a color and a group. Misses show digits[patternIdx]. Flags are
     * saved in flagRows for the footer.
     */
    private static void layoutComplexTable(TrendRecord[] rows, PokerTrendView poker, int textSize,
            int colCount, int missMark, int textColor, boolean showFooter, String lotteryId, boolean showMiss) {
        boolean earlyExit = false;
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> group1 = new ArrayList<>();
        ArrayList<TrendCell> group2 = new ArrayList<>();
        ArrayList<TrendCell> group3 = new ArrayList<>();
        ArrayList<TrendCell> group4 = new ArrayList<>();
        // Header cells are created for every column, without text.
        for (int c = 0; c <= colCount; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cells.add(cell);
        }
        // Cleared here for the same reason as in layoutWithRowNumbers: appendExtraRows reads only
        // the flags built below.
        flagRows.clear();
        for (int row = 0; row < rows.length; row++) {
            ArrayList<Boolean> rowFlags = new ArrayList<>();
            for (int col = 0; col <= colCount; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = textColor;
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = colCount;
                    cell.textColor = textColor;
                    cell.minHeight = (int) ((float) textSize * 1.2f);
                    earlyExit = true;
                    break;
                } else if (col == 1) {
                    // Column 1 adds no flag, so each row's flag list starts at pattern 0. This is
                    // why the footer passes mode 1 to appendExtraRows.
                    cell.text = rows[row].numbers[0] + "  " + rows[row].numbers[1];
                    cell.textColor = textColor;
                } else {
                    int patternIdx = col - 2;
                    // Patterns 0 to 3 test numbers[0] and patterns 4 to 7 numbers[1]. For 3 and 8
                    // the hits are patterns 0, 3, 5 and 6, in columns 2, 5, 7 and 8.
                    int digitPos = patternIdx > 3 ? 1 : 0;
                    boolean matched = false;
                    switch (patternIdx) {
                        case 0:
                        case 4:
                            if (rows[row].numbers[digitPos] < 5) {
                                matched = true;
                            }
                            break;
                        case 1:
                        case 5:
                            if (rows[row].numbers[digitPos] > 4) {
                                matched = true;
                            }
                            break;
                        case 2:
                        case 6:
                            if (rows[row].numbers[digitPos] % 2 == 0) {
                                matched = true;
                            }
                            break;
                        case 3:
                        case 7:
                            if (rows[row].numbers[digitPos] % 2 == 1) {
                                matched = true;
                            }
                            break;
                    }
                    // A miss shows digits[patternIdx], so the digits array lists one miss count
                    // per pattern in the same order.
                    if (!matched) {
                        rowFlags.add(Boolean.valueOf(false));
                        if (rows[row].digits != null && showMiss) {
                            cell.text = "" + rows[row].digits[patternIdx];
                            cell.textColor = colorMissDefault;
                        }
                    } else {
                        rowFlags.add(Boolean.valueOf(true));
                        // The label depends only on the test, not the number, so patterns 0 and 4
                        // share a label, as do 1 and 5, and so on.
                        cell.text = patternLabels[patternIdx % 4];
                        cell.textColor = -1;
                        // Pairs of patterns share a color: 0 and 1 use entry 0, 2 and 3 entry 1, 4
                        // and 5 entry 2, 6 and 7 entry 3. The four groups below follow the same
                        // pairs.
                        cell.background = rowBackgroundColors[patternIdx / 2];
                        cell.highlighted = true;
                        if (patternIdx == 0 || patternIdx == 1) {
                            group1.add(cell);
                        } else if (patternIdx == 2 || patternIdx == 3) {
                            group2.add(cell);
                        } else if (patternIdx == 4 || patternIdx == 5) {
                            group3.add(cell);
                        } else if (patternIdx == 6 || patternIdx == 7) {
                            group4.add(cell);
                        }
                    }
                }
            }
            flagRows.add(rowFlags);
        }
        // Mode 1 starts the footer statistics at column 2, where the patterns begin, and the text
        // size is reduced by 2 for the message height.
        appendExtraRows(cells, rows, colCount, showFooter, earlyExit, textSize - 2, 1);
        poker.setCells(cells, 1, 0);
        poker.setHighlightCells(group1);
        poker.setSecondaryCells(group2);
        poker.setTertiaryCells(group3);
        poker.setQuaternaryCells(group4);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Returns a per-column weight from the fixed tables when the lottery id test matches and
     * colIndex is listed, and 1 otherwise.
     */
    public static int lookupColumnWeight(String lotteryId, int colIndex) {
        int result = 1;
        if ("".equals(lotteryId)) {
            switch (colIndex) {
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 6;
                    break;
                case 3:
                    result = 3;
                    break;
                case 4:
                    result = 9;
                    break;
                case 5:
                    result = 7;
                    break;
                case 6:
                    result = 7;
                    break;
                case 7:
                    result = 5;
                    break;
                case 8:
                    result = 5;
                    break;
                case 9:
                    result = 8;
                    break;
            }
        } else if ("".equals(lotteryId)) {
            switch (colIndex) {
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 6;
                    break;
                case 3:
                    result = 3;
                    break;
                case 4:
                    result = 9;
                    break;
                case 5:
                    result = 7;
                    break;
                case 6:
                    result = 7;
                    break;
                case 7:
                    result = 4;
                    break;
                case 8:
                    result = 5;
                    break;
                case 9:
                    result = 5;
                    break;
                case 10:
                    result = 8;
                    break;
                case 11:
                    result = 5;
                    break;
                case 12:
                    result = 5;
                    break;
            }
        }
        return result;
    }

    /**
     * For isP3D lotteries, column 0 weighs 3 and columns 1 to 3 weigh 7. Any other column or
     * lottery weighs 1.
     */
    public static int lookupP3dWeight(String lotteryId, int colIndex) {
        if (LotteryType.isP3D(lotteryId)) {
            switch (colIndex) {
                case 0:
                    return 3;
                case 1:
                case 2:
                case 3:
                    return 7;
            }
        }
        return 1;
    }

    /**
     * Maps ranks 0 to 6 to seven fixed colors. Any other rank, including negatives, gets the same
     * color as rank 0.
     */
    public static int colorByRank(int rank) {
        int result;
        switch (rank) {
            case 0:
                result = colorMissGroupC;
                break;
            case 1:
                result = colorMissGroupB;
                break;
            case 2:
                result = colorMissGroupA;
                break;
            case 3:
                result = colorPrimary;
                break;
            case 4:
                result = colorSumLight;
                break;
            case 5:
                result = colorHitHighlight;
                break;
            case 6:
                result = colorHotNumber;
                break;
            default:
                result = colorMissGroupC;
                break;
        }
        return result;
    }

    /**
     * Maps 0 to 4 to the five HTML color attributes. Any other index falls back to the same
     * attribute as 0.
     */
    public static String labelByIndex(int row) {
        String result;
        switch (row) {
            case 0:
                result = htmlColorRed;
                break;
            case 1:
                result = htmlColorOrange;
                break;
            case 2:
                result = htmlColorGreen;
                break;
            case 3:
                result = htmlColorBlue;
                break;
            case 4:
                result = htmlColorPurple;
                break;
            default:
                result = htmlColorRed;
                break;
        }
        return result;
    }

    /**
     * Builds a 12-number miss table through layoutBaseRows, sized in 42nds of the full width.
     * `mode` is passed as the mark color.
     */
    public static void layoutTwelveColumns(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        // At 1080 px: 1080/42 = 25, times 3 is 75, halved is 37 px of text. Columns are 3240/42 =
        // 77 px, leaving 156 for the label.
        float textSize = (float) ((screenW / 42 * 3) / 2);
        poker.setTextSize((int) textSize);
        layoutBaseRows(rows, poker, (int) textSize, 12, mode, colorMutedText, showFooter, lotteryId, showMiss);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] colWidths = new int[13];
        int colW = screenW * 3 / 42;
        for (int c = 1; c < colWidths.length; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 12;
        int[] rowHeights = new int[footerRows + (rows.length + 1)];
        for (int r = 0; r < rowHeights.length; r++) {
            rowHeights[r] = colW;
        }
        poker.setLayout(colWidths, rowHeights);
        poker.setShowAnalysis(showFooter);
    }

    /**
     * Same derived-figure table as layoutSixColumnsByLottery, sized in 42nds of the width, with a
     * fixed low threshold instead of a per-lottery one.
     */
    public static void layoutSixColumnsSumRate(TrendRecord[] rows, PokerTrendView poker, int mode,
            String lotteryId, boolean sorted) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 42 * 3) / 2);
        poker.setTextSize((int) textSize);
        int[] rowHeights = new int[rows.length + 1];
        int cellH = screenW * 3 / 42;
        for (int r = rows.length; r > -1; r--) {
            rowHeights[r] = cellH;
        }
        int[] colWidths = new int[6];
        // The five columns share twelve row heights: at 1080 px, 77*12/5 = 184 each, leaving 160
        // for column 0.
        int colW = cellH * 12 / 5;
        for (int c = 1; c < 6; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 5;
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        ArrayList<TrendCell> highlighted = new ArrayList<>();
        String[] headers = {"", "", "", "", ""};
        for (int c = 1; c < 6; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cell.textColor = colorMutedText;
            cell.text = headers[c - 1];
            cells.add(cell);
        }
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 6; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                    if (cell.row % 2 == 1) {
                        cell.background = colorRowTintB;
                    }
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 5;
                    cell.textColor = colorMutedText;
                    cell.minHeight = (int) (1.2f * textSize);
                    break;
                } else {
                    int[] nums = rows[row].numbers;
                    switch (col) {
                        case 1:
                            int total = 0;
                            for (int v : nums) {
                                total += v;
                            }
                            cell.text = String.valueOf(total);
                            break;
                        case 2:
                            cell.text = String.valueOf(spreadOfValues(nums));
                            break;
                        case 3:
                            int low = 0;
                            for (int v : nums) {
                                // Values below 7 count as low, and the high count is written
                                // first: 3,8,12 gives 2:1.
                                if (v < 7) {
                                    low++;
                                }
                            }
                            cell.text = "" + (nums.length - low) + ":" + low;
                            break;
                        case 4:
                            int odd = 0;
                            for (int v : nums) {
                                if (v % 2 == 1) {
                                    odd++;
                                }
                            }
                            cell.text = "" + odd + ":" + (nums.length - odd);
                            break;
                        case 5:
                            int prime = 0;
                            for (int v : nums) {
                                if (isPrimeNumber(v)) {
                                    prime++;
                                }
                            }
                            cell.text = "" + prime + ":" + (nums.length - prime);
                            break;
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(highlighted);
        poker.setShowAnalysis(false);
    }

    /**
     * Same seven-formatter table as layoutEightColumnsSum with another formatter set, sized in
     * 42nds of the full width. Header cells show the formatter names, and footer figures come from
     * computeColumnStats.
     */
    public static void layoutSevenColumnsRenderers(TrendRecord[] rows, PokerTrendView poker, int mode,
            boolean showFooter, String lotteryId, boolean showMiss) {
        int screenW = poker.getContext().getResources().getDisplayMetrics().widthPixels;
        float textSize = (float) ((screenW / 42 * 3) / 2);
        poker.setTextSize((int) textSize);
        int footerRows = 0;
        if (showFooter) {
            footerRows = 4;
        }
        int[] rowHeights = new int[rows.length + footerRows + 1];
        int cellH = screenW * 3 / 42;
        for (int r = rowHeights.length - 1; r > -1; r--) {
            rowHeights[r] = cellH;
        }
        int[] colWidths = new int[8];
        // The seven columns share twelve row heights: at 1080 px the row is 77, each column 924/7
        // = 132, and column 0 gets 156.
        int colW = cellH * 12 / 7;
        for (int c = 1; c < 8; c++) {
            colWidths[c] = colW;
        }
        colWidths[0] = screenW - colW * 7;
        poker.setLayout(colWidths, rowHeights);
        ArrayList<TrendCell> cells = new ArrayList<>();
        // Entry c-1 names and fills column c and supplies that column's footer statistics, so the
        // entries must stay in column order.
        ConditionalFormatter[] formatters = {
            new TrendOddDigit0(""),
            new TrendEvenDigit1Copy(""),
            new TrendPrimeDigit2Copy(""),
            new TrendCompositeDigit3Copy(""),
            new TrendMod3Digit4Copy(""),
            new TrendMod3Digit5Copy(""),
            new TrendMod3Digit6Copy("")
        };
        for (int c = 1; c < 8; c++) {
            TrendCell cell = new TrendCell();
            cell.row = 0;
            cell.column = c;
            cell.textColor = colorMutedText;
            cell.text = formatters[c - 1].getName();
            cells.add(cell);
        }
        boolean earlyExit = false;
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < 8; col++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1;
                cell.column = col;
                if (col == 0) {
                    cell.text = StringUtils.formatPeriod(lotteryId, rows[row].label) + "";
                    cell.textColor = colorMutedText;
                    if (cell.row % 2 == 1) {
                        cell.background = colorRowTintB;
                    }
                } else if (rows[row].numbers == null) {
                    cell.text = "";
                    cell.align = Paint.Align.LEFT;
                    cell.bold = true;
                    cell.cellKind = 7;
                    cell.textColor = colorMissDefault;
                    cell.minHeight = (int) (1.2f * textSize);
                    earlyExit = true;
                    break;
                } else {
                    // Every data column of a record with numbers is filled by its formatter. The
                    // placeholder branch above handles records without them.
                    formatters[col - 1].populate(cell, rows[row], showMiss);
                }
            }
        }
        if (showFooter) {
            for (int row = 0; row < footerRows; row++) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = row + 1 + rows.length;
                cell.column = 0;
                cell.text = footerLabels[row];
                if (cell.row % 2 == 1) {
                    cell.background = colorRowTintA;
                }
                cell.textColor = footerColorsA[row];
            }
            if (earlyExit) {
                TrendCell cell = new TrendCell();
                cells.add(cell);
                cell.row = rows.length + 1;
                cell.column = 1;
                cell.cellKind = 7;
                cell.span = footerRows;
                cell.text = "       等待开奖后更新";
                cell.minHeight = (int) (3.0f * textSize / 2.0f);
                cell.align = Paint.Align.LEFT;
                cell.bold = true;
                cell.textColor = colorMutedText;
                cell.background = -1;
            } else {
                for (int col = 1; col < 8; col++) {
                    // The 1-based column selects formatters[col-1] and digits[col-1], the same
                    // formatter that filled the column's cells.
                    int[] stats = computeColumnStats(rows, formatters, col);
                    for (int r = 0; r < footerRows; r++) {
                        TrendCell cell = new TrendCell();
                        cells.add(cell);
                        cell.row = r + 1 + rows.length;
                        cell.column = col;
                        cell.text = "" + stats[r];
                        cell.textColor = footerColorsA[r];
                    }
                }
            }
        }
        poker.setCells(cells, 1, 1);
        poker.setHighlightCells(new ArrayList<TrendCell>());
    }
}
