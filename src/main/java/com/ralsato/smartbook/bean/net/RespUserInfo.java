/*
 * Holds the login or registration response: the RespBase fields plus one UserInfo in data.
 */
package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.smartbook.bean.UserInfo;

/**
 * 登录、注册的应答：data 为用户信息
 */
public class RespUserInfo extends RespBase {

    public UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
