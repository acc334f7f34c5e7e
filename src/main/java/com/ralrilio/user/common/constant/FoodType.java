/*
 * Two separate food numbering schemes: five short codes valued 1 to 5 and eight category codes
 * valued 1 to 8. They reuse the same numbers, so 1 is both PRICIPAL and CATEGORY_GUSHU, and a
 * value only makes sense within its own scheme.
 */
package com.ralrilio.user.common.constant;

/**
 * 食材类别。 1谷薯类 2蔬菜类 3水果类 4大豆类 5乳类 6肉蛋类
 * 
 */
public class FoodType {
	/*
	 * 主食
	 */
	public final static int PRICIPAL = 1;
	/*
	 * 肉类
	 */
	public final static int MEAT = 2;
	/*
	 * 蔬菜
	 */
	public final static int VEGETABLES = 3;
	
	/*
	 * 水果
	 */
	public final static int FRUITS = 4;
	
	/*
	 * 饮料
	 */
	public final static int DRINKS = 5;


	public static final int CATEGORY_GUSHU = 1;
	public static final int CATEGORY_SHUCAI = 2;
	public static final int CATEGORY_SHUIGUO = 3;
	public static final int CATEGORY_DADOU = 4;
	public static final int CATEGORY_RULEI = 5;
	public static final int CATEGORY_ROUDAN = 6;
	public static final int CATEGORY_YINGGUO =  7;
	public static final int CATEGORY_YOUZHI = 8;
}
