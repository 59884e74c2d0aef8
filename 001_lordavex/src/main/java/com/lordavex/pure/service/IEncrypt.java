/*
 * Declares one method that turns a String into an encoded String.
 */
package com.lordavex.pure.service;

/**
 * 界面传送数据加密
 */
public interface IEncrypt {

    public String encode(String text);
}
