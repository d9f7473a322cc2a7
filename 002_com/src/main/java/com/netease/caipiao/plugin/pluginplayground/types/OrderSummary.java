/*
 * Holds one lottery order as shown in an order list and turns its type, status, prize and refund
 * fields into the short status text for a list row. getStatusDescForListItem first rewrites bonus
 * and predicted bonus strings above ten thousand into a 万-suffixed form, then branches on type and
 * then status. Several branches share goToPrizeProcess for prize text, and prizeTime builds a
 * draw-date text from the game info looked up by gameEn. statusTranslate maps raw status codes
 * into this numbering for types 1 and 2. gotoDetail wraps the order into a lottery, follow or
 * group detail object, serializes it into a Bundle under the DATA_ keys and opens the order detail
 * page through the UI bus.
 */
package com.netease.caipiao.plugin.pluginplayground.types;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.plugin.pluginplayground.types.order.FollowOrder;
import com.netease.caipiao.plugin.pluginplayground.types.order.GroupOrder;
import com.netease.caipiao.plugin.pluginplayground.types.order.LotteryOrder;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.tech.uibus.UIBusService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

import plugin.playground.GameInfoUtil;
import plugin.playground.AppUtils;
import plugin.playground.PlaygroundFactory;
import plugin.playground.ToastUtil;

/**
 * The meaning of each status number depends on type, so the same status value gives different list
 * text for different types; status, prize and refund fields are always read together.
 */
public class OrderSummary {

	/**
	 * Bundle key for the sub-order flag on group orders; lottery orders carry the same flag under
	 * DATA_SUBORDER, so whoever reads the Bundle must pick the key by order type.
	 */
	public static final String DATA_IS_SUBORDER = "isSubOrder";

	public static final String DATA_SURPORTDELETE = "surportDelete";
	public static final String DATA_CANDELETE = "canDelete";

	public static final String DATA_ORDER_TYPE = "orderType";
	public static final String DATA_ORDER = "order";
	public static final String DATA_NEED_REFRESH = "needRefresh";

	public static final String DATA_GROUP_ORDER = "groupOrder";
	public static final String DATA_GROUP_BUY_INFO = "groupBuyInfo";

	public static final String DATA_SUBORDER = "subOrder";
	public static final String DATA_GAMEEN = "gameEn";
	public static final String DATA_STATUS_ICON = "statusIcon";
	public static final String DATA_AWARD_NUMBER = "award_number";
	/**
	 * Set only for type 1 sub-orders with a non-empty followOrderId; type 4 sub-orders put the
	 * same id under DATA_AUTO_FOLLOWORDERID_FOR_SUBORDER instead.
	 */
	public static final String DATA_FOLLOWORDERID_FOR_SUBORDER = "followOrderId";
	public static final String DATA_AUTO_FOLLOWORDERID_FOR_SUBORDER = "autoFollowOrderId";

	/**
	 * Tolerance for float amount checks: a refund within it of zero counts as no refund, and a
	 * refund within it of amount counts as the full amount.
	 */
	private static final float EPSINON = 1e-07F;


	protected String gameCn;
	protected String orderDesc;
	protected String orderTypeName;

	private String orderId;
	private String requestId;
	private int type;

	private String gameEn;
	private String period;
	private int status;

	protected int prizeStatus;//0代表未开奖；1代表未中奖；2代表中奖；3代表部分派奖

	protected String bonus;

	private String createTime;
	private String updateTime;

	private float amount;

	protected int predictPrizeStatus; // 投注单预计算奖结果，0未开奖,1未中奖,2中奖,3派奖中
	protected String predictBonus; // 投注单预计算中奖金额
	/**
	 * When set, prizeTime returns it unchanged instead of computing a draw date from game info.
	 */
	private String openAwardTime;

	/**
	 * A sendingPrize of 1 overrides prizeStatus in goToPrizeProcess and in settled type 3 orders:
	 * the text then depends only on whether sentCount is above zero.
	 */
	private int sendingPrize;
	private int sentCount;
	private int unsentCount;

	private int ifPartDistribute; // 是否允许部分派奖(0是不允许1是允许)

	private String refundAmount;

