package com.lordavex.pure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName ExcelResources
 * @Description 用于标注操作类别的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExcelResources {

	/**
	 * 操作名称
	 * @return
	 */
	String title();

	/**
	 * 操作顺序,表示操作显示的顺序,order值越大,表示顺序越靠后
	 * @return
	 */
	int order() default 9999;
}
