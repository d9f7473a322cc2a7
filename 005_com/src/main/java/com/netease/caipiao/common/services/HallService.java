/*
 * Holds the home hall content in one shared instance: banner pictures, a guess-you-like block and
 * a weighted list of modules split into a visible and a hidden list. Data comes first from shared
 * preferences via loadFromCache, then from the server via requestFromServer. Its callback replaces
 * everything only when the returned version differs from the stored one, saves it back and
 * broadcasts that hall info changed. Banner pictures become PictureHrefInfo entries whose images
 * load through BannerImageTarget, which updates loadedBannerCount and pendingBannerTasks here.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.HallInfoRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.GuessYouLikeType;
import com.netease.caipiao.common.responses.json.HallCardJsonType;
import com.netease.caipiao.common.responses.json.HallModuleResponse;
import com.netease.caipiao.common.types.HallBannerData;
import com.netease.caipiao.common.types.HallModuleBean;
import com.netease.caipiao.common.types.PictureHrefInfo;
import com.netease.caipiao.common.util.NotificationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HallService implements RequestCallback {
	private static HallService instance;
	private SharedPreferences prefs;
	private String version;
	/**
	 * Package-visible along with loadedBannerCount and pendingBannerTasks because
	 * BannerImageTarget reads and updates them; prepareBanners fills or resets all three.
	 */
	PictureHrefInfo[] pictures;
	int loadedBannerCount;
	private List<HallModuleBean> modules = new ArrayList<HallModuleBean>();
	private List<HallModuleBean> visibleModules = new ArrayList<HallModuleBean>();
	private List<HallModuleBean> hiddenModules = new ArrayList<HallModuleBean>();
	private GuessYouLikeType guessYouLike;
	/**
	 * Keeps each banner callback referenced until it reports back and removes itself.
	 */
	ArrayList<ImageLoadCallback> pendingBannerTasks = new ArrayList<ImageLoadCallback>();

	private HallService() {
		prefs = AppState.getInstance().getAppContext()
				.getSharedPreferences("hall_service_pref", Context.MODE_PRIVATE);
	}

	/**
	 * Created lazily on first call; the constructor needs AppState's application context to be
	 * available already.
	 */
	public static HallService getInstance() {
		if (instance == null) {
			instance = new HallService();
		}
		return instance;
	}

	public List<HallModuleBean> getVisibleModules() {
		return visibleModules;
	}

	public List<HallModuleBean> getHiddenModules() {
		return hiddenModules;
	}

	public GuessYouLikeType getGuessYouLike() {
		return guessYouLike;
	}

	public PictureHrefInfo[] getPictures() {
		return pictures;
	}

	/**
	 * Restores the last saved version and content. A missing version reads as an empty string, so
	 * the next server response with a non-empty version counts as new. Each JSON block is decoded
	 * only when present, and an absent one leaves the current field as it is. The modules are
	 * always rearranged afterwards with the card config from HallCardConfigManager.
	 */
	public void loadFromCache() {
		version = prefs.getString("hall_service_version", "");
		String bannerJson = prefs.getString("hall_service_ad_type", "");
		if (!TextUtils.isEmpty(bannerJson)) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ArrayList<HallBannerData> banners = JsonMapper.getInstance()
					.fromJsonCollection(bannerJson, ArrayList.class,
							HallBannerData.class);
			prepareBanners(banners);
		}
		String guessYouLikeJson = prefs.getString("hall_service_guess_type", "");
		if (!TextUtils.isEmpty(guessYouLikeJson)) {
			guessYouLike = JsonMapper.getInstance().fromJson(guessYouLikeJson,
					GuessYouLikeType.class);
		}
		String hallModuleJson = prefs.getString("hall_service_module_type", "");
		if (!TextUtils.isEmpty(hallModuleJson)) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ArrayList<HallModuleBean> hallModule = JsonMapper.getInstance()
					.fromJsonCollection(hallModuleJson, ArrayList.class,
							HallModuleBean.class);
			modules = hallModule;
		}
		HallCardJsonType card = HallCardConfigManager.getInstance().getConfig();
		arrangeModules(card);
	}

	/**
	 * Sends the current version so the server can be compared against it; the error toast is off,
	 * and the result arrives in onLotteryRequestCompleted.
	 */
	public void requestFromServer() {
		HallInfoRequest req = new HallInfoRequest();
		req.setListener(this);
		req.setShowErrorToast(false);
		req.loadHallInfo(version);
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Stays false when the response fails or carries the same version; in that case nothing
		// changes and no broadcast goes out.
		boolean send = false;
		if (response != null && response.isSuccessful()) {
			HallModuleResponse hallModuleResponse = (HallModuleResponse) response;
			// version is null only if no cache load has run yet, since loadFromCache defaults it
			// to an empty string.
			if (version == null) {
				version = hallModuleResponse.getVersion();
				send = true;
			} else {
				if (!version.equals(hallModuleResponse.getVersion())) {
					version = hallModuleResponse.getVersion();
					send = true;
				}
			}
			if (send) {
				// 广告信息
				List<HallBannerData> list = hallModuleResponse.getAdInfo();
				prepareBanners(list);
				HallCardJsonType card = hallModuleResponse.getCard();
				// The card config is stored in HallCardConfigManager, which is where loadFromCache
				// reads it back from.
				HallCardConfigManager.getInstance().saveConfig(card);
				if (modules != null) {
					modules.clear();
				}
				guessYouLike = hallModuleResponse.getGuessYouLike();
				modules = hallModuleResponse.getModule();
				// Saved after guessYouLike and modules are replaced, because saveToPrefs
				// serializes those fields rather than the response.
				saveToPrefs(list);
				arrangeModules(card);
				// Broadcast only after the lists are rearranged, so receivers see the new visible
				// and hidden modules.
				Intent intent = new Intent();
				intent.setAction(NotificationHelper.hallAllInfoAction);
				intent.setPackage(AppState.getInstance().getAppContext()
						.getPackageName());
				AppState.getInstance().getAppContext().sendBroadcast(intent);
			}
		}
	}

	private void saveToPrefs(List<HallBannerData> list) {
		// The version is committed on its own first; the content keys go through a second editor
		// committed at the end.
		prefs.edit().putString("hall_service_version", version).commit();
		SharedPreferences.Editor editor = prefs.edit();
		String hallAd = JsonMapper.getInstance().toJson(list);
		// An empty JSON result skips that key, leaving the previously cached value in place.
		if (!TextUtils.isEmpty(hallAd)) {
			editor.putString("hall_service_ad_type", hallAd);
		}
		String guessYouLikeJson = JsonMapper.getInstance().toJson(
				guessYouLike);
		if (!TextUtils.isEmpty(guessYouLikeJson)) {
			editor.putString("hall_service_guess_type", guessYouLikeJson);
		}
		String hallModuleJson = JsonMapper.getInstance().toJson(
				modules);
		if (!TextUtils.isEmpty(hallModuleJson)) {
			editor.putString("hall_service_module_type", hallModuleJson);
		}
		editor.commit();
	}

	/**
	 * Merges the card and guess-you-like blocks, as marker modules carrying their weights, with
	 * the server modules and sorts them by descending weight. Modules before the first one whose
	 * weight string equals the card weight go to visibleModules and the rest to hiddenModules.
	 * Every module with that weight, the card marker included, is left out of both. Example:
	 * weights 9, 5 (card) and 3 give visible [9] and hidden [3]; with no card, all modules are
	 * visible.
	 */
	private void arrangeModules(HallCardJsonType card) {
		List<HallModuleBean> allModules = new ArrayList<HallModuleBean>();
		if (card != null) {
			HallModuleBean module = new HallModuleBean();
			module.setWeight(card.getWeight());
			module.setCard(true);
			allModules.add(module);
		}
		if (guessYouLike != null) {
			HallModuleBean module = new HallModuleBean();
			module.setWeight(guessYouLike.getWeight());
			module.setGuessYouLike(true);
			allModules.add(module);
		}
		if (modules != null && modules.size() > 0) {
			allModules.addAll(modules);
		}
		// WeightComparator parses the weights as floats, while the split below compares the raw
		// strings.
		Collections.sort(allModules, new WeightComparator(this));
		visibleModules.clear();
		hiddenModules.clear();
		boolean visible = true;
		for (HallModuleBean module : allModules) {
			if (card == null || !module.getWeight().equals(card.getWeight())) {
				if (visible) {
					visibleModules.add(module);
				} else {
					hiddenModules.add(module);
				}
			} else {
				visible = false;
			}
		}
	}

	/**
	 * Rebuilds pictures from the banner data and starts loading each image; a null or empty list
	 * leaves the previous pictures and counter untouched.
	 */
	private void prepareBanners(List<HallBannerData> list) {
		if (list != null && list.size() != 0) {
			// Reset before any callback can fire, since BannerImageTarget compares this count with
			// pictures.length.
			loadedBannerCount=0;
			// 规范成PictureHrefInfo
			final int adCount = list.size();
			pictures = new PictureHrefInfo[adCount];
			for (int i = 0; i < adCount; i++) {
				pictures[i] = new PictureHrefInfo();
				pictures[i].setImgHref(list.get(i).getClickHref());
				pictures[i].setImgUrl(list.get(i).getNewPicture());
			}

			// 获取图片尺寸
			for (final PictureHrefInfo info : pictures) {
				// A picture without an image URL starts no load, so it adds nothing to
				// loadedBannerCount.
				if (!TextUtils.isEmpty(info.getImgUrl())) {
					ImageLoadCallback callback = new BannerImageTarget(this,
							info.getImgUrl(), info);
					pendingBannerTasks.add(callback);
					// Loads in RGB_565 into the target callback, which uses the bitmap only for
					// its width and height.
					ImageLoader
							.load(AppState.getInstance().getAppContext(), info.getImgUrl(),
									0, true).config(Bitmap.Config.RGB_565)
							.into(callback);
				}
			}
		}
	}
}
