/*
 * Collects alert-dialog settings in an AlertParams object through chainable setters and turns them
 * into a CustomAlertDialog in create. Each setter writes one or two params fields and returns
 * this, so a later call overwrites an earlier one. The int overloads look up the text or drawable
 * through the context and then delegate to the CharSequence or Drawable overload. Nothing reaches
 * a dialog until create, which builds a new dialog and lets params.apply pass the settings on to
 * it.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AlertBuilder {
    
    /**
     * Used to build params and to resolve resource ids in the int overloads, so it must be
     * non-null.
     */
    private Context context = null;
    /**
     * Protected, so subclasses and same-package code can set AlertParams fields that have no
     * setter here, such as keyListener and checkedItem.
     */
    protected AlertParams params = null;

    public AlertBuilder(Context context) {
        this.context = context;
        this.params = new AlertParams(this.context);
    }
    
    /**
     * 设置图标
     */
    public AlertBuilder setIcon(Drawable icon) {
        this.params.icon = icon;
        return this;
    }
    
    /**
     * 设置图标
     */
    public AlertBuilder setIcon(int iconId) {
        return setIcon(this.context.getResources().getDrawable(iconId));
    }
    
    /**
     * 设置标题
     */
    public AlertBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }
    
    /**
     * 设置标题
     */
    public AlertBuilder setTitle(int titleId) {
        return setTitle(this.context.getString(titleId));
    }
    
    /**
     * 设置文字消息
     */
    public AlertBuilder setMessage(CharSequence message) {
        this.params.message = message;
        return this;
    }
    
    /**
     * 设置文字消息
     */
    public AlertBuilder setMessage(int messageId) {
        return setMessage(this.context.getString(messageId));
    }
    
    /**
     * 设置确认按钮
     */
    public AlertBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        // A null text makes apply skip this button entirely, even when a listener is given; the
        // negative and neutral buttons follow the same rule.
        this.params.positiveButtonText = text;
        this.params.positiveButtonListener = listener;
        return this;
    }
    
    /**
     * 设置确认按钮
     */
    public AlertBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(this.context.getString(textId), listener);
    }
    
    /**
     * 设置取消按钮
     */
    public AlertBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = text;
        this.params.negativeButtonListener = listener;
        return this;
    }
    
    /**
     * 设置取消按钮
     */
    public AlertBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        return setNegativeButton(this.context.getString(textId), listener);
    }
    
    /**
     * 设置中立按钮
     */
    public AlertBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.params.neutralButtonText = text;
        this.params.neutralButtonListener = listener;
        return this;
    }
    
    /**
     * 设置中立按钮
     */
    public AlertBuilder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
        return setNeutralButton(this.context.getString(textId), listener);
    }
    
    /**
     * 设置cancel反应开关
     */
    public AlertBuilder setCancelable(boolean cancelable) {
        this.params.cancelable = cancelable;
        return this;
    }
    
    /**
     * 设置cancel反应事件
     */
    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.params.cancelListener = cancelListener;
        return this;
    }
    
    /**
     * 设置列表项
     */
    public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // Only a non-null items array makes apply build the list view, and this listener goes to
        // the list adapter rather than to the dialog.
        this.params.items = items;
        this.params.itemsListener = listener;
        return this;
    }
    
    /**
     * 设置自定义的view
     */
    public AlertBuilder setView(View view) {
        this.params.view = view;
        return this;
    }
    
    /**
     * 创建CustomAlertDialog
     */
    public CustomAlertDialog create() {
        // Each call builds a fresh dialog from the same params, so calling create twice gives two
        // dialogs that share the listeners and the custom view object.
        CustomAlertDialog dialog = new CustomAlertDialog(this.context);
        this.params.apply(dialog);
        return dialog;
    }
}
