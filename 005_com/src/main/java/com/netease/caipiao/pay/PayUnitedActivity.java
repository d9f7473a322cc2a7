/*
 * Runs a payment page for one order whose parameters arrive as JSON in the launching intent. After
 * checking the login session, it either submits at once with account balance (type 1) when the
 * balance covers the order and no coupon choice is needed, or shows a page where the user picks a
 * coupon and a pay way. refreshPayAmount derives couponDeduct and payAmount from selectedCoupon
 * and orderAmount. submitOrder writes them and payType into paramsMap and sends a PayRequest whose
 * reply reaches onLotteryRequestCompleted. That callback routes by payType to payment helpers, a
 * background runnable or the WeChat SDK, or handles error codes. A Handler task refreshes the
 * period countdown once a second while the page is not paused.
 */
package com.netease.caipiao.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.EventBaseActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.adapter.RedDeductionAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.CouponListRequest;
import com.netease.caipiao.common.request.PayRechargeRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PayChannelsResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.Coupon;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.WXPayUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;
import com.netease.caipiao.publicserviceimpl.PayServiceImpl;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一付款页面
 */
public class PayUnitedActivity extends EventBaseActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RequestCallback {
  /**
   * Dialog ids handled by onCreateDialog; submitPay shows DIALOG_ERR_WEIXIN_NOT_INSTALLED when the
   * WeChat API check fails.
   */
  private static final int DIALOG_EXIT = 1;
  private static final int DIALOG_ERR_WEIXIN_NOT_INSTALLED = 2;
  Button payButton;

  TextView couponToggleText;

  private View selectCouponView;

  private View payMoneyView;

  private Gallery couponGallery;

  RedDeductionAdapter couponAdapter;

  private View couponPanel;

  private View neteasePayView;

  private View bankPayView;

  private View alipayPayView;

  private View weixinPayView;

  private View payOtherWayView;

  private View changePayWayView;

  private ToggleButton neteaseToggle;

  private ToggleButton bankToggle;

  private ToggleButton alipayToggle;

  private ToggleButton weixinToggle;

  /**
   * The same list is handed to couponAdapter in bindViews, so gallery positions line up with these
   * indices; coupons.size() also feeds the orderAfterPay test in reorderPayWays and choosePayType.
   */
  List<Coupon> coupons = new ArrayList<Coupon>();

  /**
   * Set true by choosePayType when no pay way was stored; refreshPayAmount clears it the first
   * time it lists all pay ways, so later refreshes can collapse to the chosen way.
   */
  private boolean autoPayType; // 是否自动选择支付方式

  /**
   * Indexed by payType 0..3 when logging a payment, and index 4 is logged when the user asks to
   * change the pay way; submitPay never logs the last entry as a pay type.
   */
  private CharSequence[] payTypeNames; // 用于事件通知
  private int payType = -1; // -1：自动选择，0：银行卡，1：账户余额，2：微信，3：支付宝
  /**
   * Read from the session in onCreate and compared against the order amount there and against
   * payAmount in refreshPayAmount; a value above zero also makes the balance row visible.
   */
  BigDecimal availableMoney = BigDecimal.ZERO; // 可用余额
  private BigDecimal couponDeduct = BigDecimal.ZERO; // 红包抵扣

  private BigDecimal payAmount = BigDecimal.ZERO; // 实付金额;

  private IPayValidation payValidation;

  /**
   * Together with periodName this makes refreshPeriod toast a period switch at most once;
   * resubmitWithLatestPeriod sets it back to true with a new periodName.
   */
  private boolean periodChanged = true;

  private String periodName;

  String orderAmount;

  PayParamsBean payParams;

  HashMap<String, String> paramsMap;

  private String gameEn;

  private String gameEnForShow;

  /**
   * Static, so shared by every instance, but recomputed in each onCreate before any layout uses
   * them.
   */
  private static boolean alipayEnabled;

  private static boolean weixinEnabled;

  /**
   * Sent as the lotteryOrderId parameter. It starts empty, takes the prepay id from a successful
   * reply and is cleared when the coupon changes or on resubmit, so that the next submit starts a
   * new order.
   */
  private String lotteryOrderId; // 订单ID

  private EventTracker eventTracker;

  private TextView timeView;

  private CountdownTextFormatter countdownHelper;

  private PaymentReceiver couponLoader;

  /**
   * True while the guide layout is up (direct balance submit); showNormalPayLayout clears it. It
   * decides whether failures finish the activity and how a successful reply is routed.
   */
  boolean fromGuide;

