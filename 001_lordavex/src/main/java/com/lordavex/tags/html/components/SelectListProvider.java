/*
 * Lets a multi-level select list fetch default ids and names, its depth, and each level's options
 * by parent value.
 */
package com.lordavex.tags.html.components;

import java.util.List;
import java.util.Map;

/**
 * @Description: 下拉列表的选项来源，按级别和上级值给出选项
 */
public interface SelectListProvider {

	String[] getDefaultIds();

	String[] getDefaultNames();

	int getMaxLevel();

	List<Map> getOptions(int level, String parentValue, String dependent);
}
