/*
 * Plain data holder of twenty-four fields, each with a getter and a setter and no logic of its
 * own. An instance is built either all at once through the full constructor, or empty through the
 * no-argument constructor and then filled field by field through setters. Nothing is validated,
 * copied or defaulted: every value, null included, is stored and returned exactly as given, so any
 * rule on these values has to be enforced by the caller.
 */
package com.ralrilio.user.module.login.bean;

public class ProjectManageBean {

    /**
     * Every numeric field uses the boxed Integer type, so an unset value is null rather than 0;
     * assigning a getter's result to an int unboxes it and throws NullPointerException when the
     * field is null.
     */
    private Integer id;
    private String gchengId;
    private String gchengName;
    /**
     * The time is kept as a String, so its format is whatever the caller supplies, and sorting or
     * comparing these values compares text, not points in time.
     */
    private String createTime;
    private String createUser;
    private String gchengRoles;
    private String sfileId;
    private String stype;
    private Integer state;
    private String psw;
    private Integer filesFlag;
    private Integer npcardVersion;
    private String sprojectType;
    private String suseUserId;
    private String suseUserName;
    private Integer nuseUserRoleType;
    private Integer nuseUserRoleType2;
    private Integer napprovalPayNo;
    private Integer napprovalState;
    private Integer nnewestFile;
    private Integer nsdbfileVersion;
    private Integer nhwebFileVersion;
    private String shandlerUsers;
    private String smainProjectId;

    /**
     * Arguments are assigned strictly by position, in the same order as the field declarations.
     * The seven consecutive Integer parameters from nuseUserRoleType to nhwebFileVersion share a
     * type, as do the neighbouring String parameters. Swapping two of them at a call site still
     * compiles and silently stores the values in the wrong fields.
     */
    public ProjectManageBean(Integer id, String gchengId, String gchengName, String createTime, String createUser, String gchengRoles, String sfileId, String stype, Integer state, String psw, Integer filesFlag, Integer npcardVersion, String sprojectType, String suseUserId, String suseUserName, Integer nuseUserRoleType, Integer nuseUserRoleType2, Integer napprovalPayNo, Integer napprovalState, Integer nnewestFile, Integer nsdbfileVersion, Integer nhwebFileVersion, String shandlerUsers, String smainProjectId) {
        this.id = id;
        this.gchengId = gchengId;
        this.gchengName = gchengName;
        this.createTime = createTime;
        this.createUser = createUser;
        this.gchengRoles = gchengRoles;
        this.sfileId = sfileId;
        this.stype = stype;
        this.state = state;
        this.psw = psw;
        this.filesFlag = filesFlag;
        this.npcardVersion = npcardVersion;
        this.sprojectType = sprojectType;
        this.suseUserId = suseUserId;
        this.suseUserName = suseUserName;
        this.nuseUserRoleType = nuseUserRoleType;
        this.nuseUserRoleType2 = nuseUserRoleType2;
        this.napprovalPayNo = napprovalPayNo;
        this.napprovalState = napprovalState;
        this.nnewestFile = nnewestFile;
        this.nsdbfileVersion = nsdbfileVersion;
        this.nhwebFileVersion = nhwebFileVersion;
        this.shandlerUsers = shandlerUsers;
        this.smainProjectId = smainProjectId;
    }

    /**
     * Leaves all twenty-four fields null; the object only holds data once the needed setters have
     * been called.
     */
    public ProjectManageBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGchengId() {
        return gchengId;
    }

    public void setGchengId(String gchengId) {
        this.gchengId = gchengId;
    }

    public String getGchengName() {
        return gchengName;
    }

    public void setGchengName(String gchengName) {
        this.gchengName = gchengName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getGchengRoles() {
        return gchengRoles;
    }

    public void setGchengRoles(String gchengRoles) {
        this.gchengRoles = gchengRoles;
    }

    public String getSfileId() {
        return sfileId;
    }

    public void setSfileId(String sfileId) {
        this.sfileId = sfileId;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public Integer getFilesFlag() {
        return filesFlag;
    }

    public void setFilesFlag(Integer filesFlag) {
        this.filesFlag = filesFlag;
    }

    public Integer getNpcardVersion() {
        return npcardVersion;
    }

    public void setNpcardVersion(Integer npcardVersion) {
        this.npcardVersion = npcardVersion;
    }

    public String getSprojectType() {
        return sprojectType;
    }

    public void setSprojectType(String sprojectType) {
        this.sprojectType = sprojectType;
    }

    public String getSuseUserId() {
        return suseUserId;
    }

    public void setSuseUserId(String suseUserId) {
        this.suseUserId = suseUserId;
    }

    public String getSuseUserName() {
        return suseUserName;
    }

    public void setSuseUserName(String suseUserName) {
        this.suseUserName = suseUserName;
    }

    public Integer getNuseUserRoleType() {
        return nuseUserRoleType;
    }

    public void setNuseUserRoleType(Integer nuseUserRoleType) {
        this.nuseUserRoleType = nuseUserRoleType;
    }

    /**
     * nuseUserRoleType2 is a field separate from nuseUserRoleType; setting one never changes the
     * other.
     */
    public Integer getNuseUserRoleType2() {
        return nuseUserRoleType2;
    }

    public void setNuseUserRoleType2(Integer nuseUserRoleType2) {
        this.nuseUserRoleType2 = nuseUserRoleType2;
    }

    public Integer getNapprovalPayNo() {
        return napprovalPayNo;
    }

    public void setNapprovalPayNo(Integer napprovalPayNo) {
        this.napprovalPayNo = napprovalPayNo;
    }

    public Integer getNapprovalState() {
        return napprovalState;
    }

    public void setNapprovalState(Integer napprovalState) {
        this.napprovalState = napprovalState;
    }

    public Integer getNnewestFile() {
        return nnewestFile;
    }

    public void setNnewestFile(Integer nnewestFile) {
        this.nnewestFile = nnewestFile;
    }

    public Integer getNsdbfileVersion() {
        return nsdbfileVersion;
    }

    public void setNsdbfileVersion(Integer nsdbfileVersion) {
        this.nsdbfileVersion = nsdbfileVersion;
    }

    /**
     * nsdbfileVersion, nhwebFileVersion and nnewestFile are stored independently; nothing here
     * keeps them in step with one another.
     */
    public Integer getNhwebFileVersion() {
        return nhwebFileVersion;
    }

    public void setNhwebFileVersion(Integer nhwebFileVersion) {
        this.nhwebFileVersion = nhwebFileVersion;
    }

    public String getShandlerUsers() {
        return shandlerUsers;
    }

    public void setShandlerUsers(String shandlerUsers) {
        this.shandlerUsers = shandlerUsers;
    }

    public String getSmainProjectId() {
        return smainProjectId;
    }

    /**
     * Like every setter here, this overwrites without checking, so passing null clears the value.
     */
    public void setSmainProjectId(String smainProjectId) {
        this.smainProjectId = smainProjectId;
    }
}
