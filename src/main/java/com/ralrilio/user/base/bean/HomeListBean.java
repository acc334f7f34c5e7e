/*
 * Plain data holder for one home-list entry, with a getter and setter per field and no other
 * logic. HomeAdapter shows dynamicInfo as the row title and sends the project id, pay number,
 * approval state, roles, project name, pay time and project status as query values to the detail
 * page. Int fields read 0 and String fields null until set, and projectManage nests a
 * ProjectManageBean.
 */
package com.ralrilio.user.base.bean;

import com.ralrilio.user.module.login.bean.ProjectManageBean;

public class HomeListBean {
    /**
     * Text shown as the row title in HomeAdapter.
     */
    private String dynamicInfo;
    /**
     * Sent to the detail page as projectName.
     */
    private String gChengName;
    private String ndbid;// dbid	流水号	string
    private String sprojectId;// projectId	项目id	string
    /**
     * Held as an int, unlike the String ids; HomeAdapter sends it as nApprovalPayNo.
     */
    private int npayNo;// nApprovalPayNo	付款序号（付款流程专用）	int32
    /**
     * Sent to the detail page as napprovalState.
     */
    private String napprovalState;
    private String sworkType;// sworkType	纸质材料标签	string

    /**
     * Passed to the detail page under the same name.
     */
    private String gchengRoles;// gchengRoles	角色（单位ID）	string
    /**
     * Operation fields below are kept as raw Strings; nothing here checks them.
     */
    private String noperateType;
    private String soperateContent;
    private String noperateUserType;

    private String noperateUserType2;
    private String soperateUserName;

    /**
     * Kept as a String; no parsing happens here.
     */
    private String toperateTime;
    private int changeState;// changeState	转让状态	int
    private int nLevel;// nLevel	级别	int32
    /**
     * Nested object, returned and stored by reference.
     */
    private ProjectManageBean projectManage;
    private String cOAccountAttach;// cOAccountAttach	父分支ID	string
    private String branchOfficeId;// branchOfficeId	项目所属的分支机构id	string
    /**
     * Sent to the detail page as payNoTime.
     */
    private String payNoTime;
    private int nWorkType;// nWorkType	节点类型	int32
    /**
     * Stored as raw text, like the other time fields.
     */
    private String upToTime;
    /**
     * An int, unlike projectServerDispose, which is a String.
     */
    private int workServerDispose;
    /**
     * Sent to the detail page as nServerDispose, after trimming.
     */
    private String projectServerDispose;// projectServerDispose 项目状态	string
    /**
     * Distinct from gChengName; HomeAdapter uses gChengName, not this, as the project name.
     */
    private String sName;// sName	工程名称	string


    public String getNapprovalState() {
        return napprovalState;
    }

    public void setNapprovalState(String napprovalState) {
        this.napprovalState = napprovalState;
    }

    public String getGchengRoles() {
        return gchengRoles;
    }

    public void setGchengRoles(String gchengRoles) {
        this.gchengRoles = gchengRoles;
    }

    /**
     * Read once per bind by HomeAdapter's getView.
     */
    public String getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(String dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public String getNdbid() {
        return ndbid;
    }

    public void setNdbid(String ndbid) {
        this.ndbid = ndbid;
    }

    public String getSprojectId() {
        return sprojectId;
    }

    public void setSprojectId(String sprojectId) {
        this.sprojectId = sprojectId;
    }

    /**
     * Returns the int directly; unset it is 0.
     */
    public int getNpayNo() {
        return npayNo;
    }

    public void setNpayNo(int npayNo) {
        this.npayNo = npayNo;
    }

    public String getSworkType() {
        return sworkType;
    }

    public void setSworkType(String sworkType) {
        this.sworkType = sworkType;
    }

    public String getNoperateType() {
        return noperateType;
    }

    public void setNoperateType(String noperateType) {
        this.noperateType = noperateType;
    }

    public String getSoperateContent() {
        return soperateContent;
    }

    public void setSoperateContent(String soperateContent) {
        this.soperateContent = soperateContent;
    }

    public String getNoperateUserType() {
        return noperateUserType;
    }

    public void setNoperateUserType(String noperateUserType) {
        this.noperateUserType = noperateUserType;
    }

    public String getNoperateUserType2() {
        return noperateUserType2;
    }

    public void setNoperateUserType2(String noperateUserType2) {
        this.noperateUserType2 = noperateUserType2;
    }

    public String getSoperateUserName() {
        return soperateUserName;
    }

    public void setSoperateUserName(String soperateUserName) {
        this.soperateUserName = soperateUserName;
    }

    public String getToperateTime() {
        return toperateTime;
    }

    public void setToperateTime(String toperateTime) {
        this.toperateTime = toperateTime;
    }

    /**
     * Getter keeps the field's lowercase first letter, as getnLevel, getcOAccountAttach and
     * getsName do, so callers must use these exact spellings.
     */
    public String getgChengName() {
        return gChengName;
    }

    public void setgChengName(String gChengName) {
        this.gChengName = gChengName;
    }

    public int getChangeState() {
        return changeState;
    }

    public void setChangeState(int changeState) {
        this.changeState = changeState;
    }

    public int getnLevel() {
        return nLevel;
    }

    public void setnLevel(int nLevel) {
        this.nLevel = nLevel;
    }

    public ProjectManageBean getProjectManage() {
        return projectManage;
    }

    /**
     * Stores the reference given, so later edits to that object show through this bean.
     */
    public void setProjectManage(ProjectManageBean projectManage) {
        this.projectManage = projectManage;
    }

    public String getcOAccountAttach() {
        return cOAccountAttach;
    }

    public void setcOAccountAttach(String cOAccountAttach) {
        this.cOAccountAttach = cOAccountAttach;
    }

    public String getBranchOfficeId() {
        return branchOfficeId;
    }

    public void setBranchOfficeId(String branchOfficeId) {
        this.branchOfficeId = branchOfficeId;
    }

    public int getnWorkType() {
        return nWorkType;
    }

    public void setnWorkType(int nWorkType) {
        this.nWorkType = nWorkType;
    }

    public int getWorkServerDispose() {
        return workServerDispose;
    }

    public void setWorkServerDispose(int workServerDispose) {
        this.workServerDispose = workServerDispose;
    }

    /**
     * HomeAdapter trims this value before encoding it into the detail-page query.
     */
    public String getProjectServerDispose() {
        return projectServerDispose;
    }

    public void setProjectServerDispose(String projectServerDispose) {
        this.projectServerDispose = projectServerDispose;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getUpToTime() {
        return upToTime;
    }

    public void setUpToTime(String upToTime) {
        this.upToTime = upToTime;
    }

    public String getPayNoTime() {
        return payNoTime;
    }

    public void setPayNoTime(String payNoTime) {
        this.payNoTime = payNoTime;
    }
}
