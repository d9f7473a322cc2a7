/*
 * Binds combined-miss rows to list items, each showing a number on a toggle, its current miss,
 * show-up rate, historical maximum miss and a trend chart that can be folded. setItems copies the
 * data into rows and recomputes the largest current miss and show-up rate, which getView paints
 * red. In search mode, formatNumber wraps highlighted parts of a searched number in font tags for
 * the toggle's unchecked text. One fold listener and one check listener serve all rows: they read
 * the tagged ViewHolder's position, change that item and refresh.
 */
package com.netease.caipiao.szc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.TrendView;
import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合遗漏列表的数据适配器
 *
 */
public class CombineMissAdapter extends BaseListAdapter<CombineMissNumberType> {
    private int maxCurMiss;// 当前遗漏的最大值，用来标红
	private int maxShowUpRate;// 出现率的最大值，用来标红
    /**
     * Package-visible so both click listeners can notify it; it may stay null, and they check for
     * that.
     */
    MissSelectListener selectListener;
    /**
     * The adapter's own copy of the data; getView and the click listeners index it by row
     * position.
     */
    ArrayList<CombineMissNumberType> rows = new ArrayList<CombineMissNumberType>();
    private boolean searchMode = false;
    /**
     * Zero-based indices that formatNumber turns into two-digit labels. It is iterated whenever
     * search mode is on and an item is searched, so it must be set before that.
     */
    private ArrayList<Integer> highlightNumbers;
    private int screenWidth;
    private int textWidth;
    /**
     * 8 splits the number into two parts and 10 into three; any other value highlights by plain
     * substring.
     */
    private int displayMode;
    int[] defaultMissValues = new int[] { 30, 50, 70, 20, 67, 80, 90, 20, 90, 40 };

    /**
     * Single listener instances shared by every row; the tagged ViewHolder tells the rows apart.
     */
    View.OnClickListener foldListener = new FoldClickListener(this);
    View.OnClickListener checkListener = new CheckClickListener(this);

