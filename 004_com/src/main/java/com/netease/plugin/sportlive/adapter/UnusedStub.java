/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.plugin.sportlive.adapter;

class UnusedStub {
}
