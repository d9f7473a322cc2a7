/*
 * Parses XML into one PerformanceDetailResponse that is created in the constructor and returned by
 * createResponse. Each parser instance therefore owns and fills a single response. Attributes of
 * the performanceDetail tag and several top-level text elements go into response fields. Each
 * singleDetail becomes a GroupRecordInfo that is started at its start tag and appended at its end
 * tag. The mapping from XML names to fields follows the code as written: totalItems goes to
 * totalWins, pageNo to totalBets, totalPage to totalIssues, prizeTimes to pageCount, sumBonus to
 * period and userLevel to rank.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PerformanceDetailResponse;
import com.netease.caipiao.common.types.GroupRecordInfo;

import org.kxml2.io.KXmlParser;

public class PerformanceDetailParser extends XmlResponseParser {

	GroupRecordInfo currentRecord = null;

	public PerformanceDetailParser() {
		response = new PerformanceDetailResponse();
	}

	/**
	 * Stores its argument in the response's pageIndex field.
	 */
	public void setPageSize(int pageSize) {
		((PerformanceDetailResponse) response).pageIndex = pageSize;
	}

	@Override
	protected void onStartTag(KXmlParser element) {
		super.onStartTag(element);
		if ("performanceDetail".equals(elementName)) {
			((PerformanceDetailResponse) response).records.removeAllElements();
			for (int i = 0, attributeCount = element.getAttributeCount(); i < attributeCount; ++i) {
				String attributeName = element.getAttributeName(i);
				if ("totalItems".equals(attributeName)) {
					((PerformanceDetailResponse) response).totalWins = Integer
							.parseInt(element.getAttributeValue(i));
				} else if ("pageNo".equals(attributeName)) {
					((PerformanceDetailResponse) response).totalBets = Integer
							.parseInt(element.getAttributeValue(i));
				} else if ("totalPage".equals(attributeName)) {
					((PerformanceDetailResponse) response).totalIssues = Integer.parseInt(element.getAttributeValue(i));
				}
			}
		} else if ("singleDetail".equals(elementName)) {
			// currentRecord is never reset after its end tag, so period, buyTime and similar text
			// that appears later still lands in the last record.
			currentRecord = new GroupRecordInfo();
		}
	}

	@Override
	protected void onEndTag(KXmlParser element) {
		super.onEndTag(element);
		// The record is added only at its end tag, after its text fields have been filled.
		if ("singleDetail".equals(elementName)) {
			if (currentRecord != null) {
				((PerformanceDetailResponse) response).records
						.add(currentRecord);
			}
		}
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String text = element.getText().trim();
		if ("prizeTimes".equals(elementName)) {
			// prizeTimes that is not a number is logged and stored as 0; userLevel below has no
			// such guard and throws.
			int times = 0;
			try {
				times = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			((PerformanceDetailResponse) response).pageCount = times;
		} else if ("sumBonus".equals(elementName)) {
			((PerformanceDetailResponse) response).period = text;
		} else if ("userLevel".equals(elementName)) {
			((PerformanceDetailResponse) response).rank = Integer
					.parseInt(text);
		} else if ("goldenStar".equals(elementName)
				|| "silverStar".equals(elementName)) {
			// goldenStar writes from numbers[0] and silverStar from numbers[3]; for example
			// silverStar "1,2,3" fills numbers[3], numbers[4] and numbers[5]. Parts are not
			// trimmed one by one, so "1, 2" throws NumberFormatException.
			String[] nums = text.split(",");
			int i, count = nums.length;
			for (i = 0; i < count; i++) {
				if ("silverStar".equals(elementName)) {
					((PerformanceDetailResponse) response).numbers[i + 3] = Integer
							.parseInt(nums[i]);
				} else {
					((PerformanceDetailResponse) response).numbers[i] = Integer
							.parseInt(nums[i]);
				}
			}
		}
		// Record fields are filled only after the first singleDetail has opened.
		if (currentRecord != null) {
			if ("period".equals(elementName)) {
				currentRecord.setPeriod(text);
			} else if ("buyTime".equals(elementName)) {
				currentRecord.setBuyTime(text);
			} else if ("orderType".equals(elementName)) {
				// Codes 1 to 4 map to four fixed labels; any other code, including unparsable text
				// that becomes 0, leaves the order type unset.
				int type = 0;
				try {
					type = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (type == 1) {
					currentRecord.setOrderType("普通");
				} else if (type == 2) {
					currentRecord.setOrderType("追号");
				} else if (type == 3) {
					currentRecord.setOrderType("合买");
				} else if (type == 4) {
					currentRecord.setOrderType("赠送");
				}
			} else if ("amount".equals(elementName)) {
				currentRecord.setAmount(text);
			} else if ("bonus".equals(elementName)) {
				currentRecord.setBonus(text);
			}
		}
	}

	@Override
	public BaseResponse createResponse() {
		// Returns the instance built in the constructor instead of a new one.
		return response;
	}

}
