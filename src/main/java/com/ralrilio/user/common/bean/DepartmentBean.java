/*
 * Department record of id, hospital id and name. setData overwrites this object from another
 * through copyFrom, and getData returns a new copy built the same way.
 */
package com.ralrilio.user.common.bean;

import java.io.Serializable;

/** 
 * 科室
 */
public class DepartmentBean implements Serializable {

	private Integer id;// 科室id
    private String hospitalId;// 医院id
    private String name;// 科室名称
    
	public DepartmentBean() {
	}

	public DepartmentBean(Integer id, String hospitalId, String name) {
		this.id = id;
		this.hospitalId = hospitalId;
		this.name = name;
	}
	
	/**
	 * Copies field by field; all three fields are immutable types, so a copy never changes when
	 * its source does. A null source throws NullPointerException.
	 */
	public void copyFrom(DepartmentBean vo) {
		this.id = vo.id;
		this.hospitalId = vo.hospitalId;
		this.name = vo.name;
	}
	
	public void setData(DepartmentBean vo) {
		this.copyFrom(vo);
	}
	
	public DepartmentBean getData() {
		DepartmentBean newVO = new DepartmentBean();
		newVO.copyFrom(this);
		return newVO;
	}

	
	public void setId(Integer id) {
		this.id = id;
	}

	
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public Integer getId() {
		return this.id;
	}

	
	public String getHospitalId() {
		return this.hospitalId;
	}
	
	public String getName() {
		return this.name;
	}

}
