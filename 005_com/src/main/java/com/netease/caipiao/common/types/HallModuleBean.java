/*
 * Describes one hall-screen module loaded by the Jackson mapper. It has a weight, a title, a
 * header, a single footer, a footer list, and content items that each pair an image URL with a
 * link. The guessYouLike and card flags have JsonIgnore on their setters, so the mapper does not
 * fill them from JSON. getWeight substitutes "1" when the weight is missing.
 */
package com.netease.caipiao.common.types;

import android.text.TextUtils;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class HallModuleBean {

    private String weight;
    private String title;
    private boolean guessYouLike;
    /**
     * header, footer and footerList are independent of each other: having one footer says nothing
     * about the list, and any of them may be null.
     */
    private HallModuleBean.ModuleHeader header;
    private HallModuleBean.ModuleFooter footer;
	private List<ModuleFooter> footerList;
    private List<HallModuleBean.ModuleContentBean> content;
    private boolean card;


    public boolean isGuessYouLike() {
        return guessYouLike;
    }

    @JsonIgnore
    public void setGuessYouLike(boolean guessYouLike) {
        this.guessYouLike = guessYouLike;
    }

    public boolean isCard() {
        return card;
    }

    @JsonIgnore
    public void setCard(boolean card) {
        this.card = card;
    }

    public String getWeight() {
        // A null or empty weight is replaced by "1" and written back into the field, so the first
        // read changes the bean and later reads return "1".
        if (TextUtils.isEmpty(weight)) {
            weight = "1";
        }
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HallModuleBean.ModuleHeader getHeader() {
        return header;
    }

    public void setHeader(HallModuleBean.ModuleHeader header) {
        this.header = header;
    }

    public HallModuleBean.ModuleFooter getFooter() {
        return footer;
    }

    public void setFooter(HallModuleBean.ModuleFooter footer) {
        this.footer = footer;
    }

    public List<HallModuleBean.ModuleContentBean> getContent() {
        return content;
    }

    public void setContent(List<HallModuleBean.ModuleContentBean> content) {
        this.content = content;
    }

	public List<ModuleFooter> getFooterList() {
		return footerList;
	}

	public void setFooterList(List<ModuleFooter> footerList) {
		this.footerList = footerList;
	}

    /**
     * One content tile: an image URL and the link paired with it, both kept as unchecked strings.
     */
    public static class ModuleContentBean {

        private String imageUrl;
        private String linkUrl;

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
     * A footer carries text, an image URL and a link, while ModuleHeader below has only text and a
     * link.
     */
    public static class ModuleFooter{
        private String text;
        private String imageUrl;
        private String linkUrl;
        public String getText() {
            return text;
        }
        public void setText(String text) {
            this.text = text;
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

    public static class ModuleHeader{
        private String text;
        private String linkUrl;
        public String getText() {
            return text;
        }
        public void setText(String text) {
            this.text = text;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

}
