/*
 * Holds the logged-in user's data; the server's fields have getters only, while the chosen branch
 * office name and id have setters and are set by the client.
 */
package com.ralrilio.user.module.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息。Stored with SharedUtil.serialize, so every field type must be Serializable.
 */
public class UserBean implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2176392340135520418L;

	private String userName;  //用户名
	private String realName;  //真实姓名
	private String nickName;  //昵称
	private String name;      //姓名
	private String idcard;    //身份证号
	private String type;      //用户类型
	private String mobile;    //手机号
	private String image;     //头像
	private String userPic;   //头像地址
	private String userPicName; //头像旁显示的名称
	private String token;     //用户凭证

	/**
	 * An int, so a user with no role set reads as 0, which is neither of the two listed roles.
	 */
	private int role;         //登录角色：1(甲方)、2(乙方)
	private int roleChild;    //登陆子角色
	private String unitId;    //角色单位ID
	private String branchOfficeId; //分局id
	private String keyNum;
	private String carPower;
	private String payPower;

	/**
	 * Read as a number and compared with 1; any other value, including the unset 0, means no
	 * forced change.
	 */
	private int forceUpdatePwd;     //1 需要修改密码
	private String forceUpdateMsg;  //修改密码提示

	/**
	 * The declared type List is not Serializable itself, so the concrete list stored here, and
	 * each BranchOfficeYearBean in it, must be for SharedUtil.serialize to succeed.
	 */
	private List<BranchOfficeYearBean> branchOffices; //用户所属分局

	// 当前选择的分局，客户端设置
	private String chooseFJXX;
	/**
	 * Set separately from chooseFJXX; setting only one of the two leaves the other holding an
	 * earlier choice.
	 */
	private String chooseFJXXID;

	public String getUserName() {
		return userName;
	}

	public String getRealName() {
		return realName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getName() {
		return name;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getType() {
		return type;
	}

	public String getMobile() {
		return mobile;
	}

	public String getImage() {
		return image;
	}

	public String getUserPic() {
		return userPic;
	}

	public String getUserPicName() {
		return userPicName;
	}

	public String getToken() {
		return token;
	}

	public int getRole() {
		return role;
	}

	public int getRoleChild() {
		return roleChild;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getBranchOfficeId() {
		return branchOfficeId;
	}

	public String getKeyNum() {
		return keyNum;
	}

	public String getCarPower() {
		return carPower;
	}

	public String getPayPower() {
		return payPower;
	}

	/**
	 * Returns 0 when the field was never filled.
	 */
	public int getForceUpdatePwd() {
		return forceUpdatePwd;
	}

	public String getForceUpdateMsg() {
		return forceUpdateMsg;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean; it is null
	 * when no list was filled in.
	 */
	public List<BranchOfficeYearBean> getBranchOffices() {
		return branchOffices;
	}

	/**
	 * Null until setChooseFJXX is called.
	 */
	public String getChooseFJXX() {
		return chooseFJXX;
	}

	public void setChooseFJXX(String chooseFJXX) {
		this.chooseFJXX = chooseFJXX;
	}

	public String getChooseFJXXID() {
		return chooseFJXXID;
	}

	public void setChooseFJXXID(String chooseFJXXID) {
		this.chooseFJXXID = chooseFJXXID;
	}
}
