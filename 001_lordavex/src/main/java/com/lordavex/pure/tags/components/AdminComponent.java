/*
 * A Struts component that decides whether a tag body is shown, from a flag its tag sets. start
 * returns that flag, so the body is evaluated only when it is true. When it is false, a non-blank
 * msg is written in place of the body.
 */
package com.lordavex.pure.tags.components;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.components.Component;

/**
 * 判断登录用户是否是超级管理员
 */
public class AdminComponent extends Component {

	//是不是超级管理员
	private boolean admin = false;
	private String msg = null;

	/**
	 * 构造{@code AdminComponent}对象
	 * @param stack an OGNL ValueStack
	 */
    public AdminComponent(ValueStack stack) {
        super(stack);
    }

    @Override
    public boolean start(Writer writer) {
        // 处理开标签
        if(!admin && StringUtils.isNotBlank(msg)){
            try {
				//自定义提示消息
				writer.write(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        return admin;
    }

    public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
