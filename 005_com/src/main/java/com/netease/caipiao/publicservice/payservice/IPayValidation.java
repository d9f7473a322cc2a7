package com.netease.caipiao.publicservice.payservice;

import android.database.DataSetObservable;

import java.util.HashMap;

/**
 * Checks (and may update) the order parameters before payment. Returns true when the order can be
 * submitted as it is; observers of the observable are notified when the parameters change later.
 */
public interface IPayValidation {

    boolean paramValidation(DataSetObservable observable, HashMap<String, String> params);
}
