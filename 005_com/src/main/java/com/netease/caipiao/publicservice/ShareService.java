package com.netease.caipiao.publicservice;

/**
 * <feature>
 * 分享相关的Service
 * </feature>
 * 
 */
public interface ShareService {

    /**
     * <feature>
     * 显示分享面板
     * </feature>
     * 
     * @param type 分享类型
     * @param shareModel 分享模型, 设置为null时只可以进行转发
     * @return 用来记录是否显示面板
     */
    boolean showSharePanel(int type, BaseShareModel shareModel);

    /**
     * <feature>
     * 显示分享面板
     * </feature>
     * 
     * @param type 分享类型
     * @param shareModel BaseShareModel，设置为null时只可以进行转发
     * @param showCircle 是否显示圈子转发选项
     * @param showWeibo 是否显示微博分享选项
     * @param showMsg 是否显示短信分享选项
     * @return 用来记录是否显示面板
     */
    boolean showSharePanel(int type, BaseShareModel shareModel, boolean showCircle, boolean showWeibo, boolean showMsg);

    /**
     * <feature>
     * 显示分享面板
     * </feature>
     * 
     * @param type 分享类型
     * @param shareModel BaseShareModel，设置为null时只可以进行转发
     * @param showCircle 是否显示圈子转发选项
     * @param showWeibo 是否显示微博分享选项
     * @param showMsg 是否显示短信分享选项
     * @param showWeiXin 是否显示微信好友分享选项
     * @param showWeXin_forum 是否显示微信朋友圈分享选项
     * @param showQQ 是否显示QQ好友分享选项
     * @param showQQ_qzone 是否显示QQ空间分享选项
     * @return 用来记录是否显示面板
     */
    boolean showSharePanel(int type, BaseShareModel shareModel, boolean showCircle, boolean showWeibo, boolean showMsg, boolean showWeiXin,
                           boolean showWeXin_forum, boolean showQQ, boolean showQQ_qzone);
}
