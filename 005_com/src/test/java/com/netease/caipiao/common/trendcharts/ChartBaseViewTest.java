package com.netease.caipiao.common.trendcharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trend grid: cells placed by column widths and row heights, the header row and column
 * staying put while the body is dragged, and the drag kept inside the content; the eleven-of-five
 * tables and ball column drawn into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartBaseViewTest {

    private ChartBaseView chart;

    @Before
    public void setUp() {
        chart = new ChartBaseView(RuntimeEnvironment.getApplication());
        // a period column of 60 and five number columns of 40; a header row and ten periods of 30
        int[] cols = { 60, 40, 40, 40, 40, 40 };
        int[] rows = new int[11];
        java.util.Arrays.fill(rows, 30);
        chart.setLayout(cols, rows);
        chart.setCells(new ArrayList<TrendCell>(), 1, 1);
        chart.layout(0, 0, 180, 150);
    }

    private TrendCell cell(int row, int column) {
        TrendCell cell = new TrendCell();
        cell.row = row;
        cell.column = column;
        return cell;
    }

    @Test
    public void bodyCellsMoveWithTheDragWhileHeadersStay() {
        chart.setOffset(-50, -40, false);
        assertEquals(new Rect(60 + 40 - 50, 30 * 2 - 40, 140 - 50, 90 - 40), chart.getCellRect(cell(2, 2)));
        // the period column keeps its x, the header row its y
        assertEquals(new Rect(0, 30 * 3 - 40, 60, 120 - 40), chart.getCellRect(cell(3, 0)));
        assertEquals(new Rect(60 + 40 * 2 - 50, 0, 180 - 50, 30), chart.getCellRect(cell(0, 3)));

        TrendCell wide = cell(4, 1);
        wide.cellKind = 5; // "waiting for the draw" spans all number columns
        assertEquals(260 - 50, chart.getCellRect(wide).right);
    }

    @Test
    public void dragStopsAtTheEdgesOfTheContent() {
        assertTrue(chart.canScroll(ScrollDirection.LEFT));
        assertFalse(chart.canScroll(ScrollDirection.RIGHT));

        chart.setOffset(-1000, -1000, false);
        // content 260 x 330 in a view of 180 x 150
        assertEquals(-80, chart.getOffX());
        assertEquals(-180, chart.getOffY());
        assertFalse(chart.canScroll(ScrollDirection.LEFT));
        assertTrue(chart.canScroll(ScrollDirection.RIGHT));

        chart.setOffset(30, 30, false);
        assertEquals(0, chart.getOffX());
        assertEquals(0, chart.getOffY());
    }

    @Test
    public void listenerHearsAMoveOnlyWhenAsked() {
        final int[] heard = { 0, 0 };
        chart.setScrollListener(new ScrollListener() {
            @Override
            public void onScrolled(View view, int offX, int offY) {
                heard[0]++;
                heard[1] = offX;
            }

            @Override
            public void onScrollStopped(View view, int offX, int offY) {
            }
        });
        chart.scrollTo(-20, 0, false);
        assertEquals(0, heard[0]);
        chart.setOffset(-30, 0, true);
        assertEquals(1, heard[0]);
        assertEquals(-30, heard[1]);
    }

    /** The texts that the chart draws, "|" after each. */
    private static String drawnTexts(ChartBaseView view) {
        final StringBuilder sb = new StringBuilder();
        view.layout(0, 0, 3000, 6000);
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sb.append(text).append('|');
            }

            @Override
            public void drawRect(Rect r, Paint paint) {
                // a cell's fill; the one-pixel bitmap under test cannot take it
            }
        });
        return sb.toString();
    }

    private static TrendRecord[] oneDraw() {
        TrendRecord row = new TrendRecord();
        row.label = "2024010108";
        row.numbers = new int[] { 3, 8, 1, 10, 6 };
        row.position = 1;
        return new TrendRecord[] { row };
    }

    @Test
    public void frontTwoAndThreeTablesSumAndSpanTheirNumbers() {
        PokerTrendView poker = new PokerTrendView(RuntimeEnvironment.getApplication());
        TrendChartRenderer.layoutElevenColumns(oneDraw(), poker, 0, "gdd11", 9, false);
        assertTrue(drawnTexts(poker), drawnTexts(poker).contains("|11|5|1|"));
        TrendChartRenderer.layoutElevenColumns(oneDraw(), poker, 0, "gdd11", 10, false);
        assertTrue(drawnTexts(poker), drawnTexts(poker).contains("|12|7|1|"));
    }

    @Test
    public void frontTwoAndThreeRatiosCountTheirNumbers() {
        PokerTrendView poker = new PokerTrendView(RuntimeEnvironment.getApplication());
        // big:small, odd:even, prime:composite
        TrendChartRenderer.layoutElevenColumnsFilter(oneDraw(), poker, 0, "gdd11", 19, false);
        assertTrue(drawnTexts(poker), drawnTexts(poker).contains("|1:1|1:1|1:1|"));
        TrendChartRenderer.layoutElevenColumnsFilter(oneDraw(), poker, 0, "gdd11", 11, false);
        assertTrue(drawnTexts(poker), drawnTexts(poker).contains("|1:2|2:1|2:1|"));
    }

    @Test
    public void patternTableShowsMissCountsOnlyWhereTheLastTwoDigitsMissThePattern() {
        TrendRecord row = new TrendRecord();
        row.label = "2024010108";
        row.numbers = new int[] { 3, 8 };
        // small, big, even, odd of each digit: 3 is small and odd, 8 big and even
        row.digits = new int[] { 0, 2, 1, 0, 4, 0, 0, 3 };
        PokerTrendView poker = new PokerTrendView(RuntimeEnvironment.getApplication());
        TrendChartRenderer.layoutNineColumns(new TrendRecord[] { row }, poker, 0, false, "cqssc", true);
        assertTrue(drawnTexts(poker), drawnTexts(poker).endsWith("|3  8|2|1|4|3|"));
    }

    @Test
    public void elevenOfFiveChartOffersItsBallsBeforeAnyIsPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenxuanTrendChart chart = new RenxuanTrendChart();
        ChartViews views = chart.initViews(View.inflate(activity, R.layout.trend_charts_activity, null), "gdd11", 0);
        TrendGraphInfo draw = new TrendGraphInfo();
        draw.period = "2024010108";
        draw.winnerNumber = new int[] { 3, 8, 1, 10, 6 };
        ArrayList<TrendGraphInfo> trends = new ArrayList<TrendGraphInfo>();
        trends.add(draw);
        chart.drawTrend(trends, false, 50, false, false);
        assertEquals(11, views.leftContainer.getChildCount());
    }
}
