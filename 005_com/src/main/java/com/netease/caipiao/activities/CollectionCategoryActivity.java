/*
 * Shows a game's saved number categories and, depending on the op_mode extra, lets the user save
 * incoming bets into one, export checked categories to BetConfirmActivity, or open and delete
 * them. onCreate first reads the category list from the in-memory MyCollections in AppContext,
 * then from the JSON kept under "lottery_collection" in the default shared preferences, and starts
 * a server refresh only when neither holds a sync time for the game. Each server request reports
 * back to onLotteryRequestCompleted, which updates the list and calls showCollections to rebuild
 * every row. If any successful reply changed the data, onDestroy writes the whole MyCollections
 * back to that same preference key.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.CollectionRequest;
import com.netease.caipiao.requests.CollectionsRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.CollectionResponse;
import com.netease.caipiao.responses.CollectionsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Collection;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.MyCollections;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.MessageHelper;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CollectionCategoryActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener, RefreshListener {

	// values of the "op_mode" extra
	private static final int OP_COLLECT = 0;
	private static final int OP_EXPORT = 1;
	private static final int OP_MANAGE = 2;

	/**
	 * Item id of the refresh entry in the options menu, matched again in onOptionsItemSelected.
	 */
	private static final int OPTION_REFRESH = 2;

	/**
	 * Collection objects currently shown, in row order; onLotteryRequestCompleted appends to,
	 * replaces in or removes from this list and then redraws it.
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList collections = new ArrayList();
	/**
	 * Category name to the BetItem list built from that category's stake numbers; rebuilt on every
	 * showCollections call, so two categories sharing a name share the later entry.
	 */
	@SuppressWarnings("rawtypes")
	private HashMap betsByCategory = new HashMap();

	private LinearLayout categoryList;
	private RefreshableView refreshView;

	private Button createButton;
	private Button manageButton;
	/**
	 * Bets passed in as JSON under "numbers"; null when that extra is empty, and sent with every
	 * add-numbers request.
	 */
	@SuppressWarnings("rawtypes")
    ArrayList initialBets;
	String gameEn;
	/**
	 * True while delete buttons are shown; showCollections reapplies it after rebuilding the rows,
	 * and while it is true a row tap opens nothing.
	 */
	private boolean manageMode = false;
	int opMode;
	/**
	 * Set by any successful reply and read only by onDestroy to decide whether to persist the
	 * collections.
	 */
	private boolean collectionsChanged = false;
	private SharedPreferences preferences;

	@SuppressWarnings("rawtypes")
    private String formatAmount(ArrayList stakeNumbers) {
		// A category with no entry in betsByCategory is shown as zero.
		if (stakeNumbers == null) {
			return "0" + this.getString(R.string.yuan);
		} else {
			float amount = 0;
			for (Iterator ite = stakeNumbers.iterator(); ite.hasNext();) {
				BetItem item = (BetItem) ite.next();
				// The total is a float, so two items at unit price 2 with bet counts 3 and 1 give
				// 8.0, shown with the decimal.
				amount += item.unitPrice() * item.getBetCount();
			}
			return amount + getString(R.string.yuan);
		}
	}

	/**
	 * Shows the delete button on each row; used when manage mode is turned on or the rows are
	 * rebuilt in it.
	 */
	private void initTitleView() {
		for (int i = 0; i < categoryList.getChildCount(); i++) {
			categoryList.getChildAt(i).findViewById(R.id.delete).setVisibility(View.VISIBLE);
		}
	}

	// Saves the passed-in bets into a new category (target == null) or into an existing one
	private void collectNumbers(Collection target) {
		showProgressBar();
		requestTask = new CollectionRequest();
		requestTask.setListener(this);
		MessageHelper.getInstance().show(this, getString(R.string.collecting_numbers), false);
		// Remembered so the reply can tell a new category (null, appended) from an existing one
		// (replaced in place).
		editingCollection = target;
		if (target == null) {
			// categoryNameInput exists only after dialog 1 has been created, which is the only
			// path that passes null here.
			String categoryName = categoryNameInput.getText().toString();
			requestTask.addNumbers(gameEn, categoryName, initialBets);
		} else {
			requestTask.addNumbers(gameEn, target.getCategoryName(), initialBets);
		}
	}

	private void deleteCategory(Collection collection) {
		requestTask = new CollectionRequest();
		requestTask.setListener(this);
		// Uses the game stored on the collection rather than this screen's gameEn; the reply is
		// matched through pendingDelete, which stays set until it arrives.
		requestTask.deleteCategory(collection.getGameEn(), collection.getCategoryName());
		showProgressBar();
	}

    /**
     * Rebuilds the whole screen from the given list: derives the bet lists, sets up the header or
     * bottom panel for the current mode, inflates one row per category and restores the
     * manage-mode state, so it must run after onCreate has found categoryList and manageButton.
     */
    @SuppressWarnings("rawtypes")    private void showCollections(ArrayList c) {
		betsByCategory.clear();
		collections = c;
		for (int i = 0; i < c.size(); i++) {
			Collection col = (Collection) c.get(i);
			ArrayList sns = col.getStakeNumbers();
			ArrayList bets = new ArrayList();
			for (int j = 0; j < sns.size(); j++) {
				StakeNumber sn = (StakeNumber) sns.get(j);
				BetItem item = BetItem.create(gameEn);
				// Stake numbers that fail conversion are dropped, so the row's count and amount
				// cover only the convertible ones.
				if (item.fromStakeNumber(sn))
					bets.add(item);
			}
			betsByCategory.put(col.getCategoryName(), bets);
		}

		if (opMode == OP_COLLECT) {
			findViewById(R.id.header).setVisibility(View.VISIBLE);
			createButton = (Button) findViewById(R.id.create);
			createButton.setOnClickListener(this);
			// With 10 or more categories the create button is disabled and relabelled, and the
			// help view is shown.
			if (collections.size() >= 10) {
				createButton.setText(R.string.category_is_beyond);
				createButton.setEnabled(false);

				findViewById(R.id.help).setVisibility(View.VISIBLE);
				findViewById(R.id.help).setOnClickListener(this);
			}
		} else if (opMode == OP_MANAGE) {
			findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.manage_collection).setVisibility(View.VISIBLE);
			findViewById(R.id.export_ok).setVisibility(View.GONE);
			findViewById(R.id.manage_collection).setOnClickListener(this);

		} else if (opMode == OP_EXPORT) {
			findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.manage_collection).setVisibility(View.GONE);
			findViewById(R.id.export_ok).setVisibility(View.VISIBLE);
			findViewById(R.id.export_ok).setOnClickListener(this);
		}

		categoryList.removeAllViews();
		for (int i = 0; i < c.size(); i++) {
			final Collection col = (Collection) c.get(i);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.collection_item, null);

			TextView cateName = (TextView) view.findViewById(R.id.cate_name);
			cateName.setText(col.getCategoryName());
			TextView cateSize = (TextView) view.findViewById(R.id.cate_size);
			TextView amountMoney = (TextView) view.findViewById(R.id.amount_money);
			// Looked up by name, so the count and amount follow whatever betsByCategory holds for
			// that name.
			ArrayList stakeNumbers = (ArrayList) betsByCategory.get(((Collection) c.get(i)).getCategoryName());
			if (opMode == OP_EXPORT) {
				CheckBox export = (CheckBox) view.findViewById(R.id.check);
				export.setVisibility(View.VISIBLE);
				export.setTag(col);
			}
			int totalSize = (stakeNumbers != null) ? stakeNumbers.size() : 0;
			view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recorded here because the confirm dialog and the reply handler both read it.
					pendingDelete = col;
					// Dialogs are cached by id; removing it first makes onCreateDialog build a new
					// one whose message names this category.
					CollectionCategoryActivity.this.removeDialog(3);
					CollectionCategoryActivity.this.showDialog(3);
				}
			});
			cateSize.setText(totalSize + getString(R.string.tiao));
			amountMoney.setText(formatAmount(stakeNumbers));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every row but the first is pulled up by 2dip so neighbouring rows overlap slightly.
			params.topMargin = StringUtil.dipToPx(this, -2);
			View content = view.findViewById(R.id.content_panel);

			if (i == 0) {
				params.topMargin = 0;
				if (c.size() > 1)
					;
			} else if (i >= c.size() - 1) {
				if (c.size() > 1)
					;
			}
			content.setLayoutParams(params);

			content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In collect mode a tap saves the passed-in bets into this category; in the
					// other modes it opens the category's numbers unless manage mode is on.
					if (opMode == OP_COLLECT) {
						collectNumbers(col);
					} else if (!manageMode) {
						// The category travels as JSON under CollectionNumbersActivity's keys,
						// which that screen parses back in its onCreate.
						Intent intent = new Intent(CollectionCategoryActivity.this, CollectionNumbersActivity.class);
						Bundle extras = new Bundle();
						extras.putString(CollectionNumbersActivity.COLLECTION_KEY, JsonParser.getInstance().toJson(col));
						extras.putString(CollectionNumbersActivity.GAME_EN_KEY, gameEn);
						intent.putExtras(extras);
						startActivity(intent);
					}

				}
			});
			categoryList.addView(view);
		}
		// Rows were just recreated, so the button label and delete visibility must be set again
		// from manageMode.
		if (manageMode) {
			manageButton.setText(R.string.finish_manage_collections);
			initTitleView();
		} else {
			manageButton.setText(R.string.manage_collections);
			hideDeleteButtons();
		}
	}

	private void hideDeleteButtons() {
		for (int i = 0; i < categoryList.getChildCount(); i++) {
			categoryList.getChildAt(i).findViewById(R.id.delete).setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the server for this game's collections; the reply arrives as response type 35 in
	 * onLotteryRequestCompleted.
	 */
	@Override
	public final void onRefresh() {
		String gameEn = this.gameEn;
		showProgressBar();
		CollectionsRequest collectionsRequest = new CollectionsRequest();
		collectionsRequest.setGameEn(gameEn);
		collectionsRequest.request(this);
	}

	/**
	 * Category chosen for deletion; cleared after every reply, so each delete needs a new tap.
	 */
	private Collection pendingDelete;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create:
			showDialog(1);
			break;
		// Toggles manage mode, switching the label and the delete buttons together with the flag.
		case R.id.manage_collection: {
			if (manageMode) {
				manageButton.setText(R.string.manage_collections);
				hideDeleteButtons();
				manageMode = false;
			} else {
				manageButton.setText(R.string.finish_manage_collections);
				initTitleView();
				manageMode = true;
			}
			break;
		}
		// Collects the bets of every checked row, converting each category's stake numbers again
		// and skipping ones that fail; with nothing checked or nothing convertible the tap does
		// nothing.
		case R.id.export_ok: {
			ArrayList<BetItem> items = new ArrayList<BetItem>();
			for (int i = 0; i < categoryList.getChildCount(); i++) {
				View view = categoryList.getChildAt(i);
				CheckBox check = (CheckBox) view.findViewById(R.id.check);
				// Only export rows have their check box tagged with a Collection, so rows from
				// other modes are skipped.
				if (check != null && check.getTag() != null && check.getTag() instanceof Collection && check.isChecked()) {
					Collection col = (Collection) check.getTag();
					for (StakeNumber stakeNumber : (ArrayList<StakeNumber>) col.getStakeNumbers()) {
						BetItem item = BetItem.create(gameEn);
						if (item.fromStakeNumber(stakeNumber))
							items.add(item);
					}
				}
			}
			if (items.size() > 0) {
				Intent intent = new Intent(this, BetConfirmActivity.class);
				// Brings an existing BetConfirmActivity to the front instead of stacking a new
				// one, and this screen finishes afterwards.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("bets", JsonParser.getInstance().toJson(items));
				setResult(RESULT_OK, intent);
				startActivity(intent);
				finish();
			}
		}
		}
	}

	@SuppressWarnings("unchecked")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_category_activity);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Bundle extras = getIntent().getExtras();
		// A missing op_mode extra falls back to manage mode.
		opMode = extras.getInt("op_mode", OP_MANAGE);
		gameEn = extras.getString("gameEn");
		String betItemsJson = getIntent().getExtras().getString("numbers");

		if (!StringUtil.isEmpty((CharSequence) betItemsJson)) {
			initialBets = (ArrayList) JsonParser.getInstance().fromJsonList(betItemsJson, ArrayList.class, BetItem.getItemClass(gameEn));
		}

		refreshView = (RefreshableView) findViewById(R.id.root);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		manageButton = (Button) findViewById(R.id.manage_collection);
		categoryList = (LinearLayout) findViewById(R.id.cate_list);

		if (opMode == OP_COLLECT) {
			setTitle(R.string.collect_numbers);
		} else if (opMode == OP_MANAGE) {
			setTitle(LotteryType.getGameStrByGameEn(this, gameEn) + getString(R.string.collections));
		} else if (opMode == OP_EXPORT) {
			setTitle(R.string.export_numbers);
		}

		MyCollections myCollections = AppContext.getInstance().getMyCollections();
		// A null sync time means this game was never loaded into memory, so the stored copy is
		// tried next.
		Long syncTime = myCollections.getGameSyncTime(gameEn);
		if (syncTime != null) {
			refreshView.setLastUpdateTime(syncTime);
			showCollections(myCollections.getCollections(gameEn));
		} else {
			String collections = preferences.getString("lottery_collection", null);
			if (StringUtil.isEmpty((CharSequence) collections)) {
				refreshView.startRefresh();
			} else {
				// The parsed object replaces the in-memory one for all games, not just this one.
				myCollections = (MyCollections) JsonParser.getInstance().fromJson(collections, MyCollections.class);
				AppContext.getInstance().setMyCollections(myCollections);
				syncTime = myCollections.getGameSyncTime(gameEn);
				if (syncTime != null) {
					refreshView.setLastUpdateTime(syncTime);
					showCollections(myCollections.getCollections(gameEn));
				} else {
					refreshView.startRefresh();
				}
			}
		}
	}

	/**
	 * Id 1 asks for a new category name, id 2 asks whether to add or cover and has no button
	 * actions, id 3 confirms deleting pendingDelete.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1: {
			View view = LayoutInflater.from(this).inflate(R.layout.input_category_name, null);
			categoryNameInput = (EditText) view.findViewById(R.id.category_name);
			((Button) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CollectionCategoryActivity.this.dismissDialog(1);
					// Dismissed first, then the entered name is read from categoryNameInput inside
					// collectNumbers.
					collectNumbers(null);
				}
			});
			((Button) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CollectionCategoryActivity.this.dismissDialog(1);
				}
			});
			dialog = new AlertDialogBuilder(CollectionCategoryActivity.this).setTitle(R.string.create_category).applyDefaultStyle().setView(view).create();
			break;
		}
			case 2: {
				dialog = new AlertDialogBuilder(CollectionCategoryActivity.this).setTitle(R.string.collect_numbers).applyDefaultStyle()
						.setMessage(R.string.collection_mode)
						.setNegativeButton(getString(R.string.collection_mode_add), null).setPositiveButton(getString(R.string.collection_mode_cover), null).create();
				break;
			}
			case 3: {
				// Built once when the dialog is created, which is why each delete tap removes the
				// old dialog before showing it.
				String message = getString(R.string.delete_category_confirm) + "\"" + pendingDelete.getCategoryName() + "\"？";
				dialog = new AlertDialogBuilder(CollectionCategoryActivity.this).setTitle(R.string.delete_category).applyDefaultStyle().setMessage(message)
						.setNegativeButton(getString(R.string.cancel), null)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Guards against the dialog being confirmed after a reply has
								// already cleared pendingDelete.
								if (pendingDelete != null) {
									deleteCategory(pendingDelete);
								}

							}

						}).create();
				break;
			}
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, OPTION_REFRESH, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyCollections myCollections = AppContext.getInstance().getMyCollections();
		// The same key is read by onCreate, so a later visit can show the data without a server
		// request.
		if (collectionsChanged) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lottery_collection", JsonParser.getInstance().toJson(myCollections));
			editor.commit();
		}
	}

	private EditText categoryNameInput;
	private CollectionRequest requestTask;
	Collection editingCollection;

	@SuppressWarnings("unused")
    @Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Progress and pull-to-refresh are ended for every reply, failed or not.
		this.hideProgressBar();
		refreshView.finishRefresh();
		if (response.isSuccessful()) {
			// 35: collection list of a game, 36: result of adding numbers or deleting a category
			if (response.getResponseType() == 35) {
				collectionsChanged = true;
				// The refresh time is taken when the reply arrives, not from the server.
				Long syncTime = System.currentTimeMillis();
				refreshView.setLastUpdateTime(syncTime);
				CollectionsResponse collectionsResponse = (CollectionsResponse) response;
				MyCollections myCollections = AppContext.getInstance().getMyCollections();
				// Only this game's list in the shared MyCollections is replaced before the rows
				// are redrawn.
				myCollections.setCollections(gameEn, collectionsResponse.myCollections.getCollections(gameEn));
				showCollections(myCollections.getCollections(gameEn));
			} else if (response.getResponseType() == 36) {
				collectionsChanged = true;
				// opType 1: numbers added, 3: category deleted
				if (requestTask.opType == 1) {
				    CollectionResponse collectionResponse = (CollectionResponse) response;
					if (collectionResponse.collection != null) {
						// A null editingCollection means a new category was created; otherwise the
						// matching old entry is swapped for the server's copy, and nothing changes
						// if it is no longer in the list.
						if (editingCollection == null) {
						    collections.add(collectionResponse.collection);
						} else {
						    int index = collections.indexOf(editingCollection);
							if (index >= 0) {
							    collections.set(index, collectionResponse.collection);
							}
						}
						showCollections(collections);
					}
				}
				// Removes the deleted category only if it is still listed, then redraws.
				if (requestTask.opType == 3) {
					int index = collections.indexOf(pendingDelete);
					if (index >= 0) {
						collections.remove(index);
						showCollections(collections);
					}
				}
			}
		}
		// Both are reset after every reply, so a later reply cannot act on an earlier choice.
		editingCollection = null;
		pendingDelete = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// Starts the refreshable view's refresh, the same call onCreate makes when no cached list
		// exists.
		case OPTION_REFRESH:
			refreshView.startRefresh();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

}
