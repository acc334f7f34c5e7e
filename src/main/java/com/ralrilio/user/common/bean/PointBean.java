/*
 * Points entry holding separate income and expense amounts, plus text labels and a time string.
 * Values are stored as given, with no check that one amount is zero when the other is set.
 */
package com.ralrilio.user.common.bean;

/** 
 * 积分信息
 */
public class PointBean{

	private Integer id; //积分明细ID
	private Integer addValue; //收入数量
	private Integer reduceValue; //支出数量
	private String operation; //名称
	private String remark; //其他说明
	/**
	 * Time is kept as a raw string, so parsing and formatting are left to callers.
	 */
	private String time;//时间


    
	public PointBean() {
	}

	/**
	 * Arguments run id, income, expense, operation, remark, time; swapping the two Integer amounts
	 * still compiles.
	 */
	public PointBean(Integer id, Integer addValue, Integer reduceValue, String operation, String remark, String time) {
		this.id = id;
		this.addValue = addValue;
		this.reduceValue = reduceValue;
		this.operation = operation;
		this.remark = remark;
		this.time = time;

	}
	
	/**
	 * Copies field by field; every field is an immutable Integer or String, so the result of
	 * getData stays independent of this entry. A null source throws NullPointerException.
	 */
	public void copyFrom(PointBean vo) {
		this.id = vo.id;
		this.addValue = vo.addValue;
		this.reduceValue = vo.reduceValue;
		this.operation = vo.operation;
		this.remark = vo.remark;
		this.time = vo.time;

	}
	
	public void setData(PointBean vo) {
		this.copyFrom(vo);
	}
	
	public PointBean getData() {
		PointBean newVO = new PointBean();
		newVO.copyFrom(this);
		return newVO;
	}

	
	public void setId(Integer id) {
		this.id = id;
	}

	
	public void setAddValue(Integer addValue) {
		this.addValue = addValue;
	}

	
	public void setReduceValue(Integer reduceValue) {
		this.reduceValue = reduceValue;
	}

	
	public void setOperation(String operation) {
		this.operation = operation;
	}

	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	public void setTime(String time) {
		this.time = time;
	}

	
	public Integer getId() {
		return this.id;
	}

	
	public Integer getAddValue() {
		return this.addValue;
	}
	
	public Integer getReduceValue() {
		return this.reduceValue;
	}
	
	public String getOperation() {
		return this.operation;
	}
	
	public String getRemark() {
		return this.remark;
	}
	
	public String getTime() {
		return this.time;
	}

}
