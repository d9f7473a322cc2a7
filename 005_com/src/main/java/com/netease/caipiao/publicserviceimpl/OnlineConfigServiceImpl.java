/*
 * Answers online-config lookups by key. A fixed set of known keys goes to dedicated getters on the
 * shared online-config object from AppState. Two A/B test keys are turned into the strings "1" or
 * "0". Every other key falls through to the generic getConfigValue lookup. getCurrencyMode reads
 * the same config object directly and takes no key.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.publicservice.OnlineConfigService;

public class OnlineConfigServiceImpl implements OnlineConfigService {
	@Override
	public int getCurrencyMode() {
		return AppState.getInstance().getOnlineConfig().getCurrencyMode();
	}

	@Override
	public String getOnlineConfigByKey(final String configKey) {
		// The literal is on the left of each equals call, so a null configKey matches no branch
		// and ends up at the generic lookup at the bottom.
		if ("game_recharge_desc".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getGameRechargeDesc();
		} else if ("hyg_recharge_desc".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygRechargeDesc();
		} else if ("hyg_coupon_exchange".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygCouponExchange();
		} else if ("hyg_product_share_content".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygProductShareContent();
		} else if ("hyg_product_share_title".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygProductShareTitle();
		} else if ("hyg_product_share_picture".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygProductSharePicture();
		} else if ("pay_tag_wx".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getPayTagWx();
		} else if ("hyg_product_detail_test_open".equals(configKey)) {
			// The A/B test data may be absent. In that case the flag reads "0". When it is
			// present, true becomes "1" and false becomes "0".
			if (AppState.getInstance().getAbTestData() != null) {
				return AppState.getInstance().getAbTestData().isHygLayOutTestOpen() ? "1" : "0";
			}
			return "0";
		} else if ("hyg_footer_pop_test_open".equals(configKey)) {
			// Follows the same rule as the layout test flag: no A/B data means "0".
			if (AppState.getInstance().getAbTestData() != null) {
				return AppState.getInstance().getAbTestData().isHygFootPopTestOpen() ? "1" : "0";
			}
			return "0";
		} else if ("hyg_product_detail_firstPartStyle".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygProductDetailFirstPartStyle();
		} else if ("hyg_pay_operation_text".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygPayOperationText();
		} else if ("hyg_pay_productname_show".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygPayProductNameShow();
		} else if ("hyg_guide_show".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygGuideShow();
		} else if ("hyg_category_dot".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygCategoryDot();
		} else if ("hyg_enable_fast_pay".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygEnableFastPay();
		} else if ("hyg_prizeconfirm_ntespay".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygPrizeConfirmNtespay();
		} else if ("hyg_prizeconfirm_alipay".equals(configKey)) {
			return AppState.getInstance().getOnlineConfig().getHygPrizeConfirmAlipay();
		}
		// Any key not listed above, such as a newly added config name, is passed unchanged to
		// getConfigValue. The result for an unknown key depends on that method.
		return AppState.getInstance().getOnlineConfig().getConfigValue(configKey);
	}
}
