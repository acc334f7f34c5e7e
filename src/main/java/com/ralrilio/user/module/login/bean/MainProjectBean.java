/*
 * Serializable record of one project: database id, office id, name, project id, type number, start
 * and end times kept as strings, and two lists of linked records. The two constructors differ only
 * in projectManageList, which the eight-argument form leaves null. Values and lists are stored
 * exactly as given, with no parsing, copying or checks.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class MainProjectBean implements Serializable {
	/**
	 * serialVersionUID is checked per class, so sharing this number with other beans has no
	 * effect; changing it breaks reading data serialized earlier.
	 */
	private static final long serialVersionUID = 1763442546822036064L;

	private Integer nDBID;
	private String sBranchOfficeID;
	private String sProjectName;
	private String sProjectID;
	private Integer nProjectType;
	/**
	 * Times are opaque strings here; any comparison or formatting is left to callers.
	 */
	private String tStartTime;
	private String tEndTime;

	/**
	 * Both lists are held by reference and may be null, so check them before iterating.
	 */
	private List<MainProjectUserBean> projectUserList;
	private List<ProjectManageBean> projectManageList;

	public MainProjectBean() {
	}

	/**
	 * Leaves projectManageList null, so code reading it from beans built this way must handle
	 * null.
	 */
	public MainProjectBean(Integer nDBID, String sBranchOfficeID, String sProjectName, String sProjectID, Integer nProjectType, String tStartTime, String tEndTime, List<MainProjectUserBean> projectUserList) {
		this.nDBID = nDBID;
		this.sBranchOfficeID = sBranchOfficeID;
		this.sProjectName = sProjectName;
		this.sProjectID = sProjectID;
		this.nProjectType = nProjectType;
		this.tStartTime = tStartTime;
		this.tEndTime = tEndTime;
		this.projectUserList = projectUserList;
	}

	/**
	 * Assigns all nine fields directly; the lists are not copied.
	 */
	public MainProjectBean(Integer nDBID, String sBranchOfficeID, String sProjectName, String sProjectID, Integer nProjectType, String tStartTime, String tEndTime, List<MainProjectUserBean> projectUserList, List<ProjectManageBean> projectManageList) {
		this.nDBID = nDBID;
		this.sBranchOfficeID = sBranchOfficeID;
		this.sProjectName = sProjectName;
		this.sProjectID = sProjectID;
		this.nProjectType = nProjectType;
		this.tStartTime = tStartTime;
		this.tEndTime = tEndTime;
		this.projectUserList = projectUserList;
		this.projectManageList = projectManageList;
	}

	public Integer getnDBID() {
		return nDBID;
	}

	public void setnDBID(Integer nDBID) {
		this.nDBID = nDBID;
	}

	public String getsBranchOfficeID() {
		return sBranchOfficeID;
	}

	public void setsBranchOfficeID(String sBranchOfficeID) {
		this.sBranchOfficeID = sBranchOfficeID;
	}

	public String getsProjectID() {
		return sProjectID;
	}

	public void setsProjectID(String sProjectID) {
		this.sProjectID = sProjectID;
	}

	public String getsProjectName() {
		return sProjectName;
	}

	public void setsProjectName(String sProjectName) {
		this.sProjectName = sProjectName;
	}

	public Integer getnProjectType() {
		return nProjectType;
	}

	public void setnProjectType(Integer nProjectType) {
		this.nProjectType = nProjectType;
	}

	public String gettStartTime() {
		return tStartTime;
	}

	public void settStartTime(String tStartTime) {
		this.tStartTime = tStartTime;
	}

	public String gettEndTime() {
		return tEndTime;
	}

	public void settEndTime(String tEndTime) {
		this.tEndTime = tEndTime;
	}

	public List<MainProjectUserBean> getProjectUserList() {
		return projectUserList;
	}

	public void setProjectUserList(List<MainProjectUserBean> projectUserList) {
		this.projectUserList = projectUserList;
	}

	public List<ProjectManageBean> getProjectManageList() {
		return projectManageList;
	}

	public void setProjectManageList(List<ProjectManageBean> projectManageList) {
		this.projectManageList = projectManageList;
	}

	/**
	 * MainProjectUserBean does not override toString, so its elements appear here as class name
	 * and hash code.
	 */
	@Override
	public String toString() {
		return "MainProjectBean{" +
				"nDBID=" + nDBID +
				", sBranchOfficeID='" + sBranchOfficeID + '\'' +
				", sProjectName='" + sProjectName + '\'' +
				", sProjectID='" + sProjectID + '\'' +
				", nProjectType=" + nProjectType +
				", tStartTime='" + tStartTime + '\'' +
				", tEndTime='" + tEndTime + '\'' +
				", projectUserList=" + projectUserList +
				", projectManageList=" + projectManageList +
				'}';
	}
}
