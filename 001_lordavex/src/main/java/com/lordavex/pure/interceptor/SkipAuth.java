package com.lordavex.pure.interceptor;

/**
 * 跳过权限验证
 */
public interface SkipAuth extends SkipActive {

}