	private int refundType;

	private boolean isDeletable;

	private String followOrderId;

	private int followDone;

	private boolean hideSelected;

	/**
	 * Starts as an empty list, so getStakeNumbers returns null only after setStakeNumbers was
	 * given null.
	 */
	protected ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();

	private boolean isSubOrder;

	/**
	 * Divisor for the guarantee share in rows of types 3, 4 and 10; with totalPieces and
	 * guaranteePercent both zero the float division gives NaN, which casts to 0, so no guarantee
	 * suffix appears.
	 */
	int totalPieces;

	private int percent;

	private int guaranteePercent;


	@JsonIgnore
	public ArrayList<StakeNumber> getStakeNumbers() {
		return stakeNumbers;
	}

	public void setStakeNumbers(ArrayList<StakeNumber> stakeNumbers) {
		this.stakeNumbers = stakeNumbers;
	}


	public String getGameCn() {
		return gameCn;
	}

	public void setGameCn(String gameCn) {
		this.gameCn = gameCn;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPrizeStatus() {
		return prizeStatus;
	}

	public void setPrizeStatus(int prizeStatus) {
		this.prizeStatus = prizeStatus;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}


	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int getPredictPrizeStatus() {
		return predictPrizeStatus;
	}

	public void setPredictPrizeStatus(int predictPrizeStatus) {
		this.predictPrizeStatus = predictPrizeStatus;
	}

	public String getPredictBonus() {
		return predictBonus;
	}

	public void setPredictBonus(String predictBonus) {
		this.predictBonus = predictBonus;
	}

	public void setOpenAwardTime(String openAwardTime) {
		this.openAwardTime = openAwardTime;
	}

	public int getSendingPrize() {
		return sendingPrize;
	}

	public void setSendingPrize(int sendingPrize) {
		this.sendingPrize = sendingPrize;
	}

	public int getSentCount() {
		return sentCount;
	}

	public void setSentCount(int sentCount) {
		this.sentCount = sentCount;
	}

	public int getUnsentCount() {
		return unsentCount;
	}

	public void setUnsentCount(int unsentCount) {
		this.unsentCount = unsentCount;
	}

	public int getRefundType() {
		return refundType;
	}

	public void setRefundType(int refundType) {
		this.refundType = refundType;
	}

	/**
	 * Maps refundType to a reason label; 0 and any code outside 1 to 6 give an empty string rather
	 * than null.
	 */
	public String getRefundTypeDesc() {
		switch (refundType) {
			case 0:return "";
			case 1:return "用户撤单";
			case 2:return "中奖停追";
			case 3:return "系统撤单";
			case 4:return "彩票中心退款";
			case 5:return "未满员撤单";
			case 6:return "满员退款";
			default:return "";
		}
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public int getIfPartDistribute() {
		return ifPartDistribute;
	}

	public void setIfPartDistribute(int ifPartDistribute) {
		this.ifPartDistribute = ifPartDistribute;
	}


	public boolean getHideSelected() {
		return hideSelected;
	}

	public void setHideSelected(boolean hide) {
		this.hideSelected = hide;
	}

	public boolean isSubOrder() {
		return isSubOrder;
	}

	public void setSubOrder(boolean isSubOrder) {
		this.isSubOrder = isSubOrder;
	}

	/**
	 * Falls back to createTime when no update time was set, so an order never updated reports its
	 * creation time; both can still be null.
	 */
	public String getUpdateTime() {
		return updateTime == null ? getCreateTime() : updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getTotalPieces() {
		return totalPieces;
	}

	public void setTotalPieces(int totalPieces) {
		this.totalPieces = totalPieces;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getGuaranteePercent() {
		return guaranteePercent;
	}

	public void setGuaranteePercent(int guaranteePercent) {
		this.guaranteePercent = guaranteePercent;
	}

	public int getFollowDone() {
		return followDone;
	}

	public void setFollowDone(int followDone) {
		this.followDone = followDone;
	}

	/**
	 * Builds the draw-time text for an undrawn order, or null when none can be given:
	 * openAwardTime wins if present; otherwise game info must exist, its current period must equal
	 * this order's period, and the seconds left must be positive. The deprecated Date getters read
	 * fields in the device's default time zone.
	 */
	@SuppressWarnings("deprecation")
	private String prizeTime(){
		String nextDrawTime = null;
		if (openAwardTime != null){
			nextDrawTime = openAwardTime;
		} else {
			GameInfo gameInfo = GameInfoUtil.getGameInfo(gameEn);
			if (gameInfo == null) {
				return null;
			}
			// An order for a period other than the game's current one can't use the current
			// countdown, so it gets null and callers fall back to the plain waiting text.
			if (!gameInfo.getPeriodName().equals(getPeriod())) {
				return null;
			}

			long secsLeft = gameInfo.getSecsRemaining();
			if (secsLeft <= 0) {
				nextDrawTime = null;
			} else {
			/* generated the predicted next draw time */
				long current = System.currentTimeMillis();
				// past is the predicted draw instant; only its month and day are read, for draws
				// three or more days away.
				Date past = new Date();
				past.setTime(current + secsLeft * 1000L);

				Date now = new Date();
				now.setTime(current);

				// whole days left, plus one if the remaining part crosses midnight
				long delta = secsLeft / 86400;
				long secsRemainder = secsLeft % 86400;

				// For secsLeft 90000 (25 hours) delta starts at 1 with secsRemainder 3600; at
				// 23:30 the remainder lands at 00:30 the next day, so delta becomes 2, while at
				// 10:00 it lands at 11:00 the same day and delta stays 1.
				Date climax = new Date();
				climax.setTime(current + secsRemainder * 1000L);
				if (!(climax.getYear() == now.getYear() &&
						climax.getMonth() == now.getMonth() &&
						climax.getDate() == now.getDate())) {
					delta++;
				}

				// delta 0, 1 and 2 pick the today, tomorrow and day-after-tomorrow texts; larger
				// values give a month-day text, where getMonth is zero-based, hence the +1.
				if (delta == 0) {
					nextDrawTime = "今天开奖";
				} else if (delta == 1) {
					nextDrawTime = "明天开奖";
				} else if (delta == 2) {
					nextDrawTime = "后天开奖";
				} else {
					nextDrawTime = String.valueOf(past.getMonth() + 1) + "月" + String.valueOf(past.getDate()) + "日开奖";
				}
			}
		}

		return nextDrawTime;
	}

	/**
	 * Shared prize text for types 1, 4 and 10. predictBigNumber is the predicted bonus after the 万
	 * scaling, or null when predictBonus was empty or failed to parse, and predictBonusString is
	 * its display form. Checks run in order: sendingPrize, then prizeStatus, then
	 * predictPrizeStatus while the order is undrawn.
	 */
	private String goToPrizeProcess(BigDecimal predictBigNumber, String predictBonusString) {
		String descriptionForList = null;
		if (sendingPrize == 1) {
			if (sentCount > 0) {
				descriptionForList = "已中奖";
			} else {
				descriptionForList = "等待开奖";
			}
		} else {
			if (prizeStatus == 0){
				if (predictPrizeStatus == 1) {
					descriptionForList = "未中奖";
				} else if (predictPrizeStatus == 0) {
					descriptionForList = prizeTime();
					if (AppUtils.isEmpty(descriptionForList)) {
						descriptionForList = "等待开奖";
					}
				} else  if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && (predictBigNumber == null || predictBigNumber.floatValue() <= 0)) {
					descriptionForList = "奖金计算中";
				} else if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && predictBigNumber != null && predictBigNumber.floatValue() > 0) {
					descriptionForList = "预计奖金" + predictBonusString + getCurrency();
				} else {
					descriptionForList = "等待开奖";
				}
			} else if (prizeStatus == 1) {
				descriptionForList = "未中奖";
			} else if (prizeStatus == 4) {
				descriptionForList = "奖金计算中";
			} else {
				// prizeStatus 2 or 3 with part distribution allowed shows the distributing text;
				// every other remaining status appends the bonus field as stored, not the 万-scaled
				// form the caller built.
				if (ifPartDistribute == 1 && (prizeStatus == 2 || prizeStatus == 3)) {
					descriptionForList = "派奖中";
				} else {
					descriptionForList = "中奖" + bonus + getCurrency();
				}
			}
		}
		return descriptionForList;
	}

	/**
	 * Unit suffix appended after each bonus amount; currency mode 1 selects coins, any other mode
	 * yuan.
	 */
	private String getCurrency() {
		if (PlaygroundFactory.getCurrencyMode() == 1) {//金币
			return "金币";
		}
		return "元";
	}

	/**
	 * Picks the list-row text by type first and status second; a type or status with no branch
	 * returns the empty string. Bonus strings are formatted before branching, so every branch sees
	 * the same display form.
	 */
	public String getStatusDescForListItem() {
		String descriptionForList = "";
		String bonusFloat = bonus;
		String predictBonusString = predictBonus;
		BigDecimal predictBigNumber = null;

		// Amounts above 10000 are shown in units of ten thousand, floored to two decimals: bonus
		// "123456" divides to 12.3456, floors to 12.34 and shows as 12.34万. Amounts at or below
		// 10000 keep their original string.
		if (!AppUtils.isEmpty(bonusFloat)) {
			try {
				BigDecimal bigNumber = new BigDecimal(bonusFloat);
				if (bigNumber.floatValue() > 10000) {
					bigNumber = bigNumber.divide(new BigDecimal(10000));
					bigNumber = bigNumber.setScale(2, RoundingMode.FLOOR);
					bonusFloat = bigNumber.toString() + "万";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		if (!AppUtils.isEmpty(predictBonusString)) {
			try {
				predictBigNumber = new BigDecimal(predictBonusString);
				if (predictBigNumber.floatValue() > 10000) {
					predictBigNumber = predictBigNumber.divide(new BigDecimal(10000));
					predictBigNumber = predictBigNumber.setScale(2, RoundingMode.FLOOR);
					predictBonusString = predictBigNumber.toString() + "万";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (type == 1) {
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 1 || status == 2) {
				descriptionForList = "付款成功";
			} else if (status == 4) {
				descriptionForList = "订单已取消";
			} else if (status == 5) {
				// An empty or near-zero refundAmount counts as refunded. A nonzero refund that
				// differs from amount means only part was refunded, so prize text still applies:
				// amount 10 with refund 4 leaves a gap of 6, above EPSINON, so goToPrizeProcess
				// decides; with refund 10 the text is refunded.
				if (AppUtils.isEmpty(getRefundAmount()) || Math.abs(AppUtils.parseFloat(getRefundAmount())) <= EPSINON) {
					descriptionForList = "已退款";
				} else {
					float refundAmountFloat = AppUtils.parseFloat(getRefundAmount());
					if ((Math.abs(getAmount() - refundAmountFloat) > EPSINON)) {
						descriptionForList = goToPrizeProcess(predictBigNumber, predictBonusString);
					} else {
						descriptionForList = "已退款";
					}
				}
			} else if (status == 6) {
				descriptionForList = goToPrizeProcess(predictBigNumber, predictBonusString);
			}
		} else if (type == 5) {
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 3) {
				descriptionForList = "投注失败";
			} else if (status == 4) {
				descriptionForList = "订单已取消";
			} else if (status == 1 || status == 2) {
				// Undrawn orders show prizeTime's date text, or the waiting text when prizeTime
				// gives none.
				if(prizeStatus == 0){
					String retVal = prizeTime();
					if(AppUtils.isEmpty(retVal)){
						retVal = "等待开奖";
					}
					descriptionForList = retVal;
				}else if(prizeStatus == 1){
					descriptionForList = "未中奖";
				}else if(prizeStatus == 4){
					descriptionForList = "奖金计算中";
				}else{
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				}
			}
		} else if (type == 6) {
			// Type 6 follows type 5 except that status 1 means paid and statuses 2 and 3 reach the
			// draw result.
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 1) {
				descriptionForList = "付款成功";
			} else if (status == 4) {
				descriptionForList = "订单已取消";
			} else if (status == 2 || status == 3) {
				if(prizeStatus == 0){
					String retVal = prizeTime();
					if(AppUtils.isEmpty(retVal)){
						retVal = "等待开奖";
					}
					descriptionForList = retVal;
				}else if(prizeStatus == 1){
					descriptionForList = "未中奖";
				}else if(prizeStatus == 4){
					descriptionForList = "奖金计算中";
				}else{
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				}
			}
		} else if (type == 7) {
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 1) {
				descriptionForList = "跟单进行中";
			} else if (status == 2 || status == 3) {
				// Status 3 with followDone 0 reads as closed. Otherwise a positive parsed bonus
				// wins over prizeStatus, so prizeStatus 4 shows the computing text only when there
				// is no positive bonus.
				if (status == 3 && getFollowDone() == 0) {
					descriptionForList = "订单关闭";
				} else if (prizeStatus == 0) {
					descriptionForList = "等待开奖";
				} else {
					float ftBonus = !AppUtils.isEmpty(bonus) ? new BigDecimal(bonus).floatValue() : 0;
					if (ftBonus > 0) {
						descriptionForList = "中奖" + bonusFloat + getCurrency();
					} else {
						if (prizeStatus == 4) {
							descriptionForList = "奖金计算中";
						} else {
							descriptionForList = "未中奖";
						}
					}
				}
			}
		} else if (type == 2 || type == 8 || type == 9) {
			// The bonus is parsed here only to test whether it is positive; the displayed amount
			// is still the scaled bonusFloat. For these types, status 6 means cancelled, 3 and 4
			// mean finished, and status 4 with followDone 0 reads as refunded.
			float ftBonus = 0;
			if (!AppUtils.isEmpty(bonus)) {
				ftBonus = new BigDecimal(bonus).floatValue();
			}
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 6) {
				descriptionForList = "订单已取消";
			} else if (status == 1 || status == 2) {
				if (type == 7) {
					descriptionForList = "跟单进行中";
				} else if (type == 9) {
					descriptionForList = "进行中";
				} else {
					descriptionForList = "追号进行中";
				}
			} else if (status == 3 || status == 4) {
				if (status == 4 && followDone == 0) {
					descriptionForList = "已退款";
				} else if (prizeStatus == 0) {
					descriptionForList = "等待开奖";
				} else if (ftBonus > 0) {
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				} else if (prizeStatus == 4) {
					descriptionForList = "奖金计算中";
				} else {
					descriptionForList = "未中奖";
				}
			}
		} else if (type == 3) {
			if (status == 1) {
				descriptionForList = "等待付款";
			} else if (status == 2) {
				// Guarantee share of all pieces, as a truncated percent: guaranteePercent 15 of
				// totalPieces 200 gives 7.5, cast to 7, so the text is the sold percent followed
				// by a guarantee of 7%; a result of 0 adds no suffix.
				int guaranteePctDouble = (int)(guaranteePercent * 100f / totalPieces);
				String tempString = percent + "%";
				if (guaranteePctDouble > 0) {
					tempString += "(保" + guaranteePctDouble + "%)";
				}
				descriptionForList = tempString;
			} else if (status == 4) {
				// For type 3, status 4 shows refunded when a nonzero refund exists and cancelled
				// otherwise.
				if((!AppUtils.isEmpty(getRefundAmount())) && Math.abs(AppUtils.parseFloat(getRefundAmount())) >= EPSINON){
					descriptionForList = "已退款";
				}else{
					descriptionForList = "订单已取消";
				}
			} else if (status == 3 || status == 8 || status == 9) {
				// Settled group orders repeat goToPrizeProcess's order of checks inline, but a win
				// with part distribution shows the bonus rather than the distributing text.
				if (sendingPrize == 1) {
					if (sentCount > 0) {
						descriptionForList = "已中奖";
					} else {
						descriptionForList = "等待开奖";
					}
				} else if (prizeStatus == 0) {
					if (predictPrizeStatus == 1) {
						descriptionForList = "未中奖";
					} else if (predictPrizeStatus == 0) {
						descriptionForList = prizeTime();
						if (AppUtils.isEmpty(descriptionForList)) {
							descriptionForList = "等待开奖";
						}
					} else if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && (predictBigNumber == null || predictBigNumber.floatValue() <= 0)) {
						descriptionForList = "奖金计算中";
					} else if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && predictBigNumber != null && predictBigNumber.floatValue() > 0) {
						descriptionForList = "预计奖金" + predictBonusString + getCurrency();
					} else {
						descriptionForList = "等待开奖";
					}
				} else if (prizeStatus == 1) {
					descriptionForList = "未中奖";
				} else if (ifPartDistribute == 1 && (prizeStatus == 2 || prizeStatus == 3)) {
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				} else if (prizeStatus == 4) {
					descriptionForList = "奖金计算中";
				}
			} else if (status == 10) {
				descriptionForList = "已退款";
			} else if (status == 7) {
				descriptionForList = "派奖处理中";
			} else if (status == 6) {
				descriptionForList = "中奖" + bonusFloat + getCurrency();
			}
		} else if (type == 4 || type == 10) {
			// Types 4 and 10 show the sold share at status 1, use status 5 for the prize flow, and
			// treat status 4 like type 1's refund status, where a partial refund still goes to
			// goToPrizeProcess.
			if (status == 0) {
				descriptionForList = "等待付款";
			} else if (status == 1) {
				int guaranteePctDouble = (int)(guaranteePercent * 100f / totalPieces);
				String tempString = percent + "%";
				if (guaranteePctDouble > 0) {
					tempString += "(保" + guaranteePctDouble + "%)";
				}
				descriptionForList = tempString;
			} else if (status == 5) {
				descriptionForList = goToPrizeProcess(predictBigNumber, predictBonusString);
			} else if (status == 3) {
				descriptionForList = "订单已取消";
			} else if (status == 4) {
				if((!AppUtils.isEmpty(getRefundAmount())) && (!(Math.abs(AppUtils.parseFloat(getRefundAmount())) <= EPSINON))){
					float refundAmountFloat = AppUtils.parseFloat(getRefundAmount());
					if (Math.abs(getAmount() - refundAmountFloat) > EPSINON) {
						descriptionForList = goToPrizeProcess(predictBigNumber, predictBonusString);
					}else{
						descriptionForList = "已退款";
					}
				}else{
					descriptionForList = "已退款";
				}
			} else if (status == 7) {
				descriptionForList = "派奖处理中";
			} else if (status == 6) {
				descriptionForList = "中奖" + bonusFloat + getCurrency();
			}
		} else if (type == 11) {
			// For type 11, status 1 means still running, but it already shows a win once
			// prizeStatus is 2 or 3.
			if (status == 3) {
				descriptionForList = "已撤销";
			} else if (status == 1) {
				if (prizeStatus == 2 || prizeStatus == 3) {
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				} else {
					descriptionForList = "抄单进行中";
				}
			} else if (status == 2) {
				if (prizeStatus == 0) {
					descriptionForList = "等待开奖";
				} else if (prizeStatus == 1) {
					descriptionForList = "未中奖";
				} else if (prizeStatus == 2 || prizeStatus ==3) {
					descriptionForList = "中奖" + bonusFloat + getCurrency();
				}
			}
		}
		return descriptionForList;
	}


	/**
	 * True for won and partly distributed orders, and for status 4, which the list text shows as
	 * still computing.
	 */
	public boolean isAward() {
		return prizeStatus == 2 || prizeStatus == 3 || prizeStatus == 4;
	}

	/**
	 * Both this check and isNoPay delegate to LotteryType with this order's type and status.
	 */
	public boolean isPrizing() {
		return LotteryType.isPrizing(type, status);
	}

	public boolean isNoPay() {
		return LotteryType.isNoPay(type, status);
	}

	// 订单状态转化
	public static int statusTranslate(int status, int type) {
		// Only types 1 and 2 are remapped; other types pass through unchanged, and unlisted
		// statuses of types 1 and 2 become 0. For type 1 a raw 4 becomes 6, which the list text
		// routes to goToPrizeProcess.
		int result = 0;
		if (type == 1) {
			if (status == 1) {
				result = 1;
			} else if (status == 2 || status == 4 || status == 5) {
				result = 6;
			} else if (status == 3) {
				result = 4;
			}
		} else if (type == 2) {
			if (status == 1) {
				result = 2;
			} else if (status == 2) {
				result = 2;
			} else if (status == 3) {
				result = 4;
			} else if (status == 4) {
				result = 3;
			} else if (status == 5) {
				result = 3;
			}
		} else {
			result = status;
		}
		return result;
	}

	/**
	 * Does nothing when the UI bus service is unavailable; otherwise the order type picks the
	 * detail wrapper, and types outside the three groups get a toast instead of a page. activity
	 * is used only for that toast.
	 */
	public static void gotoDetail(OrderSummary order, Activity activity, boolean canDelete) {
		UIBusService service = ServiceHub.getInstance().getUiBusService();
		if (service != null) {

			if (order.getType() == 1 || order.getType() == 5 || order.getType() == 6) {
				LotteryOrder lotteryOrder = new LotteryOrder();
				// init copies this summary's fields into the detail model before it is serialized
				// to a JSON string in the Bundle.
				lotteryOrder.init(order);
				Bundle data = new Bundle();
				data.putInt(DATA_ORDER_TYPE, order.getType());
				data.putString(DATA_ORDER, JsonSerializer.getInstance().serialize(lotteryOrder));
				data.putBoolean(DATA_NEED_REFRESH, true);
				data.putBoolean(DATA_SUBORDER, order.isSubOrder);
				// The follow id is forwarded only for type 1 sub-orders, and only when it is
				// non-empty.
				if (order.isSubOrder() && order.getType() == 1) {

					if (!TextUtils.isEmpty(order.getFollowOrderId())) {
						data.putString(DATA_FOLLOWORDERID_FOR_SUBORDER, order.getFollowOrderId());
					}
				}
				data.putBoolean(DATA_SURPORTDELETE, order.isDeletable());
				data.putBoolean(DATA_CANDELETE, canDelete);
				service.openUri("ntescaipiao://orderDetail", data);
			} else if (order.getType() == 2 || order.getType() == 7 || order.getType() == 8
					|| order.getType() == 9 || order.getType() == 11) {
				FollowOrder followOrder = new FollowOrder();
				followOrder.init(order);

				Bundle data = new Bundle();
				data.putInt(DATA_ORDER_TYPE, order.getType());
				data.putString(DATA_ORDER, JsonSerializer.getInstance().serialize(followOrder));
				data.putBoolean(DATA_NEED_REFRESH, true);
				data.putBoolean(DATA_SURPORTDELETE, order.isDeletable());
				data.putBoolean(DATA_CANDELETE, canDelete);
				service.openUri("ntescaipiao://orderDetail", data);
			} else if (order.getType() == 3 || order.getType() == 4 || order.getType() == 10) {
				GroupOrder groupOrder = new GroupOrder();
				groupOrder.init(order);

				Bundle data = new Bundle();
				data.putInt(DATA_ORDER_TYPE, order.getType());
				// Group orders go under DATA_GROUP_ORDER with the game code next to them, unlike
				// the lottery and follow paths, which use DATA_ORDER.
				data.putString(DATA_GROUP_ORDER, JsonSerializer.getInstance().serialize(groupOrder));
				data.putString(DATA_GAMEEN, groupOrder.getGameEn());
				data.putBoolean(DATA_IS_SUBORDER, order.isSubOrder);
				data.putBoolean(DATA_SURPORTDELETE, order.isDeletable());
				data.putBoolean(DATA_CANDELETE, canDelete);
				if (order.getType() == 4) {
					if (order.isSubOrder() && !TextUtils.isEmpty(order.getFollowOrderId())) {
						data.putString(DATA_AUTO_FOLLOWORDERID_FOR_SUBORDER, order.getFollowOrderId());
					}
				}
				service.openUri("ntescaipiao://orderDetail", data);
			} else {
				ToastUtil.show(activity, "暂不支持该订单的显示");
			}
		}
	}

	public boolean isDeletable() {
		return isDeletable;
	}

	public void setDeletable(boolean deletable) {
		isDeletable = deletable;
	}

	public String getFollowOrderId() {
		return followOrderId;
	}

	public void setFollowOrderId(String followOrderId) {
		this.followOrderId = followOrderId;
	}

}
