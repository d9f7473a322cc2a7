/*
 * Builds the guess-you-like panel: it inflates the layout once, filters the slides held by the
 * hall service into items, starts image loads for picture slides, drops slides whose images did
 * not load, and shows one item at a time in a single container. The panel stays hidden until
 * removeFailedItems finds at least one usable item. items, currentIndex, skippedCount and
 * imageTargets are package-visible, so other classes of this package can share them.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.HallService;
import com.netease.caipiao.common.types.GuessYouLikeBean;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypePicture;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypeQuickBet;
import com.netease.caipiao.common.types.LotteryType;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeView {

	private LinearLayout rootView;
	private LinearLayout listContainer;
	private TextView changeNextButton;

	List<GuessYouLikeBean> items = new ArrayList<GuessYouLikeBean>();

	/**
	 * Stays -1 until removeFailedItems sets it to 0 and shows the first item.
	 */
	int currentIndex = -1;
	private int pendingImageCount;
	int skippedCount;
	private Activity activity;
	private LayoutInflater inflater;
	ArrayList<ImageLoadCallback> imageTargets = new ArrayList<ImageLoadCallback>();
	EventTracker eventTracker;

	public GuessYouLikeView(Activity context) {
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Inflates and binds only on the first call; later calls return the same root view.
	 */
	public LinearLayout createView() {
		if (rootView == null) {
			rootView = (LinearLayout) inflater.inflate(R.layout.guess_like, null);
			bindViews();
		}
		return rootView;
	}

	private void bindViews() {
		rootView.setVisibility(View.GONE);
		listContainer = (LinearLayout) rootView.findViewById(R.id.guess_like_ll);
		changeNextButton = (TextView) rootView.findViewById(R.id.change_next);
		changeNextButton.setOnClickListener(new NextItemClickListener(this));
		// Slides are loaded only when the user session state is not 2; otherwise the panel keeps
		// the GONE set above.
		if (AppState.getInstance().getUserSession().getState() != 2) {
			loadSlides();
		}

		eventTracker = AppState.getInstance().getDataHelper();
	}

	private void loadSlides() {
		// A null result from the service leaves the panel as it is, while an empty slide list
		// hides it.
		if (HallService.getInstance().getGuessYouLike() != null) {
			List<GuessYouLikeBean> slides = HallService.getInstance().getGuessYouLike().getSlides();
			if (slides != null && slides.size() > 0) {
				setItems(slides);
			} else {
				rootView.setVisibility(View.GONE);
			}
		}
	}

	private void loadPicture(TypePicture picture) {
		PictureLoadCallback pictureLoadCallback = new PictureLoadCallback(this, picture.getImageUrl(), picture);
		// Each picture adds one to the counter and one callback to imageTargets before its load is
		// started.
		pendingImageCount++;
		imageTargets.add(pictureLoadCallback);
		ImageLoader.load(activity, picture.getImageUrl(), 0, true).into(pictureLoadCallback);
	}

	/**
	 * True only when the list is non-empty and every picture of every picture slide has a bitmap;
	 * an empty list gives false.
	 */
	final boolean allImagesLoaded() {
		if (items != null && items.size() > 0) {
			for (GuessYouLikeBean bean : items) {
				if ("picture".equals(bean.getType())) {
					for (TypePicture picture : bean.getPicture()) {
						if (picture.getBitmap() == null) {
							return false;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Clears the previous state, then keeps picture and text slides. Quickbet slides are kept only
	 * for the listed sports games, ssq and dlt, or for games accepted by LotteryType.isY11,
	 * isKuai3 or isKLPK whose rule code passes RuleChecker; anything else is dropped.
	 */
	private void setItems(List<GuessYouLikeBean> items) {
		this.items.clear();
		pendingImageCount = 0;
		skippedCount = 0;
		for (GuessYouLikeBean bean : items) {
			if ("picture".equals(bean.getType())) {
				this.items.add(bean);
				for (TypePicture picture : bean.getPicture()) {
					loadPicture(picture);
				}
			} else if ("quickbet".equals(bean.getType())) {
				String gameEn = bean.getQuickbet().getGameEn();
				if ("jczq_spf_s".equals(gameEn) || "jczq_rqspf_s".equals(gameEn) || "jclq_sf_s".equals(gameEn)
						|| "jclq_rfsf_s".equals(gameEn)) {
					this.items.add(bean);
				} else if ("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
					this.items.add(bean);
				} else if (LotteryType.isY11(gameEn)) {
					boolean isY11Rule = RuleChecker.isY11Rule(bean.getQuickbet().getRuleCode(), activity);
					if (isY11Rule)
						this.items.add(bean);
				} else if (LotteryType.isKuai3(gameEn)) {
					boolean isK3Rule = RuleChecker.isK3Rule(bean.getQuickbet().getRuleCode(), activity);
					if (isK3Rule)
						this.items.add(bean);
				} else if (LotteryType.isKLPK(gameEn)) {
					boolean isKlpkRule = RuleChecker.isKlpkRule(bean.getQuickbet().getRuleCode(), activity);
					if (isKlpkRule)
						this.items.add(bean);
				}

			} else if ("text".equals(bean.getType())) {
				this.items.add(bean);
			}
		}
		// With no picture to load, failed slides are removed right away; otherwise this method
		// does not call removeFailedItems.
		if (pendingImageCount == 0 && skippedCount == 0) {
			removeFailedItems();
		}
	}

	/**
	 * Drops picture slides with a missing bitmap, checking only slides of one to three pictures; a
	 * slide of another size is kept. For example, a two-picture slide whose second bitmap is null
	 * is removed.
	 */
	final void removeFailedItems() {
		List<GuessYouLikeBean> failedList = new ArrayList<GuessYouLikeBean>();
		for (GuessYouLikeBean bean : items) {
			if ("picture".equals(bean.getType())) {
				List<TypePicture> slide = bean.getPicture();
				switch (slide.size()) {
				case 1:
					if (slide.get(0).getBitmap() == null) {
						failedList.add(bean);
					}
					break;
				case 2:
					if (slide.get(0).getBitmap() == null || slide.get(1).getBitmap() == null) {
						failedList.add(bean);
					}
					break;
				case 3:
					if (slide.get(0).getBitmap() == null || slide.get(1).getBitmap() == null
							|| slide.get(2).getBitmap() == null) {
						failedList.add(bean);
					}
					break;
				}
			}
		}
		items.removeAll(failedList);
		AppLogger.logInfo("guessYouLike", "image load failed = " + failedList.size());
		// With no items left the panel is hidden; with a single item the next button is hidden,
		// since there is nothing to switch to.
		if (items.size() == 0) {
			rootView.setVisibility(View.GONE);
		} else {
			if (items.size() == 1) {
				changeNextButton.setVisibility(View.GONE);
			} else {
				changeNextButton.setVisibility(View.VISIBLE);
			}
			rootView.setVisibility(View.VISIBLE);
			currentIndex = 0;
			showItem(currentIndex);
		}
	}

	void showItem(int index) {
		// An out-of-range index or a missing activity is ignored, and the container keeps its old
		// child when the type is unknown.
		if (index >= 0 && index <= items.size() - 1 && activity != null) {
			GuessYouLikeBean item = items.get(index);
			View child = null;
			if ("picture".equals(item.getType())) {
				child = new GuessPictureViewBuilder(activity).createView(listContainer, item.getPicture());
			} else if ("quickbet".equals(item.getType())) {
				child = buildQuickBetView(item.getQuickbet());
			} else if ("text".equals(item.getType())) {
				child = new GuessTextViewBuilder(activity).createView(listContainer, item.getText());
			}
			if (child != null) {
				// The container holds one item view at a time, so the old one is removed first.
				listContainer.removeAllViews();
				listContainer.addView(child);
			}
		}
	}

	/**
	 * Game codes starting with jczq or jclq, such as jczq_spf_s, get the match layout; others,
	 * such as ssq, get the quick-bet layout.
	 */
	private View buildQuickBetView(TypeQuickBet betBean) {
		String gameEn = betBean.getGameEn();
		if (gameEn.startsWith("jczq") || gameEn.startsWith("jclq")) {
			return new GuessMatchViewBuilder(activity).createView(listContainer, betBean);
		} else {
			return new GuessQuickBetViewBuilder(activity).createView(listContainer, betBean);
		}
	}

}
