/*
 * Groups a list of MainProjectBean entries under a type name and type number, with its own id and
 * office id. It does not implement Serializable.
 */
package com.ralrilio.user.module.login.bean;

import java.util.List;

public class MainProjectTypeBean {
	private Integer id;
	private String sBranchOfficeId;
	private String sTypeName;
	private Integer nTypeId;
	private List<MainProjectBean> mainProjectList;

	public MainProjectTypeBean() {
	}

	/**
	 * Stores the given list by reference, so later changes to it show up in this bean.
	 */
	public MainProjectTypeBean(Integer id, String sBranchOfficeId, String sTypeName, Integer nTypeId, List<MainProjectBean> mainProjectList) {
		this.id = id;
		this.sBranchOfficeId = sBranchOfficeId;
		this.sTypeName = sTypeName;
		this.nTypeId = nTypeId;
		this.mainProjectList = mainProjectList;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getsBranchOfficeId() {
		return sBranchOfficeId;
	}

	public void setsBranchOfficeId(String sBranchOfficeId) {
		this.sBranchOfficeId = sBranchOfficeId;
	}

	public String getsTypeName() {
		return sTypeName;
	}

	public void setsTypeName(String sTypeName) {
		this.sTypeName = sTypeName;
	}

	public Integer getnTypeId() {
		return nTypeId;
	}

	public void setnTypeId(Integer nTypeId) {
		this.nTypeId = nTypeId;
	}

	public List<MainProjectBean> getMainProjectList() {
		return mainProjectList;
	}

	public void setMainProjectList(List<MainProjectBean> mainProjectList) {
		this.mainProjectList = mainProjectList;
	}

	/**
	 * Includes mainProjectList, so each project and its nested lists are printed as well.
	 */
	@Override
	public String toString() {
		return "MainProjectTypeBean{" +
				"id=" + id +
				", sBranchOfficeId='" + sBranchOfficeId + '\'' +
				", sTypeName='" + sTypeName + '\'' +
				", nTypeId=" + nTypeId +
				", mainProjectList=" + mainProjectList +
				'}';
	}
}
