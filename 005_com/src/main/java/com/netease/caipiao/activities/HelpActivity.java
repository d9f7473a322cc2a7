/*
 * Lists help topics and opens each one as a local HTML page in WebViewActivity. Static helpers let
 * other screens open the same pages by list index, by lottery key, or directly for coupon,
 * group-buy, credits and smart-follow help. helpPages, the R.array.help_items titles and the list
 * rows share one index, so all three must stay aligned. Indices 0 to 6 are anchors inside one
 * shared help.html, passed as "jump_js"; indices 7 and up are separate files under help_new.
 */
package com.netease.caipiao.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * 30 entries, indices 0 to 29. The first seven are section keys without an extension; the rest
	 * are file names. The last entry belongs to the row onCreate drops when kuai2 is disabled, so
	 * it must stay last.
	 */
	private static String[] helpPages = new String[] { "howtoprize", "howtorecharge", "howtowithdraw", "howtobuy",
			"whatisfollowandtimes", "howtogroupbuy", "howtoquickpay",
			"ssq.html", "dlt.html", "d11.html", "bjdc.html", "jczq.html", "sfc.html", "f9.html", "jxssc.html", "x3d.html", "qlc.html", "qxc.html", "pl3.html", "pl5.html", "ssc.html", "kl8.html", "jclq.html",
			"k3.html", "gd_d11.html",
			"jx_d11.html",
			"gxk3.html", "oldk3.html", "hlj_d11.html",
			"k2.html"
	};

    /**
     * Points at a page under help rather than help_new; the title is a fixed prefix plus the
     * shared help string.
     */
    public static void showCouponHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("single_top", false);
        intent.putExtra("title", "红包" + context.getString(R.string.help));
        intent.putExtra("url", "file:///android_asset/help/coupon_help.html");
        context.startActivity(intent);
    }

    public static void showHelpPage(Context context, int page) {
		// An out-of-range index returns silently without starting anything.
		if (page < 0 || page >= HelpActivity.helpPages.length)
			return;
		Intent intent = new Intent(context, WebViewActivity.class);
        String title, url;
        if (page >= 7) {
            url = "file:///android_asset/help_new/" + helpPages[page];
            title = context.getResources().getTextArray(R.array.help_items)[page].toString();
        } else {
            url = "file:///android_asset/help_new/help.html";
            intent.putExtra("jump_js", helpPages[page]);
            intent.putExtra("single_top", false);
            title = context.getString(R.string.help);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
		// A failed start is swallowed, and the caller gets no signal.
		try {
            context.startActivity(intent);
		} catch (Exception e) {
		}
	}

    public static void showHelpByKey(Context context, String key) {
        // Maps lottery keys to helpPages indices; for example, "gdd11" gives 24, which is
        // gd_d11.html. Unknown keys do nothing, and a null key throws at equals.
        if (key.equals("x3d")) {
            showHelpPage(context, 15);
        } else if (key.equals("dlt")) {
            showHelpPage(context, 8);
        } else if (key.equals("ssq")) {
            showHelpPage(context, 7);
        } else if (key.equals("d11")) {
            showHelpPage(context, 9);
        } else if (key.equals("gdd11")) {
            showHelpPage(context, 24);
        } else if (key.equals("jxd11")) {
            showHelpPage(context, 25);
        } else if (key.equals("hljd11")) {
            showHelpPage(context, 28);
        } else if (key.equals("ssc")) {
            showHelpPage(context, 20);
        } else if (key.equals("jxssc")) {
            showHelpPage(context, 14);
        } else if (key.equals("qlc")) {
            showHelpPage(context, 16);
        } else if (key.equals("qxc")) {
            showHelpPage(context, 17);
        } else if (key.equals("pl3")) {
            showHelpPage(context, 18);
        } else if (key.equals("pl5")) {
            showHelpPage(context, 19);
        } else if (key.equals("kl8")) {
            showHelpPage(context, 21);
        } else if (key.equals("football_sfc")) {
            showHelpPage(context, 12);
        } else if (key.equals("football_9")) {
            showHelpPage(context, 13);
        } else if (key.equals("football_dcspf")) {
            showHelpPage(context, 10);
        } else if (key.equals("jczq")) {
            showHelpPage(context, 11);
        } else if (key.equals("jclq")) {
            showHelpPage(context, 22);
        } else if (key.equals("kuai3")) {
            showHelpPage(context, 23);
        } else if (key.equals("gxkuai3")) {
            showHelpPage(context, 26);
        } else if (key.equals("oldkuai3")) {
            showHelpPage(context, 27);
        } else if (key.equals("kuai2")) {
            showHelpPage(context, 29);
        }
    }
    
    public static void showGroupBuyHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("single_top", false);
        intent.putExtra("title", context.getString(R.string.group_buy) + context.getString(R.string.help));
        intent.putExtra("url", "file:///android_asset/help_new/group_buy.html");
        context.startActivity(intent);
    }

    public static void showCreditsHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("single_top", false);
        intent.putExtra("title", context.getString(R.string.my_credits) + context.getString(R.string.help));
        intent.putExtra("url", "file:///android_asset/help/credit_help.html");
        context.startActivity(intent);
    }

    public static void showSmartFollowHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("single_top", false);
        intent.putExtra("title", context.getString(R.string.smart_follow) + context.getString(R.string.help));
        intent.putExtra("url", "file:///android_asset/help/znzh.html");
        context.startActivity(intent);
    }

	private ListView helpList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		this.helpList = (ListView) findViewById(R.id.help_list);
		setTitle(R.string.help);
		HelpListAdapter adapter = new HelpListAdapter(this);
		// Copied into an ArrayList so the last title can be removed.
		CharSequence[] items = getResources().getTextArray(R.array.help_items);
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		for (int i=0; i<items.length; i++)
			list.add(items[i]);
		// Dropping only the final row leaves every remaining row at its original position; the
		// dropped row maps to index 29, the page showHelpByKey opens for "kuai2".
		if (!AppContext.getInstance().getFeatureConfig().isKuai2Enabled())
			list.remove(list.size() - 1);
		helpList.setOnItemClickListener(this);
		helpList.setAdapter(adapter);
		adapter.setData(list);
		showLeftButton();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used directly as the helpPages index, which relies on the alignment
		// described above.
		showHelpPage(this, position);
	}
}
