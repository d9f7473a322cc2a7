/*
 * List adapter for yingkui tables. Each model fills one row whose fixed 4×5 grid shows a header
 * line plus up to three item lines, with unused cells hidden. The visible size comes from the
 * model's tableHeaders and tableItems lengths. The first row gets help icons on its title and on
 * its fifth header cell, and tapping either opens a dialog with a fixed message. The fourth row's
 * title is left-aligned with no border. setModels swaps the array and notifies the list.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.YingkuiViewModel;
import com.netease.plugin.sportlive.widget.CustomAlertDialog;

public class YingkuiAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Line containers in the item layout: index 0 holds headers, and indices 1 to 3 hold
     * tableItems rows 0 to 2.
     */
    private static final int[] ROW_LAYOUT_IDS = new int[]{
            R.id.ll_titles,
            R.id.ll_bifa,
            R.id.ll_wangyi,
            R.id.ll_hint
    };
    /**
     * Looked up inside each line container, giving the grid five columns.
     */
    private static final int[] CELL_IDS = new int[]{
            R.id.tv_yingkui_1,
            R.id.tv_yingkui_2,
            R.id.tv_yingkui_3,
            R.id.tv_yingkui_4,
            R.id.tv_yingkui_5

    };
    private YingkuiViewModel[] models;
    private Context context;
    private CustomAlertDialog dialog;

    public YingkuiAdapter(Context context) {
        this.context = context;
        // Seeds models before any setModels call.
        this.models = YingkuiViewModel.fromYingkuiJson(null);
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.length;
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount.
        return models[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YingkuiViewHolder holder = null;
        // Views are reused without a type check because every row uses the same layout.
        if (convertView == null) {
            holder = new YingkuiViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_live_yingkui, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_title1);

            holder.cells = new TextView[ROW_LAYOUT_IDS.length][CELL_IDS.length];
            for (int i = 0; i < ROW_LAYOUT_IDS.length; i++) {
                ViewGroup row = (ViewGroup) convertView.findViewById(ROW_LAYOUT_IDS[i]);
                for (int j = 0; j < CELL_IDS.length; j++) {
                    holder.cells[i][j] = (TextView) row.findViewById(CELL_IDS[j]);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (YingkuiViewHolder) convertView.getTag();
        }

        YingkuiViewModel model = (YingkuiViewModel) getItem(position);
        if (model != null) {
            int rows = model.tableItems == null ? 1 : model.tableItems.length + 1;
            // Falls back to 1 when headers are missing, which also left-aligns the cells and makes
            // line backgrounds transparent.
            int columns = model.tableHeaders == null ? 1 : model.tableHeaders.length;
            // Listeners and icons are set or cleared on every bind, because a recycled view may
            // still carry the first row's state.
            if (position == 0) {
                holder.cells[0][4].setOnClickListener(this);
                holder.titleView.setOnClickListener(this);
                holder.cells[0][4].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_help_yingkui, 0);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_help_yingkui, 0);
            } else {
                holder.cells[0][4].setOnClickListener(null);
                holder.titleView.setOnClickListener(null);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.cells[0][4].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ((LinearLayout) holder.titleView.getParent()).setGravity(position == 3 ? Gravity.LEFT
                    | Gravity.CENTER_VERTICAL
                    : Gravity.CENTER);
            ((LinearLayout) holder.titleView.getParent())
                    .setBackgroundResource(position == 3 ? R.drawable.transparent
                            : R.drawable.shape_borded_white_retangle);
            for (int i = 0; i < ROW_LAYOUT_IDS.length; i++) {
                View rowView = (View) holder.cells[i][0].getParent();
                rowView.setBackgroundResource(columns < 2 ? R.drawable.transparent
                        : R.drawable.shape_borded_white_notop);
                for (int j = 0; j < CELL_IDS.length; j++) {
                    // Cells outside rows × columns are hidden; e.g. with 3 columns, j = 3 and 4
                    // are hidden on every line.
                    if (!(i < rows && j < columns)) {
                        holder.cells[i][j].setVisibility(View.GONE);
                        continue;
                    }
                    holder.cells[i][j].setVisibility(View.VISIBLE);
                    holder.cells[i][j].setGravity(columns == 1 ? Gravity.LEFT
                            : Gravity.CENTER);
                    if (i == 0) {
                        // Without headers the whole header line is hidden, while item lines still
                        // render.
                        if (model.tableHeaders == null) {
                            View row = (View) holder.cells[0][0].getParent();
                            row.setVisibility(View.GONE);
                        } else {
                            View row = (View) holder.cells[0][0].getParent();
                            row.setVisibility(View.VISIBLE);
                            holder.cells[i][j].setText(getHeaderText(model.tableHeaders, j));
                        }
                    } else {
                        // Grid line i maps to tableItems[i - 1]; getCellText turns missing rows or
                        // columns into empty text.
                        holder.cells[i][j].setText(getCellText(
                                model.tableItems == null ? null : model.tableItems, i - 1, j));
                    }
                }
            }
            holder.titleView.setText(model.tableNames);
            holder.subtitleView.setText(TextUtils.isEmpty(model.tableName2) ? ""
                    : model.tableName2);
        }
        return convertView;
    }

    /**
     * Returns empty text for a null table, a missing or null row, or a column past the row's end.
     */
    private CharSequence getCellText(CharSequence[][] items, int row, int col) {
        return items == null
                || items.length <= row
                || items[row] == null
                || items[row].length <= col ? "" : items[row][col];
    }

    private CharSequence getHeaderText(CharSequence[] headers, int col) {
        return headers == null || headers.length <= col ? "" : headers[col];
    }

    public void setModels(YingkuiViewModel[] models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any open dialog is dismissed first, so repeated taps don't stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only the title and the fifth header cell use this listener, and each opens its own
        // message.
        if (v.getId() == R.id.tv_title) {
            dialog = new CustomAlertDialog(context);
            dialog.setMessage("必发是一个博彩交易所，"
                    + " 根据每时刻买卖挂单和成交数据可以帮助预测赛事结果");
            dialog.setPositiveButton("确定", null);
            dialog.show();
        } else if (v.getId() == R.id.tv_yingkui_5) {
            dialog = new CustomAlertDialog(context);
            dialog.setMessage("根据实际投注比例与99家平均概率插值换算，"
                    + "可以直观观察投注数据与博彩公司概率差异度");
            dialog.setPositiveButton("确定", null);
            dialog.show();
        }
    }
}
