/*
 * Plain holder for the client's startup data: the caller fills each field through its own setter,
 * and the class has no getters, so nothing here reads the values back.
 */
package com.ralrilio.user.module.login.bean;

/**
 * 客户端初始化信息（设备、版本、渠道、推送 token），随 106 请求发送。
 */
public class ClientInitBean {
	private String uuid;
	private String ua;            //userAgent
	private String ip;
	private String nettype;       //网络类型
	private String versionName;
	private int versionCode;
	/**
	 * Kept as an int, so an unset value stays 0.
	 */
	private int sdk;              //系统 sdk 版本
	private String brand;         //手机品牌
	private String device;        //手机型号
	private String versionrelease; //系统版本
	private String os;
	private int height;           //屏幕高
	private int width;            //屏幕宽
	/**
	 * An int like sdk, height and width, so a channel that was never set reads as 0 and cannot be
	 * told apart from a real channel 0.
	 */
	private int channel;          //渠道号
	/**
	 * An int flag rather than a boolean; it stays 0 until setIsfirst is called.
	 */
	private int isfirst;          //是否首次启动
	private String imei;
	private String imsi;
	private String mobile;
	private String deviceTokens;  //友盟推送 token

	/**
	 * Leaves every String null and every int 0; only the setters called afterwards change them.
	 */
	public ClientInitBean() {
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setNettype(String nettype) {
		this.nettype = nettype;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setVersionrelease(String versionrelease) {
		this.versionrelease = versionrelease;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setIsfirst(int isfirst) {
		this.isfirst = isfirst;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setDeviceTokens(String deviceTokens) {
		this.deviceTokens = deviceTokens;
	}
}
