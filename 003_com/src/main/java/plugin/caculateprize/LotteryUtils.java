package plugin.caculateprize;

import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.bundle.PluginRuntime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Game info from the host, and the texts of the result screen.
 */
public class LotteryUtils {

  private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

  /**
   * The host's info of the game (its current period), or null when the host service is absent.
   */
  public static GameInfo getGameInfo(String gameEn) {
    LotteryService service = PluginRuntime.getInstance().getLotteryService();
    return service == null ? null : service.getGameInfo(gameEn);
  }

  /**
   * "2015-05-19 21:30:00" gives "2015-05-19 (周二)"; text that is not such a time is returned as
   * it is.
   */
  public static String formatDate(String awardTime) {
    if (TextUtils.isEmpty(awardTime)) {
      return "";
    }
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(format.parse(awardTime));
      return awardTime.split(" ")[0] + " (" + WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")";
    } catch (ParseException e) {
      return awardTime;
    }
  }

  /**
   * The chosen numbers ("reds:blues", numbers split by spaces) as HTML; those found in the draw
   * of the same group are coloured. gameEn is not needed for ssq and dlt, which share the form.
   */
  public static String formatAwardNumbers(Context context, String gameEn, String selected, String draw) {
    if (TextUtils.isEmpty(selected)) {
      return "";
    }
    String[] groups = selected.split(":");
    String[] drawGroups = TextUtils.isEmpty(draw) ? new String[0] : draw.split(":");
    int[] colors = {context.getResources().getColor(R.color.tc_red), context.getResources().getColor(R.color.tc_blue)};
    String defaultColor = String.format("#%06X", 0xFFFFFF & context.getResources().getColor(R.color.tc_default));
    StringBuilder html = new StringBuilder();
    for (int i = 0; i < groups.length; i++) {
      if (i > 0) {
        html.append(" + ");
      }
      List<String> drawn = i < drawGroups.length ? Arrays.asList(drawGroups[i].trim().split(" ")) : Arrays.<String>asList();
      String hitColor = String.format("#%06X", 0xFFFFFF & colors[Math.min(i, 1)]);
      String[] numbers = groups[i].trim().split(" ");
      for (int j = 0; j < numbers.length; j++) {
        if (j > 0) {
          html.append(' ');
        }
        html.append("<font color='").append(drawn.contains(numbers[j]) ? hitColor : defaultColor).append("'>")
            .append(numbers[j]).append("</font>");
      }
    }
    return html.toString();
  }
}
