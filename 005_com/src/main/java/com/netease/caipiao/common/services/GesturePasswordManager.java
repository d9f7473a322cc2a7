/*
 * Stores a gesture password in private preferences and decides whether the gesture prompt should
 * be shown. The password is read lazily on first access; recordTime stamps the current time as a
 * formatted string, and isGestureExpired compares that stamp with a ten-minute window. While
 * setSkipCheck(true) is in force, recordTime leaves the stamp alone. Only the password is
 * persisted; the enabled flag and the stamp live in memory only.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.urs.account.AccountManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GesturePasswordManager {

    private static GesturePasswordManager instance;

    private SharedPreferences prefs;
    private String password;

    private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 10 × 60 × 1000 = 600000 ms.
     */
    private static int EXPIRE_MILLIS = 10 * 60 * 1000;//十分钟内不弹出
    private String recordedTime;

    /**
     * Set to true only when loading finds no stored password; setPassword sets it back to false.
     */
    private Boolean gestureEnabled = false;

    private boolean skipCheck = false;//单次跳过检查

    private GesturePasswordManager() {
        prefs = AppState.getInstance().getAppContext().getSharedPreferences("gesture_service_pref", Context.MODE_PRIVATE);
    }

    public static GesturePasswordManager getInstance() {
        if (instance == null) {
            instance = new GesturePasswordManager();
        }
        return instance;
    }

    /**
     * A missing key means nothing was ever stored; password then becomes "" so later null checks
     * do not load it again.
     */
    private void loadPassword() {
        password = prefs.getString("gesture_password", null);
        if (password == null) {
            gestureEnabled = true;
            password = "";
        }
    }

    private Boolean isLoginValid() {
        return (!StringUtils.isEmpty(AccountManager.getInstance().getProductId()) && !StringUtils.isEmpty(AccountManager.getInstance().getToken()));
    }

    public Boolean isGestureEnabled() {
        if (password == null) {
            loadPassword();
        }
        // Gives false whenever the account lacks a product id or token, whatever the flag says.
        return (isLoginValid()) ? gestureEnabled : false;
    }

    public Boolean hasGesturePassword() {
        if (password == null) {
            loadPassword();
        }
        return !StringUtils.isEmpty(password);
    }

    public void clearPassword(){
        setPassword("");
    }

    public String getPassword() {
        if (password == null) {
            loadPassword();
        }
        return password;
    }

    /**
     * Also stamps the time through recordTime, which does nothing while skipCheck is set; commit
     * writes synchronously.
     */
    public void setPassword(String gesture) {
        // 保存新密码，关闭启用标志并记录设定时间
        password = gesture;
        gestureEnabled = false;
        recordTime();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gesture_password", gesture);
        editor.commit();
    }

    /**
     * Checks run in order: no login gives false, no password gives false, no stamp gives true, SDK
     * below 14 gives false, otherwise the elapsed time decides. E.g. stamp 12:00:00 and now
     * 12:10:00 give 600000 ≤ 600000, so false; at 12:10:01 the result is true.
     */
    public Boolean isGestureExpired() {
        Boolean expired = true;
        if(!isLoginValid()){
            expired = false; //未登录不弹出
        }else if(StringUtils.isEmpty(getPassword())){
            expired = false; //未设密码不弹出
        }else if(StringUtils.isEmpty(recordedTime)){
            expired = true;  //未记录时间时弹出
        }else if(Build.VERSION.SDK_INT < 14){
            expired = false; //系统版本低于ICE_CREAM_SANDWICH不弹出
        }else{
            try {
                Date recordedTimeDate = new SimpleDateFormat(DATE_PATTERN).parse(recordedTime);
                // Formatting now and parsing it back truncates it to whole seconds, matching the
                // precision of the stored stamp.
                Date nowTime = new SimpleDateFormat(DATE_PATTERN).parse(new SimpleDateFormat(DATE_PATTERN).format(new Date()));
                long time = nowTime.getTime() - recordedTimeDate.getTime();
                if(time <= EXPIRE_MILLIS){//时间冷却，不弹出
                    expired = false;
                }else{
                    expired = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable stamp counts as not expired.
                expired = false;
            }
        }

        return expired;
    }

    public void recordTime(){
        if(skipCheck == false){
            recordedTime = new SimpleDateFormat(DATE_PATTERN).format(new Date());
        }
    }

    public void clearTime(){
        recordedTime = null;
    }

    public void setSkipCheck(boolean skip) {//设定单次跳过
        this.skipCheck = skip;
    }

}
