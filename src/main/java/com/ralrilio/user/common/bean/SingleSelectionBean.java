package com.ralrilio.user.common.bean;

/**
 * 单选列表项: an id and a name, as LevelBean, and a type
 */
public class SingleSelectionBean extends LevelBean {

	private String type; //类型

	public void setType(String type) {
		this.type = type;
	}
}
