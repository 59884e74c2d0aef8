/*
 * Declares one paged query that returns rows as raw Maps, filtered by search, rythm, type and an
 * isIn flag.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IModuleVisitorOrdService {

	public abstract List<Map> findToPage(String search, String rythm, String type, boolean isAsc, PagiParam pagiParam, boolean isIn)
			throws DataAccessException;

}
