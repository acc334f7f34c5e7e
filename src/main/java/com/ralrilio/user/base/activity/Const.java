/*
 * Global static longitude and latitude; both read 0.0 until assigned.
 */
package com.ralrilio.user.base.activity;

public class Const {
    //经度
	public static double LONGITUDE;
    //纬度
	public static double LATITUDE;
}
