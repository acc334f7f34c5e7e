/*
 * One discomfort option. DiscomfirtMultiListAdapter matches options by name alone, so two options
 * with equal names count as one.
 */
package com.ralrilio.user.common.bean;

import java.io.Serializable;

/**
 * 不适选项（字典 troubleitems）
 */
public class TroubleitemBean implements Serializable {

	private static final long serialVersionUID = -3318470925384421707L;

	private String name; //名称

	public String getName() {
		return name;
	}
}
