/*
 * Binds group-buy entries from BaseListAdapter's item list into rows of the group_buy_item layout.
 * Each row shows amounts, piece counts, a progress view, a record image and a description line.
 * The creator name goes through highlightKeyword, which wraps the first match of the search
 * keyword in a highlight color. The current user session decides whether a row shows an ownership
 * or participation label or the entry icon.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.GroupBuyProgressView;

public class GroupBuyAdapter extends BaseListAdapter<GroupBuyInfo> {

    /**
     * Search text to highlight in creator names; null or empty turns highlighting off.
     */
    private String keyword;

    /**
     * When true, the description line shows the game name; when false, it shows the play type.
     */
    private boolean showGameName = true;

    public GroupBuyAdapter(Context context) {
        super(context);
        layoutId = R.layout.group_buy_item;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowGameName(boolean showGameName) {
        this.showGameName = showGameName;

    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        GroupBuyViewHolder holder;
        // Checks the tag type because a recycled view may not carry a GroupBuyViewHolder; such
        // views are inflated again rather than cast.
        if (convertView == null || !(convertView.getTag() instanceof GroupBuyViewHolder)) {
            convertView = inflater.inflate(layoutId, null);
            holder = new GroupBuyViewHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.createrView = (TextView) convertView.findViewById(R.id.creater);
            holder.progressView = (GroupBuyProgressView) convertView.findViewById(R.id.progress_info);
            holder.amountPerPieceView = (TextView) convertView.findViewById(R.id.amount_per_piece);
            holder.remainingView = (TextView) convertView.findViewById(R.id.remaining);
            holder.recordImage = (ImageView) convertView.findViewById(R.id.img_record);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (GroupBuyViewHolder) convertView.getTag();
        }
        GroupBuyInfo info = getItem(index);
        holder.amountView.setText(info.getAmount() + context.getString(R.string.yuan));
        holder.createrView.setText(Html.fromHtml(highlightKeyword(info.getCreater())));
        holder.amountPerPieceView.setText(info.getAmountPerPiece() + context.getString(R.string.yuan));
        // The first argument is the number of sold pieces, for example 100 total minus 30
        // remaining gives 70.
        holder.progressView.setGroupBuyInfo(info.getTotalPieces() - info.getRemainPieces(), info.getRemainPieces(),
                info.getGuaranteePieces(), info.getProgress());
        holder.remainingView.setText(info.getRemainPieces() + context.getString(R.string.piece));
        // Reads the session on every bind, so a login or logout shows on the next refresh of the
        // list.
        UserSession userSession = com.netease.caipiao.common.context.AppState.getInstance().getUserSession();
        String accountName = userSession.getAccount();
        // state 1: logged in
        if (userSession.getState() == 1 && accountName != null &&
                accountName.equals(info.getCreaterAccountName())) {
            // Each branch sets both img_entry and tv_own, because a recycled row keeps the
            // visibility left by its last item. The creator check comes first, so a creator who
            // also bought pieces still gets the creator label.
            convertView.findViewById(R.id.img_entry).setVisibility(View.GONE);
            TextView tvOwn = (TextView) convertView.findViewById(R.id.tv_own);
            tvOwn.setVisibility(View.VISIBLE);
            tvOwn.setText("我发起");
        } else if (info.getSelfBuyPieces() > 0) {
            convertView.findViewById(R.id.img_entry).setVisibility(View.GONE);
            TextView tvOwn = (TextView) convertView.findViewById(R.id.tv_own);
            tvOwn.setVisibility(View.VISIBLE);
            tvOwn.setText("已参与");
        } else {
            convertView.findViewById(R.id.img_entry).setVisibility(View.VISIBLE);
            TextView tvOwn = (TextView) convertView.findViewById(R.id.tv_own);
            tvOwn.setVisibility(View.GONE);
        }
        // A null bitmap means the record has no image to show, so the image view is hidden rather
        // than left showing an older row's image.
        Bitmap bitmap = StringUtils.getRecordBitmap(context, info.getRecord());
        if (bitmap == null) {
            holder.recordImage.setVisibility(View.GONE);
        } else {
            holder.recordImage.setVisibility(View.VISIBLE);
            holder.recordImage.setImageBitmap(bitmap);
        }
        if (showGameName) {
            // special case: jc
            String gameEn = info.getGameEn();
            // Game codes that share these prefixes collapse to one base code, so "jczq" plus any
            // suffix resolves to the same display name.
            if (gameEn != null && gameEn.startsWith("jczq")) {
                gameEn = "jczq";
            } else if (gameEn != null && gameEn.startsWith("jclq")) {
                gameEn = "jclq";
            } else if (gameEn != null && BJDCBetItem.isDCZQ(gameEn)){
                gameEn = "football_dcspf";
            }
            holder.descriptionView.setText(LotteryType.getGameStrByGameEn(context, gameEn));
        } else {
            holder.descriptionView.setText(info.getPlayType());
        }
        return convertView;
    }

    /**
     * Only the first occurrence of the keyword is highlighted. For example origin "abcde" with
     * keyword "cd" gives "ab" and "e" in the base color and "cd" in the highlight color. With no
     * keyword or no match, the whole string gets the base color.
     */
    private String highlightKeyword(String origin) {
        if (!TextUtils.isEmpty(keyword)) {
            int index = origin.indexOf(keyword);
            if (index != -1) {
                int keywordLength = keyword.length();
                String before = String.format("<font color='#433a1f'>%1$s</font>", origin.substring(0, index));
                String matched = "<font color='#ba142b'>" + origin.substring(index, index + keywordLength) + "</font>";
                String after = String.format("<font color='#433a1f'>%1$s</font>", origin.substring(index + keywordLength));
                return before + matched + after;
            }
        }
        return String.format("<font color='#433a1f'>%1$s</font>", origin);
    }

}
