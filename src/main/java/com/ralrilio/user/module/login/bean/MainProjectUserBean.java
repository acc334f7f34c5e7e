/*
 * Serializable flat record of six values: a database id, unit, role and user names, a sLineInto
 * string and a sMainProjectID string. It has only accessors and two constructors. With no toString
 * override, logging it shows only the class name and hash code.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;

public class MainProjectUserBean implements Serializable {
	/**
	 * Same number as the other project beans, but each class checks its own, so changing it here
	 * affects only reading old data of this class.
	 */
	private static final long serialVersionUID = 1763442546822036064L;

	private Integer nDBID;
	private String sUnitName;
	private String sRoleName;
	private String sUserName;
	private String sLineInto;
	private String sMainProjectID;

	public MainProjectUserBean() {
	}

	/**
	 * Assigns all six fields directly with no checks; null arguments stay null.
	 */
	public MainProjectUserBean(Integer nDBID, String sUnitName, String sRoleName, String sUserName, String sLineInto, String sMainProjectID) {
		this.nDBID = nDBID;
		this.sUnitName = sUnitName;
		this.sRoleName = sRoleName;
		this.sUserName = sUserName;
		this.sLineInto = sLineInto;
		this.sMainProjectID = sMainProjectID;
	}

	public Integer getnDBID() {
		return nDBID;
	}

	public void setnDBID(Integer nDBID) {
		this.nDBID = nDBID;
	}

	public String getsUnitName() {
		return sUnitName;
	}

	public void setsUnitName(String sUnitName) {
		this.sUnitName = sUnitName;
	}

	public String getsRoleName() {
		return sRoleName;
	}

	public void setsRoleName(String sRoleName) {
		this.sRoleName = sRoleName;
	}

	public String getsUserName() {
		return sUserName;
	}

	public void setsUserName(String sUserName) {
		this.sUserName = sUserName;
	}

	public String getsLineInto() {
		return sLineInto;
	}

	public void setsLineInto(String sLineInto) {
		this.sLineInto = sLineInto;
	}

	public String getsMainProjectID() {
		return sMainProjectID;
	}

	public void setsMainProjectID(String sMainProjectID) {
		this.sMainProjectID = sMainProjectID;
	}
}
