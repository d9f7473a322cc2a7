/*
 * Moves the gallery of the fragment's current tab on by one page, with animation, and then always
 * calls the fragment's scrollBanner, even when no gallery was picked.
 */
package com.netease.plugin.sportlive.fragment;

import com.netease.plugin.sportlive.widget.PictureGalleryView;

class BannerScrollTask implements Runnable {
		final ArenaBasketBallRecommendFragment fragment;
		BannerScrollTask (ArenaBasketBallRecommendFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void run() {
			PictureGalleryView galleryView = null;
			// Only curTab values 0 to 3 pick a gallery. Any other value leaves galleryView null,
			// so no page moves.
			if(fragment.curTab == 0){
				galleryView = fragment.gallery[0];
			} else if(fragment.curTab == 1){
				galleryView = fragment.gallery[1];
			} else if(fragment.curTab == 2){
				galleryView = fragment.gallery[2];
			} else if(fragment.curTab == 3){
				galleryView = fragment.gallery[3];
			}
			if (galleryView != null) {
				galleryView.setCurrentItem(galleryView.getCurrentItem() + 1, true);
			}
			fragment.scrollBanner();
		}
	}
