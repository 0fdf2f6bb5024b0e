package com.ralsato.smartbook.bean;

import java.io.Serializable;

/**
 * 返回 Bean 的基类，status 与 msg 由子类按各自的类型声明
 */
public class RBResponse implements Serializable {
}
