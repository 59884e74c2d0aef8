/*
 * Declares OperationType lookups: the full list, or one entry by its String id.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.OperationType;

import java.util.List;

public interface IOperationTypeService {

	@SuppressWarnings("unchecked")
	public List<OperationType> findAllOptType();
	
	public OperationType getById(String optType);
}
