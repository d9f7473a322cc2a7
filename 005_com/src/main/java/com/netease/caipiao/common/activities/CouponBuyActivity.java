/*
 * Lets a logged-in user buy coupons and claim free lucky coupons. The amount is typed in or picked
 * from four quick-amount buttons. On creation it binds the views, asks for sale coupon info and
 * the lucky coupon count, and every reply arrives in onLotteryRequestCompleted, which branches on
 * response type to store saleCouponInfo, update the count display or show the result of a claim.
 * The stored saleCouponInfo drives the amount buttons, the tip under the amount and the validity
 * message, and buyCoupon refuses to start payment until it is set. Pull-to-refresh repeats both
 * requests, and onResume repeats the count request.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.HongbaoActivityRequest;
import com.netease.caipiao.common.request.LuckyCouponCountRequest;
import com.netease.caipiao.common.request.LuckyCouponInfoRequest;
import com.netease.caipiao.common.request.LuckyCouponTakeNew;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LuckCouponInfoResponse;
import com.netease.caipiao.common.responses.SaleCouponInfoResponse;
import com.netease.caipiao.common.responses.TakeLuckCouponResponse;
import com.netease.caipiao.common.responses.json.LuckCouponDescType;
import com.netease.caipiao.common.responses.json.SaleCouponInfoType;
import com.netease.caipiao.common.responses.json.TakeLuckCouponType;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.LuckCouponDialog;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.common.widget.ScrollViewEx;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.util.HashMap;

public class CouponBuyActivity extends BaseActivity implements
        View.OnClickListener, RequestCallback, OnRefreshListener {
    /**
     * Assigned only from a successful sale-info reply; while null, buying is refused and the tip
     * falls back to the default message or to blank.
     */
    private SaleCouponInfoType saleCouponInfo;
    private RefreshableView refreshView;
    private LinearLayout luckLayout;
    private LinearLayout newUserLayout;
    private View nativeView;
    private ImageView wapImage;
    private LinearLayout buyLayout;
    EditText editNum;
    private TextView defaultNum1;
    private TextView defaultNum2;
    private TextView defaultNum3;
    private TextView defaultNum4;
    TextView saleText;
    private TextView getLuckCouponText;
    private TextView couponMessage;
    private TextView luckCouponTip;
    /**
     * Index 0 is the amount placed in the input field and indexes 1 to 4 label the quick buttons;
     * server amounts overwrite these entries by position.
     */
    private String[] amountOptions = {"50", "100", "500", "1000", "10000",};
    /**
     * True from the first info request until the sale-info reply arrives; while true and no info
     * is held, updateLuckCouponTip shows a blank tip instead of the default message.
     */
    private boolean loading = false;
    /**
     * True only while a range-matched tip is displayed; clicking the tip opens the help dialog
     * only in that case.
     */
    private boolean luckTipShown = false;
    private String requestTag;
    private Button buyButton;
    private Button buyNewUserButton;
    ScrollViewEx scrollView;
    View noticeView;
    TextView noticeText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_buy_activity_new);
        showBackButton();
        setTitle(getString(R.string.coupon_buy));
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
                this.getResources().getDrawable(R.drawable.icon_question), null);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(new CouponHelpClickListener(this));
        getTitleDivider().setVisibility(View.VISIBLE);
        
        UserSession userSession = AppState.getInstance().getUserSession();
        // A missing session or a state other than 1 opens the login screen, but the method still
        // goes on to bind views and send requests.
        if(userSession == null || userSession.getState() != 1){
            Intent intent = new Intent();
            ((Lottery)getApplication()).handleUri(null);
            intent.setClass(CouponBuyActivity.this, LoginActivity.class);
            CouponBuyActivity.this.startActivity(intent);
        }
        // Binding runs before the requests go out so their callbacks find refreshView, editNum and
        // the tip views already assigned.
        ensureTitleView();
        requestCouponInfo();
        requestLuckCouponSum();
        // Hooks keyboard show and hide detection onto the window content view through
        // addLayoutCallback.
        addLayoutCallback(new KeyboardScrollListener(this));
  
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the lucky count on every resume so it is current after returning from login,
        // payment or a claim; on first start this comes on top of the request made in onCreate.
        requestLuckCouponSum();
       
    }

    private void ensureTitleView() {
    	noticeView = findViewById(R.id.coupon_notice_view);
        noticeText = (TextView)findViewById(R.id.coupon_notice_tv);
        scrollView = (ScrollViewEx)findViewById(R.id.scrollview_coupon_buy);
        refreshView = (RefreshableView) findViewById(R.id.refreshableView1);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        luckLayout = (LinearLayout) findViewById(R.id.coupon_luck);
        newUserLayout = (LinearLayout) findViewById(R.id.coupon_activity_newuser);
        nativeView = newUserLayout.findViewById(R.id.ll_native);
        wapImage = (ImageView) newUserLayout.findViewById(R.id.img_wap);
        
        
        buyLayout = (LinearLayout)findViewById(R.id.coupon_buy);
        editNum = (EditText) findViewById(R.id.edit_num);
        defaultNum1 = (TextView) findViewById(R.id.tv_default_num_1);
        defaultNum2 = (TextView) findViewById(R.id.tv_default_num_2);
        defaultNum3 = (TextView) findViewById(R.id.tv_default_num_3);
        defaultNum4 = (TextView) findViewById(R.id.tv_default_num_4);
        defaultNum1.setOnClickListener(this);
        defaultNum2.setOnClickListener(this);
        defaultNum3.setOnClickListener(this);
        defaultNum4.setOnClickListener(this);
        saleText = (TextView) findViewById(R.id.tv_sale);

        getLuckCouponText = (TextView) findViewById(R.id.tv_get_luck_coupon);
        getLuckCouponText.setOnClickListener(this);
        couponMessage = (TextView) findViewById(R.id.tv_coupon_message);
        luckCouponTip = (TextView) findViewById(R.id.tv_luck_coupon_tip);
        findViewById(R.id.tv_luck_coupon_tip).setOnClickListener(this);
        buyButton = (Button)findViewById(R.id.button_buy);
        buyNewUserButton = (Button)findViewById(R.id.button_buy_newuser);
        buyButton.setOnClickListener(this);
        buyNewUserButton.setOnClickListener(this);
        // Select-all on focus lets one tap and one entry replace the whole amount.
        editNum.setSelectAllOnFocus(true);
        // The watcher is attached before the first setText, so it also sees the initial amount.
        AmountTextWatcher watcher = new AmountTextWatcher(this);
        editNum.addTextChangedListener(watcher);
        // loading is raised before the text is set, so a tip update triggered now shows blank
        // rather than the default message.
        loading = true;
        editNum.setText(amountOptions[0]);

        updateTitle();
    }
    
    /**
     * Fetches the notice banner content without an error toast; the reply goes to
     * CouponBuyNoticeCallback rather than to this activity.
     */
    private void updateTitle(){
    	HongbaoActivityRequest request = new HongbaoActivityRequest();
        request.setShowErrorToast(false);
        request.setListener(new CouponBuyNoticeCallback(this));
        request.loadHongbaoActivity();
    }
    
    /**
     * Shows progress and raises loading; the reply comes back to onLotteryRequestCompleted, whose
     * sale-info branch hides the progress and clears loading.
     */
    private void requestCouponInfo() {
        LuckyCouponInfoRequest request = new LuckyCouponInfoRequest();
        request.loadLuckyCouponInfo();
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
        showProgress();
        loading = true;
    }

    private void requestLuckCouponSum() {
        LuckyCouponCountRequest request = new LuckyCouponCountRequest();
        request.loadLuckyCouponCount();
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestTag != null) {
            ImageLoader.cancelRequests(requestTag);
        }
    }

    /**
     * Claims one lucky coupon, with progress shown until a reply reaches
     * onLotteryRequestCompleted.
     */
    private void takeLuckCoupon() {
        LuckyCouponTakeNew request = new LuckyCouponTakeNew();
        request.takeLuckyCoupon();
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
        showProgress();
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.tv_get_luck_coupon:
            takeLuckCoupon();
            break;
        // Quick buttons copy options 1 to 4 into the field; option 0 is only used as the initial
        // or reset value.
        case R.id.tv_default_num_1:
            editNum.setText(amountOptions[1]);
            break;
        case R.id.tv_default_num_2:
            editNum.setText(amountOptions[2]);
            break;
        case R.id.tv_default_num_3:
            editNum.setText(amountOptions[3]);
            break;
        case R.id.tv_default_num_4:
            editNum.setText(amountOptions[4]);
            break;
        case R.id.tv_luck_coupon_tip:
            if (luckTipShown) {
                showLuckCouponHelp();
            }
            break;
        case R.id.button_buy:
            // The raw field text is passed as both the coupon amount and the sale amount; only
            // emptiness is checked here.
            String amount = editNum.getText().toString();
            if (StringUtils.isEmpty(amount)) {
                ToastUtils.showToast(this, getResources().getString(R.string.coupon_buy_amount_tip));
                return;
            }
            buyCoupon(amount, amount);
            break;
        default:
            break;
        }

    }


    private void showLuckCouponHelp() {
        new AlertBuilder(this)
                .setMessage(getResources().getString(R.string.luck_coupon_help))
                .setNeutralButton(getResources().getString(R.string.i_konw), null)
                .create().show();
    }
    
    private void showLuckCouponError() {
        new AlertBuilder(this)
                .setMessage(getResources().getString(R.string.luck_coupon_net_error))
                .setNeutralButton(getResources().getString(R.string.ok), null)
                .create().show();
    }

 
    private void showTakeCouponResult(int level, String description) {
        new LuckCouponDialog(this).show(level, description);
    }

    /**
     * Builds payment parameters from saleCouponInfo and the two amounts and starts payment with
     * validation; without sale info it shows the default tip as a toast and stops.
     */
    private void buyCoupon(String couponAmount, String saleCouponAmount) {
    	if (saleCouponInfo == null) {
            ToastUtils.showToast(this, getResources().getString(
                    R.string.luck_coupon_tip_default));
            return;
        }

    	String period = String.format(getResources().getString(R.string.period_validity_days), saleCouponInfo.getExpireDays());
        // Expiry days of 7300 or more show the no-expiry string; non-numeric text becomes -1 and
        // keeps the period text, e.g. "30" gives the formatted 30-day period and "7300" gives
        // no-expiry.
        String limitationText = StringUtils.toInt(saleCouponInfo.getExpireDays(), -1) >= 7300 ? getResources().getString(R.string.no_expired) : period;
         int level = 1;
        // A coupon level that is missing or not an integer leaves the default 1.
        try {
            level = Integer.parseInt(saleCouponInfo.getCouponLevel());
        } catch (Exception ex){
         }
        HashMap<String, String> params = new HashMap<String, String>();
        // Both "amount" and "saleCouponAmount" carry the sale amount, while "couponAmount" carries
        // the coupon amount.
        params.put("amount", saleCouponAmount);
        params.put("couponLevel", level + "");
        params.put("activityId", saleCouponInfo.getActivityId());
        params.put("couponAmount", couponAmount);
        params.put("saleCouponAmount", saleCouponAmount);
        
        PayParamsBean payParamsBean = new PayParamsBean();
        // The title reads as the coupon string followed by game names and order types joined by "
        // + " inside parentheses.
        payParamsBean.setOrderTitle(getResources().getString(R.string.coupon)
				+ "(" + saleCouponInfo.getGameNames() + " + "
				+ saleCouponInfo.getOrderTypes() + ")");
        payParamsBean.setOrderSubTitle(getResources().getString(R.string.period_validity)+"："+limitationText);
        payParamsBean.setBuyCoupon(true);
        payParamsBean.setCouponUsable(false);
        
        payParamsBean.setPath("activity_saleCouponNew.html");
        payParamsBean.setParams(params);
       
        // Hands the order to PayUtils for validation and payment, passing null as the second
        // argument.
        PayUtils.startPayWithValidation(payParamsBean, null);
      
    }

    @Override
    public void onRefresh(RefreshableView view) {
    	requestCouponInfo();
    	requestLuckCouponSum();
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Every branch ends the refresh animation and hides progress first, so a failed reply
        // still leaves the screen usable.
        if (response.getResponseType() == 134) {
            loading = false;
            refreshView.finishRefresh();
            hideProgress();
            SaleCouponInfoResponse resp = (SaleCouponInfoResponse) response;
            if (response.isSuccessful()) {
                // The info is stored before applySaleAmounts and updateCouponMessage run, because
                // both read saleCouponInfo.
                saleCouponInfo = resp.getSaleCouponInfo();
                applySaleAmounts();
                updateCouponMessage();
             
            } else if (response.isSessionExpired()){
                // On an expired session the login flag is set, LoginActivity is opened and a named
                // key is handed to the application's handleUri.
                AppState.loginShowing = true;
                Intent intent = new Intent();
                intent.setClass(CouponBuyActivity.this, LoginActivity.class);
                CouponBuyActivity.this.startActivity(intent);
                ((Lottery)getApplication()).handleUri("CouponBuyActivity_get_coupon_list");
            }else {
                // Any other failure replaces the tip with the default message.
                setLuckCouponTip(getResources().getString(R.string.luck_coupon_tip_default));
            }

        } else if (response.getResponseType() == 135) {
            refreshView.finishRefresh();
            hideProgress();
            LuckCouponInfoResponse resp = (LuckCouponInfoResponse) response;
            if (response.isSuccessful()) {
                // A successful count reply shows the luck panel for a positive sum or the sale
                // message for zero.
                showLuckCouponSum(resp.getLuckCouponInfo().getLuckCouponSum());
            } else if (response.isSessionExpired()){
                AppState.loginShowing = true;
                Intent intent = new Intent();
                intent.setClass(CouponBuyActivity.this, LoginActivity.class);
                CouponBuyActivity.this.startActivity(intent);
                ((Lottery)getApplication()).handleUri("CouponBuyActivity_get_coupon_list");
            }

        } else if (response.getResponseType() == 136) {
            refreshView.finishRefresh();
            hideProgress();
            TakeLuckCouponResponse resp = (TakeLuckCouponResponse) response;
            if (response.isSuccessful()) {
                TakeLuckCouponType takeLuckCoupon = resp.getTakeLuckCoupon();
                showTakeCouponResult(takeLuckCoupon.getLevel(),takeLuckCoupon.getCouponDesc());
                // The remaining count arrives as a string and is parsed before the display is
                // updated.
                showLuckCouponSum(StringUtils.parseInt(takeLuckCoupon.getRemainluckCouponSum()));
            } else if (response.isSessionExpired()){
                AppState.loginShowing = true;
                Intent intent = new Intent();
                intent.setClass(CouponBuyActivity.this, LoginActivity.class);
                CouponBuyActivity.this.startActivity(intent);
                ((Lottery)getApplication()).handleUri("CouponBuyActivity_get_coupon_list");
            }else if (response.isNetworkError()){
                // Only network errors get the error dialog; other failures of the claim pass
                // silently.
                showLuckCouponError();
            }
           
        } 
    }

    /**
     * Copies server amounts into amountOptions by position, at most five; e.g. ["20","200","2000"]
     * gives {"20","200","2000","1000","10000"}. Positions a shorter list does not reach keep their
     * earlier values, and the buttons, field and tip are then refreshed.
     */
    private synchronized void applySaleAmounts() {
        if (saleCouponInfo == null || saleCouponInfo.getSaleCouponAmount() == null) {
            updateLuckCouponTip(editNum.getText().toString());
            return;
        }
        String[] amount = saleCouponInfo.getSaleCouponAmount();
        for (int i = 0; i < amount.length && i < amountOptions.length; i++) {
            amountOptions[i] = amount[i];
        }
        applyAmountButtons();
        updateLuckCouponTip(editNum.getText().toString());
    }

    /**
     * Parses the amount (non-numeric gives 0) and shows the first description whose inclusive min
     * to max range holds it; e.g. 100 with ranges 1–99 and 100–499 matches the second.
     */
    void updateLuckCouponTip(String text) {
        int num = StringUtils.toInt(text, 0);
        if (saleCouponInfo == null) {
            if (!loading) {
                setLuckCouponTip(getResources().getString(
                        R.string.luck_coupon_tip_default));
            }else {
                setLuckCouponTip("");
            }
        } else {
            // Sale info without a description list gives a blank tip.
            if (saleCouponInfo.getLuckCouponDesc() == null) {
                setLuckCouponTip("");
                return;
            }
            LuckCouponDescType[] couponDesc = saleCouponInfo
                    .getLuckCouponDesc();
            String description = null;
            String redText = null;
            for (int i = 0; i < couponDesc.length; i++) {
                LuckCouponDescType type = couponDesc[i];
                // Unparsable bounds count as 0, so an entry with two bad bounds matches only an
                // amount of 0.
                int min = StringUtils.toInt(type.getMinAmount(), 0);
                int max = StringUtils.toInt(type.getMaxAmount(), 0);
                if (num >= min && num <= max) {
                    description = type.getDesc();
                    redText = type.getRedDesc();
                    break;
                }
            }
            // No range matched, so the tip is blanked and luckTipShown is cleared.
            if (description == null) {
                setLuckCouponTip("");
                return;
            }

            luckTipShown = true;
            String desc;
            // replaceAll treats redText as a regular expression and wraps each match in a red font
            // tag, which Html.fromHtml then renders.
            if (redText != null) {
                desc = description.replaceAll(redText, "<font color='#d91d37'>"
                        + redText + "</font>");
            } else {
                desc = description;
            }

            luckCouponTip.setText(Html.fromHtml(desc));
            // A matched tip gets a left icon and a right help icon; setLuckCouponTip removes both.
            luckCouponTip.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.coupon_luck_tip_left), null,
                    getResources().getDrawable(R.drawable.help_large_bonus),
                    null);
        }
    }
    
    private void setLuckCouponTip(String text) {
        luckTipShown = false;
        luckCouponTip.setText(text);
        luckCouponTip.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
    }

    /**
     * Zero or less hides the luck panel and shows the sale message instead. A positive count fills
     * in the formatted count and grows the tip image from 30% to full size over 600 ms, anchored
     * at its bottom-left corner.
     */
    private void showLuckCouponSum(int sum) {
        if (sum <= 0) {
            luckLayout.setVisibility(View.GONE);
            couponMessage.setVisibility(View.VISIBLE);
            updateCouponMessage();
        } else {
            luckLayout.setVisibility(View.VISIBLE);
            couponMessage.setVisibility(View.GONE);
            getLuckCouponText.setText(String.format(getResources().getString(R.string.coupon_has_luck), sum));
            ScaleAnimation animation = new ScaleAnimation(0.3f, 1.0f, 0.3f,
                    1.0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(600);
            ImageView imageView = (ImageView) findViewById(R.id.coupon_luck_tip);
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(animation);
        }

    }

    /**
     * Does nothing without sale info; otherwise it puts the game names and the validity text
     * (no-expiry at 7300 days or more) into the sale message.
     */
    private void updateCouponMessage() {
        if (saleCouponInfo == null) {
            return;
        }

        String limitation = getResources().getString(
                R.string.period_validity)
                + saleCouponInfo.getExpireDays()
                + getResources().getString(R.string.day);
        String limitationText = StringUtils.toInt(saleCouponInfo.getExpireDays(), -1) >= 7300 ? getResources().getString(R.string.no_expired) : limitation;
        couponMessage.setText(
                String.format(
                        getResources().getString(R.string.coupon_sell_message),
                        
                        saleCouponInfo.getGameNames(),
                        limitationText));
    }

    /**
     * Resetting the field to option 0 discards whatever amount the user had typed.
     */
    private void applyAmountButtons() {
        editNum.setText(amountOptions[0]);
        defaultNum1.setText(amountOptions[1]);
        defaultNum2.setText(amountOptions[2]);
        defaultNum3.setText(amountOptions[3]);
        defaultNum4.setText(amountOptions[4]);
    }

    /**
     * Listens to every global layout pass of the window content view, giving
     * KeyboardLayoutListener this activity, the content view and the supplied listener.
     */
    public final void addLayoutCallback(KeyboardVisibilityListener listener) {
        View contentView = (View) getWindow().getDecorView().findViewById(
                android.R.id.content);
        contentView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new KeyboardLayoutListener(this, contentView, listener));
    }
}
