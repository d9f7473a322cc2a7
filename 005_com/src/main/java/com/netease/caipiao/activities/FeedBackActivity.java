/*
 * Runs a customer-feedback chat screen: locally stored messages are loaded page by page into a map
 * keyed by message ID, then copied into a sorted list that the adapter shows. Typed messages are
 * added locally as pending. They are either answered from an auto-reply table read from a JSON
 * file or sent to the server, and onLotteryRequestCompleted then marks them delivered or failed
 * and saves them. Tapping a failed message resends it. Tapping a message with a URL routes it in
 * the app or to a web view, and tapping one with an image opens it in a dialog. Scrolling to the
 * top loads the next page.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.FeedbackAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.request.FeedbackRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.responses.FeedbackResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.storage.FeedbackStore;
import com.netease.caipiao.types.AutoReplyMessage;
import com.netease.caipiao.types.FeedbackMessage;
import com.netease.caipiao.util.Constants;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.util.UriHandler;
import com.netease.common.download.DownloadPaths;
import com.netease.common.download.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements
      View.OnClickListener,
      AbsListView.OnScrollListener,
      AdapterView.OnItemClickListener,
      LotteryRequestListener {
   /**
    * All shown messages keyed by message ID, so re-adding a message with the same ID replaces the
    * old entry instead of duplicating it.
    */
   HashMap messageMap = new HashMap();
   /**
    * Sorted copy of messageMap's values that is handed to the adapter; it is rebuilt by loadPage
    * and addMessage after every change to the map.
    */
   List messages = new ArrayList();
   /**
    * Snapshot of the stored messages taken in initTitleView; loadPage reads from it and never from
    * the store directly.
    */
   private List cachedMessages = new ArrayList();
   private FeedbackReceiver receiver;
   private Button sendButton;
   private EditText inputText;

   private FeedbackRequest sendTask = null;

   /**
    * Number of pages loaded so far; 0 until onCreate calls loadPage(1).
    */
   int page = 0;
   private final int pageSize = 20;
   /**
    * Cleared by loadPage once no cached messages are left beyond those already loaded;
    * onScrollStateChanged stops paging after that.
    */
   private boolean hasMoreMessages = true;
   /**
    * Parsed auto-reply entries in file order, with the title entry first; autoReplyMap indexes
    * them by key for lookup.
    */
   private ArrayList autoReplies = new ArrayList();
   HashMap autoReplyMap = new HashMap();

   ListView listView;
   FeedbackAdapter adapter;
   private View rootView;

   /**
    * Builds a system notice (the welcome text or the out-of-hours text) shown as sent by the
    * service side, stamped with the current time and the current user's name.
    */
   private FeedbackMessage createNoticeMessage(boolean isWelcome) {
      FeedbackMessage msg = new FeedbackMessage();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String now = format.format(System.currentTimeMillis());
      String username = AppContext.getInstance().getUserInfo().getUser();
      if (isWelcome) {
         msg.setContent(getResources().getString(R.string.welcome_message));
      } else {
         msg.setContent(getResources().getString(R.string.out_worktime_message));
      }
      // Every notice ID starts with this prefix, both welcome and out-of-hours; onClick checks for
      // it so that a new message never targets a notice.
      msg.setMessageId("welcomeMessage" + now);
      msg.setTime(now);
      msg.setUsername(username);
      msg.setIsUser(false);
      // Status 2 is the value onLotteryRequestCompleted sets on a successful send, so a notice is
      // never treated as failed or retried on tap.
      msg.setSendStatus(2);

      return msg;
   }

   /**
    * Refreshes the cache from the store; onCreate calls it before loadPage, which would otherwise
    * see an empty cache.
    */
   final void initTitleView() {
      cachedMessages.clear();
      cachedMessages.addAll(FeedbackStore.getInstance().getMessages());

   }

   /**
    * Adds the first pageNumber*20 cached messages to the map, or all of them if fewer remain. With
    * 45 cached: loadPage(1) adds items 0-19, loadPage(2) adds 0-39, loadPage(3) adds all 45
    * because 60 > 45, and loadPage(4) sees 3*20 >= 45 and clears hasMoreMessages. Earlier items
    * are put again, but the map keeps one entry per ID.
    */
   private void loadPage(int pageNumber) {
      if (page * pageSize < cachedMessages.size()) {
         if ((pageNumber) * pageSize > cachedMessages.size()) {
            for (int i = 0; i < cachedMessages.size(); i++) {
               FeedbackMessage msg = (FeedbackMessage) cachedMessages.get(i);
               messageMap.put(msg.getMessageId(), msg);
            }
         } else {
            for (int i = 0; i < (pageNumber) * pageSize; i++) {
               FeedbackMessage msg = (FeedbackMessage) cachedMessages.get(i);
               messageMap.put(msg.getMessageId(), msg);
            }
         }
      } else {
         // Reached only once the previous call already covered the whole cache, so the last page
         // is the one where hasMoreMessages turns false.
         hasMoreMessages = false;
         for (int i = 0; i < cachedMessages.size(); i++) {
            FeedbackMessage msg = (FeedbackMessage) cachedMessages.get(i);
            messageMap.put(msg.getMessageId(), msg);
         }
      }

      page = pageNumber;
      messages.clear();
      messages.addAll(messageMap.values());
      sortMessages();
   }

   private void sortMessages() {
      Collections.sort(messages, new MessageComparator(this));
   }

   /**
    * Each message gets its own request; an earlier one still under way is not cancelled, so its
    * message still completes.
    */
   final void sendMessage(FeedbackMessage message) {
      sendTask = new FeedbackRequest(message);
      sendTask.start();
      sendTask.setListener(this);
   }

   /**
    * Entries lacking a key or content are skipped, and a later entry with the same key replaces an
    * earlier one.
    */
   private void rebuildAutoReplyMap() {
      autoReplyMap.clear();
      if (autoReplies != null) {
         for (AutoReplyMessage msg : (ArrayList<AutoReplyMessage>) autoReplies) {
            if (msg.getKey() != null && msg.getContent() != null) {
               autoReplyMap.put(msg.getKey(), msg);
            }
         }
      }
   }

   /**
    * Parses the auto-reply JSON from the download directory if the file already exists there. It
    * expects a string "title" and an object "questions" whose keys become reply keys, each with
    * optional "message" and "imageUrl". A missing file, a read error or empty text leaves the
    * current replies untouched.
    */
   final void loadAutoReplies() {
      File file = new File(DownloadPaths.getDirectory() + "cpcjwt.json");
      if (file.exists()) {
         FileInputStream in = null;
         ByteArrayOutputStream data = new ByteArrayOutputStream();
         String jsonStr = "";

         try {
            try {
               in = new FileInputStream(file);
               int b;
               while ((b = in.read()) != -1) {
                  data.write(b);
               }
               // The bytes are decoded with the platform default charset.
               jsonStr = data.toString();
            } catch (IOException e1) {
               e1.printStackTrace();
            } finally {
               data.close();
               if (in != null)
                  in.close();
            }
         } catch (IOException e2) {
            e2.printStackTrace();
         }

         if (!StringUtil.isEmpty(jsonStr)) {
            try {
               // The list is cleared before parsing, but the lookup map is rebuilt only after the
               // whole parse succeeds, so a JSONException leaves the map with the previous
               // entries.
               autoReplies.clear();

               JSONObject jsonObject = new JSONObject(jsonStr);
               // The title text becomes an entry under the fixed key "title"; onCreate looks up
               // that key to show a greeting.
               AutoReplyMessage fristMessage = new AutoReplyMessage();
               fristMessage.setContent(jsonObject.getString("title"));
               fristMessage.setKey("title");
               autoReplies.add(fristMessage); // add title
               JSONObject questions = jsonObject.getJSONObject("questions");
               Iterator<String> iterator = questions.keys();
               while (iterator != null && iterator.hasNext()) {
                  AutoReplyMessage msg = new AutoReplyMessage();
                  String key = iterator.next();
                  if (!StringUtil.isEmpty(key)) {
                     JSONObject question = questions.getJSONObject(key);
                     msg.setKey(key);

                     // Only the "message" and "imageUrl" properties are read; any other property
                     // of a question is ignored.
                     Iterator<String> properties = question.keys();
                     while (properties != null && properties.hasNext()) {
                        String property = properties.next();
                        if (property.equals("message")) {
                           msg.setContent(question.getString("message"));
                        } else if (property.equals("imageUrl")) {
                           msg.setImageUrl(question.getString("imageUrl"));
                        }
                     }
                     autoReplies.add(msg);
                  }

               }

               rebuildAutoReplyMap();
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Returns true on Saturdays and Sundays and outside 09:xx to 18:30 on weekdays, using the
    * device's local time. Only the hour is compared against the start, so 09:05 counts as inside.
    * At the end, 18:30 is inside and 18:31 is outside.
    */
   private static boolean isOutOfTradingHours() {
      Date date = new Date(System.currentTimeMillis());
      boolean isout = false;
      SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Calendar calendar = format.getCalendar();
      calendar.setTime(date);

      Date start;
      Date end;
      try {
         start = dateFormat.parse("09:30:00");
         end = dateFormat.parse("18:30:00");
      } catch (ParseException e) {
         e.printStackTrace();
         start = null;
         end = null;
      }
      // Field 7 is Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
      if (calendar.get(7) == 1 || calendar.get(7) == 7) {
         isout = true;
      } else if (start != null && end != null) {
         if (date.getHours() >= start.getHours() && date.getHours() <= end.getHours()) {
            if (date.getHours() == end.getHours() && date.getMinutes() > end.getMinutes()) {
               isout = true;
            }
         } else {
            isout = true;
         }
      }

      return isout;
   }

   /**
    * Puts or replaces the message by ID, then rebuilds and re-sorts the list. Callers must still
    * pass the list to the adapter. Nothing is written to the store here.
    */
   public final void addMessage(FeedbackMessage message) {
      messageMap.put(message.getMessageId(), message);
      messages.clear();
      messages.addAll(messageMap.values());
      sortMessages();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
         case 2: {
            data.getData();
         }
      }

   }

   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.send_button_msgre:
            String content = inputText.getText().toString();
            if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {
               InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);// 强制隐藏键盘

               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               String now = format.format(System.currentTimeMillis());
               inputText.getText().clear();
               FeedbackMessage msg = new FeedbackMessage();
               String username = AppContext.getInstance().getUserInfo().getUser();
               msg.setContent(content);
               // The ID equals the time string. onLotteryRequestCompleted uses time == ID to
               // recognise a message that has no server ID yet.
               msg.setMessageId(now);// setMessageId不知道该赋什么值
               msg.setTime(now);
               msg.setUsername(username);
               msg.setIsUser(true);
               msg.setReSend(false);
               msg.setSendStatus(0);
               // The new message replies to the newest entry in the sorted list, unless that
               // entry's ID is empty or is a local notice or auto-reply.
               if (messages.size() > 0 && messages.get(messages.size() - 1) != null) {
                  if (!StringUtil.isEmpty(((FeedbackMessage) messages.get(messages.size() - 1)).getMessageId())
                        && !((FeedbackMessage) messages.get(messages.size() - 1)).getMessageId().startsWith(
                              "welcomeMessage")
                        && !((FeedbackMessage) messages.get(messages.size() - 1)).getMessageId().startsWith(
                              "autoReplay")) {
                     msg.setTargetMessageId(((FeedbackMessage) messages.get(messages.size() - 1)).getMessageId());
                  }
               }
               addMessage(msg);
               adapter.setMessages(messages);

               // The text with "回复" removed and trimmed is looked up as an auto-reply key. A match
               // is answered locally after 1 s and is never sent to the server.
               String titleJson = msg.getContent().replace("回复", "");
               if (autoReplyMap != null && autoReplyMap.containsKey(titleJson.trim())) {
                  android.os.Handler handler = new Handler();
                  handler.postDelayed(new AutoReplyRunnable(this, msg, titleJson), 1000);
               } else {
                  sendMessage(msg);

                  // The out-of-hours reply is posted 1 s after the send, and only on a server
                  // send.
                  if (isOutOfTradingHours()) {
                     android.os.Handler handler = new Handler();
                     handler.postDelayed(new OutOfWorkTimeRunnable(this), 1000);
                  }
               }

               // Scrolls to the end so that the new pending message is visible.
               listView.setSelection(adapter.getCount());
            } else {
               ToastUtil.show(this, "请输入反馈意见");
            }

            break;
         case R.id.btn_right:
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:02000000000");
            intent.setData(data);
            startActivity(intent);
            break;
         case R.id.feedback_root_view:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
         default:
            break;
      }
   }

   /**
    * The receiver is registered and the auto-reply download is started first. The cache is then
    * filled and page 1 shown, with a welcome notice if nothing is stored. Finally the auto-reply
    * file already on disk is parsed, and its title is shown as a greeting.
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.feed_back);

      getRightButton().setVisibility(View.VISIBLE);
      getRightButton().setText(getResources().getString(R.string.telephone));
      getRightButton().setOnClickListener(this);
      getTitleDivider().setVisibility(View.VISIBLE);
      adapter = new FeedbackAdapter(this);
      listView = (ListView) findViewById(R.id.messagecontentlist_msgre);
      sendButton = (Button) findViewById(R.id.send_button_msgre);
      rootView = (View) findViewById(R.id.feedback_root_view);
      inputText = (EditText) findViewById(R.id.editText_msgre);
      rootView.setOnClickListener(this);
      this.setTitle("客服MM");
      receiver = new FeedbackReceiver(this);

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Constants.FEEDBACK_ACTION);
      // Registered on the receiver's own context; onDestroy unregisters through that same context.
      receiver.context.registerReceiver(receiver, intentFilter);

      showLeftButton();

      Downloader downloader = new Downloader("https://feedback.example/resource/cpcjwt.json");
      downloader.download(new AutoReplyDownloadListener(this));

      sendButton.setOnClickListener(this);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);

      initTitleView();

      // Guarantees at least one item on first launch. The notice is added only to the cache, not
      // to the store.
      if (cachedMessages.isEmpty()) {
         cachedMessages.add(createNoticeMessage(true));
      }

      loadPage(page + 1);
      adapter.setMessages(messages);
      listView.setOnScrollListener(this);

      // Positions the list at its last item so that the newest messages are visible.
      listView.setSelection(adapter.getCount() + 1);

      this.loadAutoReplies();

      // The title greeting gets a fresh time and an "autoReplay" ID on each launch. It is only
      // added to the screen, never saved, so it does not pile up in the store.
      if (autoReplyMap != null && autoReplyMap.containsKey("title")) {
         AutoReplyMessage msg = (AutoReplyMessage) autoReplyMap.get("title");
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         String now = format.format(System.currentTimeMillis());
         msg.setTime(now);
         msg.setMessageId("autoReplay" + msg.getKey() + now);
         addMessage(msg);
         adapter.setMessages(messages);
      }

   }

   /**
    * Undoes onCreate's registration. Without it the receiver would outlive the activity.
    */
   protected void onDestroy() {
      super.onDestroy();
      adapter.release();
      receiver.context.unregisterReceiver(receiver);
   }

   /**
    * Handles a tap by priority: a failed message is resent, a message with a URL opens it, and
    * otherwise a message with an image shows it in a dialog.
    */
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      final FeedbackMessage msg = (FeedbackMessage) adapter.getItem(position);
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      // Status 1 means failed. The message goes back to pending (0) and is flagged as a resend,
      // and the resend runs 200 ms later after the list has redrawn.
      if (msg.getSendStatus() == 1) {
         msg.setSendStatus(0);
         msg.setReSend(true);
         addMessage(msg);
         adapter.setMessages(messages);
         Handler handler = new Handler();
         handler.postDelayed(new ResendRunnable(this, msg), 200);
      } else if (!StringUtil.isEmpty(msg.getUrl()) && !msg.getUrl().equals("null")) {
         String url = msg.getUrl();
         Uri uri = null;
         try {
            if (!StringUtil.isEmpty(url)) {
               uri = Uri.parse(url);
            }
         } catch (Exception e) {
         }
         // App-scheme links with one of the listed hosts go to UriHandler. Other hosts are
         // forwarded to MainActivity with the URI as data, and any other URL opens in
         // WebViewActivity.
         if (uri != null && "ntescaipiao".equals(uri.getScheme())) {
            String host = uri.getHost();
            if ("feedback".equals(host)
                  || "couponExchange".equals(host)
                  || "bet".equals(host)
                  || "groupBuy".equals(host)
                  || "open".equals(host)
                  || "couponList".equals(host)
                  || "login".equals(host)
                  || "live".equals(host)) {

               UriHandler.handle(this, uri);
            } else {
               Intent intent = new Intent(this, MainActivity.class);
               intent.setData(uri);
               startActivity(intent);
            }
         } else {
            if (!StringUtil.isEmpty(url)) {
               Intent intent = new Intent(this, WebViewActivity.class);
               intent.putExtra("url", url);
               startActivity(intent);
            }
         }

      } else {
         // The dialog closes on an outside touch, and taps on its layout go to
         // ImageDialogClickListener.
         if (msg.getImage() != null) {
            View layout = this.getLayoutInflater().inflate(R.layout.feedback_image_dialog,
                  (ViewGroup) findViewById(R.id.feedback_image_dialog));
            final Dialog builder = new Dialog(this, R.style.AlertDialogStyle);
            ImageView imageView = (ImageView) layout.findViewById(R.id.msgimg_dialog);
            imageView.setImageBitmap(msg.getImage());
            builder.setContentView(layout);
            builder.show();
            builder.setCanceledOnTouchOutside(true);
            layout.setOnClickListener(new ImageDialogClickListener(this, builder));

         }
      }

   }

   @Override
   public void onLotteryRequestCompleted(LotteryResponse lotteryResponse) {
      if (lotteryResponse != null) {
         switch (lotteryResponse.getResponseType()) {
            case 66:
               FeedbackResponse response = (FeedbackResponse) lotteryResponse;
               if (lotteryResponse.isSuccessful()) {
                  if (response.getResultCode() != null
                        && response.getResultCode().equals("1")
                        && response.getNewMessageId() != null
                        && !StringUtil.isEmpty(response.getNewMessageId())) {
                     // A message still keyed by its send time has no server ID yet. Its temporary
                     // entry is removed from the store and the map so that re-adding it under the
                     // new ID does not leave a copy.
                     if (response.getMessage().getTime().equals(response.getMessage().getMessageId())) {
                        FeedbackStore.getInstance().deleteMessage(response.getMessage().getMessageId());
                        messageMap.remove(response.getMessage().getMessageId());
                     }

                     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                     String now = format.format(System.currentTimeMillis());
                     response.getMessage().setTime(now);
                     response.getMessage().setSendStatus(2);
                     response.getMessage().setMessageId(response.getNewMessageId());
                     response.getMessage().setReSend(false);

                     addMessage(response.getMessage());
                     FeedbackStore.getInstance().saveMessage(response.getMessage());

                     adapter.setMessages(messages);
                     listView.setSelection(adapter.getCount());
                  } else {
                     // The time and temporary ID are left unchanged, so time still equals ID when
                     // a later resend succeeds and removes this stored entry.
                     response.getMessage().setSendStatus(1);
                     response.getMessage().setReSend(false);
                     addMessage(response.getMessage());

                     FeedbackStore.getInstance().saveMessage(response.getMessage());
                     int position = listView.getSelectedItemPosition();
                     adapter.setMessages(messages);
                     listView.setSelection(position);
                  }
               } else {
                  response.getMessage().setSendStatus(1);
                  response.getMessage().setReSend(false);
                  addMessage(response.getMessage());

                  FeedbackStore.getInstance().saveMessage(response.getMessage());
                  int position = listView.getSelectedItemPosition();
                  adapter.setMessages(messages);
                  listView.setSelection(position);
               }
               break;
         }
      }

   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   /**
    * On idle (0) or fling (2) with the first row visible, the next page is loaded. Touch scrolling
    * (1) is ignored.
    */
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
         case 0:
         case 2:
            if (hasMoreMessages && listView.getFirstVisiblePosition() == 0) {
               int size = messages.size();
               loadPage(page + 1);
               int position = listView.getFirstVisiblePosition();
               adapter.setMessages(messages);
               // Keeps the same row on screen after rows are inserted above it. With 20 shown and
               // 40 after loading, the selection becomes 0 + 40 - 20 = 20, the row that was first
               // before the load.
               listView.setSelection(position + (adapter.getCount()) - size);
            }
            break;
         case 1:
         default:
            break;
      }

   }
}
