/*
 * Serializable node of a tree of project figures. Each node carries ids, a project name, money and
 * quantity values held as strings, a note, a parent id and a list of child nodes of the same type.
 * The parent id and childList are set independently, and nothing here keeps them in agreement. The
 * class has only accessors, an empty constructor and one all-field constructor, with no toString.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class MainProjectTargetBean implements Serializable {
	private static final long serialVersionUID = 1763442546822036064L;

	private Integer nDBID;
	private String sBranchOfficeID;
	private String sProjectID;
	private String sProjectName;
	/**
	 * Money and quantity values stay strings, so any sum or comparison must parse them and handle
	 * null or non-numeric text.
	 */
	private String estimateMoney;
	private String contractPrice;
	private String changedContractPrice;
	private String totalQuantity;
	private String totalPay;
	private String sNote;
	/**
	 * Boxed Integer, so null is a possible value, and unboxing it without a check throws.
	 */
	private Integer nParentID;

	/**
	 * Recursive: serializing a node also serializes every descendant reachable through this list.
	 */
	private List<MainProjectTargetBean> childList;

	public MainProjectTargetBean() {
	}

	/**
	 * Takes all twelve fields in declaration order; childList is stored by reference.
	 */
	public MainProjectTargetBean(Integer nDBID, String sBranchOfficeID, String sProjectID, String sProjectName, String estimateMoney, String contractPrice, String changedContractPrice, String totalQuantity, String totalPay, String sNote, Integer nParentID, List<MainProjectTargetBean> childList) {
		this.nDBID = nDBID;
		this.sBranchOfficeID = sBranchOfficeID;
		this.sProjectID = sProjectID;
		this.sProjectName = sProjectName;
		this.estimateMoney = estimateMoney;
		this.contractPrice = contractPrice;
		this.changedContractPrice = changedContractPrice;
		this.totalQuantity = totalQuantity;
		this.totalPay = totalPay;
		this.sNote = sNote;
		this.nParentID = nParentID;
		this.childList = childList;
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

	public String getEstimateMoney() {
		return estimateMoney;
	}

	public void setEstimateMoney(String estimateMoney) {
		this.estimateMoney = estimateMoney;
	}

	public String getContractPrice() {
		return contractPrice;
	}

	public void setContractPrice(String contractPrice) {
		this.contractPrice = contractPrice;
	}

	public String getChangedContractPrice() {
		return changedContractPrice;
	}

	public void setChangedContractPrice(String changedContractPrice) {
		this.changedContractPrice = changedContractPrice;
	}

	public String getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	public String getsNote() {
		return sNote;
	}

	public void setsNote(String sNote) {
		this.sNote = sNote;
	}

	public Integer getnParentID() {
		return nParentID;
	}

	public void setnParentID(Integer nParentID) {
		this.nParentID = nParentID;
	}

	public List<MainProjectTargetBean> getChildList() {
		return childList;
	}

	public void setChildList(List<MainProjectTargetBean> childList) {
		this.childList = childList;
	}
}
