package com.ralrilio.user.common.enums;

/**
 * 描述：记录布局类型
 */
public enum RecordLayoutType {
    TYPE_VALUE, //游标数值
    TYPE_CATEGORY; //条目输入

    /**
     * 通过int类型判断记录布局类型
     * @param type
     * @return
     */
    public static RecordLayoutType valueOf(int type){
        return type==TYPE_CATEGORY.ordinal() ? TYPE_CATEGORY : TYPE_VALUE;
    }
}
