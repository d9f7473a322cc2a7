/*
 * Resolves a game's logo and puts it into an ImageView. loadLogo tries sources in a fixed order:
 * the logo URL of the cached game summary, then a built-in table from game code to bundled
 * drawable, then the logo URL of PeriodManager's game info, then a prefix match on the display
 * name, and finally the default drawable. The table is filled once, in the private constructor of
 * the lazily created instance, and no shown code changes it afterwards.
 */
package com.netease.caipiao.common.services;

import android.widget.ImageView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Hashtable;

public class GameLogoHelper 
{
    private static GameLogoHelper instance;
	private Hashtable<String, Integer> logoResIdByGameEn;
    
	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static GameLogoHelper getInstance()
	{
		if(instance == null)
			instance = new GameLogoHelper();
		return instance;
	}
	
	private GameLogoHelper()
	{
		initLogoMap();
	}
	
	/**
	 * Returns null rather than throwing for a null, empty or unmapped code; e.g. "ssq" gives
	 * logo_ssq and an unknown code gives null.
	 */
	public Integer getLogoResId(String gameEn)
	{
		if(!StringUtils.isEmpty(gameEn) && logoResIdByGameEn.containsKey(gameEn))
			return logoResIdByGameEn.get(gameEn);
		else
			return null;
	}
	
	/**
	 * Matches the start of a display name, not a game code, against three fixed prefixes; e.g. a
	 * name beginning with 竞彩篮球 gives logo_jclq, while a null name or no match gives null.
	 */
	public Integer getLogoResIdByPrefix(String gameEn) 
	{
		if(gameEn != null)
		{
			if(gameEn.startsWith("单场"))
				return R.drawable.logo_bjdc;
			else if (gameEn.startsWith("竞彩足球"))
				return R.drawable.logo_jczq;
			else if (gameEn.startsWith("竞彩篮球"))
				return R.drawable.logo_jclq;
		}
		return null;
	}
	
	
	 public void loadLogo(String gameEn, ImageView logo, String name){
		 // May be null; it is only read in the branch below that runs when the code has no bundled
		 // drawable.
		 LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		 
		 GameSummaryCache summaryCache = GameSummaryCache.getInstance();
		 GameSummary gameSummary = summaryCache.getGameSummary(gameEn);
		 // A non-empty server logo from the summary cache wins over every other source;
		 // logo_default is handed to the loader along with the URL.
		 if (gameSummary!=null && !StringUtils.isEmpty(gameSummary.getLogo())) {
			 String logoURL = gameSummary.getLogo();
             ImageLoader.load(logo.getContext(), logoURL, R.drawable.logo_default).into(logo);
		 } else {
			 // The bundled table is checked before the game info URL, so a mapped code never uses
			 // game.getLogoUrl().
			 if (getLogoResId(gameEn)==null) {
				 Integer prefixId = null;
				 if (game!=null && !StringUtils.isEmpty(game.getLogoUrl())) {
					 String logoURL = game.getLogoUrl();
                     ImageLoader.load(logo.getContext(), logoURL, R.drawable.logo_default).into(logo);
				 } else {
					 // The name is used only in this last fallback; an empty name goes straight to
					 // the default drawable.
					 if (!StringUtils.isEmpty(name)) {
						 prefixId = getLogoResIdByPrefix(name);
					 }
					 if (prefixId!=null) {
						 logo.setImageResource(prefixId);
					 } else {
						 logo.setImageResource(R.drawable.logo_default);
					 }
				 }	
			 } else {
				 logo.setImageResource(getLogoResId(gameEn));
			 }
		 }
	 }

