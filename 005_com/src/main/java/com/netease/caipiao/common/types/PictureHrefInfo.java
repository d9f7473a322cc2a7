package com.netease.caipiao.common.types;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Banner image entry: image address, link target, description and list position.
 */
public class PictureHrefInfo {
    @JsonIgnore
    private Bitmap bitmap;

    @JsonIgnore
    public Bitmap getBitmap() {
        return bitmap;
    }

    @JsonIgnore
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    private String imgUrl;

    private String imgHref;

    private String imgDesc;

    private int position;
    /**
     * Both stay 0 until a pixel size is set, so 0 means the size is not known yet.
     */
    private int bitmapWidth = 0;//图片宽
    private int  bitmapHeight = 0;//图片高

    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return the imgHref
     */
    public String getImgHref() {
        return imgHref;
    }

    /**
     * @param imgHref the imgHref to set
     */
    public void setImgHref(String imgHref) {
        this.imgHref = imgHref;
    }

    /**
     * @return the imgDesc
     */
    public String getImgDesc() {
        return imgDesc;
    }

    /**
     * @param imgDesc the imgDesc to set
     */
    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
}
