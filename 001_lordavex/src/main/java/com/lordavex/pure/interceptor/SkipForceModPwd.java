/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.lordavex.pure.interceptor;

public interface SkipForceModPwd {

}
