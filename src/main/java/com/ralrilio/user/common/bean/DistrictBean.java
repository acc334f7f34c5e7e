/*
 * The same class serves as province, city or district. A province's children sit in citys and a
 * city's in areas. Only areas has a setter, so citys is filled by deserialization.
 */
package com.ralrilio.user.common.bean;

import java.util.List;

/**
 * 地区（省、市、区三级共用）
 */
public class DistrictBean {

	private Integer id; //地区id
	private String name; //地区名称
	private List<DistrictBean> citys; //省下的市
	private List<DistrictBean> areas; //市下的区

	public DistrictBean() {
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAreas(List<DistrictBean> areas) {
		this.areas = areas;
	}

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public List<DistrictBean> getCitys() {
		return citys;
	}

	public List<DistrictBean> getAreas() {
		return areas;
	}
}
