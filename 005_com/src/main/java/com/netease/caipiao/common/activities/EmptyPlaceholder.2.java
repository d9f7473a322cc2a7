package com.netease.caipiao.common.activities;

/**
 * Declares no fields or methods, so it carries no state or behavior.
 */
class EmptyPlaceholder {
}
