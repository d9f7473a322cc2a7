/*
 * Shows one group-buy plan and lets the user buy pieces of it. onCreate takes the plan from the
 * launch extras, registers a pay-result receiver and sets up a list backed by either a match
 * adapter (sports games) or a stake-number adapter. It then queries a fresh copy of the plan and
 * binds what it already has. onLotteryRequestCompleted swaps in the refreshed plan (response type
 * 14), starts paging its stake numbers and handles bet results (type 11). The piece count in
 * buyPieces is shared by the text watcher, the repeating +/- buttons, the money line and payOrder.
 * When the user is logged out, or an order fails with result -16, payPending is set so that
 * onResume calls payOrder again.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.GroupBuyDetailAdapter;
import com.netease.caipiao.adapter.StakeNumberAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.request.BetRequest;
import com.netease.caipiao.request.GroupBuyDetailRequest;
import com.netease.caipiao.request.GroupBuyInfoRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.PayOrderRequest;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.GroupBuyResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.GroupBuyInfo;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BetDisplayUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.NetworkErrorUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.GroupBuyProgressView;
import com.netease.caipiao.widget.ShareDialog;
import com.netease.caipiao.wxapi.ShareContent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

public class GroupBuyDetailActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, LotteryRequestListener
{
	/**
	 * Game code from the extras, replaced in onCreate by the plan's own code when it has one;
	 * drives display, sharing, coupon selection and the detail screens.
	 */
	String gameEn;
	/**
	 * Set only from the plan passed in the extras; when it stays null, onCreate skips the list,
	 * buttons and plan query.
	 */
	String groupBuyId;

	private TextView loadText;
	private ProgressBar loadProgress;
	private TextView moneyToPayView;
	private TextView remainText;
	private Button payButton;
	/**
	 * Optional draw result from the "award_number" extra, forwarded to the stake adapter and the
	 * detail screens so they can show it.
	 */
	private String awardNumber;
	private ListView listView;
	
	/**
	 * Current plan, replaced on each successful type-14 response; afterTextChanged, onTextChanged
	 * and computeTotalAmount read it without a null check.
	 */
	GroupBuyInfo groupBuyInfo;
	/**
	 * Game code taken from the plan in the extras, or null; used for the bet request and the
	 * numbers list screen.
	 */
	private String gameEnFromInfo;
	/**
	 * Pieces the current user already holds in this plan, shown by bindGroupInfo only when above
	 * zero.
	 */
	private int selfBuyPieces = 0;
	
	EditText numberInput;
	/**
	 * Pieces the user intends to buy; 1 by default, forced to 0 when the plan is sold out, kept
	 * between 1 and the remaining pieces by the watchers.
	 */
	int buyPieces = 0;
	
	/**
	 * Set when payment must wait for a login or a retry; onResume sees it, calls payOrder and
	 * clears it.
	 */
	boolean payPending = false;
	
	private StakeNumberAdapter stakeAdapter;
	private GroupBuyDetailAdapter detailAdapter;		
	
	/**
	 * Filled by BetDisplayUtil.fillChosen for sports games and handed to detailAdapter together
	 * with chosenList.
	 */
	private Hashtable chosenMap = new Hashtable();
	private ArrayList chosenList = new ArrayList();
	
	/**
	 * Set in onCreate from the game code; the two flags never both hold, because football_sfc and
	 * football_9 are tested first.
	 */
	private boolean sportsGame = false;
	private boolean footballSfcGame = false;
	
	/**
	 * Footer row the user taps to load the next page of stake numbers; it also shows the loading
	 * progress.
	 */
	private View loadMoreView;
	
	private LinearLayout stackPanel;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private PayResultReceiver payReceiver = null;
	
	/**
	 * Signed step added by stepBuyPieces on each tick; zero ends the repeat loop.
	 */
	int stepPieces = 0;
	/**
	 * Milliseconds until the next step; it drops by 100 after each step down to 100, so a held
	 * button runs at 500, 400, 300, 200 and then 100 ms.
	 */
	int stepDelay = 500;
	/**
	 * Kept so onDestroy can cancel a bet still in flight.
	 */
	BetRequest orderRequest = null;
	
	/**
	 * Receives the result of the coupon-based BetRequest sent by payOrder.
	 */
	private LotteryRequestListener orderCallback = new OrderRequestListener(this);
	
	/**
	 * Turns the title bar's right button into the share button; its clicks reach the btn_right
	 * case of onClick. Called once a plan is known.
	 */
	private void initTitleView() {
		Button btn = getRightButton();
		btn.setVisibility(View.VISIBLE);
		getTitleDivider().setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
		btn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		btn.setOnClickListener(this);
	}
	
	// Moves the number of pieces by one step while the +/- button is held, repeating faster each time
	static void stepBuyPieces(GroupBuyDetailActivity activity)
	{
		// Worked case with 5 pieces remaining: buyPieces 4 and step +1 gives 5, which is shown and
		// rescheduled; the next tick gives 6, so the count is clamped to 5, the step is zeroed and
		// a toast names the limit. Going down from 1 stops at 1.
		if (activity.stepPieces != 0)
		{
			activity.buyPieces += activity.stepPieces;
			if (activity.buyPieces <= 0)
			{
				activity.buyPieces = 1;
				activity.stepPieces = 0;
			}
			else if (activity.buyPieces > activity.groupBuyInfo.getRemainPieces())
			{
				activity.buyPieces = activity.groupBuyInfo.getRemainPieces();
				activity.stepPieces = 0;
				ToastUtil.show(activity, activity.getString(R.string.max_group_buy) + activity.groupBuyInfo.getRemainPieces() + activity.getString(R.string.piece));
			}
			else
			{
				activity.numberInput.setText("" + activity.buyPieces);
				activity.numberInput.setSelection(activity.numberInput.getText().length());
				// Schedules the next tick through the input view's handler after stepDelay ms.
				activity.numberInput.postDelayed(new PieceStepRunnable(activity), activity.stepDelay);
				if (activity.stepDelay > 100)
					activity.stepDelay -= 100;
			}
		}
	}
	
	/**
	 * Writes the plan into the header views and resets the purchase panel. Called from onCreate
	 * and again after every plan refresh. payButton must already be set, which onCreate does
	 * before the first call.
	 */
	final void bindGroupInfo()
	{
		TextView infoTitle1 = (TextView)findViewById(R.id.info_title_1);
		TextView infoTitle2 = (TextView)findViewById(R.id.info_title_2);
		TextView infoTitle3 = (TextView)findViewById(R.id.info_title_3);
		TextView info1 = (TextView)findViewById(R.id.info_1);
		TextView info2 = (TextView)findViewById(R.id.info_2);
		TextView info3 = (TextView)findViewById(R.id.info_3);
		if (groupBuyInfo != null)
		{
			infoTitle1.setTextSize(12.0f);
			infoTitle2.setTextSize(12.0f);
			infoTitle3.setTextSize(12.0f);
			
			infoTitle1.setText(getString(R.string.total_money));
			infoTitle2.setText(getString(R.string.piece_money));
			infoTitle3.setText(getString(R.string.remaining_pieces));
			
			if ( groupBuyInfo.getAmount() != null )
			{
				info1.setText( groupBuyInfo.getAmount() + getString(R.string.yuan) );
			}
			else
			{
				info1.setText("");
			}
			
			if ( groupBuyInfo.getAmountPerPiece() != null )
			{
				info2.setText( groupBuyInfo.getAmountPerPiece() + getString(R.string.yuan) );
			}
			else
			{
				info2.setText("");
			}
			
			info3.setText( groupBuyInfo.getRemainPieces() + getString(R.string.piece) );			
		}
		
		// The two creator rows are hidden whether or not a plan is known.
		View createrInfo = findViewById(R.id.creater_info);
		createrInfo.findViewById(R.id.linearLayout2); 		
		View linearLayout4 = createrInfo.findViewById(R.id.linearLayout4);
		View linearLayout5 = createrInfo.findViewById(R.id.linearLayout5);
		linearLayout4.setVisibility(View.GONE);
		linearLayout5.setVisibility(View.GONE);
		
		// Everything below needs both a plan and a game code.
		if ((groupBuyInfo != null) && (gameEn != null))
		{
			GroupBuyProgressView progressInfo = (GroupBuyProgressView)findViewById(R.id.progress_info);
			int totalPieces = groupBuyInfo.getTotalPieces();
			int remainPieces = groupBuyInfo.getRemainPieces();							
			// Sold pieces are total minus remaining; for example, total 100 and remaining 30 gives
			// 70 sold and 30 open.
			progressInfo.update(totalPieces - remainPieces, remainPieces, groupBuyInfo.getGuaranteePieces(), groupBuyInfo.getProgress());
			
			TextView gameName = (TextView)findViewById(R.id.game_name);
			Resources resource = getResources();
			String gameEn = this.gameEn;
			String gameNameString = gameEn;
			// Codes ending in "_p" are folded into "jczq" for the logo, period and adapter lookups
			// below, while gameNameString keeps the full code for the displayed name. Only a local
			// copy is shortened, so the field keeps the full code for sharing, coupon selection
			// and the next call of this method.
			if(gameEn.equals("jczq_spf_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.spf);
			}
			else if(gameEn.equals("jczq_rqspf_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.spf_rq);
			}
			else if(gameEn.equals("jczq_zjq_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.zjq);
			}
			else if(gameEn.equals("jczq_bf_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.scores);
			}
			else if(gameEn.equals("jczq_bcspf_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.bcspf);
			}
			else if(gameEn.equals("jczq_mix_p"))
			{
				gameEn = "jczq";
				resource.getString(R.string.mix);
			}
			// The full code is split into a name, shown here, and a second part, used below as the
			// fallback period text.
			String[] estate = LotteryType.splitGameName(LotteryType.getGameStrByGameEn(this, gameNameString));
			gameName.setText(estate[0]);
			
			Integer resId = LotteryType.getLogoResByGameEn(gameEn);
			if ( resId != null )
				((ImageView)findViewById(R.id.img_logo)).setImageResource(resId);
			
			String period = "";
			// The plan's period is shown only for games that need one and when it is non-empty;
			// otherwise the second part of the split name is used.
			if ( LotteryGame.needPeriod(gameEn) && !StringUtil.isEmpty(groupBuyInfo.getPeriod()) )
				period = groupBuyInfo.getPeriod() + getString(R.string.period);
			else
				period = estate[1];
			
			if ( !StringUtil.isEmpty(period) )
				((TextView)findViewById(R.id.game_info)).setText(period);
			
			TextView proportionTextView = (TextView)findViewById(R.id.proportion);
			TextPaint tp = proportionTextView.getPaint(); 
			tp.setFakeBoldText(true); 			
			String proportionString = "0";
			// The ratio string is turned into a whole percent, with the cast truncating: "0.5"
			// becomes "50%", and "0.125" gives 12.5 and shows "12%". Empty, "0" or unparsable
			// values leave "0".
			if ((!StringUtil.isEmpty(groupBuyInfo.getProportion())) && (!groupBuyInfo.getProportion().equals("0")))
			{
				try
				{
					float proportion = Float.valueOf(groupBuyInfo.getProportion()) * 100;
					proportionString = (int)proportion + "%";
				}
				catch (Exception e)
				{					
				}
			}
			proportionTextView.setText(proportionString);
						
			TextView selfBuyInfo = (TextView)findViewById(R.id.self_buy_info);
			if (selfBuyPieces > 0)
			{
				selfBuyInfo.setText(getString(R.string.self_buy_hint) + selfBuyPieces + getString(R.string.piece));
				selfBuyInfo.setVisibility(View.VISIBLE);
			}
			else
				selfBuyInfo.setVisibility(View.GONE);
			
			TextView createerName = (TextView)findViewById(R.id.creater_name);
			createerName.setText(groupBuyInfo.getCreater());
			// The creator's record image, when one exists, is drawn to the right of the creator
			// name.
			Bitmap ib =  StringUtil.getRecordBitmap(this, groupBuyInfo.getRecord());
			if(ib != null)
			{
				BitmapDrawable drawable = new BitmapDrawable(ib);
				drawable.setBounds(0, 0, ib.getWidth(), ib.getHeight());
				drawable.setTargetDensity(StringUtil.toPixels(GroupBuyDetailActivity.this, 160));
				createerName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
			
			TextView createerAwardCount = (TextView)findViewById(R.id.creater_award_count);
			createerAwardCount.setText(Html.fromHtml("<font color='#000000'>"+groupBuyInfo.getPrizeTimes()+"次/</font><font color='#C33F51'>"+groupBuyInfo.getSumBonus()+"元</font>"));
			// When the game has a category name, the first award text is replaced by a version
			// that starts with that name.
			String gameCategory = LotteryType.getGameStrByGameEn(this, this.gameEn);
			if ( !StringUtil.isEmpty(gameCategory) )
				createerAwardCount.setText(Html.fromHtml("<font color='#000000'>"+gameCategory+"，" + groupBuyInfo.getPrizeTimes() + "次，</font><font color='#C33F51'>" +
						"共" + groupBuyInfo.getSumBonus() + "元</font>"));
			
			// The whole award row is hidden when the plan has no bonus sum.
			if(!TextUtils.isEmpty(groupBuyInfo.getSumBonus()))
			{
				((View)createerAwardCount.getParent()).setVisibility(View.VISIBLE);
			}
			else
			{
				((View)createerAwardCount.getParent()).setVisibility(View.GONE);
			}

			TextView groupTitle = (TextView)findViewById(R.id.group_title);
			groupTitle.setText(groupBuyInfo.getTitle());
			
			TextView groupDesc = (TextView)findViewById(R.id.group_desc);
			groupDesc.setText(groupBuyInfo.getDesc());
			
			moneyToPayView = (TextView)findViewById(R.id.money_to_pay);
			numberInput = (EditText)findViewById(R.id.number_to_buy);
			remainText = (TextView)findViewById(R.id.tv_remain);
			remainText.setText("(剩余" + groupBuyInfo.getRemainPieces() + "份)");
			
			numberInput.setHint("1");

			findViewById(R.id.award_number_panel).setVisibility(View.GONE);				
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);				
			// The watcher is detached while the box is cleared, because onTextChanged treats empty
			// text as 1 and would reset buyPieces. If buyPieces exceeds the remaining pieces, the
			// new text goes through the reattached watcher: with 3 remaining and buyPieces 5, the
			// text "3" makes buyPieces 3.
			if (groupBuyInfo.getRemainPieces() > 0)
			{
				numberInput.removeTextChangedListener(this);
				numberInput.setText("");
				numberInput.addTextChangedListener(this);
				if (buyPieces > groupBuyInfo.getRemainPieces())
				    numberInput.setText("" + groupBuyInfo.getRemainPieces());
				payButton.setVisibility(View.VISIBLE);
				
				((View)numberInput.getParent()).setVisibility(View.VISIBLE);
				
				// A zero left by an earlier sold-out bind is raised to the default of 1.
				if (buyPieces == 0)
					buyPieces = 1;
				updateMoneyText();
			}
			else
			{
				// Sold out: the watcher is removed before the "none left" text is written, so the
				// text is never parsed as a count, and the pay controls are hidden.
				buyPieces = 0;
				numberInput.removeTextChangedListener(this);
				numberInput.setText(R.string.no_left);
				moneyToPayView.setText(R.string.no_left_warning);
				payButton.setVisibility(View.GONE);
				
				((View)numberInput.getParent()).setVisibility(View.GONE);
			}

			// A copy of the plan's stake numbers, or null when there are none.
			ArrayList stakeNumberList = getStakeNumberList();		
			
			findViewById(R.id.number_details_panel).setVisibility(View.GONE);	
			// Sports layout: the summary panel opens the full numbers list when stakes exist;
			// otherwise it shows the plan's secrecy text.
			if (sportsGame)
			{
				String secretStr = null;
				TextView numberDetails = (TextView)findViewById(R.id.number_details);
				secretStr = LotteryType.getSecretStrByLevel(this, groupBuyInfo.getSecretLevel());
				findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);				
				if (stakeNumberList != null && stakeNumberList.size() > 0)
				{
					findViewById(R.id.number_details_panel).setClickable(true);
					findViewById(R.id.number_details_panel).setOnClickListener(this);
					findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
					numberDetails.setText(groupBuyInfo.getTotalStakeNum() + getString(R.string.tiao));
					// Upload type 2 puts the single-upload label in front of the count.
					if(groupBuyInfo.getUploadType()==2)
					{
						numberDetails.setText(getString(R.string.single_upload)+"  "+groupBuyInfo.getTotalStakeNum() + getString(R.string.tiao));
					}
				}
				else
				{ 
					findViewById(R.id.number_details_panel).setClickable(false);
					findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
					if (secretStr != null)
						numberDetails.setText(secretStr);
				}
				
				// Uses the shortened local game code, so "_p" variants fill the chosen data as
				// plain jczq.
				BetDisplayUtil.fillChosen(gameEn, chosenMap, chosenList, groupBuyInfo.getMatches(), stakeNumberList);
				
				Integer resourceId = BetDisplayUtil.getLayoutRes(gameEn, null);
				if (resourceId != null)
				{
					detailAdapter.setLayoutRes(resourceId);
					detailAdapter.setGameEn(gameEn);
				}
				// Upload types 2 and 3 leave the adapter without matches or choices.
				if((groupBuyInfo.getUploadType()!=2)&&(groupBuyInfo.getUploadType()!=3))
				{
					detailAdapter.setMatches(groupBuyInfo.getMatches());
					detailAdapter.setChosenMap(chosenMap);
					detailAdapter.setChosenList(chosenList);
				}
				
				TextView tv_bet_info = (TextView) findViewById(R.id.bet_info_tv);
				// The summary starts with the match count, then lists each distinct clearance text
				// from the stake extras once, joined by "、". With stakes giving X, X and Y, it
				// reads "<count><chosen>,X、Y".
				String betInfo = groupBuyInfo.getMatches().size()+getResources().getString(R.string.chosen_matches) + ",";
				int count=0;
				for(int i=0;i<groupBuyInfo.getStakeNumbers().size();i++){
					StakeNumber stakeNumber = (StakeNumber) groupBuyInfo.getStakeNumbers().get(i);
					if(!StringUtil.isEmpty(stakeNumber.getExtra())){
						Clearance clear=Clearance.parse(stakeNumber.getExtra());
						String temp_str = BetDisplayUtil.getClearanceText(this, clear);
						if(!betInfo.contains(temp_str)){
							betInfo +=(count==0?"":"、")+temp_str;
							count++;
						}
					}
				}
				// When the last stake has a multiple, ",<times><times label>" is appended;
				// otherwise a trailing comma is removed.
				tv_bet_info.setText(Html.fromHtml((groupBuyInfo.getStakeNumbers().size() > 0 && !StringUtil.isEmpty(((StakeNumber) groupBuyInfo.getStakeNumbers().get(groupBuyInfo.getStakeNumbers().size()-1)).getTimes())?betInfo+","+((StakeNumber) groupBuyInfo.getStakeNumbers().get(groupBuyInfo.getStakeNumbers().size()-1)).getTimes() + getResources().getString(R.string.times):betInfo.endsWith(",")?betInfo.substring(0,betInfo.length()-1):betInfo)));
				((View) tv_bet_info.getParent()).setVisibility(View.VISIBLE);
			}
			else
			{
				// Non-sports layout: when stakes exist, the fold control and the first page are
				// shown along with the total count; otherwise the secrecy text is shown.
				stackPanel.setVisibility(View.VISIBLE);
				String secretStr = LotteryType.getSecretStrByLevel(this, groupBuyInfo.getSecretLevel());
				if (stakeNumberList != null && stakeNumberList.size() != 0)
				{
					findViewById(R.id.stack_number_fold).setVisibility(View.VISIBLE);
					
					// Checks the paged field list, not the local copy, so nothing is shown until
					// pages have been loaded into it.
					if (this.stakeNumberList.size() > 0)
						showNextPage();
					
					TextView secretView = (TextView)findViewById(R.id.stack_number_secret);
					secretView.setText((groupBuyInfo.getTotalStakeNum() + getString(R.string.tiao)));
					secretView.setVisibility(View.VISIBLE);				
				}
				else
				{
					TextView secretView = (TextView)findViewById(R.id.stack_number_secret);
					secretView.setVisibility(View.VISIBLE);	
					secretView.setText(secretStr);
				}
				StringUtil.toPixels(this, View.GONE);
			}
				
			TextView tv_wait_upload=(TextView) findViewById(R.id.tv_wait_upload);
			if(tv_wait_upload!=null){
				tv_wait_upload.setVisibility(View.GONE);
			}
			// Upload type 3 with status 0 replaces the summary with the "not uploaded" text in
			// whichever layout is active.
			if(groupBuyInfo.getUploadType()==3&&groupBuyInfo.getUploadStatus()==0){
				if(sportsGame){
					TextView numberDetails = (TextView)findViewById(R.id.number_details);
					numberDetails.setText(R.string.no_upload);
				}else{
					TextView secretView = (TextView)findViewById(R.id.stack_number_secret);
					secretView.setVisibility(View.VISIBLE);	
					secretView.setText(R.string.no_upload);
				}
			}
		}
	}
	
	/**
	 * Hands the order to the coupon screen as order type 3 with the current total and piece count,
	 * then closes this screen.
	 */
	static void openCouponSelection(GroupBuyDetailActivity activity)
	{
		Intent intent = new Intent(activity, SelectCouponActivity.class);
		intent.putExtra("gameEn", activity.gameEn);
		intent.putExtra("period", activity.groupBuyInfo.getPeriod());
		intent.putExtra("orderAmount", StringUtil.formatAmount((double) activity.computeTotalAmount()));
		intent.putExtra("orderType", 3);
		intent.putExtra("orderId", activity.groupBuyId);
		intent.putExtra("buyPieces", activity.buyPieces);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Both pay buttons stay disabled while a request is in flight; onLotteryRequestCompleted turns
	 * them back on first thing.
	 */
	final void disablePayButton()
	{
		findViewById(R.id.continuePay).setEnabled(false);
		payButton.setEnabled(false);
	}
	
	/**
	 * Clears the pending-payment flag and always returns false.
	 */
	static boolean clearPayPending(GroupBuyDetailActivity activity)
	{
		activity.payPending = false;
		return false;
	}
	
	final void enablePayButton()
	{
		findViewById(R.id.continuePay).setEnabled(true);
		payButton.setEnabled(true);
	}
	
	/**
	 * Does nothing unless the session state is 1. With a positive coupon balance, it clears the
	 * cached coupon list and sends a BetRequest for the total as order type 3, whose result goes
	 * to orderCallback. Otherwise it pays the plan directly for buyPieces with this activity as
	 * listener.
	 */
	final void payOrder()
	{
		if(AppContext.getInstance().getUserSession().getState() == 1)
		{
			// 使用彩金进行支付
			if(AppContext.getInstance().getUserSession().getCoupon()>0)
			{
				AppContext.getInstance().getCouponList().clear();
				orderRequest=new BetRequest();
				orderRequest.setListener(orderCallback);
				orderRequest.send(gameEnFromInfo, 3, StringUtil.formatAmount(computeTotalAmount()));
				showProgressBar();
				disablePayButton();
			}
			else
			{
				PayOrderRequest payOrderRequest = new PayOrderRequest();
				payOrderRequest.setListener(this);
				payOrderRequest.prepare();
				payOrderRequest.pay(groupBuyId, buyPieces, null, null, 0);
				
				disablePayButton();
				showProgressBar();
			}
		}
	}
	/**
	 * BigDecimal keeps the product exact before the final conversion: "2.5" per piece times 3
	 * pieces gives 7.5. A null price counts as 0; a non-numeric price makes Double.valueOf throw.
	 */
	final float computeTotalAmount()
	{
		String amountPerPieceString = groupBuyInfo.getAmountPerPiece();
		if (amountPerPieceString == null) amountPerPieceString = "0.0";		
		BigDecimal amountPerPiece = BigDecimal.valueOf(Double.valueOf(amountPerPieceString));
		BigDecimal totalAmount = amountPerPiece.multiply(BigDecimal.valueOf(buyPieces));
		return totalAmount.floatValue();
	}
	
	/**
	 * Shows "n pieces * price = total", or nothing when no pieces are chosen.
	 */
	private void updateMoneyText()
	{
		float moneyToPay = computeTotalAmount();
		
		if (buyPieces == 0)
		{
			moneyToPayView.setText("");
		}
		else
		{
			moneyToPayView.setText(Html.fromHtml("<font color='#ffffff'>" + 
					buyPieces + getString(R.string.piece) + "*" + 
					StringUtil.formatAmount(groupBuyInfo.getAmountPerPiece() == null ? 0f : Float.valueOf(groupBuyInfo.getAmountPerPiece())) + getString(R.string.yuan)+
					"=</font>" + StringUtil.formatAmount(moneyToPay)+ getString(R.string.yuan)
					));
		}
	}
	
	
	/**
	 * Runs after onTextChanged and corrects out-of-range input. With 10 remaining, typing 15 shows
	 * a toast, sets buyPieces to 10 and rewrites the text. A value of 0 becomes 1. Unparsable
	 * text, such as a number too big for an int, puts back the last valid count. Each rewrite
	 * passes through the watcher again with a value in range, so it does not loop.
	 */
	public void afterTextChanged(Editable s)
	{
		int remainPieces = groupBuyInfo.getRemainPieces();
		
		if (s == null || s.length() <= 0)
			return;
		try
		{
			int newPieces = Integer.parseInt(s.toString());
			if ( newPieces > remainPieces || newPieces == 0 )
			{
				if (newPieces > remainPieces)
				{
					ToastUtil.show(this, getString(R.string.max_group_buy) + remainPieces + getString(R.string.piece));
					buyPieces = remainPieces;
				}
				
				if (newPieces == 0) buyPieces = 1;
				
		    	numberInput.setText(buyPieces + "");
		    	numberInput.setSelection(numberInput.getText().length());
				
			}
		}
		catch(NumberFormatException ne)
		{
			numberInput.setText(buyPieces + "");
	    	numberInput.setSelection(numberInput.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	/**
	 * Routes clicks on the pay button, share button, load-more footer, sports numbers panel and
	 * stake fold panel.
	 */
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.pay:
			if(groupBuyInfo != null)
			{
				// A purchase must be between 1 and the remaining pieces. When logged out, the
				// login screen opens and payPending makes onResume pay on return.
				if (buyPieces <= 0)
				{
					ToastUtil.show(this, getString(R.string.group_no_piece_hint));
					return;
				}

				if (buyPieces > groupBuyInfo.getRemainPieces())
				{
					ToastUtil.show(this, getString(R.string.max_group_buy) + groupBuyInfo.getRemainPieces() + getString(R.string.piece));
					return;
				}
				
				if(AppContext.getInstance().getUserSession().getState() != 1)
				{
					Intent i = new Intent(this, LoginActivity.class);
					i.setAction("login_from_pay");
					startActivity(i);
					payPending = true;
				}
				else
					payOrder();
			}
			break;		
		case R.id.btn_right:	// share button
		{
			ShareDialog dlg = new ShareDialog(this);
			String gameCategory = LotteryType.getGameStrByGameEn(this, this.gameEn);
			String description1 = getString(R.string.weibo_content_group_buy_part1) + 
			                      getString(R.string.weibo_content_group_buy_part4) + gameCategory +
			                      getString(R.string.group_buy)	+ "，";
			String description2;
			// Four number games get the part3 wording; every other game gets part2.
			if (("ssq".equals(gameEn)
			    || ("dlt".equals(gameEn)
			    || ("qlc".equals(gameEn))))
			    || ("qxc".equals(gameEn)))				
			{
				description2 = description1 + getString(R.string.weibo_content_group_buy_part3);
			}
			else
			{
				description2 = description1 + getString(R.string.weibo_content_group_buy_part2);
			}
			description2 += "。";
			String description = description2 + getString(R.string.weibo_content_details);
			String content = "";
			// One game links to a different page; two "_p" codes are rewritten without underscores
			// before the plan id is added.
			if ("football_dcspf".equals(gameEn))
			{
				content = "http://lottery.example/hit/g_";
			}
			else 
			{
				content = "http://lottery.example/groupbuy/";
				String _gameEn = gameEn;
				if("jczq_spf_p".equals(gameEn))
				{
					_gameEn="jczqspfp";
			 	}
				else if("jczq_zjq_p".equals(gameEn))
				{
					_gameEn="jczqzjqp";
			 	}
				content+=_gameEn;
				content+="Dt_";
			}
			content = description + content+ groupBuyId + ".html"; 
			
			ShareContent shareContent = new ShareContent();
			String gameCategory_temp = LotteryType.getGameStrByGameEn(this, this.gameEn);
			
			String title  = groupBuyInfo.getCreater()+" 发起的";
				   title += gameCategory_temp+"合买" ;
				 title += "\n方案总金额"+groupBuyInfo.getAmount() + getString(R.string.yuan);
				 title += "\n" ;
				 title += "每份只要"+groupBuyInfo.getAmountPerPiece() + getString(R.string.yuan);
				 title += "\n" ;
				 title += "目前进度"+groupBuyInfo.getProgress()+"%";
			shareContent.description = title;
			shareContent.title = "分享个合买给你";
			shareContent.thumbnail= BitmapFactory.decodeResource(this.getResources(), R.drawable.for_wx_icon);
			// The shared page address is built from the configured server host, the group-buy
			// detail page and this plan's id.
			StringBuilder webUrl = new StringBuilder();
			webUrl.append("http");
			webUrl.append("://");
			webUrl.append(AppContext.getInstance().getConfig().getServer().getUrl());
			webUrl.append("/");
			webUrl.append("groupbuy");
			webUrl.append("/");
			webUrl.append("showJspGroupbuydetail.html");
			webUrl.append("?");
			webUrl.append("groupbuyOrderId=");
			webUrl.append(groupBuyId);
			
			shareContent.url = webUrl.toString();
			dlg.show(this, 3, content,shareContent);
						
			dlg.showAt(getRightButton());		
			break;
		}
		// Fetches the next page of stake numbers.
		case R.id.loadview_item:
			loadStakeNumberPage();
			break;
		// Opens the full numbers list with the stakes and matches as JSON, plus the award number
		// and, for games that need one, the period.
		case R.id.number_details_panel:
		{
			Intent intent = new Intent(this, NumbersListActivity.class);
			intent.putExtra("gameEn", gameEnFromInfo);
			ArrayList stakeNumberList = getStakeNumberList();
			String json = JsonParser.getInstance().toJson(stakeNumberList);
			intent.putExtra("bets", json);
			if(!StringUtil.isEmpty(awardNumber))
			{
				intent.putExtra("awardNumber", awardNumber);
			}
			String period = groupBuyInfo.getPeriod();
			if(LotteryGame.needPeriod(gameEn))
				intent.putExtra("period", period);
			if(groupBuyInfo!=null){
				intent.putExtra("matches", JsonParser.getInstance().toJson(groupBuyInfo.getMatches()));
			}
			startActivity(intent);
			break;
		}
		case R.id.stack_number_panel:
		{
			if(stakeAdapter!=null)
			stakeAdapter.toggleFold();
			ImageView foldButton = (ImageView)findViewById(R.id.stack_number_fold);
			// currentSize is the number of stakes already paged in; for example, pageIndex 1 and
			// pageSize 100 give 100. With a total of 250 more remain, so the load-more row follows
			// the fold state: hidden when folded or empty, shown when open.
			if (stakeAdapter.isFolded() || stakeAdapter.getCount() == 0)
			{
				foldButton.setBackgroundResource(R.drawable.icon_down);
				int currentSize = pageIndex*pageSize;
				if (!sportsGame && (totalStakeNum > currentSize))
				{
					loadMoreView.setVisibility(View.GONE);
				}
			}
			else
			{
				foldButton.setBackgroundResource(R.drawable.icon_up);
				int currentSize = pageIndex*pageSize;
				if (!sportsGame && (totalStakeNum > currentSize))
				{
					loadMoreView.setVisibility(View.VISIBLE);
				}
			}
			StringUtil.toPixels(this, View.GONE);
			break;
		}
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so the base class already sees the page name during its
		// own setup.
		pageName = "group_detail";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_detail_activity);
		
		// The activity expects launch extras; getString is called on them without a null check.
		Bundle extras = getIntent().getExtras();
		awardNumber = extras.getString("award_number");
		
		gameEn = extras.getString("gameEn");
		
		payReceiver = new PayResultReceiver(this);
		PayResultReceiver receiver = payReceiver;
		IntentFilter filter = new IntentFilter();
		// The second action matches the pending action set when a bet fails on an expired session,
		// so the receiver also hears about the retry after login.
		filter.addAction(BroadcastActions.PAY_FINISHED);
		filter.addAction("GroupBuyDetailActivity_PAY");
		receiver.activity.registerReceiver(receiver, filter);
		buyPieces = 1;
		
		
		String groupBuyInfoString = extras.getString("groupBuyInfo");
		
		
		// The plan JSON is optional; when present it supplies the id, the user's own pieces and
		// the game code.
		if (!StringUtil.isEmpty(groupBuyInfoString))
		{
			groupBuyInfo = (GroupBuyInfo)JsonParser.getInstance().fromJson(groupBuyInfoString, GroupBuyInfo.class);
			groupBuyId = groupBuyInfo.getId();
			selfBuyPieces = groupBuyInfo.getSelfBuyPieces();
			if (!StringUtil.isEmpty(groupBuyInfo.getGameEn()))
				gameEn = gameEnFromInfo = groupBuyInfo.getGameEn();
		}
		
		if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn))
			footballSfcGame = true;
		else if (LotteryGame.isSportsGame(gameEn))
			sportsGame = true;
		
		if (groupBuyId != null)
		{
			TextView tv_sub=(TextView)findViewById(R.id.tv_sub);
			TextView tv_add=(TextView)findViewById(R.id.tv_add);
			// One listener serves both the minus and plus labels.
			RepeatTouchListener lst = new RepeatTouchListener(this);
			tv_sub.setOnTouchListener(lst);
			tv_add.setOnTouchListener(lst);
			
			listView = (ListView)findViewById(R.id.list);
			
			View headerView = View.inflate(this, R.layout.group_buy_detail_header, null);
			listView.addHeaderView(headerView);
			
			View footerView = View.inflate(this, R.layout.group_buy_detail_footer, null);
			listView.addFooterView(footerView);
			
			loadMoreView = findViewById(R.id.loadview_item);
			loadProgress = (ProgressBar)loadMoreView.findViewById(R.id.progress);
			loadText = (TextView)loadMoreView.findViewById(R.id.loading);
			
			loadMoreView.setOnClickListener(this);
			
			// Sports games list matches through detailAdapter; other games list stake numbers in a
			// foldable panel, and football_sfc or football_9 rows open VsDetailActivity.
			if(sportsGame){
				detailAdapter = new GroupBuyDetailAdapter(this);
				listView.setAdapter(detailAdapter);
			}else{
				stackPanel = (LinearLayout)findViewById(R.id.stack_number_panel);
				stackPanel.setOnClickListener(this);
				StringUtil.toPixels(this, View.GONE);
				
				stakeAdapter = new StakeNumberAdapter(this, this.gameEn);
				stakeAdapter.setAwardNumber(awardNumber);
				listView.setAdapter(stakeAdapter);
				
				if (this.footballSfcGame)
				{
					stakeAdapter.enableItemDetail();
					listView.setOnItemClickListener(this);
				}
			}
			
			payButton = (Button)findViewById(R.id.pay);
			payButton.setOnClickListener(this);
				
			if (groupBuyId  != null)
			{
				// The creator's account name is passed when the plan is known; the response
				// arrives in onLotteryRequestCompleted as type 14.
				GroupBuyInfoRequest groupBuyReuqest = new GroupBuyInfoRequest();
				if (groupBuyInfo != null)
				{
					groupBuyReuqest.query(groupBuyId, groupBuyInfo.getCreaterAccountName());
					groupBuyReuqest.prepare();
					groupBuyReuqest.setListener(this);
					showProgressBar();
				}
				else
				{
					groupBuyReuqest.query(groupBuyId, null);
					groupBuyReuqest.prepare();
					groupBuyReuqest.setListener(this);
					showProgressBar();
				}
			}
			
			// Without a plan the share button is set up on the first response instead.
			if (groupBuyInfo != null)
			{
				initTitleView();
			}
			bindGroupInfo();
		}
		showLeftButton();
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver from onCreate and cancels any bet request still pending.
		super.onDestroy();
		if(payReceiver != null)
		{
			PayResultReceiver receiver = payReceiver;
			receiver.activity.unregisterReceiver(receiver);
		}
		if(orderRequest != null)
			orderRequest.cancel();
	}

	/**
	 * List positions include header rows; with one header, position 3 is stake index 2. Header and
	 * footer positions are ignored.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int headerCount = this.listView.getHeaderViewsCount();
		if (position >= headerCount && position < (headerCount + stakeAdapter.getStakeNumbers().size()))
		{
			int index = position - headerCount;
			Intent intent = new Intent(this, VsDetailActivity.class);
			intent.putExtra("gameEn", gameEn);
			if (!StringUtil.isEmpty(awardNumber))
				intent.putExtra("awardNumber", awardNumber);
			StakeNumber stakeNumber = (StakeNumber)stakeAdapter.getItem(index);
			if (!StringUtil.isEmpty(stakeNumber.getNumber()))
				intent.putExtra("StakeNo", stakeNumber.getNumber());
			String period = "";			
			if (this.groupBuyInfo != null)
				period = this.groupBuyInfo.getPeriod();
			if (!StringUtil.isEmpty(period))
				intent.putExtra("period", period);
			startActivity(intent);
		}
	}

	/**
	 * Stake total used for paging, taken from the plan and corrected to the real list size when
	 * everything fits on one page.
	 */
	int totalStakeNum;

	/**
	 * Re-enables payment and hides progress before looking at the response, whatever its type.
	 */
	public void onLotteryRequestCompleted(LotteryResponse response)
	{
		enablePayButton();
		hideProgressBar();
		if (response.getResponseType() == 14)
		{
			if (response.isSuccessful())
			{
				GroupBuyResponse gbResponse = (GroupBuyResponse)response;
				if (groupBuyInfo == null)
				{
					groupBuyInfo = gbResponse.getGroupBuyInfo();
					initTitleView();
				}
				else
				{
					// The refreshed plan takes over the earlier plan's prize count and bonus sum
					// before it replaces that plan.
					if (gbResponse.getGroupBuyInfo() != null)
					{
						gbResponse.getGroupBuyInfo().setPrizeTimes(groupBuyInfo.getPrizeTimes());
						gbResponse.getGroupBuyInfo().setSumBonus(groupBuyInfo.getSumBonus());
					}
					
					groupBuyInfo = gbResponse.getGroupBuyInfo();
				}
				
				// A sold-out plan is broadcast as GROUP_BUY_FULL.
				if (groupBuyInfo.getRemainPieces() == 0)
				{
					Intent i = new Intent();
					i.setAction(BroadcastActions.GROUP_BUY_FULL);
					sendBroadcast(i);
				}
				
				// Non-sports paging starts over. With a total of 250, page 1 is requested from the
				// server; with a total of 40, all stakes are used locally and the total is set to
				// the actual list size.
				if (!sportsGame)
				{				
					ArrayList allNumbers = groupBuyInfo.getStakeNumbers();
					
					stakeNumberList.clear();
					pageIndex = 0;	
					
					totalStakeNum = groupBuyInfo.getTotalStakeNum();
					
					if (groupBuyInfo.getTotalStakeNum() > pageSize)
					{					
						loadStakeNumberPage();							
					}
					else
					{
						stakeNumberList.addAll(allNumbers);
						groupBuyInfo.setTotalStakeNum(allNumbers.size());
						totalStakeNum = groupBuyInfo.getTotalStakeNum();
					}
				}	
				else
				{
					// Sports plans with more stakes than one page fetch the rest in one request.
					if (groupBuyInfo.getTotalStakeNum() > pageSize)
					{
						loadAllStakeNumbers();
					}
				}
				
				bindGroupInfo();
			}
			else
			{				
				if (response.isNetworkError())
				{
					ToastUtil.showAlert(this, getString(R.string.network_error_alert));
				}
				else if (response.isSessionExpired())
				{
					// The global flag lets only the first expiry in the app log the session out
					// and broadcast SESSION_EXPIRED; later expiries only show the message.
					if (AppContext.sessionExpiredHandled == false)
					{
						AppContext.sessionExpiredHandled = true;	
						UserSession session = AppContext.getInstance().getUserSession();
						if (session != null)
						{
							session.setState(0);
						}
						Intent i = new Intent(BroadcastActions.SESSION_EXPIRED);
						AppContext.getInstance().getContext().sendBroadcast(i);
					}
					else
					{
						ToastUtil.show(this, response.getResultDesc());
					}
				}
			}
		}
		else if(response.getResponseType() == 11)
		{
			if (response.isSuccessful())
			{
				BetResponse pds = (BetResponse)response;
				LotteryUtil.onPaySuccess(this, pds, this.computeTotalAmount(), LotteryUtil.buildOrderInfo(this, 3,groupBuyInfo!=null?groupBuyInfo.getPeriod():"", this.gameEn), this.gameEn);
				
			}
			else
			{
				if (response.isSessionExpired())
				{
					if (AppContext.sessionExpiredHandled == false)
					{
						AppContext.sessionExpiredHandled = true;
						Intent i = new Intent();
						i.setClass(this, LoginActivity.class);
						startActivity(i);
						((Lottery) getApplication()).setPendingAction("GroupBuyDetailActivity_PAY");
					}
					else
					{
						ToastUtil.show(this, response.getResultDesc());
					}
				}
				if (response.isNetworkError())
				{
					NetworkErrorUtil.show(this);
				}
				// Result -16 runs the shared failure handler and sets payPending, so onResume
				// calls payOrder again.
				if(response.getResult() ==  -16)
				{
					LotteryUtil.handleOrderFailure(this);
					payPending = true;
				}
				else if (StringUtil.isEmpty(response.getResultDesc()))
				{
					ToastUtil.show(this, getString(R.string.submit_order_fail));
				}
			}
		}
	}
	
	@Override
	protected void onResume()
	{		
		super.onResume();
		// Retries the payment once, when the user comes back from login or from the failure
		// handler.
		if (payPending)
		{
			payOrder();
			payPending = false;
		}
	}

	/**
	 * Takes any in-range value as the new count and refreshes the total; empty text counts as 1
	 * and unparsable text is ignored. Values above the remaining pieces leave buyPieces unchanged
	 * for afterTextChanged to clamp; 0 is stored briefly, then raised to 1 there.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		Integer newPieces = null;
		if(s!=null && s.length()>0)
		{
			
			try
			{
				newPieces = Integer.parseInt(s.toString());
			}
			catch(NumberFormatException ne)
			{
				return;
			}
			
		}
		
		if(newPieces == null)
			newPieces = 1;
		
		int remain = groupBuyInfo.getRemainPieces();
		if (newPieces.intValue() <= remain)
		{
			buyPieces = newPieces;
			updateMoneyText();
		}
	}
	
	/**
	 * Number of stake pages shown so far; pages hold pageSize stakes.
	 */
	private int pageIndex = 0;
	private int pageSize = 100;
	
	/**
	 * Stakes loaded so far for the non-sports list; showNextPage gives this same list to the
	 * adapter and the plan.
	 */
	ArrayList stakeNumberList = new ArrayList();
	
	final void showLoadMoreHint()
	{
		loadProgress.setVisibility(View.GONE);
		loadText.setText(getResources().getString(R.string.click_set_more));
	}
	
	/**
	 * Worked case with 250 stakes and pageSize 100: at pageIndex 0 more than one page remains, so
	 * the hint shows and the index moves to 1. At index 1 the same happens and the index moves to
	 * 2. At index 2 this is the last page, so the index moves to 3 and the footer hides. After
	 * that the start index passes the total and the footer stays hidden.
	 */
	final void showNextPage()
	{
		int startIndex = pageIndex * this.pageSize;
		
		stakeAdapter.setStakeNumbers(stakeNumberList);
		groupBuyInfo.setStakeNumbers(stakeNumberList);
		
		if (this.totalStakeNum <= startIndex)
		{
			loadMoreView.setVisibility(View.GONE);
		}
		else if (this.totalStakeNum > startIndex + this.pageSize)
		{
			showLoadMoreHint();
			
			pageIndex = pageIndex + 1;
			
			loadMoreView.setVisibility(View.VISIBLE);
		}
		else // last page
		{			
			showLoadMoreHint();			
			pageIndex = pageIndex + 1;			

			loadMoreView.setVisibility(View.GONE);
		}		
	}	
	
	/**
	 * Server pages are 1-based, so the page after pageIndex is requested; the footer shows loading
	 * until the callback runs.
	 */
	private void loadStakeNumberPage()
	{
		int currentPage = this.pageIndex + 1;
		GroupBuyDetailRequest detailRequest =  new GroupBuyDetailRequest(groupBuyInfo.getId(), currentPage);
		detailRequest.setCallback(new DetailRequestCallback(this));
		detailRequest.send();

		detailRequest.setSilent(true);
		loadProgress.setVisibility(View.VISIBLE);
		loadText.setText(getResources().getString(R.string.loading));
		
	}
	
	/**
	 * Asks for the page after the stakes already held: 100 held gives page 2, 0 held gives page 1.
	 */
	final void loadAllStakeNumbers()
	{
		int pieces = groupBuyInfo.getStakeNumbers().size();
		int currentPage = (pieces / this.pageSize) + 1;
		GroupBuyDetailRequest allRequest = new GroupBuyDetailRequest(groupBuyInfo.getId(), currentPage);
		allRequest.setCallback(new AllStakeNumbersCallback(this));
		allRequest.send();
	}
	
	/**
	 * Returns a new list holding the plan's stakes, or null when there are none; callers check for
	 * null. The plan must not be null.
	 */
	private ArrayList getStakeNumberList()
	{
		ArrayList stakeNumberList = null;
		if ((groupBuyInfo.getStakeNumbers() != null) && (groupBuyInfo.getStakeNumbers().size() > 0))
		{
			stakeNumberList = new ArrayList();
			stakeNumberList.addAll(groupBuyInfo.getStakeNumbers());
		}	
		return stakeNumberList;
	}
}