	/**
	 * Several codes share one drawable: for example, all five football_dc* codes except
	 * football_dcsfgg map to logo_bjdc, and every jczq play variant maps to logo_jczq.
	 */
	private void initLogoMap()
	{
		logoResIdByGameEn = new Hashtable<String, Integer>();
		logoResIdByGameEn.put("ssq", R.drawable.logo_ssq);
		logoResIdByGameEn.put("dlt", R.drawable.logo_dlt);
		logoResIdByGameEn.put("x3d", R.drawable.logo_3d);
		logoResIdByGameEn.put("kuai3", R.drawable.logo_k3);
		logoResIdByGameEn.put("gxkuai3", R.drawable.logo_gxk3);			// 广西
		logoResIdByGameEn.put("oldkuai3", R.drawable.logo_oldk3);
		logoResIdByGameEn.put("hbkuai3", R.drawable.logo_hbk3);			// 湖北
		logoResIdByGameEn.put("nmgkuai3", R.drawable.logo_nmgk3);		// 内蒙
		logoResIdByGameEn.put("ahkuai3", R.drawable.logo_ahk3);			// 安徽
		logoResIdByGameEn.put("klc", R.drawable.logo_klc);
		logoResIdByGameEn.put("d11", R.drawable.logo_y11);
		logoResIdByGameEn.put("gdd11", R.drawable.logo_y11_new);

		logoResIdByGameEn.put("jxd11", R.drawable.logo_jxd11);		// 江西11选5
		logoResIdByGameEn.put("hljd11", R.drawable.logo_hljd11);	// 黑龙江11选5
		logoResIdByGameEn.put("cqd11", R.drawable.logo_cqd11);		// 重庆11选5
		logoResIdByGameEn.put("zjd11", R.drawable.logo_zjd11);		// 浙江11选5
		logoResIdByGameEn.put("lnd11", R.drawable.logo_lnd11);		// 辽宁11选5
		
		logoResIdByGameEn.put("kuai2", R.drawable.logo_k2);
		logoResIdByGameEn.put("klpk", R.drawable.logo_klpk3);
		logoResIdByGameEn.put("feiyu", R.drawable.logo_feiyu);
		logoResIdByGameEn.put("hnfeiyu", R.drawable.logo_hnfeiyu);	// 河南
		logoResIdByGameEn.put("kl10", R.drawable.logo_gdklsf);

		logoResIdByGameEn.put("pl3", R.drawable.logo_pl3);
		logoResIdByGameEn.put("pl5", R.drawable.logo_pl5);
		logoResIdByGameEn.put("qxc", R.drawable.logo_qxc);
		logoResIdByGameEn.put("qlc", R.drawable.logo_qlc);
		logoResIdByGameEn.put("ssc", R.drawable.logo_ssc);

		logoResIdByGameEn.put("jxssc", R.drawable.logo_jxssc);

		logoResIdByGameEn.put("kl8", R.drawable.logo_kl8);
		logoResIdByGameEn.put("football_sfc", R.drawable.logo_sfc);
		logoResIdByGameEn.put("football_9", R.drawable.logo_ren9);

		logoResIdByGameEn.put("football_dcspf", R.drawable.logo_bjdc);
		logoResIdByGameEn.put("football_dcbf", R.drawable.logo_bjdc);
		logoResIdByGameEn.put("football_dcbqcspf", R.drawable.logo_bjdc);
		logoResIdByGameEn.put("football_dcsxds", R.drawable.logo_bjdc);
		logoResIdByGameEn.put("football_dczjq", R.drawable.logo_bjdc);
		
		logoResIdByGameEn.put("jczq", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_spf_p", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_zjq_p", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_bf_p", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_bcspf_p", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_mix_p", R.drawable.logo_jczq);
		logoResIdByGameEn.put("jczq_singlemixed_s", R.drawable.logo_jczq);
		
		logoResIdByGameEn.put("football_dcsfgg", R.drawable.logo_dcsfgg);

		logoResIdByGameEn.put("jclq", R.drawable.logo_jclq);
		logoResIdByGameEn.put("jclq_sf", R.drawable.logo_jclq);
		logoResIdByGameEn.put("jclq_dxfc_p", R.drawable.logo_jclq);
		logoResIdByGameEn.put("jclq_rfsf_p", R.drawable.logo_jclq);
		logoResIdByGameEn.put("jclq_mix_p", R.drawable.logo_jclq);	
		logoResIdByGameEn.put("jclq_sfc_p", R.drawable.logo_jclq);

		logoResIdByGameEn.put("football_f4cjq", R.drawable.logo_sfc_4);
		logoResIdByGameEn.put("football_bqc", R.drawable.logo_sfc_6);

		logoResIdByGameEn.put("jcgj", R.drawable.logo_jcgj);
		logoResIdByGameEn.put("jcgyj", R.drawable.logo_jcgj);
	}

}
