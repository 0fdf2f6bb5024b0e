/*
 * Holds SMS template code constants, and getSMSTemplateCode returns the YINGHE code as the one in
 * use.
 */
package com.ralsato.sharesdk.sms;

public class SMSConfig
{
	//SMS相关常量数据
    public static final String SMS_REGISTER_TEMPLATE_CODE_YINGHE = "10085198";

    public static final String SMS_REGISTER_TEMPLATE_CODE_XXBJ = "10085138";

    public static final String getSMSTemplateCode()
    {
    	return SMS_REGISTER_TEMPLATE_CODE_YINGHE;
    }
}
