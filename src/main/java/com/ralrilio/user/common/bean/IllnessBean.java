package com.ralrilio.user.common.bean;

/**
 * 既往病史（字典 illnesss）
 */
public class IllnessBean {

	private Integer id; //id
	private String name; //名称

	public IllnessBean() {
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
}
