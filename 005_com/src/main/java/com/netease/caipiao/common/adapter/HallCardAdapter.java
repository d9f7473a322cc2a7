/*
 * Binds a list of hall cards into rows of two, with an optional panel of child cards beneath a
 * row. setCards supplies the layout entries (items, in display order, with their expansion state)
 * and the card definitions that findCardTypeById searches by id. getView pairs items 2p and 2p+1
 * for row p and delegates to bindLogo, bindDesc, bindPoolFlash and bindChildCards. Clicks return
 * through onClick, which either toggles a card's child panel and refreshes, or forwards the card
 * id to the OnCardClickListener. Two animators persist across binds so each award-pool animation
 * starts only once.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.types.HallCardLayoutType;
import com.netease.caipiao.common.types.HallCardType;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.MoneyFrameAnimator;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.PoolFlashView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HallCardAdapter extends BaseListAdapter<HallCardLayoutType> implements View.OnClickListener {
	/**
	 * Created on the first qualifying bind and then reused; later binds only point it at the
	 * current view.
	 */
	MoneyFrameAnimator ssqFlash;
	MoneyFrameAnimator dltFlash;
	OnCardClickListener listener;
	/**
	 * Card definitions searched linearly by findCardTypeById; set by setCards and needed before
	 * getView runs.
	 */
	List<HallCardType> cardTypes;
	Context context2;
	protected OnChildExpandListener expandListener;
	private SoundPool soundPool;
    private int soundId;
    private AudioManager audioManager;
	private EventTracker statistics;

	public HallCardAdapter(Context context, OnChildExpandListener expandListener) {
		super(context);
		context2 = context;
		// Allows up to 8 simultaneous streams on the music stream; the coin sound is loaded once
		// here and its id kept for startPoolFlash.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
		soundId = soundPool.load(context, R.raw.coin, 1);
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		this.expandListener = expandListener;
		statistics = AppState.getInstance().getDataHelper();
	}

	@Override
	public int getCount() {
		// Each row holds two items, rounded up: 5 items give 3 rows, the last holding only one
		// card.
		return (items.size() + 1) / 2;
	}

	public void setOnCardClickListener(OnCardClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both lists go together: items give order and expansion state, cardTypes give the content
	 * each item's card id refers to.
	 */
	public void setCards(List<HallCardLayoutType> cards, List<HallCardType> cardTypes2) {
		cardTypes = cardTypes2;
		setItems(cards);
	}

	/**
	 * Returns the first definition whose id equals the given id, or null when none matches.
	 */
	public HallCardType findCardTypeById(String id) {
		for (HallCardType type : cardTypes) {
			if (type.getId().equals(id)) {
				return type;
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HallCardViewHolder holder;
		// Index of the row's left item in items; the right item, if any, is id + 1.
		int id = position*2;
		// New row views get a holder caching every sub-view; recycled views reuse the holder in
		// their tag, so every field below is rebound on each call.
		if (convertView == null) {
			holder = new HallCardViewHolder(this);
			convertView = inflater.inflate(R.layout.hall_item_new, null);
			holder.card1View = convertView.findViewById(R.id.card1_view);
			holder.card2View = convertView.findViewById(R.id.card2_view);
			holder.childContainer = (ViewGroup)convertView.findViewById(R.id.child_view);
			holder.divider = convertView.findViewById(R.id.hall_item_divide);
			holder.card1View.setBackgroundColor(Color.WHITE);
			holder.card2View.setBackgroundColor(Color.WHITE);
			holder.logo1 = (ImageView)holder.card1View.findViewById(R.id.logo_card);
			holder.desc1 = (TextView)holder.card1View.findViewById(R.id.card_desc);
			holder.name1 = (TextView)holder.card1View.findViewById(R.id.card_name);
			holder.tuijian1 = (ImageView)holder.card1View.findViewById(R.id.img_tuijian_card);
			holder.flash1 = (PoolFlashView)holder.card1View.findViewById(R.id.flash);
			holder.logo2 = (ImageView)holder.card2View.findViewById(R.id.logo_card);
			holder.desc2 = (TextView)holder.card2View.findViewById(R.id.card_desc);
			holder.name2 = (TextView)holder.card2View.findViewById(R.id.card_name);
			holder.tuijian2 = (ImageView)holder.card2View.findViewById(R.id.img_tuijian_card);
			holder.flash2 = (PoolFlashView)holder.card2View.findViewById(R.id.flash);
			convertView.setTag(holder);
		} else {
			holder = (HallCardViewHolder)convertView.getTag();
		}

		HallCardLayoutType layoutType1 = items.get(id);
		HallCardType card1 = findCardTypeById(layoutType1.getCardId());
		bindLogo(card1, holder.logo1);
		// Game cards, normal or standby, show the game name; other cards show their configured
		// card name.
		if (card1.isNormalGameEn() || card1.isStandbyGameEn()) {
			holder.name1.setText(card1.getAttribute().getGameCn());
		} else {
			holder.name1.setText(card1.getAttribute().getCardName());
		}
		bindDesc(card1, holder.desc1);
		if (!TextUtils.isEmpty(card1.getAttribute().getBadgeIcon())) {
			ImageLoader.with(context2).load(card1.getAttribute().getBadgeIcon()).into(holder.tuijian1);
			holder.tuijian1.setVisibility(View.VISIBLE);
		} else {
			holder.tuijian1.setVisibility(View.GONE);
		}
		bindPoolFlash(card1, holder.flash1);
		// The card view carries the card id while its panel carries the integer position; onClick
		// tells the two apart by tag type.
		holder.card1View.setTag(layoutType1.getCardId());
		holder.card1View.findViewById(R.id.card_panel).setTag(id);
		holder.card1View.findViewById(R.id.card_panel).setOnClickListener(this);

		// An odd item count leaves the last row's right slot empty.
		if (id + 1 < items.size()) {
			holder.card2View.setVisibility(View.VISIBLE);
			HallCardLayoutType layoutType2 = items.get(id + 1);
			HallCardType card2 = findCardTypeById(layoutType2.getCardId());
			bindLogo(card2, holder.logo2);
			if (card2.isNormalGameEn() || card2.isStandbyGameEn()) {
				holder.name2.setText(card2.getAttribute().getGameCn());
			} else {
				holder.name2.setText(card2.getAttribute().getCardName());
			}
			bindDesc(card2, holder.desc2);
			if (!TextUtils.isEmpty(card2.getAttribute().getBadgeIcon())) {
				ImageLoader.with(context2).load(card2.getAttribute().getBadgeIcon()).into(holder.tuijian2);
				holder.tuijian2.setVisibility(View.VISIBLE);
			} else {
				holder.tuijian2.setVisibility(View.GONE);
			}

			bindPoolFlash(card2, holder.flash2);
			holder.card2View.setTag(layoutType2.getCardId());
			holder.card2View.findViewById(R.id.card_panel).setTag(id + 1);
			holder.card2View.findViewById(R.id.card_panel).setOnClickListener(this);
		} else {
			holder.logo2.setImageDrawable(null);
			holder.name2.setText("");
			holder.desc2.setText("");
			holder.tuijian2.setVisibility(View.GONE);
			holder.flash2.setVisibility(View.GONE);
			holder.card2View.setTag("");
			holder.card2View.findViewById(R.id.card_panel).setTag("");
			holder.card2View.findViewById(R.id.card_panel).setOnClickListener(null);
		}
		bindChildCards(id, holder);
		return convertView;
	}

	/**
	 * Shows the child panel when either item of the row is marked to show children; if both are
	 * marked, the right item's list wins and the header points right. Existing ChildCardView rows
	 * are detached and reused in order, new ones are created only when they run out, and surplus
	 * ones are dropped. Each ChildCardView holds two child ids, so 3 children need 2 views, the
	 * second with its right half hidden.
	 */
	private void bindChildCards(int id, HallCardViewHolder holder) {
		ArrayList<String> childCards = null;
		boolean cond1 = true;
		HallCardLayoutType layoutType1 = items.get(id);
		if (layoutType1.isShowChildView()) {
			childCards = layoutType1.getChildCardList();
		}
		if (id + 1 < items.size()) {
			HallCardLayoutType layoutType2 = items.get(id + 1);
			if (layoutType2.isShowChildView()) {
				childCards = layoutType2.getChildCardList();
				cond1 = false;
			}
		}
		if (childCards != null) {
			holder.childHeader = holder.childContainer.findViewById(R.id.children_header);
			holder.childLayout = (LinearLayout)holder.childContainer.findViewById(R.id.children_layout);
			holder.divider.setVisibility(View.GONE);
			holder.childContainer.setVisibility(View.VISIBLE);
			holder.childContainer.setBackgroundResource(R.color.card_bg);
			if (cond1) {
				holder.childHeader.setBackgroundResource(R.drawable.hall_child_head_left);
			} else {
				holder.childHeader.setBackgroundResource(R.drawable.hall_child_head_right);
			}
			ArrayList<ChildCardView> layouts = new ArrayList<ChildCardView>();
			for (int k = 0; k < holder.childLayout.getChildCount(); k++) {
				layouts.add((ChildCardView)holder.childLayout.getChildAt(k));
			}
			// Detaches every current child before re-adding the reused ones so their order follows
			// childCards.
			holder.childLayout.removeAllViews();
			holder.childLayout.setBackgroundResource(R.color.child_card_bg);
			for (int i = 0; i < childCards.size(); i += 2) {
				ChildCardView layout;
				if (layouts.size() > 0) {
					layout = layouts.remove(0);
				} else {
					layout = new ChildCardView(context2);
				}
				final HallCardType card1 = findCardTypeById(childCards.get(i));
				View card1View = layout.findViewById(R.id.card1_view);
				bindChildCard(card1View, card1);
				View card2View = layout.findViewById(R.id.card2_view);
				if (i + 1 < childCards.size()) {
					bindChildCard(card2View, findCardTypeById(childCards.get(i + 1)));
				} else {
					card2View.setVisibility(View.GONE);
				}
				holder.childLayout.addView(layout);
			}
		} else if (holder.childContainer != null) {
			holder.childContainer.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills one half of a child row; an unknown id leaves the slot INVISIBLE so its space in the
	 * row is kept. Child panels carry the card id as a String tag, which onClick forwards
	 * directly.
	 */
	private void bindChildCard(View cardView, HallCardType card) {
		if (card == null) {
			cardView.setVisibility(View.INVISIBLE);
		} else {
			cardView.setVisibility(View.VISIBLE);
			cardView.findViewById(R.id.card_panel).setOnClickListener(this);
			cardView.findViewById(R.id.card_panel).setTag(card.getId());
			cardView.setTag(card.getId());
			ImageView logo = (ImageView)cardView.findViewById(R.id.logo_card);
			TextView name = (TextView)cardView.findViewById(R.id.card_name);
			TextView desc = (TextView)cardView.findViewById(R.id.card_desc);
			ImageView tuijian = (ImageView)cardView.findViewById(R.id.img_tuijian_card);
			bindLogo(card, logo);
			// Unlike top-level cards, only normal game cards use the game name here; standby cards
			// fall back to the card name.
			if (card.isNormalGameEn()) {
				name.setText(card.getAttribute().getGameCn());
			} else {
				name.setText(card.getAttribute().getCardName());
			}
			bindDesc(card, desc);
			if (!TextUtils.isEmpty(card.getAttribute().getBadgeIcon())) {
				ImageLoader.with(context2).load(card.getAttribute().getBadgeIcon()).into(tuijian);
				tuijian.setVisibility(View.VISIBLE);
			} else {
				tuijian.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Picks a local fallback drawable (a per-game logo for normal games, fixed drawables for ids
	 * "3" and "11", otherwise the default), then loads the remote logo URL with that drawable as
	 * placeholder when a URL is set.
	 */
	private void bindLogo(HallCardType card, ImageView logo) {
		if (card != null && logo != null) {
			int imgId = R.drawable.logo_default;
			if (card.isNormalGameEn()) {
				Integer logoId = GameLogoHelper.getInstance().getLogoResId(card.getAttribute().getGameEn());
				if (logoId != null) {
					imgId = logoId;
				} 			
			} else if (card.getId().equals("3")) {
				imgId = R.drawable.logo_y11_list;
			} else if (card.getId().equals("11")) {
				imgId = R.drawable.logo_k3_list;
			}
			if (!TextUtils.isEmpty(card.getAttribute().getLogo())) {
				ImageLoader.with(context2).load(card.getAttribute().getLogo()).placeholder(imgId).into(logo);
			} else {
				logo.setImageResource(imgId);
			}
		}
	}

	private void bindDesc(HallCardType card, TextView desc) {
		// Resets padding, background, color and text first because the TextView may be recycled
		// from another card.
		desc.setPadding(0, 0, 0, 0);
		desc.setBackgroundResource(R.drawable.transparent);
		desc.setTextColor(context2.getResources().getColor(R.color.card_desc_gray));
		desc.setText("");
		// For a normal game whose status is 2, the status message (or a fixed message for sports
		// games) replaces every other description.
		if (card.isNormalGameEn()) {
			String gameEn =  card.getAttribute().getGameEn();
			Integer status = PeriodManager.getInstance().getGameStatus(gameEn);
			Hashtable<Integer, String> statusMessages = PeriodManager.getInstance().getStatusMessages();
			if (status != null && status == 2) {
				if (LotteryGame.isSportsGame(gameEn)) {
					desc.setText(context2.getString(R.string.no_period_match_hall));
					return;
				}
				desc.setText(statusMessages.get(status));
				return;
			}
		}

		// Activity text takes priority over period and description text; its color name selects a
		// tag background, blue for any unrecognised value, and activityTextColor is passed to
		// Color.parseColor, which throws IllegalArgumentException on an unparsable string.
		if (!TextUtils.isEmpty(card.getAttribute().getActivityText())) {
			if ("red".equals(card.getAttribute().getActivityColor())) {
				desc.setBackgroundResource(R.drawable.tag_red_new);
			} else if ("yellow".equals(card.getAttribute().getActivityColor())) {
				desc.setBackgroundResource(R.drawable.tag_yellow_new);
			} else if ("clear".equals(card.getAttribute().getActivityColor())) {
				desc.setBackgroundResource(R.drawable.transparent);
			} else {
				desc.setBackgroundResource(R.drawable.tag_blue_new);
			}
			desc.setText(card.getAttribute().getActivityText());
			if (!TextUtils.isEmpty(card.getAttribute().getActivityTextColor())) {
				desc.setTextColor(Color.parseColor(card.getAttribute().getActivityTextColor()));
			} else {
				desc.setTextColor(context2.getResources().getColor(R.color.white));
			}
		} else {
			// Without activity text, normal games try the countdown first, then for ssq and dlt
			// the award pool, then the game description; other cards use the card description, or
			// for standby games the game description.
			boolean periodShown = false;
			if (card.isNormalGameEn()) {
				String gameEn =  card.getAttribute().getGameEn();
				if (LotteryType.isDapancai(gameEn) || LotteryType.isGaopincai(gameEn)) {
					periodShown = this.bindPeriodCountdown(gameEn, desc);
				} 
				if (!periodShown && ("ssq".equals(gameEn) || "dlt".equals(gameEn))) {
					periodShown = this.bindAwardPool(gameEn, desc);
				}
				if (!periodShown) {
					if (!TextUtils.isEmpty(card.getAttribute().getGameDesc())) {
						desc.setText(card.getAttribute().getGameDesc());
					}
				}
			} else {
				if (!TextUtils.isEmpty(card.getAttribute().getCardDesc())) {
					desc.setText(card.getAttribute().getCardDesc());
				} else if (card.isStandbyGameEn()){					
					if (!TextUtils.isEmpty(card.getAttribute().getGameDesc())) {
						desc.setText(card.getAttribute().getGameDesc());
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the pool parses to a positive number. A pool of at least 200000000
	 * shows the whole quotient by 100000000 in red, so 350000000 gives 3; smaller pools show the
	 * formatted amount. A non-numeric pool throws NumberFormatException from Double.valueOf.
	 */
	private boolean bindAwardPool(String gameEn, TextView desc) {
		LotteryGame lottery = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (lottery != null) {
			String awardPool = lottery.getAwardPool();
			if (!StringUtils.isEmpty(awardPool)) {
				Double awardValue = Double.valueOf(awardPool.trim());
				if (awardValue > 0) {
					if (awardValue >= 200000000) {
						desc.setText(context2.getString(R.string.hall_award_exceed) + (int)(awardValue/100000000) + context2.getString(R.string.hundred_million));
						desc.setTextColor(context2.getResources().getColor(R.color.pool_red));
					} else {
						desc.setText(context2.getString(R.string.hall_award_pool) + StringUtils.formatMoney(awardPool));
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false when the game has no status, or when a LotteryType.isDapancai game has more
	 * than 1200 seconds left; otherwise true, even if no countdown was written because the game
	 * info or current period is missing.
	 */
	private boolean bindPeriodCountdown(String gameEn, TextView desc) {
		boolean periodShown = false;
		Integer status = PeriodManager.getInstance().getGameStatus(gameEn);
		if (status != null) {
			Hashtable<Integer, String> statusMessages = PeriodManager.getInstance().getStatusMessages();
			// Statuses 0 and 4 and statuses without a message leave the text unchanged; the
			// countdown below may overwrite the message.
			if (status != 0 && status != 4 && statusMessages.containsKey(status)) {
				desc.setText(statusMessages.get(status));
			}
			LotteryGame lottery = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (lottery != null && lottery.getCurPeriod() != null
					&& (lottery.getCurPeriod().getSecsRemaining() >= 0 || lottery.getCurPeriod().getNextPeriodTime() >= 0)) {
				int s = lottery.getCurPeriod().getSecsRemaining();
				if (LotteryType.isDapancai(gameEn) && s != 0 && s > 1200) {
					// large draws show the countdown only within the last 20 minutes
					return false;
				} else {
					// Once the remaining time is used up, the count switches to the time until the
					// next period, floored at zero.
					if (s <= 0) {
						s = lottery.getCurPeriod().getNextPeriodTime();
						if (s < 0) {
							s = 0;
						}
					}
					// The prefix is the stop label while seconds remain and a period name exists,
					// or the start label while only the next-period time is positive.
					StringBuffer buffer = new StringBuffer();
					if (lottery.getCurPeriod().getSecsRemaining() > 0) {
						if (lottery.getCurPeriod().getPeroidName() != null) {
							buffer.append(context2.getString(R.string.to_stop));
						}
					} else {
						if (lottery.getCurPeriod().getNextPeriodTime() > 0) {
							buffer.append(context2.getString(R.string.to_start));
						}
					}
					// Shows at most two units, largest first, and fills in seconds whenever fewer
					// than two units were used: 90061 s gives 1 day 1 hour, 86520 s gives 1 day 2
					// minutes, 125 s gives 2 minutes 5 seconds, and 0 gives 0 seconds.
					int n = 0;
					int count = 0;
					if ((n = s / 86400) > 0) {
						buffer.append(n);
						buffer.append(context2.getString(R.string.day));
						count++;
					}
					s = s % 86400;
					if ((n = s / 3600) > 0) {
						buffer.append(n);
						buffer.append(context2.getString(R.string.hour));
						count++;
					}
					s = s % 3600;
					if (count < 2) {
						if ((n = s / 60) > 0) {
							buffer.append(n);
							buffer.append(context2.getString(R.string.minute));
							count++;
						}
						if (count < 2) {
							s = s % 60;
							buffer.append(s);
							buffer.append(context2.getString(R.string.second));
							count++;
						}
					}
					desc.setText(buffer.toString());
				}
			}
			periodShown = true;
		}
		return periodShown;
	}

	/**
	 * Shows the coin animation only for ssq and dlt when the pool is at least 200000000; otherwise
	 * the view is hidden.
	 */
	private void bindPoolFlash(HallCardType card, PoolFlashView poolView) {
		if (!card.isNormalGameEn()
				|| (!"ssq".equals(card.getAttribute().getGameEn()) && !"dlt".equals(card.getAttribute().getGameEn()))) {
			poolView.setVisibility(View.GONE);
			return;
		}
		String gameEn = card.getAttribute().getGameEn();
		LotteryGame lottery = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (lottery == null || TextUtils.isEmpty(lottery.getAwardPool())) {
			poolView.setVisibility(View.GONE);
			return;
		}
		String awardPool = lottery.getAwardPool();
		// A non-numeric pool string makes this constructor throw NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(awardPool);
		if (bigDecimal == null || bigDecimal.doubleValue() < 200000000) {
			poolView.setVisibility(View.GONE);
			return;
		}
		if ("ssq".equals(gameEn)) {
			// The animation starts once per game for the adapter's lifetime; later binds move it
			// to the current view, and once it has finished the view shows the static money_07
			// frame with no coins.
			if (ssqFlash == null) {
				ssqFlash = startPoolFlash(gameEn, poolView, R.drawable.money_07);
			} else {
				ssqFlash.setFlashView(poolView);
				if (ssqFlash.isFinished()) {
					poolView.setCoins(null);
					poolView.setBackgroundResource(R.drawable.money_07);
				}
			}
			poolView.setVisibility(View.VISIBLE);
		} else if ("dlt".equals(gameEn)) {
			if (dltFlash == null) {
				dltFlash = startPoolFlash(gameEn, poolView, R.drawable.money_07);
			} else {
				dltFlash.setFlashView(poolView);
				if (dltFlash.isFinished()) {
					poolView.setCoins(null);
					poolView.setBackgroundResource(R.drawable.money_07);
				}
			}
			if (dltFlash.isFinished()) {
				poolView.setBackgroundResource(R.drawable.money_07);
			}
			poolView.setVisibility(View.VISIBLE);
		} else {
			poolView.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates and starts an animator bound to poolFlash with flashRes and shows money_01 on the
	 * view. The coin sound plays at 0.6 volume only when the ringer is normal (taken as normal if
	 * there is no AudioManager) and the voice_off setting is 0.
	 */
	private MoneyFrameAnimator startPoolFlash(String gameEn, PoolFlashView poolFlash, int flashRes) {
		MoneyFrameAnimator anim = new MoneyFrameAnimator(context2, flashRes);
		anim.setFlashView(poolFlash);
		anim.start();
		anim.animateFrame();
		poolFlash.setBackgroundResource(R.drawable.money_01);
		int mode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
	    if (mode == AudioManager.RINGER_MODE_NORMAL &&
	    			((Lottery)AppState.getInstance().getAppContext()).getSettings().getInt("voice_off") == 0) {
	        float vol = 0.6f;
	        soundPool.play(soundId, vol, vol, 0, 0, 1.0f);
	    }
		return anim;
	}

	@Override
	public void onClick(View v) {
		// Stays empty when the tag is neither an Integer nor a String; the statistics event is
		// then recorded with an empty id.
		String cardId = "";
		if (v.getTag() instanceof Integer) {
			int pos = (Integer) v.getTag();
			// A position beyond the current items is ignored, and no event is recorded.
			if (pos >= items.size()) {
				return;
			}
			HallCardLayoutType layoutType = items.get(pos);
			cardId = layoutType.getCardId(); 
			// Items with children toggle their panel instead of opening the card. Only one item
			// per row stays expanded: expanding an odd position collapses its left partner, an
			// even one its right partner if present.
			if (layoutType.getChildCardList() != null && layoutType.getChildCardList().size() > 0) {
				layoutType.setShowChildView(!layoutType.isShowChildView());
				if (layoutType.isShowChildView()) {
					if (pos%2 == 1) {
						items.get(pos - 1).setShowChildView(false);
					} else {
						if (pos + 1 < items.size()) {
							items.get(pos + 1).setShowChildView(false);
						}
					}
				}
				refresh();
				// The row index pos / 2 is reported only when the item ended up expanded;
				// collapsing notifies nobody.
				if (layoutType.isShowChildView()) {
					notifyExpand(pos/2);
				}
			} else {
				cardId = layoutType.getCardId(); 
				if (listener != null) {
					listener.onCardClick(cardId);
				}
			}
		} else if (v.getTag() instanceof String) {
			// String tags come from child cards and carry the card id directly.
			cardId = (String) v.getTag();
			if (listener != null) {
				listener.onCardClick(cardId);
			}
		}
		// 大厅Card点击事件
		statistics.addEvent("hall_card_click", cardId);
	}

	private void notifyExpand(int pos) {
		if (expandListener != null) {
			expandListener.onExpand(pos);
		}
	}
}
