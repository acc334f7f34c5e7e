/*
 * Response holding two counts, total days and total records, on top of the base response; the
 * no-argument constructor leaves both at 0 for later filling through the setters, while the
 * two-argument one sets them directly.
 */
package com.ralrilio.user.module.pub.response;

import com.ralrilio.user.base.wapi.BaseRespone;

/**
 * 获取记录日期和总次数response类
 */

public class CommonRecordDateAndCountResponseBean extends BaseRespone{

    private int totalDay;
    private int totalRecord;

    public CommonRecordDateAndCountResponseBean(){

    }

    public CommonRecordDateAndCountResponseBean(int totalday, int totalrecord){
        this.totalDay = totalday;
        this.totalRecord = totalrecord;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
