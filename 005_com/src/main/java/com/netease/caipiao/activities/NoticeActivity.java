/*
 * Shows two tabs in a ViewPager: notices kept in AppContext, and push messages stored by
 * PushService. Notices passed in the intent as JSON are merged in front of the stored ones, and
 * the saved id of the last push seen is turned into a position in the push list. Tab buttons and
 * pager swipes both switch the adapter data and currentCount. onDestroy writes the notices back
 * through the data manager and stores the first push id for the next visit.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.OnRefreshListener;
import com.netease.caipiao.widget.TabGroup;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements OnRefreshListener 
{
	private SharedPreferences prefs;
	private ViewPager viewPager;
	private List pageViews;

	int itemOffset;

	private int currentIndex = 0;
	private ListView[] listViews = new ListView[2];
	private LinearLayout[] pageLayouts = new LinearLayout[2];
	private NoticeListAdapter[] adapters = new NoticeListAdapter[2];
	/**
	 * Data behind the two tabs; currentCount takes noticeCount or lastPushPosition for whichever
	 * tab is shown.
	 */
	private ArrayList<Notice> noticeList = new ArrayList<Notice>();
	private ArrayList<Notice> pushList = new ArrayList<Notice>();
	/**
	 * Number of notices passed in the last intent.
	 */
	private int noticeCount = 0;
	/**
	 * Index of the first push message whose id is not greater than the last one viewed, from
	 * findInsertPosition.
	 */
	private int lastPushPosition = 0;
	int currentCount = 0;
	private View[] emptyViews = new View[2];
	private TabGroup tabSelector = new TabGroup();
	ToggleButton noticesButton;
	ToggleButton pushButton;
	Notice lastNotice = null;
	int pageOffset = 0;

	private int anchorIndex = 0;

	@Override
	public final void onTabSelected(TabGroup tabGroup, int selectedId) 
	{
		currentIndex = selectedId;
		if (currentIndex == 0)
		{
			currentCount = noticeCount;
			adapters[currentIndex].setNotices(noticeList);
		} else if (currentIndex == 1) 
		{
			currentCount = lastPushPosition;
			adapters[currentIndex].setNotices(pushList);
		}
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * Ids must parse as longs, or parseLong throws. Returns the first index whose id is no greater
	 * than lastId: ids 30, 25, 20 give 1 for "25" and 2 for "22". An empty lastId, or no such id,
	 * gives the list size.
	 */
	private static int findInsertPosition(ArrayList<Notice> datas, String lastId) 
	{
		if (!StringUtil.isEmpty((CharSequence)lastId)) 
		{
			for (int i = 0; i < datas.size(); i++)
			{
				if (Long.parseLong(lastId) >= Long
						.parseLong(((Notice) datas.get(i)).getId())) 
				{
					return i;
				}
			}
		} else {
			return datas.size();
		}
		return datas.size();
	}

	/**
	 * Runs from onCreate and again from onNewIntent, rebuilding both pages and re-reading the
	 * intent each time.
	 */
	private void setupPages(Intent intent) 
	{
		pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.notice_list_view, null);
		pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.notice_list_view, null);
		noticesButton = (ToggleButton) findViewById(R.id.notices);
		tabSelector.addButton(noticesButton);
		pushButton = (ToggleButton) findViewById(R.id.push_messages);
		tabSelector.addButton(pushButton);
		tabSelector.setOnTabSelectedListener(this);
		ArrayList<Notice> displayNotices = null;
		String text;
		boolean viewPushMessages = false;
		Bundle extras = intent.getExtras();
		if (extras != null) 
		{
			text = extras.getString("notices");
			if (text != null) 
			{
				displayNotices = (ArrayList<Notice>) JsonParser.getInstance().fromJson(text,
						ArrayList.class, Notice.class);
				noticeCount = displayNotices.size();
			}
			viewPushMessages = extras.getBoolean("view_push_messages", false);
		}
		ArrayList<Notice> normalNotices = null;
		ArrayList<Notice> repeatNotices = null;
		// Passed notices are ordered with repeating ones first, then the rest, then whatever
		// AppContext held. Each passed notice is removed from AppContext's list before the merge,
		// so it is not appended twice, and the merged list becomes AppContext's notices.
		if (displayNotices != null && displayNotices.size() != 0)
		{
			repeatNotices = new ArrayList();
			normalNotices = new ArrayList();
			for (int i = 0; i < displayNotices.size(); i++) 
			{
				Notice notice = (Notice) displayNotices.get(i);
				if (notice.isRepeatly()) 
				{
					repeatNotices.add(notice);
				} else 
				{
					normalNotices.add(notice);
				}
				AppContext.getInstance().getNotices().remove(notice);
			}
			repeatNotices.addAll(normalNotices);
			repeatNotices.addAll(AppContext.getInstance().getNotices());
			AppContext.getInstance().setNotices(repeatNotices);
		} else
		{
			// With nothing passed, the tab shows AppContext's current notices as they are.
			repeatNotices = AppContext.getInstance().getNotices();
		}
		noticeList = repeatNotices;
		pushList = PushService.loadLocalMessages(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored id is written by onDestroy from the first push message.
		String lastViewPushId = prefs.getString("last_view_push", null);
		lastPushPosition = findInsertPosition(pushList, lastViewPushId);

		for (int i = 0; i < 2; i++) 
		{
			listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.notice_list);
			adapters[i] = new NoticeListAdapter(this, this);
			listViews[i].setAdapter(adapters[i]);
			emptyViews[i] = pageLayouts[i].findViewById(R.id.empty_view);
			((TextView) emptyViews[i].findViewById(R.id.hint_text)).setText("暂无消息");
			// Each list shows its empty view whenever its adapter has no items.
			listViews[i].setEmptyView(emptyViews[i]);

		}

		viewPager = (ViewPager) findViewById(R.id.vPager_expert);
		pageViews = new ArrayList();
		pageViews.add(pageLayouts[0]);
		pageViews.add(pageLayouts[1]);
		viewPager.setAdapter(new NoticeActivity$MyPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new NoticeActivity$MyOnPageChangeListener(this));

		// The "view_push_messages" extra picks the starting tab, sets its button and loads only
		// that tab's adapter; the other adapter is filled when its tab is selected.
		if (viewPushMessages) 
		{
			pushButton.setChecked(true);
			currentCount = lastPushPosition;
			adapters[1].setNotices(pushList);
			viewPager.setCurrentItem(1);

		} else 
		{
			noticesButton.setChecked(true);
			currentCount = noticeCount;
			adapters[0].setNotices(noticeList);
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        
		// Pending notices must be in AppContext before setupPages, which merges into them and
		// displays them.
		AppContext.getInstance().setNotices(
				((Lottery) getApplication()).getDataManager()
						.getPendingNotices());
		setupPages(getIntent());

		showLeftButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ArrayList notices = AppContext.getInstance().getNotices();
		((Lottery) getApplication()).getDataManager().saveNotices(notices);
		// Stores the first push message's id, which setupPages later turns into lastPushPosition.
		if (pushList.size() > 0) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("last_view_push", ((Notice) pushList.get(0))
					.getId());
			editor.commit();
		}
	}

	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setupPages(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
	    switch (id) 
	    {
	      // Dialog 101 is a share dialog with one button handled by WeiboShareListener; other ids
	      // fall back to the base class.
	      case 101:
	    	  dialog = new AlertDialogBuilder(this).setTitle(R.string.weibo_share).withDefaults().setMessage(R.string.weibo_content_notice).setButton(R.string.weibo_name_sina, new WeiboShareListener(NoticeActivity.this)).create();
		      break;
	      default:
	    	  dialog = super.onCreateDialog(id);
		      break;
	    }
	    return dialog;
	}
}
