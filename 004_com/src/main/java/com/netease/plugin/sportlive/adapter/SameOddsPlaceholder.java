/*
 * Empty package-private class with no fields, constructor or methods.
 */
package com.netease.plugin.sportlive.adapter;

class SameOddsPlaceholder {
}
