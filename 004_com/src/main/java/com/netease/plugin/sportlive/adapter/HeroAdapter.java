/*
 * Lists Hero entries in a BaseAdapter, inflating arena_hall_heroes_item rows and caching their
 * views in a HeroViewHolder stored as the row's tag. setHeroes swaps the backing list reference;
 * nothing here tells the list view to redraw.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Hero;
import com.netease.caipiao.common.widget.CircleImageView;

import java.util.ArrayList;

import plugin.sportlive.PicassoHelper;

public class HeroAdapter extends BaseAdapter {

	Context context;
	/**
	 * Starts as an empty list; setHeroes may replace it with null, which getCount and getHeroAt
	 * tolerate but getView does not.
	 */
	ArrayList<Hero> heroes = new ArrayList<Hero>();

	public HeroAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return heroes == null ? 0 : heroes.size();
	}

	@Override
	public Object getItem(int position) {
		return getHeroAt(position);
	}

	public Hero getHeroAt(int position) {
		// Returns null past the end of the list; a negative position still reaches get and throws.
		return heroes == null || heroes.size() <= position ? null : heroes
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		HeroViewHolder holder;
		// A recycled view is reused only if its tag is a HeroViewHolder; any other view is dropped
		// and a fresh row inflated.
		if (v == null || !(v.getTag() instanceof HeroViewHolder)) {
			v = LayoutInflater.from(context).inflate(
					R.layout.arena_hall_heroes_item, parent, false);
			holder = new HeroViewHolder(this);
			holder.avatar = (CircleImageView) v.findViewById(R.id.hero_img);
			holder.nickname = (TextView) v.findViewById(R.id.hero_nickname);
			holder.deadline = (TextView) v.findViewById(R.id.deadline);
			holder.profit = (TextView) v.findViewById(R.id.profit);
			holder.redCount = (TextView) v.findViewById(R.id.red_count);
			holder.totalCount = (TextView) v.findViewById(R.id.total_count);
			holder.prizeCount = (TextView) v.findViewById(R.id.prize_count);
			holder.followCount = (TextView) v.findViewById(R.id.follow_num);
			v.setTag(holder);
		} else {
			holder = (HeroViewHolder) v.getTag();
		}

		Hero hero = heroes.get(position);
		// Rows without an image URL load the personal_avatar drawable explicitly, so a recycled
		// row never keeps the previous hero's picture.
		if (!TextUtils.isEmpty(hero.getUserImgUrl())) {
			PicassoHelper.getPicasso(context).load(hero.getUserImgUrl()).placeholder(R.drawable.personal_avatar).into(holder.avatar);
		} else {
			PicassoHelper.getPicasso(context).load(R.drawable.personal_avatar).into(holder.avatar);
		}
		holder.nickname.setText(hero.getNickName());
		holder.deadline.setText(hero.getDeadLine() + "截止");
		holder.profit.setText(hero.getRecentProfit());
		// Red and total counts sit in two views that read together: red 3 and total 10 show as
		// "红3" then "/总10".
		holder.redCount.setText("红" + hero.getRedTimes());
		holder.totalCount.setText("/总" + hero.getTotalTimes());
		holder.prizeCount.setText(hero.getPrizeTimes() + "次");
		holder.followCount.setText(hero.getFollowTimes() + "人");

		return v;
	}

	public void setHeroes(ArrayList<Hero> heroes) {
		this.heroes = heroes;
	}

}
