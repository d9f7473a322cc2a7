/*
 * Drives the collapsing-header animation of a live score detail screen from scroll callbacks. The
 * listener holds the activity and reads and writes its view fields directly. It mirrors the scroll
 * of either the pull-to-refresh view or the slider onto moveView. From moveView's translation,
 * measured against the slider's header height, it then derives a logo scale, a fade alpha and a
 * colour blend. In the live-match case, timeView's tag decides which score views move or fade, and
 * nothing happens before Honeycomb.
 */
package com.netease.plugin.sportlive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.widget.OnScrollOffsetListener;

import plugin.sportlive.AndroidVersion;
import plugin.sportlive.SportUtils;

/**
 * Must be built with the activity whose views it animates; all state lives in that activity, so
 * the listener keeps no values of its own between calls.
 */
class LiveScoreScrollListener implements OnScrollOffsetListener {
    final LiveScoreDetailActivity activity;

    LiveScoreScrollListener(LiveScoreDetailActivity liveScoreDetailActivity) {
        this.activity = liveScoreDetailActivity;
    }

    // Shrinks the team logos, fades the header details and blends the score colours as the header scrolls away.
    @Override
    @SuppressLint({"NewApi"})
    public void onScrollOffset(float xOffset, float yOffset) {
        int matchStatusInt;
        // Before API 11 the View translation, scale and alpha setters do not exist, so older
        // devices get no header animation at all.
        if (AndroidVersion.isHoneycombOrLater()) {
            // A callback with both offsets zero puts moveView back at rest; the scroll checks just
            // below can still override that if either view is still scrolled.
            if (xOffset == 0.0f && yOffset == 0.0f) {
                this.activity.moveView.setTranslationY(0.0f);
            }
            // refreshView takes priority over slider, and moveView is shifted by the negated
            // scroll, so a scroll of 120 px sets a translation of -120. If neither view is
            // scrolled and the offsets are non-zero, the previous translation stays.
            if (this.activity.refreshView.getScrollY() != 0) {
                this.activity.moveView.setTranslationY((float) (-this.activity.refreshView.getScrollY()));
            } else if (this.activity.slider.getScrollY() != 0) {
                this.activity.moveView.setTranslationY((float) (-this.activity.slider.getScrollY()));
            }
            // While moveView sits at or below the title bar the header is fully expanded, so the
            // logos are reset to full size and nothing else is touched.
            if (this.activity.moveView.getY() >= ((float) this.activity.titleView.getHeight())) {
                this.activity.hostLogo.setScaleX(1.0f);
                this.activity.hostLogo.setScaleY(1.0f);
                this.activity.visitLogo.setScaleX(1.0f);
                this.activity.visitLogo.setScaleY(1.0f);
            } else {
                // Logo scale falls linearly with the header's travel: with a header height of 400,
                // a translation of -208 gives 1 - 208/416 = 0.5, and travel past about 229 px hits
                // the 0.45 floor.
                float scale = 1.0f - Math.abs(this.activity.moveView.getTranslationY() / ((float) (this.activity.slider.getHeaderViewHight() + 16)));
                if (scale < 0.45f) {
                    scale = 0.45f;
                }
                this.activity.hostLogo.setScaleX(scale);
                this.activity.hostLogo.setScaleY(scale);
                this.activity.visitLogo.setScaleX(scale);
                this.activity.visitLogo.setScaleY(scale);
                // The fade runs twice as fast as the travel: with a header height of 400, a
                // translation of -100 gives 1 - 200/400 = 0.5, and half the header height already
                // makes the details fully transparent.
                float alpha = 1.0f - Math.abs((this.activity.moveView.getTranslationY() * 2.0f) / ((float) this.activity.slider.getHeaderViewHight()));
                if (alpha < 0.0f) {
                    alpha = 0.0f;
                }
                // -1 marks an unknown status, so a missing match or an empty status never matches
                // the live value.
                if (this.activity.matchInfo == null || TextUtils.isEmpty(this.activity.matchInfo.getMatchStatus())) {
                    matchStatusInt = -1;
                } else {
                    matchStatusInt = SportUtils.parseInt(this.activity.matchInfo.getMatchStatus());
                }
                // The two branches are the same animation, driven by refreshView's or slider's
                // scroll to match the source chosen for moveView above; if neither view is
                // scrolled, only the logos change.
                if (this.activity.refreshView.getScrollY() != 0) {
                    // The team blocks spread apart by a third of the scroll, host one way and
                    // visitor the other; the integer division happens before the cast, so a scroll
                    // of 100 gives 33, not 33.33.
                    this.activity.hostTeamLayout.setTranslationX((float) (this.activity.refreshView.getScrollY() / 3));
                    this.activity.visitTeamLayout.setTranslationX((float) ((-this.activity.refreshView.getScrollY()) / 3));
                    this.activity.hostTeamLayout.setTranslationY(this.activity.widthRatio1 * ((float) this.activity.refreshView.getScrollY()));
                    this.activity.visitTeamLayout.setTranslationY(this.activity.widthRatio1 * ((float) this.activity.refreshView.getScrollY()));
                    if (matchStatusInt == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()) {
                        if (this.activity.timeView == null || this.activity.timeDotView == null) {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.refreshView.getScrollY()));
                            this.activity.visitScoreView.setAlpha(alpha);
                        } else if (this.activity.timeView.getTag() == null || !(this.activity.timeView.getTag() instanceof String) || SportUtils.parseIntOr((String) this.activity.timeView.getTag(), -1) == -1) {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.refreshView.getScrollY()));
                            this.activity.visitScoreView.setAlpha(alpha);
                        } else {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio3 * ((float) this.activity.refreshView.getScrollY()));
                            this.activity.visitScoreView.setTranslationY((this.activity.heightRatio - this.activity.widthRatio3) * ((float) this.activity.refreshView.getScrollY()));
                            this.activity.extraTimeView.setAlpha(alpha);
                            this.activity.pointGoalView.setAlpha(alpha);
                        }
                    } else {
                        this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.refreshView.getScrollY()));
                        this.activity.visitScoreView.setAlpha(alpha);
                    }
                    this.activity.layout3View.setScaleX(scale);
                    this.activity.layout3View.setScaleY(scale);
                    this.activity.hintView.setAlpha(alpha);
                    this.activity.hostRankView.setAlpha(alpha);
                    this.activity.visitNameView.setAlpha(alpha);
                    this.activity.visitRankView.setAlpha(alpha);
                    this.activity.beginTimeView.setAlpha(alpha);
                    this.activity.titleView.findViewById(R.id.title_text).setAlpha(alpha);
                    // percent is the header's travel as a fraction of its height; the score text
                    // goes from black at 0 towards white, so 0.5 gives grey 127 on every channel.
                    float percent = Math.abs(this.activity.moveView.getTranslationY() / ((float) this.activity.slider.getHeaderViewHight()));
                    int hostDefColor = (int) (Math.abs(this.activity.moveView.getTranslationY() / ((float) this.activity.slider.getHeaderViewHight())) * 255.0f);
                    int color = Color.argb(255, hostDefColor, hostDefColor, hostDefColor);
                    // timeView instead blends from a fixed base colour, given as hex channels,
                    // towards white: each channel is base + (255 - base) * percent, so red 0x8a =
                    // 138 at percent 0.5 becomes 138 + 58 = 196.
                    int red = Integer.valueOf("8a", 16).intValue();
                    int green = Integer.valueOf("76", 16).intValue();
                    int blue = Integer.valueOf("5a", 16).intValue();
                    int restRed = 255 - red;
                    int restGreen = 255 - green;
                    int restBlue = 255 - blue;
                    int resultRed = ((int) (((float) restRed) * percent)) + red;
                    int resultGreen = ((int) (((float) restGreen) * percent)) + green;
                    int resultBlue = ((int) (((float) restBlue) * percent)) + blue;
                    this.activity.hostScoreView.setTextColor(color);
                    this.activity.visitScoreView.setTextColor(color);
                    this.activity.dotView.setTextColor(color);
                    this.activity.timeView.setTextColor(Color.argb(255, resultRed, resultGreen, resultBlue));
                    this.activity.timeDotView.setTextColor(color);
                } else if (this.activity.slider.getScrollY() != 0) {
                    // Same steps as the refreshView branch, with slider's scroll as the input.
                    this.activity.hostTeamLayout.setTranslationX((float) (this.activity.slider.getScrollY() / 3));
                    this.activity.visitTeamLayout.setTranslationX((float) ((-this.activity.slider.getScrollY()) / 3));
                    this.activity.hostTeamLayout.setTranslationY(this.activity.widthRatio1 * ((float) this.activity.slider.getScrollY()));
                    this.activity.visitTeamLayout.setTranslationY(this.activity.widthRatio1 * ((float) this.activity.slider.getScrollY()));
                    if (matchStatusInt == LiveScoreMatchInfo.MatchStatus.LIVE.getValue()) {
                        if (this.activity.timeView == null || this.activity.timeDotView == null) {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.slider.getScrollY()));
                            this.activity.visitScoreView.setAlpha(alpha);
                        } else if (this.activity.timeView.getTag() == null || !(this.activity.timeView.getTag() instanceof String) || SportUtils.parseIntOr((String) this.activity.timeView.getTag(), -1) == -1) {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.slider.getScrollY()));
                            this.activity.visitScoreView.setAlpha(alpha);
                        } else {
                            this.activity.scoresLayout.setTranslationY(this.activity.widthRatio3 * ((float) this.activity.slider.getScrollY()));
                            this.activity.visitScoreView.setTranslationY((this.activity.heightRatio - this.activity.widthRatio3) * ((float) this.activity.slider.getScrollY()));
                            this.activity.extraTimeView.setAlpha(alpha);
                            this.activity.pointGoalView.setAlpha(alpha);
                        }
                    } else {
                        this.activity.scoresLayout.setTranslationY(this.activity.widthRatio2 * ((float) this.activity.slider.getScrollY()));
                        this.activity.visitScoreView.setAlpha(alpha);
                    }
                    this.activity.layout3View.setScaleX(scale);
                    this.activity.layout3View.setScaleY(scale);
                    this.activity.hintView.setAlpha(alpha);
                    this.activity.hostRankView.setAlpha(alpha);
                    this.activity.visitNameView.setAlpha(alpha);
                    this.activity.visitRankView.setAlpha(alpha);
                    this.activity.beginTimeView.setAlpha(alpha);
                    this.activity.titleView.findViewById(R.id.title_text).setAlpha(alpha);
                    float percent2 = Math.abs(this.activity.moveView.getTranslationY() / ((float) this.activity.slider.getHeaderViewHight()));
                    int hostDefColor2 = (int) (Math.abs(this.activity.moveView.getTranslationY() / ((float) this.activity.slider.getHeaderViewHight())) * 255.0f);
                    int color2 = Color.argb(255, hostDefColor2, hostDefColor2, hostDefColor2);
                    int red2 = Integer.valueOf("8a", 16).intValue();
                    int green2 = Integer.valueOf("76", 16).intValue();
                    int blue2 = Integer.valueOf("5a", 16).intValue();
                    int restRed2 = 255 - red2;
                    int restGreen2 = 255 - green2;
                    int restBlue2 = 255 - blue2;
                    int resultRed2 = ((int) (((float) restRed2) * percent2)) + red2;
                    int resultGreen2 = ((int) (((float) restGreen2) * percent2)) + green2;
                    int resultBlue2 = ((int) (((float) restBlue2) * percent2)) + blue2;
                    this.activity.hostScoreView.setTextColor(color2);
                    this.activity.visitScoreView.setTextColor(color2);
                    this.activity.dotView.setTextColor(color2);
                    this.activity.timeView.setTextColor(Color.argb(255, resultRed2, resultGreen2, resultBlue2));
                    this.activity.timeDotView.setTextColor(color2);
                }
            }
        }
    }
}
