/*
 * Named item with a recommend flag and no serialization support. setData copies another item's
 * three fields into this one via copyFrom, and getData returns a new item built the same way,
 * independent of this one because all fields are immutable.
 */
package com.ralrilio.user.common.bean;

/**
 * 检测类型
 */
public class LevelBean{

	private Integer id; //id
	private String name; //名称
	private Integer recommend; //是否推荐，0不推荐，1推荐


	public LevelBean() {
	}


	public LevelBean(Integer id, String name, Integer recommend) {
		this.id = id;
		this.name = name;
		this.recommend = recommend;

	}


	/**
	 * A null source throws NullPointerException before any field changes.
	 */
	public void copyFrom(LevelBean vo) {
		this.id = vo.id;
		this.name = vo.name;
		this.recommend = vo.recommend;


	}

	public void setData(LevelBean vo) {
		this.copyFrom(vo);
	}

	public LevelBean getData() {
		LevelBean newVO = new LevelBean();
		newVO.copyFrom(this);
		return newVO;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setRecommend(Integer recommend) {
		this.recommend = recommend;
	}


	public Integer getId() {
		return this.id;
	}


	public String getName() {
		return this.name;
	}


	public Integer getRecommend() {
		return this.recommend;
	}


}
