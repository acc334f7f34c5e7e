package com.ralrilio.user.common.enums;

/**
 * 刷新数据时调用的方法
 */
public enum RefreshAction {
    NONE,  //空闲
    PULLTOREFRESH, //下拉刷新
    LOADMORE, //上拉加载
    LOADERROR //加载出现异常
}
