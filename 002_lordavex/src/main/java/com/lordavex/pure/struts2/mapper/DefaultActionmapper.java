/*
 * Struts2 action mapper that replaces the inherited prefix trie with a new empty one when
 * constructed.
 */
package com.lordavex.pure.struts2.mapper;

import org.apache.struts2.dispatcher.mapper.DefaultActionMapper;
import org.apache.struts2.util.PrefixTrie;

/**
 * 默认ActionMapper。<br>
 */
public class DefaultActionmapper extends DefaultActionMapper {

	/**
	 * 默认构造方法<br>
	 * 使用空的PrefixTrie<br>
	 */
	public DefaultActionmapper() {
		super.prefixTrie = new PrefixTrie();
	}
}
