/*
 * Shows centered toasts whose view is a white-text TextView on the plugin's toast background with
 * 15dp padding, optionally with a left icon and larger text. Empty or null prompts show nothing,
 * and every exception inside the builders is swallowed, so a failed toast never reaches the
 * caller.
 */
package plugin.sportlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.plugin.sportlive.R;

public class ToastUtils {
    public static void showToast(Context context, String prompt) {
        showToastDuration(context, prompt, false);
    }

    /**
     * Resolves the string resource first; an unknown id throws Resources.NotFoundException here,
     * outside the try, so that exception does reach the caller.
     */
    public static void showToastRes(Context context, int resId) {
        showToastDuration(context, context.getString(resId), false);
    }

    /**
     * displayLong picks Toast.LENGTH_LONG, otherwise LENGTH_SHORT; gravity CENTER with zero
     * offsets places the toast mid-screen.
     */
    public static void showToastDuration(Context context, String prompt,
            boolean displayLong) {
        try {

            if (!TextUtils.isEmpty(prompt)) {
                // A new custom view is built on each call, so the toast uses the plugin's
                // background and text color instead of the system default.
                TextView tv = new TextView(context);
                int padding = SportUtils.dpToPx(context, 15);

                tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                tv.setBackgroundResource(R.drawable.toast_bg);
                tv.setPadding(padding, padding, padding, padding);
                tv.setText(prompt);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.white));
                Toast toast = new Toast(context);
                tv.setText(prompt);
                toast.setView(tv);
                toast.setDuration(displayLong ? Toast.LENGTH_LONG
                        : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    public static void showToastWithIcon(Context context, String prompt,
            boolean displayLong, int icon) {
        try {
            if (!TextUtils.isEmpty(prompt)) {
                TextView tv = new TextView(context);
                int padding = SportUtils.dpToPx(context, 15);

                tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                tv.setBackgroundResource(R.drawable.toast_bg);
                tv.setPadding(padding, padding, padding, padding);
                tv.setText(prompt);
                // Text is 18sp, since setTextSize takes scaled pixels by default, and the icon
                // drawable sits left of the text 6 pixels away; a bad icon id throws inside the
                // try and is swallowed.
                tv.setTextSize(18);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.white));
                tv.setCompoundDrawablesWithIntrinsicBounds(context
                        .getResources().getDrawable(icon), null, null, null);
                tv.setCompoundDrawablePadding(6);
                Toast toast = new Toast(context);
                tv.setText(prompt);
                toast.setView(tv);
                toast.setDuration(displayLong ? Toast.LENGTH_LONG
                        : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }
}