  /**
   * 优惠券列表点击监听器
   */
  class CouponItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * A position one past the last coupon clears the selection; any other position picks that
     * coupon, and the amounts are then recomputed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      if (position == coupons.size()) {
        selectedCoupon = null;
      } else {
        selectedCoupon = coupons.get(position);
      }
      refreshPayAmount(selectedCoupon);
    }
  }

  Coupon selectedCoupon; // 当前选中的红包

  private boolean paused; // 支付页面是否已暂停

  int pendingCount;

  /**
   * Passed to payValidation.paramValidation in validateParams; dataSetObserver is registered on it
   * in onCreate and removed by unregisterAll in onDestroy.
   */
  private final DataSetObservable dataSetObservable = new DataSetObservable();

  private final DataSetObserver dataSetObserver = new UnitedActivityDataObserver(this);

  /**
   * Set when a -105 reply opens the identity page; onResume then reloads the balance once and
   * clears it.
   */
  boolean identityRedirected = false; // 是否已跳转身份验证页面

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    dataSetObservable.registerObserver(dataSetObserver);
    AppState.getInstance().setContext(this);

    UserSession userSession = AppState.getInstance().getUserSession();
    // A session counts as logged in only with state 1 and a non-empty id; otherwise the login page
    // opens and this page closes before any parameter is read.
    if (userSession == null || userSession.getState() != 1 || TextUtils.isEmpty(userSession.getId())) {
      // 去登录页面
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      // 关闭当前窗口
      finish();
      return;
    }

    String payParamStr = getIntent().getExtras().getString("payParamsBean");
    if (!TextUtils.isEmpty(payParamStr)) {
      // The params map supplies amount, gameEn and gameEnForShow below, and later gets payType,
      // epayType and lotteryOrderId written into it by submitOrder.
      payParams = JsonMapper.getInstance().fromJson(payParamStr, PayParamsBean.class);
      paramsMap = payParams.getParams();
    }

    if (payParams != null && paramsMap != null) {
      orderAmount = paramsMap.get("amount");
      gameEn = paramsMap.get("gameEn");
      gameEnForShow = paramsMap.get("gameEnForShow");
      // An amount is always required; gameEn is required only when coupons are usable, because
      // requestCoupons sends it to load the coupon list.
      if (TextUtils.isEmpty(orderAmount)
          || (payParams.isCouponUsable() && TextUtils.isEmpty(gameEn))) {
        Toast.makeText(this, getResources().getString(R.string.pay_param_error), Toast.LENGTH_LONG).show();
        finish();
        return;
      }
    } else {
      Toast.makeText(this, getResources().getString(R.string.pay_param_error), Toast.LENGTH_LONG).show();
      finish();
      return;
    }

    // The period name at entry is kept so that refreshPeriod can tell when the current period has
    // moved on.
    LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
    if (game != null && game.getCurPeriod() != null) {
      periodName = game.getCurPeriod().getPeroidName();
    }

    couponLoader = new PaymentReceiver(this);
    couponLoader.register();
    eventTracker = AppState.getInstance().getDataHelper();
    payTypeNames = getResources().getTextArray(R.array.pay_type_event);

    lotteryOrderId = "";

    // The cast reads the payValidation field of the implementation; if no service is found,
    // payValidation stays null and validateParams always passes.
    PayServiceImpl service = (PayServiceImpl) ServiceLocator.getService(PayService.class.getName());

    if (service != null) {
      payValidation = service.payValidation;
    }
    fromGuide = true;

    setContentView(R.layout.pay_united_guide);

    alipayEnabled = AppState.getInstance().getNetworkCache().isAlipayEnabled();
    weixinEnabled = GameWhitelist.isWxPayShowEnabled() && ChannelManager.getInstance().getChannelConfig().isWeixinPayEnabled();

    availableMoney = AppState.getInstance().getUserSession().getAvailableMoney();
    boolean useDefaultPayType = false;
    boolean noCoupon = AppState.getInstance().getUserSession().getCoupon() == 0;
    // Balance is compared as a double against the amount parsed as a float; for example, a balance
    // of 10.00 and an amount of "8" gives true.
    boolean enoughMoney = availableMoney.doubleValue() >= Float.valueOf(orderAmount);
    UserSession userSession1 = AppState.getInstance().getUserSession();
    // The flag is also true when the session or its user info is missing; only an explicit value
    // other than 1 forces enoughMoney to false, which sends the user to the full page.
    boolean isWybIdentify = userSession1 == null || userSession1.getUserInfo() == null || userSession1.getUserInfo().getIsWybIdentify() == 1;
    if (!isWybIdentify) {
      enoughMoney = false;
    }
    // Direct submit happens only when the balance suffices and either coupons are not usable or
    // the user holds zero coupons. For example, usable coupons with a count of 2 and enough money
    // go to requestCoupons, and unusable coupons without enough money go to the normal layout.
    if (!payParams.isCouponUsable() && enoughMoney) {
      useDefaultPayType = true;
    } else if (payParams.isCouponUsable() && noCoupon && enoughMoney) {
      useDefaultPayType = true;
    }
    if (useDefaultPayType) {
      submitWithDefaultType();
    } else if (!payParams.isCouponUsable()) {
      /* 普通支付流程 */
      showNormalPayLayout();
      refreshPayAmount(null);
    } else {
      /* 加载红包列表 */
      requestCoupons();
    }
  }

  /**
   * setContentView must come before reorderPayWays and bindViews because both look up views in
   * this layout; refreshPeriod comes last since it needs timeView from bindViews.
   */
  final void showNormalPayLayout() {
    fromGuide = false;
    /* 主动进入付款 */
    setContentView(R.layout.pay_united_activity);
    reorderPayWays();
    choosePayType(); // 选择推荐的支付方式
    bindViews();
    paused = false;
    refreshPeriod();
  }

  private void reorderPayWays() {
    // The stored pay way uses the same codes as payType; submitPay writes it after each paid
    // submit.
    int otherPayWayType = ((Lottery) getApplication()).getSettings().getInt("other_payway_type", -1);
    UserSession userSession = AppState.getInstance().getUserSession();
    BigDecimal orderAmountValue = new BigDecimal(orderAmount);
    // True only when user info exists with an identify flag other than 1 and at least one holds:
    // the delay amount is below the order amount, coupons were loaded, or the order buys a coupon.
    boolean orderAfterPay = userSession != null && userSession.getUserInfo() != null
        && userSession.getUserInfo().getIsWybIdentify() != 1
        && ((userSession.getDelayAmount() != null && userSession.getDelayAmount().floatValue() < orderAmountValue.floatValue()) || coupons.size() > 0 || payParams.isBuyCoupon());

    LinearLayout pay_selected_ll = (LinearLayout) findViewById(R.id.payway_selected_ll);
    if (orderAfterPay) {
      // Moves the first row to index 3. For children [a,b,c,d] this gives [b,c,d,a]; a stored type
      // 2 then moves index 1 to the top, giving [c,b,d,a].
      View viewFirst = pay_selected_ll.getChildAt(0);
      if (viewFirst != null) {
        pay_selected_ll.removeViewAt(0);
        pay_selected_ll.addView(viewFirst, 3);
      }
      // Stored types -1, 1 and 3 leave the order as laid out; only 2 and 0 move a row.
      if (otherPayWayType != -1
          && otherPayWayType != 1
          && otherPayWayType != 3) {
        if (otherPayWayType == 2) {
          View viewWeixin = pay_selected_ll.getChildAt(1);
          if (viewWeixin != null) {
            pay_selected_ll.removeViewAt(1);
            pay_selected_ll.addView(viewWeixin, 0);
          }
        } else if (otherPayWayType == 0) {
          View viewBank = pay_selected_ll.getChildAt(2);
          if (viewBank != null) {
            pay_selected_ll.removeViewAt(2);
            pay_selected_ll.addView(viewBank, 0);
          }
        }
      }
    } else {
      // Without orderAfterPay the first row stays put, and a stored 2 moves child 2 up to index 1,
      // or a stored 0 moves child 3 up to index 1.
      if (otherPayWayType != -1
          && otherPayWayType != 1
          && otherPayWayType != 3) {
        if (otherPayWayType == 2) {
          View viewWeixin = pay_selected_ll.getChildAt(2);
          if (viewWeixin != null) {
            pay_selected_ll.removeViewAt(2);
            pay_selected_ll.addView(viewWeixin, 1);
          }
        } else if (otherPayWayType == 0) {
          View viewBank = pay_selected_ll.getChildAt(3);
          if (viewBank != null) {
            pay_selected_ll.removeViewAt(3);
            pay_selected_ll.addView(viewBank, 1);
          }
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    paused = false;
    // Restarts the once-a-second period refresh that onPause stopped.
    refreshPeriod();
    if (identityRedirected) {
      refreshBalance();
      identityRedirected = false;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // paused keeps refreshPeriod from rescheduling itself, and removing pollRunnable drops any
    // pending tick.
    paused = true;
    handler.removeCallbacks(pollRunnable);
  }

  /**
   * 刷新期次
   */
  final void refreshPeriod() {
    // Does nothing until bindViews has set timeView, and only for games that
    // LotteryType.isGaopincai accepts; the guide layout never starts the countdown.
    if (timeView != null && LotteryType.isGaopincai(gameEn)) {
      timeView.setVisibility(View.GONE);
      LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
      if (game != null) {
        PeriodInfo period = game.getCurPeriod();
        if (period != null) {
          String periodCur = period.getPeroidName();
          if (!StringUtils.isEmpty(periodCur)) {
            String periodNameString = StringUtils.formatPeriodName(gameEn, periodCur);
            // A current period different from the one captured at entry shows one toast, then
            // periodChanged blocks repeats.
            if (periodChanged && !periodCur.equals(periodName)) {
              ToastUtils.showToast(this, "期次已切换，当前是" + periodNameString + "期");
              periodChanged = false;
            }
            if (countdownHelper == null) {
              countdownHelper = new CountdownTextFormatter(timeView, this, gameEn);
            }
            countdownHelper.showPeriod(period);
          }
        }
      }
      if(!paused){
        // 每秒钟更新
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 1 * 1000);
      }
    }
  }

  /**
   * 定时刷新期次
   */
  private class ActivityRefreshTask implements Runnable {
    @Override
    public void run() {
      refreshPeriod();
    }
  }

  private Handler handler = new Handler();

  private Runnable pollRunnable = new ActivityRefreshTask();

  @Override
  public void onDestroy() {
    super.onDestroy();
    // couponLoader is null when onCreate returned early on a login or parameter failure, so it is
    // only unregistered if it was created.
    if (couponLoader != null) {
      couponLoader.unregister();
    }
    dataSetObservable.unregisterAll();
    AppState.getInstance().setCurrentPeriod("");
  }

  private void bindViews() {
    timeView = (TextView) findViewById(R.id.time_tv);
    TextView orderNameText = (TextView) findViewById(R.id.order_name);
    // A coupon purchase shows a subtitle and the couponAmount parameter as the amount; other
    // orders show the formatted order amount.
    if (payParams.isBuyCoupon()) {
      orderNameText.setText(payParams.getOrderTitle());
      TextView orderNameSubText = (TextView) findViewById(R.id.order_name_sub);
      orderNameSubText.setText(payParams.getOrderSubTitle());
      orderNameSubText.setVisibility(View.VISIBLE);
    } else {
      orderNameText.setText(payParams.getOrderTitle());
    }
    TextView orderAmountText = (TextView) findViewById(R.id.order_amount);
    if (payParams.isBuyCoupon()) {
      TextView orderNameTitleText = (TextView) findViewById(R.id.order_amount_title);
      orderNameTitleText.setText(getString(R.string.buy_coupon_value));
      orderAmountText.setText((String)this.paramsMap.get("couponAmount") + getString(R.string.yuan));
    } else {
      orderAmountText.setText(StringUtils.formatAmount(Float.valueOf(orderAmount)) + getString(R.string.yuan));
    }

    selectCouponView = findViewById(R.id.select_coupon);
    selectCouponView.setOnClickListener(this);

    couponDeductView = (TextView) findViewById(R.id.coupon_deduct);
    couponToggleText = (TextView) findViewById(R.id.coupon_show_gone);

    couponAdapter = new RedDeductionAdapter(this);
    couponAdapter.setItems(coupons);
    couponGallery = (Gallery) findViewById(R.id.coupon_gallery);
    couponGallery.setAdapter(couponAdapter);
    couponGallery.setOnItemClickListener(new com.netease.caipiao.pay.CouponItemClickListener(this));

    // The panel is the gallery's parent view; it starts hidden and toggleCouponList flips it.
    couponPanel = (View) couponGallery.getParent();
    couponPanel.setVisibility(View.GONE);

    payMoneyView = findViewById(R.id.pay_money_view);
    payMoneyText = (TextView) findViewById(R.id.pay_money);

    payOtherWayView = findViewById(R.id.pay_other_way);
    neteasePayView = findViewById(R.id.netease_pay);
    bankPayView = findViewById(R.id.bank_pay);
    alipayPayView = findViewById(R.id.alipay_pay);
    weixinPayView = findViewById(R.id.weixin_pay);
    changePayWayView = findViewById(R.id.change_pay_way);
    neteaseToggle = (ToggleButton) findViewById(R.id.netease_tbtn);
    bankToggle = (ToggleButton) findViewById(R.id.bank_tbtn);
    alipayToggle = (ToggleButton) findViewById(R.id.alipay_tbtn);
    weixinToggle = (ToggleButton) findViewById(R.id.weixin_tbtn);

    neteasePayView.setOnClickListener(this);
    bankPayView.setOnClickListener(this);
    alipayPayView.setOnClickListener(this);
    weixinPayView.setOnClickListener(this);
    changePayWayView.setOnClickListener(this);

    payButton = (Button) findViewById(R.id.pay);
    payButton.setOnClickListener(this);
    findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // 进度条
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);

    TextView netEaseDesc = (TextView) findViewById(R.id.netease_pay_desc);
    // The description format gets the balance as its plain BigDecimal string.
    netEaseDesc.setText(String.format(getResources().getString(R.string.netease_pay_desc),
        availableMoney.toString()));
  }

  private ProgressBar progressBar;

  /**
   * Both progress methods check for null because progressBar is bound only in the normal layout;
   * the guide path reaches hideProgress without it.
   */
  public void showProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  private void choosePayType() {
    // A stored 4 is mapped to bank card (0).
    payType = ((Lottery) getApplication()).getSettings().getInt("other_payway_type", -1);
    if (payType == 4) {
      payType = 0;
    }
    UserSession userSession = AppState.getInstance().getUserSession();
    BigDecimal orderAmountValue = new BigDecimal(orderAmount);
    boolean orderAfterPay = userSession != null && userSession.getUserInfo() != null
        && userSession.getUserInfo().getIsWybIdentify() != 1
        && ((userSession.getDelayAmount() != null && userSession.getDelayAmount().floatValue() < orderAmountValue.floatValue()) || coupons.size() > 0 || payParams.isBuyCoupon());

    // With orderAfterPay, balance (1) is never picked: auto choice goes 3, then 2, then 0 by
    // availability. A stored choice falls through the chain 1→3→2→0 while a way is unavailable;
    // for example, stored 1 with alipayEnabled false and weixinEnabled true ends at 2.
    if (orderAfterPay) {
      if (payType == -1) {
        // 支付方式为自动选择
        autoPayType = true;
        if (alipayEnabled) {
          payType = 3;
        } else if (weixinEnabled) {
          payType = 2;
        } else {
          payType = 0;
        }
      } else {
        // 用户自己选择的支付方式
        autoPayType = false;
        if (payType == 1) {
          payType = 3;
        }
        // 如果支付宝不可用
        if (payType == 3 && !alipayEnabled) {
          payType = 2;
        }
        // 如果微信不可用
        if (payType == 2 && !weixinEnabled) {
          payType = 0;
        }
      }
    } else {
      // Without orderAfterPay, a positive balance always picks 1, even over a stored choice.
      // Otherwise a stored 1, or an unavailable 2 or 3, falls back to 0; for example, stored 3
      // with zero balance and alipayEnabled false gives 0.
      if (payType == -1) {
        // 支付方式为自动选择
        autoPayType = true;
        if (this.availableMoney.doubleValue() > 0) {
          payType = 1;
        } else if (alipayEnabled) {
          payType = 3;
        } else if (weixinEnabled) {
          payType = 2;
        } else {
          payType = 0;
        }
      } else {
        // 用户自己选择的支付方式
        autoPayType = false;
        if (this.availableMoney.doubleValue() > 0) {
          payType = 1;
        } else {
          if (payType == 1) {
            payType = 0;
          }
          if (payType == 2 && !weixinEnabled) {
            payType = 0;
          }
          if (payType == 3 && !alipayEnabled) {
            payType = 0;
          }
        }
      }
    }
  }

  private void requestCoupons() {
    CouponListRequest couponRequest = new CouponListRequest();
    couponRequest.setShowProgress(false);
    // The coupon list arrives through CouponLoadCallback, with no progress shown by the request.
    couponRequest.setListener(new CouponLoadCallback(this));
    couponRequest.loadCouponForOrder(paramsMap.get("gameEn"), payParams.getCouponType(), orderAmount + "", 0);
  }

  /**
   * Requires bindViews to have run, since it writes payMoneyText and the pay-way views.
   */
  void refreshPayAmount(Coupon coupon) {
    updateCouponDeduct(coupon);
    // For example, an order of 10 with a coupon remain amount of 3 gives 7; a remain amount of 15
    // is capped at 10 in updateCouponDeduct and gives 0.
    payAmount = new BigDecimal(orderAmount).subtract(couponDeduct);
    payMoneyText.setText(StringUtils.formatAmount(payAmount.floatValue()) + getString(R.string.yuan));
    // Nothing left to pay hides every pay way, and submitOrder then sends payType "1".
    if (payAmount.floatValue() == 0) {
      neteasePayView.setVisibility(View.GONE);
      bankPayView.setVisibility(View.GONE);
      alipayPayView.setVisibility(View.GONE);
      weixinPayView.setVisibility(View.GONE);
      payOtherWayView.setVisibility(View.GONE);
      changePayWayView.setVisibility(View.GONE);
    } else {
      // The first refresh in auto mode, or a payAmount larger than the balance, lists all
      // available ways and ticks payType. Otherwise only the chosen way shows, with the change
      // link.
      if (autoPayType || payAmount.floatValue() > availableMoney.doubleValue()) {
        this.autoPayType = false;
        showAvailablePayWays();
        selectPayType(payType);
      } else {
        showPayWays(payType);
      }
    }
  }

  /**
   * Hides and unchecks all four ways, then shows only the given one; for 1, 2 and 3 it shows
   * nothing when that way is unavailable.
   */
  private void showPayWays(int payType) {
    payOtherWayView.setVisibility(View.VISIBLE);
    changePayWayView.setVisibility(View.VISIBLE);

    neteasePayView.setVisibility(View.GONE);
    bankPayView.setVisibility(View.GONE);
    alipayPayView.setVisibility(View.GONE);
    weixinPayView.setVisibility(View.GONE);
    neteaseToggle.setChecked(false);
    bankToggle.setChecked(false);
    alipayToggle.setChecked(false);
    weixinToggle.setChecked(false);

    switch (payType) {
      case 0:
        bankPayView.setVisibility(View.VISIBLE);
        bankToggle.setChecked(true);
        break;
      case 1:
        if (availableMoney.doubleValue() > 0) {
          neteasePayView.setVisibility(View.VISIBLE);
          neteaseToggle.setChecked(true);
        }
        break;
      case 2:
        if (weixinEnabled) {
          weixinPayView.setVisibility(View.VISIBLE);
          weixinToggle.setChecked(true);
        }
        break;
      case 3:
        if (alipayEnabled) {
          alipayPayView.setVisibility(View.VISIBLE);
          alipayToggle.setChecked(true);
        }
        break;
      default:
        break;
    }
  }

  private TextView couponDeductView;

  private void updateCouponDeduct(Coupon coupon) {
    int couponCount = coupons != null ? coupons.size() : 0;
    // A coupon purchase hides coupon choice but shows the amount; coupon choice appears only when
    // coupons were loaded and are usable, and otherwise the amount row hides too.
    if (payParams.isBuyCoupon()) {
      selectCouponView.setVisibility(View.GONE);
      payMoneyView.setVisibility(View.VISIBLE);
    } else if (couponCount > 0 && payParams.isCouponUsable()) {
      selectCouponView.setVisibility(View.VISIBLE);
      selectCouponView.setClickable(true);
      payMoneyView.setVisibility(View.VISIBLE);
    } else {
      selectCouponView.setVisibility(View.GONE);
      payMoneyView.setVisibility(View.GONE);
    }
    // couponDeduct is reset on every call, so a null coupon always gives a zero deduction.
    couponDeduct = BigDecimal.ZERO;
    if (coupon != null) {
      String deductAmountString = coupon.getRemainAmount();
      if (!StringUtils.isEmpty(deductAmountString)) {
        BigDecimal orderPrice = new BigDecimal(orderAmount);
        couponDeduct = new BigDecimal(deductAmountString);
        // The deduction is capped at the order price, so payAmount never goes below zero.
        couponDeduct = couponDeduct.min(orderPrice);
      }
      couponDeductView
          .setText("-" + StringUtils.formatAmount(couponDeduct.floatValue()) + getString(R.string.yuan));
    } else {
      couponDeductView
          .setText("-" + StringUtils.formatAmount(couponDeduct.floatValue()) + getString(R.string.yuan));
    }
  }

  private void lockPayInput() {
    // payButton is null in the guide layout, so locking is skipped there; an open coupon panel is
    // closed so it cannot be used mid-submit.
    if (payButton != null) {
      payButton.setEnabled(false);
      payButton.setText(R.string.submit_order_ing);
      if (couponPanel.getVisibility() == View.VISIBLE) {
        toggleCouponList();
      }

      selectCouponView.setEnabled(false);
      neteasePayView.setEnabled(false);
      bankPayView.setEnabled(false);
      alipayPayView.setEnabled(false);
      weixinPayView.setEnabled(false);
      changePayWayView.setEnabled(false);
    }
  }

  private void unlockPayInput() {
    // Undoes lockPayInput and restores the normal button text; it is called on every reply and
    // when the session has expired.
    if (payButton != null) {
      payButton.setEnabled(true);
      payButton.setText(R.string.submit_order);

      selectCouponView.setEnabled(true);
      neteasePayView.setEnabled(true);
      bankPayView.setEnabled(true);
      alipayPayView.setEnabled(true);
      weixinPayView.setEnabled(true);
      changePayWayView.setEnabled(true);
    }
  }

  final void toggleCouponList() {
    if (couponPanel.getVisibility() == View.GONE) {
      couponPanel.setVisibility(View.VISIBLE);
      // A single coupon with a highlighted adapter position shows a fixed label whether the panel
      // opens or closes.
      if(coupons.size() == 1 && couponAdapter.getHighlightedPosition() != -1){
        couponToggleText.setText("无可用");
      }else{
        couponToggleText.setText(getString(R.string.coupon_gone));
      }
      Drawable arrow = getResources().getDrawable(R.drawable.triangle_dark_gray_up);
      couponToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    } else {
      couponPanel.setVisibility(View.GONE);
      if(coupons.size() == 1 && couponAdapter.getHighlightedPosition() != -1){
        couponToggleText.setText("无可用");
      }else if (couponDeduct.floatValue() == 0.0f) {
        couponToggleText.setText(getString(R.string.coupon_select));
      } else if (coupons != null && coupons.size() == 1) {
        couponToggleText.setText(getString(R.string.coupon_lookat));
      } else {
        couponToggleText.setText(getString(R.string.coupon_switch));
      }
      Drawable arrow = getResources().getDrawable(R.drawable.triangle_dark_gray_down);
      couponToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }
  }

  private void selectPayType(int type) {
    // Only the field and the toggles change; which rows are visible stays as it was.
    this.payType = type;
    neteaseToggle.setChecked(false);
    bankToggle.setChecked(false);
    alipayToggle.setChecked(false);
    weixinToggle.setChecked(false);

    switch (payType) {
      case 0:
        bankToggle.setChecked(true);
        break;
      case 1:
        neteaseToggle.setChecked(true);
        break;
      case 2:
        weixinToggle.setChecked(true);
        break;
      case 3:
        alipayToggle.setChecked(true);
        break;
      default:
        break;
    }
  }

  private void showAvailablePayWays() {
    payOtherWayView.setVisibility(View.VISIBLE);
    // The balance row shows only for a positive balance, while bank card always shows; the change
    // link hides because every way is already listed.
    if (availableMoney.doubleValue() > 0) {
      neteasePayView.setVisibility(View.VISIBLE);
    }
    bankPayView.setVisibility(View.VISIBLE);
    alipayPayView.setVisibility(alipayEnabled ? View.VISIBLE : View.GONE);
    weixinPayView.setVisibility(weixinEnabled ? View.VISIBLE : View.GONE);
    changePayWayView.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.pay) {
      onPayClicked();
    } else if (v.getId() == R.id.select_coupon) {
      toggleCouponList();
    } else if (v.getId() == R.id.netease_pay) {
      selectPayType(1);
    } else if (v.getId() == R.id.alipay_pay) {
      selectPayType(3);
    } else if (v.getId() == R.id.weixin_pay) {
      selectPayType(2);
    } else if (v.getId() == R.id.bank_pay) {
      selectPayType(0);
    } else if (v.getId() == R.id.change_pay_way) {
      // Index 4 of payTypeNames is the event name for changing the pay way.
      eventTracker.addEvent("pay_type", payTypeNames[4]);
      showAvailablePayWays();
    }
  }

  final void submitWithDefaultType() {
    if (validateParams()) {
      // Balance (type 1) with the full order amount and no coupon. The guide layout has no
      // progress bar or button to lock.
      submitOrder(1, new BigDecimal(orderAmount), BigDecimal.ZERO, null);
    }
  }

  private void onPayClicked() {
    if (validateParams()) {
      submitPay();
    }
  }

  private String couponIdAtPay;

  private void submitPay() {
    // Only a positive payAmount checks WeChat support, logs the pay type and stores it as the
    // preferred way; a fully covered order skips all three.
    if (payAmount.floatValue() > 0) {
      IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId());
      if (payType == 2
          && !WXPayUtils.isApiSupported(api, WXPayUtils.getAppId())) {
        showDialog(DIALOG_ERR_WEIXIN_NOT_INSTALLED);
        return;
      }
      // The upper bound leaves out the last entry of payTypeNames, which onClick uses for the
      // change event.
      if (payType >= 0 && payType < payTypeNames.length - 1) {
        eventTracker.addEvent("pay_type", payTypeNames[payType]);
      }
      ((Lottery) getApplication()).getSettings().putInt("other_payway_type", payType);
    }
    showProgress();
    lockPayInput();
    submitOrder(payType, payAmount, couponDeduct, selectedCoupon);
  }

  /**
   * 校验支付参数
   * @return boolean
   */
  private boolean validateParams() {
    // Delegates to the pay service's validation when one was found, handing it dataSetObservable
    // and the params map; without one, every check passes.
    if (payValidation != null) {
      return payValidation.paramValidation(dataSetObservable, paramsMap);
    }
    return true;
  }

  /**
   * 按当前期次更新订单标题后重新提交支付
   */
  public void resubmitWithLatestPeriod() {
    // Clearing the order id makes the next submit start a new order rather than reuse the previous
    // prepay id.
    lotteryOrderId = "";
    int orderType = payParams.getOrderType();
    String period = null;
    String gameEn = null;
    period = paramsMap.get("period");

    // Sports games named by gameEnForShow take that name for the title; all others use gameEn.
    if (!TextUtils.isEmpty(gameEnForShow) && LotteryGame.isSportsGame(gameEnForShow)) {
      gameEn = gameEnForShow;
    } else {
      gameEn = this.gameEn;
    }

    String orderTitle = PayUtils.buildOrderTitle(this, orderType, period, gameEn);
    payParams.setOrderTitle(orderTitle);

    // The period from the params becomes the new reference, and periodChanged re-arms the switch
    // toast.
    periodName = paramsMap.get("period");
    periodChanged = true;

    try {
      TextView orderNameText = (TextView) findViewById(R.id.order_name);
      if (orderNameText != null) {
        orderNameText.setText(orderTitle);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    submitPay();
  }

  private String lastCouponId;

  private String lastCouponAmount;

  /**
   * 优惠券是否改变
   * @param newCouponId
   * @param newCouponAmount
   * @return boolean
   */
  private boolean isCouponChanged(String newCouponId, String newCouponAmount) {
    // Changed when either the id or the amount differs. The first test compares both values, the
    // second a non-empty new coupon. Examples: last (A, 5) and new (null, null) counts as changed;
    // so does last (A, 5) and new (A, 3), because the amount differs.
    // The new pair is always stored.
    boolean changed;
    changed = !TextUtils.equals(lastCouponId, newCouponId) || !TextUtils.equals(lastCouponAmount, newCouponAmount);
    changed |= !TextUtils.isEmpty(newCouponId) && !TextUtils.isEmpty(newCouponAmount) && !newCouponId.equals(lastCouponId) && !newCouponAmount.equals(lastCouponAmount);
    lastCouponId = newCouponId;
    lastCouponAmount = newCouponAmount;
    return changed;
  }

  private void submitOrder(int paywayType, BigDecimal thisPayAmount, BigDecimal thisCouponDeuct, Coupon thisSelectedCoupon) {
    UserSession userSession = AppState.getInstance().getUserSession();
    // The session may expire while the page is open; the input is unlocked before opening login,
    // and only the guide layout closes.
    if (userSession == null || userSession.getState() != 1 || TextUtils.isEmpty(userSession.getId())) {
      // 去登录页面
      hideProgress();
      unlockPayInput();
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      if (fromGuide) {
        finish();
      }
      return;
    }
    String couponId = null;
    String couponAmount = null;
    // Coupon fields are sent only with a positive deduction and a selected coupon; the amount is
    // the float deduction as a decimal string.
    if (thisCouponDeuct.floatValue() > 0 && thisSelectedCoupon != null) {
      couponId = thisSelectedCoupon.getId();
      couponAmount = StringUtils.toDecimalString((double) thisCouponDeuct.floatValue());
    }
    boolean changed = isCouponChanged(couponId, couponAmount);
    if (changed) {
      lotteryOrderId = "";
    }
    // Bank card (0) and zero-amount orders both send "1"; other codes are sent as they are, for
    // example 3 sends "3".
    if (thisPayAmount.floatValue() == 0) {
      paramsMap.put("payType", "1");
    } else {
      paramsMap.put("payType", paywayType == 0 ? "1":paywayType+"");
    }
    paramsMap.put("lotteryOrderId", lotteryOrderId);

    // Only types 1 and 0 set epayType; other types leave any value written by an earlier submit in
    // paramsMap.
    if (paywayType == 1) {
      paramsMap.put("epayType", "0");
    } else if (paywayType == 0) {
      paramsMap.put("epayType", "1");
    }

    PayRequest couponRequest = new PayRequest();
    couponRequest.setShowProgress(false);
    couponRequest.setShowErrorToast(false);
    couponRequest.setListener(this);
    // 红包抵扣不少于订单金额时，只取一次红包凭证并在之后的提交中沿用
    if (payParams.isCouponUsable() && !TextUtils.isEmpty(couponAmount) && Float.valueOf(couponAmount) >= Float.valueOf(orderAmount) && couponIdAtPay == null) {
      couponIdAtPay = couponRequest.generateStamp();
    }
    // couponIdAtPay stays null until a full-deduction coupon has been submitted once; after that
    // every later submit reuses the same stamp.
    couponRequest.setStamp(couponIdAtPay);
    couponRequest.submitPayRequest(payParams.getPath(), couponId, couponAmount, paramsMap);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog;
    switch (id) {
      case DIALOG_EXIT:
        AlertBuilder builder = new AlertBuilder(this);
        dialog = builder.setTitle(R.string.exit_hint).setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.exit_select_coupon).setNegativeButton(
            R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onBackPressed();
          }
        }).create();
        break;
      case DIALOG_ERR_WEIXIN_NOT_INSTALLED:
        builder = new AlertBuilder(this);
        // Built once by showDialog for DIALOG_ERR_WEIXIN_NOT_INSTALLED, with a single dismiss
        // button.
        dialog = builder.setTitle("您未安装微信或微信版本太低，请使用其他方式支付。").setNegativeButton("知道了", null).create();
        break;
      default:
        dialog = super.onCreateDialog(id);
        break;
    }
    return dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Any toggle change recomputes the deduction and the pay-way rows from the current
    // selectedCoupon.
    refreshPayAmount(selectedCoupon);
  }

  /**
   * 确认订单回调
   */
  @Override
  public void onLotteryRequestCompleted(BaseResponse response) {
    hideProgress();
    unlockPayInput();
    // Only response type 11 is handled; other types only hide progress and unlock input.
    if (response.getResponseType() == 11) {
      String resultDesc = response.getResultDesc();
      if (response.isSuccessful()) {
        // The success broadcast is limited to this package with setPackage.
        Intent refreshIntent = new Intent(NotificationHelper.paySuccessAction);
        refreshIntent.setPackage(getPackageName());
        sendBroadcast(refreshIntent);
        PayChannelsResponse payResponse = (PayChannelsResponse) response;
        // The prepay id is kept so that a resubmit with the same coupon reuses the order.
        if (!TextUtils.isEmpty(payResponse.getPrepayId())) {
          lotteryOrderId = payResponse.getPrepayId();
        }
        // The guide path uses the full order amount: a coupon purchase opens the returned pay URL
        // and closes, and other orders use mode 1.
        if (fromGuide) {
          if (payParams.isBuyCoupon()) {
            WebViewLauncher.openInWebView(this, payResponse.getPayUrl(), false);
            finish();
          } else {
            PayUtils.routePayment(this, payResponse, Float.valueOf(orderAmount), payParams.getOrderTitle(), gameEn, 1);
          }
        } else {
          // A server pay type of 5 forces mode 1. Otherwise the local payType chooses: 0 uses mode
          // 0, 1 uses mode 1, 3 starts the background runnable with the merchant id, and 2
          // launches the WeChat SDK.
          if (payResponse.getPayType() == 5) {
            PayUtils.routePayment(this, payResponse, payAmount.floatValue(), payParams.getOrderTitle(), gameEn, 1);
          } else {
            switch (payType) {
              case 0:
                PayUtils.routePayment(this, payResponse, payAmount.floatValue(), payParams.getOrderTitle(), gameEn, 0);
                break;
              case 1:
                PayUtils.routePayment(this, payResponse, payAmount.floatValue(), payParams.getOrderTitle(), gameEn, 1);
                break;
              case 3:
                pollPayResult(payResponse.getMerchantId());
                break;
              case 2:
                launchWeixinPay(payResponse.getWxPayParams());
                break;
              default:
                break;
            }
          }
        }
        if (!TextUtils.isEmpty(response.getResultDesc())) {
          ToastUtils.showToast(AppState.getInstance().getAppContext(), response.getResultDesc());
        }
      } else {
        // -23 is broadcast on the guide path and handed to AwardDisplayUtil otherwise.
        if (response.getResult() == -23) {
          if(fromGuide) {
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.needAddNicknameAction);
            sendBroadcast(intent);
          } else {
            AwardDisplayUtil.handlePayRejected(this);
          }
        } else if (response.getResult() == -105) {
          // -105 opens the identity page through the UI bus and returns before any toast or
          // finish; identityRedirected is set only when the bus exists.
          final Bundle bundle = new Bundle();
          bundle.putString("title", getString(R.string.identity_checkout));
          UIBusService uiBus = AppState.getInstance().getUiBus();
          if (uiBus != null) {
            uiBus.openUri("https://lottery.example/t/identity/toValidateInfoPage.html", bundle);
            identityRedirected = true;
          }
          return;
        }
        if (response.getResult() == -1000) {
          ToastUtils.showToastWithIcon(this, getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
        } else if (response.isSessionExpired()) {
          // AppState.loginShowing acts as a once-only guard here. The first expired session opens
          // login; later ones only show a toast.
          if (!AppState.loginShowing) {
            AppState.loginShowing = true;
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            ((Lottery) getApplication()).handleUri("select_coupon_next_action_pay");
          } else {
            ToastUtils.showToast(this, response.getResultDesc());
          }
        } else {
          ToastUtils.showToast(this, response.getResultDesc());
        }

        // An empty description adds a generic failure toast. On the guide path every failure
        // except -105 closes the page.
        if (StringUtils.isEmpty(resultDesc)) {
          ToastUtils.showToast(this, getString(R.string.submit_order_fail));
          if (fromGuide) {
            finish();
          }
        } else if (fromGuide) {
          finish();
        }
      }
    }
  }

  private void pollPayResult(String payInfo) {
    // PayRunnable runs on a new thread with the merchant id string; it is not tied to this
    // activity's lifecycle.
    PayRunnable payRunnable = new PayRunnable(this, payInfo);
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Created in the constructor, so it binds to the main thread's looper.
   */
  final Handler messageHandler = new PayResultHandler(this);

  final void verifyPayResult(String result, String resultStatus) {
    PayRechargeRequest request = new PayRechargeRequest();
    request.setListener(new PayCompleteCallback(this));
    JSONObject jsonParam = new JSONObject();
    // The two strings travel as gateSource and gateSign in one JSON object, which is URL-encoded
    // with the platform default charset and sent with code 3; the reply goes to
    // PayCompleteCallback.
    try {
      jsonParam.putOpt("gateSource", result);
      jsonParam.putOpt("gateSign", resultStatus);
    } catch (JSONException je) {
      je.printStackTrace();
    }
    AppLogger.logInfo("PayVerify", "payResult = " + jsonParam.toString());
    String para = URLEncoder.encode(jsonParam.toString());
    request.verifyPaySign(3, para);
  }

  private void launchWeixinPay(WXPayParamsBean weixinPayParams) {
    // Missing WeChat parameters only show an incomplete-payment toast.
    if (weixinPayParams == null) {
      ToastUtils.showToast(this, getString(R.string.pay_uncomplete));
    } else {
      IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId());
      // registerApp runs before sendReq on a fresh API instance.
      api.registerApp(WXPayUtils.getAppId());
      // 启动微信支付
      api.sendReq(WXPayUtils.buildPayRequest(weixinPayParams));
    }
  }
  private TextView payMoneyText;

  private void refreshBalance() {
    // Loads user info silently, with no progress or error toast; the reply is handled by
    // UserInfoRequestListener.
    UserInfoRequest userInfoRequest = new UserInfoRequest();
    userInfoRequest.setShowProgress(false);
    userInfoRequest.setShowErrorToast(false);
    userInfoRequest.setListener(new UserInfoRequestListener(this));
    userInfoRequest.loadUserInfo();
  }
}
