package com.ralrilio.user.common.constant;

/**
 * 记录分类	 	
 * 
TYPE_SUGAR	1
TYPE_SPORT	2
TYPE_MEDICINE	3
TYPE_DIET	4
TYPE_BLOODPRESSURE	5
 */
public class RecordType {

	/**
	 * TYPE_SUGAR
	 * 1
	 */
	public final static int TYPE_SUGAR = 1;

	/**
	 * TYPE_SPORT	
	 * 2
	 */
	public final static int TYPE_SPORT = 2;

	/**
	 * TYPE_MEDICINE	
	 * 3
	 */
	public final static int TYPE_MEDICINE = 3;

	/**
	 * TYPE_DIET	
	 * 4
	 */
	public final static int TYPE_DIET = 4;

	/**
	 * TYPE_BLOODPRESSURE	
	 * 5
	 */
	public final static int TYPE_BLOODPRESSURE = 5;

	/**
	 * TYPE_HEIGHT
	 * 6
	 */
	public final static int TYPE_HEIGHT = 6;
	/**
	 * TYPE_HBA1C
	 * 7
	 */
	public final static int TYPE_HBA1C = 7;

}
