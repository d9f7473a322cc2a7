/*
 * Reads a banner picture into a SpotResponse's spot ad. The picture start tag's attributes supply
 * the start time, end time and head-figure link, and url elements collect candidate image URLs. At
 * the picture end tag, one URL is chosen by comparing the widths encoded in the URLs with the
 * device's screen width. imageUrls grows over the whole parse, and widths are derived from it by
 * index, so the two stay aligned.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SpotResponse;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerParser extends XmlResponseParser {
	
	String startTime;
	String endTime;
	String headFigureHref;
	ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	public BaseResponse createResponse() {
		return new SpotResponse();
	}
	
	@Override
	protected void onStartTag(org.kxml2.io.KXmlParser parser) {
		super.onStartTag(parser);
		if ("picture".equals(elementName)) {
			// Attribute names other than start, end and headfigurehref are ignored.
			for(int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				if("start".equals(name)) {
					startTime = value;
				} else if ("end".equals(name)) {
					endTime = value;
				} else if ("headfigurehref".equals(name)) {
					headFigureHref = value;
				}
			}
		}
	}
	
	@Override
	protected void onEndTag(org.kxml2.io.KXmlParser parser) {
		if ("picture".equals(elementName)) {
			((SpotResponse) response).getSpotAd().setExpiredTimeEx(endTime);
			((SpotResponse) response).getSpotAd().setStartTimeEx(startTime);
			((SpotResponse) response).getSpotAd().setHeadFigurehref(headFigureHref);
			int width = AppState.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
			// widths[i] is the width parsed from imageUrls.get(i), or 0 when that URL has no size
			// pattern. Such entries count as narrower than any positive screen width.
			int[] widths = parseImageWidths();
			int index = 0;
			// 10000 is the starting distance, so a candidate 10000 or more pixels from the screen
			// width is never picked.
			int offsetGreater = 10000;
			int offsetLess = 10000;
			int gidxGreater = -1;
			int gidxLess = -1;
			// Pick the image matching the screen width exactly, otherwise the
			// closest narrower one, otherwise the closest wider one.
			while (index < widths.length) {
				if (widths[index] == width) {
					break;
				} else if (widths[index] < width) {
					if ((width - widths[index]) < offsetLess) {
						offsetLess = width - widths[index];
						gidxLess = index;
					}
				} else if (widths[index] > width) {
					if ((widths[index] - width) < offsetGreater) {
						offsetGreater = widths[index] - width;
						gidxGreater = index;
					}
				}
				index++;
			}

			// index only stays below widths.length when the loop broke on an exact match. With
			// screen 720 and widths {640, 750, 1080}, index ends at 3, gidxLess is 0 (80 short)
			// and gidxGreater is 1 (30 over). The 640 URL is used because a narrower image is
			// preferred.
			if (index < widths.length) {
				((SpotResponse) response).getSpotAd().setImgUrl(imageUrls.get(index));
			} else {
				if (gidxLess >= 0) {
					((SpotResponse) response).getSpotAd().setImgUrl(imageUrls.get(gidxLess));
				} else if (gidxGreater >= 0) {
					((SpotResponse) response).getSpotAd().setImgUrl(imageUrls.get(gidxGreater));
				}
			}
		}
	}
	
	private int[] parseImageWidths() {
		int[] widths = new int[imageUrls.size()];
		
		for (int i = 0; i < imageUrls.size(); i++) {
			String url = imageUrls.get(i);
			// For a URL containing "640x960_", the matched text is "640x960_" and the digits
			// before 'x' give 640. The trailing dot needs one more character after the height.
			String pattern = "\\d+x\\d+.";
			Pattern regex = Pattern.compile(pattern);
			Matcher matcher = regex.matcher(url);
			if (matcher.find()) {
				String size = matcher.toMatchResult().group(0);
				int index = size.indexOf('x');
				String width = size.substring(0, index);
				widths[i] = Integer.parseInt(width);
			}
		}
		
		return widths;
	}
	
	@Override
	protected void onText(org.kxml2.io.KXmlParser parser) {
		super.onText(parser);
		
		// The text is trimmed so that whitespace around the element's content does not end up in
		// the stored URL.
		String text = parser.getText().trim();
		
		if ("url".equals(elementName)) {
			imageUrls.add(text);
		}
	}

}
