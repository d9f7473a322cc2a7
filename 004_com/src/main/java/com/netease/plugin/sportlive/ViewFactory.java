package com.netease.plugin.sportlive;

import android.view.View;
import android.view.ViewGroup;

/**
 * A screen that makes a view on demand (the odds-change screens make their company-list footer).
 */
public interface ViewFactory {

	/**
	 * Creates a view to be placed in parent.
	 */
	public View createView(ViewGroup parent);

}
