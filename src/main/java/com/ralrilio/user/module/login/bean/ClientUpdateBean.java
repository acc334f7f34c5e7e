/*
 * Serializable holder for six update-related values, with copy helpers that read and write them as
 * a group. copyFrom, and through it setData and getData, moves five fields but not isBrowser. Only
 * the six-argument constructor and setIsBrowser set isBrowser.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;

public class ClientUpdateBean implements Serializable {
	private Integer isUpdate;    //0 不更新    1 升级
	private String serverVersion;   //服务器最新版本版本
	private String updateUrl;       //封装cdn路径，直接使用
	private Integer isMust;        //0 非强制更新     1 强制更新
	private String remark;         //备注信息，更新提示
	private int isBrowser;         //是否应用内更新

	public ClientUpdateBean() {

	}

	/**
	 * Plain field assignment of Integer and String values, which are immutable, so the two beans
	 * share no mutable state; a null vo throws NullPointerException.
	 */
	public void copyFrom(ClientUpdateBean vo) {
		isUpdate = vo.isUpdate;
		serverVersion = vo.serverVersion;
		updateUrl = vo.updateUrl;
		isMust = vo.isMust;
		remark = vo.remark;
	}

	/**
	 * Overwrites this bean's five copied fields with vo's values; isBrowser keeps its current
	 * value.
	 */
	public void setData(ClientUpdateBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * Returns a new bean holding the five copied fields, so its isBrowser is 0 whatever this bean
	 * holds.
	 */
	public ClientUpdateBean getData() {
		ClientUpdateBean vo = new ClientUpdateBean();

		vo.copyFrom(this);

		return vo;
	}

	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setIsMust(Integer isMust) {
		this.isMust = isMust;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getIsUpdate() {
		return isUpdate;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public Integer getIsMust() {
		return isMust;
	}

	public String getRemark() {
		return remark;
	}

	public ClientUpdateBean(Integer isUpdate, String serverVersion, String updateUrl, Integer isMust, String remark, int isBrowser) {
		this.isUpdate = isUpdate;
		this.serverVersion = serverVersion;
		this.updateUrl = updateUrl;
		this.isMust = isMust;
		this.remark = remark;
		this.isBrowser = isBrowser;
	}

	public int getIsBrowser() {
		return isBrowser;
	}

	public void setIsBrowser(int isBrowser) {
		this.isBrowser = isBrowser;
	}

	@Override
	public String toString() {
		return "ClientUpdateBean{" +
				"isUpdate=" + isUpdate +
				", serverVersion='" + serverVersion + '\'' +
				", updateUrl='" + updateUrl + '\'' +
				", isMust=" + isMust +
				", remark='" + remark + '\'' +
				", isBrowser=" + isBrowser +
				'}';
	}
}