    /**
     * The context must be an Activity, since it is cast to read the screen width from the default
     * display.
     */
    public CombineMissAdapter(Context context) {
        super(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(StringUtils.dipToPx(context, 12));
        // Measured once for all rows from a fixed sample text; getView adds 10 pixels and gives
        // every max-miss label this width so the column lines up.
        textWidth = (int) textPaint.measureText("历史平均0000");
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

	public void setSearchMode(boolean isSearchMode) {
		this.searchMode = isSearchMode;
	}

	public void setHighlightNumbers(ArrayList<Integer> highlightNumbers) {
		this.highlightNumbers = highlightNumbers;
	}

	public void setSelectListener(MissSelectListener selectListener) {
		this.selectListener = selectListener;
	}

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only when its tag is a ViewHolder; anything else is inflated
        // fresh.
        if (v == null || !(v.getTag() instanceof ViewHolder)) {
            v = inflater.inflate(R.layout.combin_item_list, parent, false);
            holder = new ViewHolder(this);
            holder.checkBox = (ToggleButton) v.findViewById(R.id.combin_miss);
            holder.curMissText = (TextView) v.findViewById(R.id.curr_miss_times);
            holder.appearOddsText = (TextView) v.findViewById(R.id.appear_odds);
            holder.chartTriangle=v.findViewById(R.id.chart_triangle);
            holder.curMissLabel=v.findViewById(R.id.curr_miss_text);
            holder.triangleIcon=(ImageView)v.findViewById(R.id.triangle);
            holder.trendChartContainer=v.findViewById(R.id.trend_chart);
            holder.maxMissText=(TextView)v.findViewById(R.id.max_miss_tx);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        final CombineMissNumberType item = rows.get(position);
      
        holder.checkBox.setText(rows.get(position).getNumber());
        // The unchecked text may carry font tags from formatNumber, so it goes through
        // Html.fromHtml; the checked text is the plain number.
        holder.checkBox.setTextOff(Html.fromHtml(formatNumber(rows.get(position))));
        holder.checkBox.setTextOn(rows.get(position).getNumber());
        // Every row equal to the maximum turns red. With values 3, 7, 7 both rows with 7 are red,
        // and if all are 0, every row is red.
        if (maxCurMiss == rows.get(position).getCurMiss()) {
            holder.curMissText.setTextColor(context.getResources().getColor(R.color.tc_red));
        } else {
            holder.curMissText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.curMissText.setText("" + rows.get(position).getCurMiss());
        if (item.getShowUpRate() == maxShowUpRate) {
    		holder.appearOddsText.setTextColor(context.getResources().getColor(R.color.tc_red));
    	} else {
    		holder.appearOddsText.setTextColor(context.getResources().getColor(R.color.black));
        }
        
		holder.appearOddsText.setText(rows.get(position).getShowUpRate() + "%");

        // Rewritten on each bind because recycled views keep their holder; the shared listeners
        // read it to find the current item.
        holder.position = position;
        holder.checkBox.setTag(holder);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnClickListener(checkListener);
        holder.curMissLabel.setTag(holder);
        holder.curMissLabel.setOnClickListener(foldListener);
        holder.chartTriangle.setTag(holder);
        holder.chartTriangle.setOnClickListener(foldListener);
        //set trend chart state (expanded or collapsed)
        holder.triangleIcon.setBackgroundResource(((item.isFoldTrend())?R.drawable.triangle_yellow:R.drawable.triangle_up_icon));
        holder.trendChartContainer.setVisibility((item.isFoldTrend())?View.GONE:View.VISIBLE);
        //set historical max miss
        String trendStr=rows.get(position).getMissTrend();
        int maxMiss = rows.get(position).getMaxMiss();
        holder.maxMissText.setWidth(textWidth+10);
        holder.maxMissText.setText(context.getString(R.string.history_max)+" "+maxMiss);
        
        //set trend chart data and initiate
        int trendData[]=parseMissTrend(trendStr);
        int maxMissVal = 0;
        
        // The loop stops before the last entry, so the maximum covers all entries but that one.
        // Trend 3:9:12 gives 9, and a one-entry trend gives 0.
        for(int i=0;i<trendData.length-1;i++){
        	maxMissVal = trendData[i]>maxMissVal?trendData[i]:maxMissVal;
        }
        
        int avgMiss = rows.get(position).getAvgMiss();
    	// Looked up inside the container on each bind, then given the average miss, the trend
    	// values, the screen width and that maximum.
    	holder.trendView = (TrendView) holder.trendChartContainer.findViewById(R.id.tread);
    	holder.trendView.transmit(avgMiss, trendData, screenWidth,maxMissVal);
        return v;
    }

    /**
     * Returns the raw number unless search mode is on and the item was searched; then matched
     * parts get font tags. Index i labels as i+1, with a leading zero below 9: 0 gives 01 and 9
     * gives 10.
     */
    private String formatNumber(CombineMissNumberType item) {
        String formatedNumber = item.getNumber();
        if (searchMode && item.isSearched()) {
            if (displayMode == 8) {
                // Two parts split on the bar. Indices 0 to 10 match the first part; higher ones
                // match the second after i % 11, so 13 becomes 2 and labels 03.
                String[] parts = formatedNumber.split("\\|");
                String partA = parts[0];
                String partB = parts[1];

                for (int i : highlightNumbers) {
                    if (i < 11) {
                        String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                        if (n.equals(partA)) {
                            partA = "<font color='#d91d37'>" + partA + "</font>";
                        }
                    } else {
                        i = i % 11;
                        String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                        if (n.equals(partB)) {
                            partB = "<font color='#d91d37'>" + partB + "</font>";
                        }
                    }
                }
                formatedNumber = formatedNumber.replace(parts[0], partA);
                formatedNumber = formatedNumber.replace(parts[1], partB);
            } else if (displayMode == 10) {
                // Three parts. 0 to 10 go to the first, 11 to 21 to the second and 22 up to the
                // third, each by i % 11, so 25 becomes 3 and labels 04.
                String[] parts = formatedNumber.split("\\|");
                String partA = parts[0];
                String partB = parts[1];
                String partC = parts[2];

                for (int i : highlightNumbers) {
                    if (i < 11) {
                        String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                        if (n.equals(partA)) {
                            partA = "<font color='#d91d37'>" + partA + "</font>";
                        }
                    } else if (i < 22) {
                        i = i % 11;
                        String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                        if (n.equals(partB)) {
                            partB = "<font color='#d91d37'>" + partB + "</font>";
                        }
                    } else {
                        i = i % 11;
                        String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                        if (n.equals(partC)) {
                            partC = "<font color='#d91d37'>" + partC + "</font>";
                        }
                    }
                }
                formatedNumber = formatedNumber.replace(parts[0], partA);
                formatedNumber = formatedNumber.replace(parts[1], partB);
                formatedNumber = formatedNumber.replace(parts[2], partC);
            } else {
                // Without part structure, each two-digit label is wrapped wherever it occurs in
                // the number string.
                for (int i : highlightNumbers) {
                    String n = i < 9 ? "0" + (i + 1) : "" + (i + 1);
                    if (formatedNumber.contains(n)) {
                        formatedNumber = formatedNumber.replace(n, "<font color='#d91d37'>" + n + "</font>");
                    }
                }
            }
        }
        return formatedNumber;
    }

    @Override
    public void setItems(List<CombineMissNumberType> objects) {
        // A null list is ignored and the current rows stay. Otherwise the rows are copied into
        // rows and the maxima recomputed before the refresh.
        if (objects != null) {
            rows.clear();
            rows.addAll(objects);
            this.items = objects;
            // The maxima are recomputed before notifyDataSetChanged so redrawn rows compare
            // against the new data. items keeps the caller's list while rows holds the adapter's
            // copy.
            computeMaxValues(rows);
            notifyDataSetChanged();
        }
    }
    /**
     * 计算出最大的当前遗漏值和最大的出现和概率值
     * @param list 
     */
    private void computeMaxValues(ArrayList<CombineMissNumberType> list){
    	// Starting at 0 means an empty list leaves both maxima at 0, and values of 0 or below
    	// never raise them; rates 12, 40, 40 give 40.
    	maxCurMiss = 0;
    	maxShowUpRate = 0;
    	for(CombineMissNumberType curItem: list){
    		if (curItem.getCurMiss() > maxCurMiss) {
                maxCurMiss = curItem.getCurMiss();
    		}
    		if (curItem.getShowUpRate() > maxShowUpRate) {
    			maxShowUpRate = curItem.getShowUpRate();
    		}
    	}
    }
    /**
     * Splits on colons and parses each piece, so "5:0:12" gives [5, 0, 12]. Null input gives null,
     * and a non-numeric or empty piece makes parseInt throw NumberFormatException.
     */
    private int[] parseMissTrend(String str){
    	if(str==null){
    		return null;
    	}
    	String[] missStr=str.split(":");
    	int missVal[]=new int[missStr.length];
    	for(int i=0;i<missStr.length;i++){
    		missVal[i]=Integer.parseInt(missStr[i]);
    	}
    	return missVal;
    }
}
