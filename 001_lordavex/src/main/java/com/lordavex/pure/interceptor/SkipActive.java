package com.lordavex.pure.interceptor;

/**
 * 跳过活动检测
 */
public interface SkipActive {

}
