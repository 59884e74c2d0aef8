/*
 * Action whose execute always returns the success result name.
 */
package com.lordavex.pure.struts2.proxy;

/**
 * 默认分发Action，直接返回success<br>
 */
public class DispatchAction {

	public String execute() {
		return "success";
	}

}
