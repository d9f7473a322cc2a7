package com.netease.caipiao.jjc.adapter;

// Intentionally empty.
class BlankPlaceholderB {

}
