package com.ralrilio.user.common.enums;

/**
 * 年份、身高、体重选择框的类型
 */
public enum ChooseType {
    TYPE_YEAR, //年份
    TYPE_HEIGHT, //身高
    TYPE_WEIGHT //体重
}
