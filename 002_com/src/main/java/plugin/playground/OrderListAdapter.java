/*
 * Binds OrderSummary items into list rows grouped by creation day, with a date header on the first
 * row of each day and tighter spacing for the rows that follow. getView asks getPositionType where
 * a row falls in its day group; that method compares neighbouring createTime values through
 * isSameDay. getView then sets margins, header text, the edit-mode check box, amount and status
 * styling. editMode, set through setEditMode, decides whether deletable rows show a check mark,
 * whose state comes from getHideSelected.
 */
package plugin.playground;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import java.math.BigDecimal;

public class OrderListAdapter extends BaseListAdapter<OrderSummary>{
    /**
     * Row kinds within one day group; a day with a single order is SINGLE.
     */
    final int POSITION_SINGLE = 0x01;
    final int POSITION_FIRST  = 0x02;
    final int POSITION_MIDDLE = 0x03;
    final int POSITION_LAST   = 0x04;

    final float EPSILON = 0.0000001f;
    public OrderListAdapter(Context context) {
        super(context);
    }

    boolean editMode = false;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated once, and their views are cached in a ViewHolder stored as the row
        // tag; recycled rows reuse it.
        if (convertView == null ) {
            viewHolder = new ViewHolder(this);
            convertView = View.inflate(context,R.layout.order_list_item_new, null);
            convertView.setTag(viewHolder);
            viewHolder.container = convertView.findViewById(R.id.ll_bg);
            viewHolder.divider = convertView.findViewById(R.id.ll_time);
            viewHolder.bottomLine = convertView.findViewById(R.id.img_prize);
            viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.tv_day);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_month);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_game_en);
            viewHolder.statusView = (TextView)convertView.findViewById(R.id.tv_state);
            viewHolder.amountView = (TextView)convertView.findViewById(R.id.tv_amount);
            viewHolder.arrowView = convertView.findViewById(R.id.hideToggle);
            viewHolder.arrowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The arrow view's tag is replaced with the current position on every bind, overwriting
        // the holder set at inflation.
        viewHolder.arrowView.setTag(position);
        int positionState = getPositionType(position);

        OrderSummary order = this.getItem(position);
        // In edit mode, deletable rows show a check box that reflects getHideSelected. Other rows
        // keep the space invisible and use the selected background. Outside edit mode the box is
        // removed from the layout.
        if(editMode){

            if(order.isDeletable() ){
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                if(order.getHideSelected()){
                    viewHolder.arrowView.setBackgroundResource(R.drawable.check_checked);
                }else{
                    viewHolder.arrowView.setBackgroundResource(R.drawable.check_normal);
                }
                viewHolder.container.setBackgroundResource(R.drawable.hall_item_bg);
            }else{
                viewHolder.arrowView.setVisibility(View.INVISIBLE);
                viewHolder.container.setBackgroundResource(R.drawable.hall_item_bg_selected);
            }

        }else{
            viewHolder.arrowView.setVisibility(View.GONE);
            viewHolder.container.setBackgroundResource(R.drawable.hall_item_bg);
        }
        // Rows that continue a day overlap the previous card by 2dp and hide the date column; the
        // last row of the day adds an 8dp bottom gap.
        if(positionState==POSITION_MIDDLE || positionState==POSITION_LAST){
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)((ViewGroup)convertView).getChildAt(0).getLayoutParams();
            linearLayoutParams.topMargin = -AppUtils.dp2px(context,2);
            linearLayoutParams.bottomMargin = 0;
            if(positionState==POSITION_LAST){
                linearLayoutParams.bottomMargin = AppUtils.dp2px(context,8);
            }

            ((ViewGroup) convertView).getChildAt(0).setLayoutParams(linearLayoutParams);
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else{
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)((ViewGroup)convertView).getChildAt(0).getLayoutParams();
            // Only the very first list row gets an 8dp top margin; later group starts rely on the
            // previous group's bottom gap.
            if(position==0){
                linearLayoutParams.topMargin = AppUtils.dp2px(context,8);
            }else{
                linearLayoutParams.topMargin = 0;
            }

            if(positionState==POSITION_SINGLE){
                linearLayoutParams.bottomMargin = AppUtils.dp2px(context,8);
            }else{
                linearLayoutParams.bottomMargin = AppUtils.dp2px(context,0);
            }

            ((ViewGroup) convertView).getChildAt(0).setLayoutParams(linearLayoutParams);
            viewHolder.divider.setVisibility(View.VISIBLE);
            // Cleared first because a recycled row may still show an old date.
            viewHolder.titleView.setText("");
            viewHolder.subtitleView.setText("");
            String timeStr =  order.getCreateTime();
            // Takes the part before the first space and splits it on '-'. The second field plus
            // the month label becomes the title, and the third field the subtitle. Times without a
            // space, or with fewer than three fields, leave both empty.
            if(timeStr!=null && timeStr.contains(" ")){
                String[] dateTime = timeStr.split(" ");
                if(dateTime!=null){
                    String[] fields = dateTime[0].split("\\-");
                    if(fields!=null && fields.length>2) {
                        viewHolder.titleView.setText(fields[1]+context.getString(R.string.month));
                        viewHolder.subtitleView.setText(fields[2]);
                    }
                }
            }
        }
        // Reset on every bind; only the prize statuses below show the prize image.
        viewHolder.bottomLine.setVisibility(View.GONE);
        convertView.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
        // In currency mode 1, shows the period passed through lastTwoChars plus the period label;
        // otherwise shows the game name.
        if(PlaygroundFactory.getCurrencyMode()==1) {
            viewHolder.timeView.setText(AppUtils.lastTwoChars(null, order.getPeriod()) + context.getString(R.string.period));
        } else{
            viewHolder.timeView.setText(""+order.getGameCn());
        }
        String addDesc = order.getOrderDesc();

        // Mode 1 rounds half up to whole units with the coin label, so 12.5 becomes 13. Other
        // modes keep two decimals with the yuan label, so 3 becomes 3.00. A non-empty order
        // description is appended after a space.
        BigDecimal bigDecimal = new BigDecimal(order.getAmount());
        String amountStr;
        if(PlaygroundFactory.getCurrencyMode()==1){
            amountStr = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).toString()+context.getString(R.string.coin);
        } else{
            amountStr = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).toString()+context.getString(R.string.yuan);
        }
        if(!AppUtils.isEmpty(addDesc)) {
            amountStr = amountStr +" "+addDesc;
        }
        viewHolder.amountView.setText(amountStr);
        // Reset to black because a recycled row may have been coloured red.
        viewHolder.statusView.setTextColor(Color.BLACK);
        String statusStr = order.getStatusDescForListItem();
        // Text from the first '(' to the end is drawn at 12dp; without a '(' the status is set as
        // plain text.
        int anki = statusStr.indexOf("(");
        if(anki<0){
            viewHolder.statusView.setText(statusStr);
        } else{
            SpannableStringBuilder builder = new SpannableStringBuilder(statusStr);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(158,158,158));
            StyleSpan stlye = new StyleSpan(Typeface.BOLD);
            builder.setSpan(new AbsoluteSizeSpan(AppUtils.dp2px(context, 12)), anki, statusStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.statusView.setText(builder);

        }
        // Statuses that start with or contain the prize and bonus words turn red, show the prize
        // image and hide imageView1. The awaiting-payment status is only turned red.
        if(statusStr.startsWith("中奖")||statusStr.indexOf("派奖")>=0||statusStr.indexOf("奖金")>=0||statusStr.startsWith("已中奖") ){
            if(statusStr.equals("追号进行中")){
            }else{
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.tc_red));
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.imageView1).setVisibility(View.GONE);
            }
        }else if("等待付款".equals(statusStr)) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.tc_red));
        }

        return convertView;
    }

    /**
     * Returns FIRST, MIDDLE, LAST or SINGLE by checking whether the previous and next rows fall on
     * the same day. Example: if rows 0 and 1 share a day and row 2, the final row, is on another,
     * then row 0 is FIRST, row 1 is LAST and row 2 is SINGLE.
     */
    private int getPositionType(int position){
        int type =  0x00;
        boolean isFirstInGroup = false;
        if(position==0){
            isFirstInGroup = true;
        }else if(position>0) {
            OrderSummary order = this.getItem(position);
            OrderSummary befOrder = this.getItem(position - 1);
            if(!isSameDay(order.getCreateTime(), befOrder.getCreateTime())){
                isFirstInGroup = true;
            }
        }
        boolean isLastInGroup = false;
        if(position==getCount()-1){
            isLastInGroup = true;
        }else if(position<getCount()-1) {
            OrderSummary order = this.getItem(position);
            OrderSummary nextOrder = this.getItem(position + 1);
            if(!isSameDay(order.getCreateTime(), nextOrder.getCreateTime())){
                isLastInGroup = true;
            }
        }

        // A row that is both first and last in its group is a one-row day.
        if(!isFirstInGroup || !isLastInGroup){
            if(isFirstInGroup){
                type = POSITION_FIRST;
            } else if(isLastInGroup){
                type = POSITION_LAST;
            } else{
                type = POSITION_MIDDLE;
            }

        } else{
            type = POSITION_SINGLE;
        }
        return type;

    }

    /**
     * Compares the first three '-' fields of the date part before the first space. Null, a missing
     * space or fewer than three fields count as different days, so such rows become SINGLE.
     */
    private boolean isSameDay(String time1, String time2){
        if(time1==null || time2==null || !time1.contains(" ") || !time2.contains(" ")){
            return false;
        }

        String[] dateTime1 = time1.split(" ");
        String[] fields1 = dateTime1[0].split("\\-");
        String[] dateTime2 = time2.split(" ");
        String[] fields2 = dateTime2[0].split("\\-");
        if(fields1==null || fields1.length<=2 || fields2==null || fields2.length<=2 ) {
            return false;
        }else {
            String a = fields1[0]+fields1[1]+fields1[2];
            String b = fields2[0]+fields2[1]+fields2[2];
            return a.equals(b);
        }
    }


    public void setEditMode(boolean bEdit){
        this.editMode = bEdit;
    }
}
