package com.ralsato.commonlibrary.logger.internal;

/**
 * 日志级别：FULL 输出全部日志，NONE 不输出
 */
public enum LogLevel {
    FULL,
    NONE
}
