/*
 * Serializable holder for one branch office's yearly record: office id and name, year, statistics
 * time and a state value. It also carries a list of project types and a set of role and permission
 * ints. The list forms a nested tree: each MainProjectTypeBean holds MainProjectBean entries, and
 * those hold their own user and manage lists. Fields are reached only through plain getters and
 * setters, and nothing is validated or derived.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class BranchOfficeYearBean implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2570735906208465356L;

	private Integer id;
	private String branchOfficeId;
	private String branchOfficeName;
	private String year;
	private String statisticsTime;
	private Integer nState;

	/**
	 * Stored and returned by reference, so edits made through the getter's list change this bean.
	 */
	private List<MainProjectTypeBean> projectTypeList;


	// 节点权限
	private int role;    // 登录角色：1(甲方)、2(乙方)
	private int roleChild; // 登陆子角色：甲方-> 1(业主)、2(管家)；乙方-> 1(管理层)、2(施工方)、3(其他)
	private String unitId;  // 角色单位ID：role等于1(甲方)时代表项目ID   role等于2(乙方)时代表单位ID（Units)
	private int manager;    // 是否为该项目或单位负责人
	private int linkManButton; // 是否可以新增联系人
	private String useKey;  //全局使用
	private int goIndexPower; //是否执行跳转Index接口
	private int apppower;       //主页看版
	private int bspower;        //销售看板
	private int pjpower;       //项目列表
	private int pwpower;       //工期进度
	private int tfpower;       //转发权限

	/**
	 * Leaves every object field null and every int, including all role and permission fields, at
	 * 0.
	 */
	public BranchOfficeYearBean() {
	}

	/**
	 * Sets only the six office and year fields; projectTypeList stays null, and the role, unit,
	 * key and permission fields keep their defaults of 0 or null.
	 */
	public BranchOfficeYearBean(Integer id, String branchOfficeId, String branchOfficeName, String year, String statisticsTime, Integer nState) {
		this.id = id;
		this.branchOfficeId = branchOfficeId;
		this.branchOfficeName = branchOfficeName;
		this.year = year;
		this.statisticsTime = statisticsTime;
		this.nState = nState;
	}

	public int getRole() {
		return role;
	}

	public int getRoleChild() {
		return roleChild;
	}

	public String getUnitId() {
		return unitId;
	}

	public int getManager() {
		return manager;
	}

	public int getLinkManButton() {
		return linkManButton;
	}

	public String getUseKey() {
		return useKey;
	}

	public void setUseKey(String useKey) {
		this.useKey = useKey;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRoleChild(int roleChild) {
		this.roleChild = roleChild;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setManager(int manager) {
		this.manager = manager;
	}

	public void setLinkManButton(int linkManButton) {
		this.linkManButton = linkManButton;
	}

	public int getGoIndexPower() {
		return goIndexPower;
	}

	public void setGoIndexPower(int goIndexPower) {
		this.goIndexPower = goIndexPower;
	}

	public int getApppower() {
		return apppower;
	}

	public void setApppower(int apppower) {
		this.apppower = apppower;
	}

	public int getBspower() {
		return bspower;
	}

	public void setBspower(int bspower) {
		this.bspower = bspower;
	}

	public int getPjpower() {
		return pjpower;
	}

	public void setPjpower(int pjpower) {
		this.pjpower = pjpower;
	}

	public int getPwpower() {
		return pwpower;
	}

	public void setPwpower(int pwpower) {
		this.pwpower = pwpower;
	}

	public int getTfpower() {
		return tfpower;
	}

	public void setTfpower(int tfpower) {
		this.tfpower = tfpower;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBranchOfficeId() {
		return branchOfficeId;
	}

	public void setBranchOfficeId(String branchOfficeId) {
		this.branchOfficeId = branchOfficeId;
	}

	public String getBranchOfficeName() {
		return branchOfficeName;
	}

	public void setBranchOfficeName(String branchOfficeName) {
		this.branchOfficeName = branchOfficeName;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getStatisticsTime() {
		return statisticsTime;
	}

	public void setStatisticsTime(String statisticsTime) {
		this.statisticsTime = statisticsTime;
	}

	public Integer getnState() {
		return nState;
	}

	public void setnState(Integer nState) {
		this.nState = nState;
	}

	public List<MainProjectTypeBean> getProjectTypeList() {
		return projectTypeList;
	}

	public void setProjectTypeList(List<MainProjectTypeBean> projectTypeList) {
		this.projectTypeList = projectTypeList;
	}

	/**
	 * projectTypeList is rendered through each element's own toString, so one call writes out the
	 * whole type and project tree.
	 */
	@Override
	public String toString() {
		return "BranchOfficeYearBean{" +
				"id=" + id +
				", branchOfficeId='" + branchOfficeId + '\'' +
				", branchOfficeName='" + branchOfficeName + '\'' +
				", year='" + year + '\'' +
				", statisticsTime='" + statisticsTime + '\'' +
				", nState=" + nState +
				", projectTypeList=" + projectTypeList +
				", role=" + role +
				", roleChild=" + roleChild +
				", unitId='" + unitId + '\'' +
				", manager=" + manager +
				", linkManButton=" + linkManButton +
				", useKey='" + useKey + '\'' +
				", goIndexPower=" + goIndexPower +
				", apppower=" + apppower +
				", bspower=" + bspower +
				", pjpower=" + pjpower +
				", pwpower=" + pwpower +
				", tfpower=" + tfpower +
				'}';
	}

	/**
	 * Static accessor for the fixed serialization constant; it does not depend on any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
