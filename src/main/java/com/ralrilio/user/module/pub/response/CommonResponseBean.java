/*
 * Response type that adds no fields or behaviour to its base response class.
 */
package com.ralrilio.user.module.pub.response;

import com.ralrilio.user.base.wapi.BaseRespone;

public class CommonResponseBean extends BaseRespone {

}
