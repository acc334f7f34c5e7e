package com.ralrilio.user.common.enums;

public enum RefreshDataType {
    REFRESH_NODATA, //刷新数据为空
    LOADMORE_NODATA, //加载更多数据为空
    NORMAL //其他类型
}
