package com.ralsato.smartbook.bean.net;

import com.ralsato.commonlibrary.net.javaBean.RespBase;

/**
 * 激活书本的应答：只有 status 与 msg
 */
public class RespAddBook extends RespBase {
}
