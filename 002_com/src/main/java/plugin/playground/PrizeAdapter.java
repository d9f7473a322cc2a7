/*
 * List adapter that renders award results: a short period label, the drawn number on a
 * parity-coloured background, and a size and parity label. Rows reuse a PrizeViewHolder kept in
 * the view tag, and rows with no award yet show a waiting text in place of the number.
 */
package plugin.playground;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundAwardInfo;

public class PrizeAdapter extends BaseListAdapter<PlayGroundAwardInfo> {
  private String period;

  public PrizeAdapter(Context context) {
    super(context);
    rowLayoutId = R.layout.play_ground_prize_item;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    PrizeViewHolder viewHolder;
    // A recycled view is reused only if its tag is a PrizeViewHolder; otherwise a new row is
    // inflated and its holder stored in the tag.
    if (view != null && view.getTag() instanceof PrizeViewHolder) {
      viewHolder = (PrizeViewHolder) view.getTag();
    } else {
      view = inflater.inflate(rowLayoutId, parent, false);
      viewHolder = new PrizeViewHolder();
      viewHolder.periodView = (TextView) view.findViewById(R.id.result_period);
      viewHolder.numberView = (TextView) view.findViewById(R.id.result_num);
      viewHolder.typeView = (TextView) view.findViewById(R.id.result_type);
      view.setTag(viewHolder);
    }

    PlayGroundAwardInfo awardInfo = getItem(position);
    // Shows the last two characters of the item's period, so "12345" gives "45" plus the period
    // suffix.
    viewHolder.periodView.setText(AppUtils.lastTwoChars(period, awardInfo.getPeriod()) + context.getResources().getString(R.string.period));
    String award = awardInfo.getAward();
    if (TextUtils.isEmpty(award)) {
      viewHolder.numberView.setVisibility(View.GONE);
      viewHolder.typeView.setText(context.getResources().getString(R.string.play_ground_wait_prize));
    } else {
      // An unparsable award becomes -1, which is odd, so it gets the black background and null
      // type text.
      int awardInt = AppUtils.parseInt(award);
      viewHolder.numberView.setVisibility(View.VISIBLE);
      viewHolder.numberView.setText(award);
      viewHolder.numberView.setBackgroundResource(getBackgroundRes(awardInt));
      viewHolder.typeView.setText(getSizeParityText(awardInt));
    }
    return view;
  }

  private String getSizeParityText(int number) {
    String map = null;
    // 1 to 5 count as small and 6 to 11 as big, each marked odd or even; any other number maps to
    // null.
    switch (number) {
      case 1:
      case 3:
      case 5:
        map = "小  单";
        break;
      case 2:
      case 4:
        map = "小  双";
        break;
      case 6:
      case 8:
      case 10:
        map = "大  双";
        break;
      case 7:
      case 9:
      case 11:
        map = "大  单";
        break;
      default:
        break;
    }

    return map;
  }

  private int getBackgroundRes(int number) {
    // Even numbers get the red background; odd ones, including negatives, get black.
    if (number % 2 == 0) {
      return R.drawable.play_ground_list_red;
    } else {
      return R.drawable.play_ground_list_black;
    }
  }

}
