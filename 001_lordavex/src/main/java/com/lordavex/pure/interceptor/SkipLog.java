package com.lordavex.pure.interceptor;

/**
 * 不记录操作日志的类
 */
public interface SkipLog {

}
