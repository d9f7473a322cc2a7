/*
 * Models one recommendation entry loaded through the Jackson mapper. The type string tells which
 * kind the entry is, and by the three TYPE_ constants which of the picture, quickbet or text
 * members carries its data. Each kind is a static nested bean. TypePicture holds an image URL, a
 * link URL and a Bitmap kept out of JSON. TypeQuickBet holds match codes, team names, logos, odds
 * and rates. TypeText holds a title, content and a link. Nothing here checks that type and the
 * filled member agree, so a reader must pick the member by type.
 */
package com.netease.caipiao.common.types;

import android.graphics.Bitmap;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class GuessYouLikeBean {

    /**
     * Each value is spelled the same as the member that carries that kind's data: "quickbet" for
     * quickbet, "text" for text, "picture" for picture.
     */
    public static final String TYPE_QUICK_BET   = "quickbet";
    public static final String TYPE_TEXT        = "text";
    public static final String TYPE_PICTURE     = "picture";

    /**
     * Adds nothing to the implicit constructor. A public no-argument constructor is what lets the
     * Jackson mapper create the bean before filling it through the setters.
     */
    public GuessYouLikeBean() {
        super();
    }
    private String type;
    /**
     * A list, so a single picture entry can hold several images; it stays null unless set.
     */
    private List<TypePicture> picture;
    private TypeQuickBet quickbet;
    private TypeText text;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public List<TypePicture> getPicture() {
        return picture;
    }
    public void setPicture(List<TypePicture> picture) {
        this.picture = picture;
    }
    public TypeQuickBet getQuickbet() {
        return quickbet;
    }
    public void setQuickbet(TypeQuickBet quickbet) {
        this.quickbet = quickbet;
    }
    public TypeText getText() {
        return text;
    }
    public void setText(TypeText text) {
        this.text = text;
    }

    public static class TypePicture {

        /**
         * JsonIgnore on the field and on both accessors keeps the Jackson mapper from writing or
         * reading a Bitmap. The image can only be attached in code through setBitmap.
         */
        @JsonIgnore
        private Bitmap bitmap;
        private String imageUrl;
        private String linkUrl;
        @JsonIgnore
        public Bitmap getBitmap() {
            return bitmap;
        }
        @JsonIgnore
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

    }

    /**
     * A quick-bet match card. Odds, logos, names and concedeBall are kept as the strings received,
     * while winRate, drawRate and lostRate are ints. No setter checks these values or how they
     * relate to each other.
     */
    public static class TypeQuickBet {

        private String gameEn;
        private String descString;
        private String ruleCode;
        private String matchCode;
        private String hostName;
        private String hostLogo;
        private String hostOdds;
        private String visitName;
        private String visitLogo;
        private String visitOdds;
        private String drawOdds;
        private String concedeBall;
        private int winRate;
        private int drawRate;
        private int lostRate;
        public String getGameEn() {
            return gameEn;
        }
        public void setGameEn(String gameEn) {
            this.gameEn = gameEn;
        }
        public String getDescString() {
            return descString;
        }
        public void setDescString(String descString) {
            this.descString = descString;
        }
        public String getRuleCode() {
            return ruleCode;
        }
        public void setRuleCode(String ruleCode) {
            this.ruleCode = ruleCode;
        }
        public String getMatchCode() {
            return matchCode;
        }
        public void setMatchCode(String matchCode) {
            this.matchCode = matchCode;
        }
        public String getHostName() {
            return hostName;
        }
        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
        public String getHostLogo() {
            return hostLogo;
        }
        public void setHostLogo(String hostLogo) {
            this.hostLogo = hostLogo;
        }
        public String getHostOdds() {
            return hostOdds;
        }
        public void setHostOdds(String hostOdds) {
            this.hostOdds = hostOdds;
        }
        public String getVisitName() {
            return visitName;
        }
        public void setVisitName(String visitName) {
            this.visitName = visitName;
        }
        public String getVisitLogo() {
            return visitLogo;
        }
        public void setVisitLogo(String visitLogo) {
            this.visitLogo = visitLogo;
        }
        public String getVisitOdds() {
            return visitOdds;
        }
        public void setVisitOdds(String visitOdds) {
            this.visitOdds = visitOdds;
        }
        public String getDrawOdds() {
            return drawOdds;
        }
        public void setDrawOdds(String drawOdds) {
            this.drawOdds = drawOdds;
        }
        public String getConcedeBall() {
            return concedeBall;
        }
        public void setConcedeBall(String concedeBall) {
            this.concedeBall = concedeBall;
        }
        public int getWinRate() {
            return winRate;
        }
        public void setWinRate(int winRate) {
            this.winRate = winRate;
        }
        public int getDrawRate() {
            return drawRate;
        }
        public void setDrawRate(int drawRate) {
            this.drawRate = drawRate;
        }
        public int getLostRate() {
            return lostRate;
        }
        public void setLostRate(int lostRate) {
            this.lostRate = lostRate;
        }

    }

    /**
     * A plain text entry: a title, body content and a link, all strings with no derived values.
     */
    public static class TypeText {

        private String title;
        private String content;
        private String linkUrl;

        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

    }
}
