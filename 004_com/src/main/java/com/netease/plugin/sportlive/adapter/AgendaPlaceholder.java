/*
 * An empty package-private class with no fields or methods.
 */
package com.netease.plugin.sportlive.adapter;

class AgendaPlaceholder {

	
}
