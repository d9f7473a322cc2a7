/*
 * Base class for background microblog requests. Subclasses produce a LotteryResponse subtype in
 * doInBackground, and onPostExecute, on the UI thread, may show its description through
 * AlertMessage and then hands the result to the observer.
 */
package com.netease.caipiao.weibo;

import android.os.AsyncTask;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.util.AlertMessage;
import com.netease.caipiao.util.Tools;

public abstract class WeiboAsyncTask<T extends LotteryResponse> extends AsyncTask<Void, Integer, T> {
    protected boolean showingResultMessage = true;
    protected WeiboRequestObserver<T> observer;

    public boolean isShowingResultMessage() {
        return showingResultMessage;
    }

    public void setShowingResultMessage(boolean showingResultMessage) {
        this.showingResultMessage = showingResultMessage;
    }

    public WeiboRequestObserver<T> getObserver() {
        return observer;
    }

    public void setObserver(WeiboRequestObserver<T> observer) {
        this.observer = observer;
    }

    /**
     * Default result for subclasses that have no matching request kind; a null result skips both
     * the message and the observer.
     */
    @Override
    protected T doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        if(result != null) {
            // The message appears only when display is enabled and the description is non-empty;
            // the observer is called either way.
            if(showingResultMessage && !Tools.isEmpty(result.getResultDesc())) {
                AlertMessage.show(AppContext.getInstance().getContext(), result.getResultDesc());
            }
            if(observer != null) {
                observer.onRequestCompleted(result);
            }
        }
    }
}
