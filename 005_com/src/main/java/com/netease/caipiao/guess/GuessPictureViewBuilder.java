/*
 * Builds a row of one to three clickable pictures from the given items, showing as many image
 * slots and dividers as there are items. Each image that is shown carries its item as a tag and
 * opens it through GuessLinkClickListener. A list of any other size, including an empty one,
 * yields null.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean;

import java.util.List;

public class GuessPictureViewBuilder {
	private Activity activity;

	public GuessPictureViewBuilder(Activity activity){
		this.activity = activity;
	}

	public View createView(ViewGroup parent, List<GuessYouLikeBean.TypePicture> items){
		View view = activity.getLayoutInflater().inflate(R.layout.guess_like_picture, parent, false);
		ImageView leftImage = (ImageView)view.findViewById(R.id.left_image);
		ImageView middleImage = (ImageView)view.findViewById(R.id.middle_image);
		ImageView rightImage = (ImageView)view.findViewById(R.id.right_image);
		View leftDivider = view.findViewById(R.id.divider_middle);
		View rightDivider = view.findViewById(R.id.divider_right);

		// Each case fills its slots only when every bitmap is loaded; if any is null, the inflated
		// layout is returned with its default visibility and no images or listeners.
		int size = items.size();
		// A single picture uses only the left slot, with both dividers hidden.
		if (size == 1){
			Bitmap leftMap = items.get(0).getBitmap();
			if (leftMap != null){
				leftImage.setVisibility(View.VISIBLE);
				middleImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				leftDivider.setVisibility(View.GONE);
				rightDivider.setVisibility(View.GONE);

				leftImage.setImageBitmap(leftMap);
				leftImage.setTag(items.get(0));
				leftImage.setOnClickListener(new GuessLinkClickListener(activity));
			}
		}else if (size == 2){
			// Two pictures use the left and middle slots with only the middle divider shown, so
			// the second item's bitmap goes into middleImage.
			Bitmap leftMap = items.get(0).getBitmap();
			Bitmap rightMap = items.get(1).getBitmap();
			if (leftMap != null && rightMap != null){
				leftImage.setVisibility(View.VISIBLE);
				middleImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.GONE);
				leftDivider.setVisibility(View.VISIBLE);
				rightDivider.setVisibility(View.GONE);

				leftImage.setImageBitmap(leftMap);
				middleImage.setImageBitmap(rightMap);
				leftImage.setTag(items.get(0));
				leftImage.setOnClickListener(new GuessLinkClickListener(activity));
				middleImage.setTag(items.get(1));
				middleImage.setOnClickListener(new GuessLinkClickListener(activity));
			}
		}else if (size == 3){
			Bitmap leftMap = items.get(0).getBitmap();
			Bitmap middleMap = items.get(1).getBitmap();
			Bitmap rightMap = items.get(2).getBitmap();
			
			// All three slots and both dividers are shown, and each image is tagged with its item
			// in list order.
			if (leftMap != null && middleMap != null && rightMap != null){
				leftImage.setVisibility(View.VISIBLE);
				middleImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				leftDivider.setVisibility(View.VISIBLE);
				rightDivider.setVisibility(View.VISIBLE);

				leftImage.setImageBitmap(leftMap);
				middleImage.setImageBitmap(middleMap);
				rightImage.setImageBitmap(rightMap);
				leftImage.setTag(items.get(0));
				leftImage.setOnClickListener(new GuessLinkClickListener(activity));
				middleImage.setTag(items.get(1));
				middleImage.setOnClickListener(new GuessLinkClickListener(activity));
				rightImage.setTag(items.get(2));
				rightImage.setOnClickListener(new GuessLinkClickListener(activity));
			}
		}else{
			view = null;
		}

		return view;
	}
}
