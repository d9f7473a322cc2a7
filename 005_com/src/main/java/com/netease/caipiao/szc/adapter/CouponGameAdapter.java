/*
 * Turns a list of game codes into list rows that each show a logo and a game name. setGameCodes
 * looks up every code in the game summary cache and stores a row for each one the cache knows,
 * then tells the list to refresh. getView recycles row views through a holder kept in each view's
 * tag. getGameCode maps a row position back to its code.
 */
package com.netease.caipiao.szc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;

import java.util.ArrayList;
import java.util.List;

public class CouponGameAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List<GameItem> items = new ArrayList<GameItem>();

  public CouponGameAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Replaces all rows, and a null list leaves the adapter empty. Codes with no cached summary are
   * dropped, so row positions can differ from indexes in gameCodes: for codes A, B, C with no
   * summary for B, A is row 0 and C is row 1.
   */
  public void setGameCodes(ArrayList<String> gameCodes) {
    items.clear();
    if (gameCodes != null) {
      for (String gameCode : gameCodes) {
        GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameCode);
        if (gameSummary != null) {
          GameItem item = new GameItem();
          item.gameCode = gameCode;
          item.gameName = gameSummary.getGameCn();
          item.logoUrl = gameSummary.getLogo();
          Integer resId = GameLogoHelper.getInstance().getLogoResId(gameCode);
          // Uses the local logo the helper maps to this code, or the default logo when the helper
          // has none.
          item.logoRes = resId != null ? resId : R.drawable.logo_default;
          items.add(item);
        }
      }
    }

    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int i) {
    return items.get(i);
  }

  /**
   * Returns null for a position outside the rows, where getItem would throw instead.
   */
  public String getGameCode(int i) {
    String gameCode = null;
    if (i >= 0 && i < items.size()) {
      GameItem item = items.get(i);
      gameCode = item != null ? item.gameCode : null;
    }
    return gameCode;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    final GameItem item = (GameItem) getItem(i);

    GameViewHolder holder;
    // Reuses the recycled view only when its tag is this holder type; otherwise it inflates a
    // fresh row.
    if (view != null && view.getTag() instanceof GameViewHolder) {
      holder = (GameViewHolder) view.getTag();
    } else {
      holder = new GameViewHolder();
      view = inflater.inflate(R.layout.listitem_coupon_game, viewGroup, false);
      holder.icon = (ImageView) view.findViewById(R.id.game_icon);
      holder.name = (TextView) view.findViewById(R.id.game_name);
      view.setTag(holder);
    }

    // A remote logo URL is loaded with the local logo as its placeholder; with no URL, only the
    // local logo is loaded.
    if (!TextUtils.isEmpty(item.logoUrl)) {
      ImageLoader.with(holder.icon.getContext()).load(item.logoUrl).placeholder(item.logoRes).into(holder.icon);
    } else {
      ImageLoader.with(holder.icon.getContext()).load(item.logoRes).into(holder.icon);
    }
    holder.name.setText(item.gameName);
    return view;
  }
}
