package com.ralrilio.user.common.bean;

/**
 * 单选列表项
 */
public class SingleSelectionBean {

	private Integer id; //id
	private String name; //名称
	private String type; //类型

	public SingleSelectionBean() {
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
}
