/*
 * Builds an HTML countdown string from a PeriodInfo and shows it in a TextView. showPeriod calls
 * formatCountdown, which picks a prefix from the seconds left or from the wait for the next
 * period. It then formats the time in one of two styles: day, hour, minute and second units from
 * 600 seconds up, and a clock below that. The clock style also fires any action registered for
 * that exact second and reports the second to an optional tick listener. For high-frequency
 * lottery ids, an action at 60 seconds is registered when the formatter is built.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;

public class CountdownTextFormatter implements PeriodListener {

    private String normalColor = "000000";
    private String warnColor = "C33F51";
    private TextView textView;
    Context context;
    private String lotteryId;
    /**
     * Keyed by seconds remaining and created lazily by putTimeAction, so it stays null when
     * nothing is registered.
     */
    private SparseArray<Refreshable> timeActions;
    private IndexSelectListener tickListener;

    public CountdownTextFormatter(TextView textView, Context context, String lotteryId) {
        this.textView = textView;
        this.context = context;
        this.lotteryId = lotteryId;
        if (LotteryType.isGaopincai(lotteryId)) {
            registerLastMinuteAction();
        }
    }

    private void registerLastMinuteAction() {
        // Runs only when a clock-style update lands on exactly 60 seconds; an update that skips
        // that value does not trigger it.
        putTimeAction(60, new ChoiceVibrator(this));
    }

    public String formatCountdown(PeriodInfo periodInfo) {
        // The empty result makes showPeriod clear the text.
        if (context == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String period = "";
        String peroidName = periodInfo.getPeroidName();
        if (!StringUtils.isEmpty(peroidName)) {
            period = StringUtils.formatPeriodName(lotteryId, peroidName);
        }
        int seconds = 0;
        // building the string like "距<第22期>截止:<02:34>" which "距<第22期>截止:" has color normalColor, "<02:34>" has color warnColor
        if (periodInfo.getSecsRemaining() > 0) {
            sb.append("<font color='#" + normalColor + "'>距");
            if (!StringUtils.isEmpty(period)) {
                sb.append(period + "期截止:");
            } else {
                sb.append("截止:");
            }
            sb.append("</font>");
            seconds = periodInfo.getSecsRemaining();
        } else {
            sb.append("<font color='#" + normalColor + "'>");
            // After the deadline, shows the wait until the next period if that wait is positive;
            // otherwise seconds becomes -1 and no time is appended.
            if (periodInfo.getNextPeriodTime() > 0) {
                sb.append(context.getString(R.string.next_period_start));
                seconds = periodInfo.getNextPeriodTime();
            } else {
                sb.append("当前期次已截止，请等待下期");
                // no time is shown
                seconds = -1;
            }
            sb.append("</font>");
        }

        // set color warn color
        if (seconds >= 600) {
            sb.append("<font color='#" + warnColor + "'>");
            int n = 0;
            int units = 0;
            // X days
            if ((n = seconds / (24 * 3600)) > 0) {
                sb.append(n);
                sb.append(context.getString(R.string.day));
                units += 1;
            }
            seconds = seconds % (24 * 3600);
            // X hours
            if ((n = seconds / 3600) > 0) {
                sb.append(n);
                sb.append(context.getString(R.string.hour));
                units += 1;
            }
            // At most two units are written. 90061 seconds gives 1 day and 1 hour, dropping the
            // last 61 seconds, and 3725 gives 1 hour and 2 minutes. Units need not be adjacent:
            // 86405 gives 1 day and 5 seconds.
            if (units < 2) {
                seconds = seconds % 3600;
                if ((n = seconds / 60) > 0) {
                    sb.append(n);
                    sb.append(context.getString(R.string.minute));
                    units += 1;
                }
                if (units < 2) {
                    seconds = seconds % 60;
                    sb.append(seconds);
                    sb.append(context.getString(R.string.second));
                }
            }
            sb.append("</font>");
        } else if (seconds >= 0) {
            // Example: 125 seconds gives minutes 2 and secs 5, so the text reads "02:05".
            int hours = seconds / 3600;
            int minutes = seconds % 3600 / 60;
            int secs = seconds % 60;
            // Fires on each call that reaches this branch, before the string is finished, so an
            // action sees the second it was registered for.
            fireTimeAction(seconds);
            // At 60 seconds or less the time is also wrapped in big and bold tags, and the tags
            // are closed in reverse order below.
            if (seconds <= 60) {
                sb.append("<big>");
            }
            sb.append("<font color='#" + warnColor + "'>");
            if (seconds <= 60) {
                sb.append("<b>");
            }
            if (tickListener != null) {
                // Receives the raw seconds remaining, and only in the clock style.
                tickListener.onSelect(seconds);
            }
            if (hours > 0) {
                sb.append(twoDigits(hours) + ":");
            }
            sb.append(twoDigits(minutes) + ":");
            sb.append(twoDigits(secs));
            if (seconds <= 60) {
                sb.append("</b>");
            }
            sb.append("</font>");
            if (seconds <= 60) {
                sb.append("</big>");
            }
        }

        return sb.toString();
    }

    @Override
    public void showPeriod(PeriodInfo periodInfo) {
        // A null period leaves the view unchanged.
        if (periodInfo == null) {
            return;
        }
        String str = formatCountdown(periodInfo);
        // Clears the text but leaves the view's visibility as it was.
        if (TextUtils.isEmpty(str)) {
            textView.setText("");
            return;
        }
        textView.setVisibility(View.VISIBLE);

        // Html.fromHtml turns the font, big and b tags into styled spans.
        textView.setText(Html.fromHtml(str));
    }

    public void putTimeAction(int timeInSeconds, Refreshable action) {
        if (timeActions == null) {
            timeActions = new SparseArray<Refreshable>();
        }
        // Registering a second time for the same second replaces the earlier action.
        timeActions.put(timeInSeconds, action);
    }

    protected void fireTimeAction(int timeInSeconds) {
        if (timeActions != null) {
            Refreshable action = timeActions.get(timeInSeconds);
            if (action != null) {
                action.onRefresh();
            }
        }
    }

    protected String twoDigits(int v) {
        String result = "";
        // 0 to 9 get a leading zero; negative values give an empty string.
        if (v > 9) {
            result = "" + v;
        } else if (v > -1) {
            result = "0" + v;
        }
        return result;
    }

    /**
     * Expects hex RGB without '#', since the builder adds '#' itself.
     */
    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public void setWarnColor(String warnColor) {
        this.warnColor = warnColor;
    }

    public void setTickListener(IndexSelectListener tickListener) {
        this.tickListener = tickListener;
    }
}
