/*
 * Declares the links between resources and operation types. It covers lookups by resource or app
 * system ids, an existence check for one pair, single save and delete, and bulk deletes.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.ResourcesOptRel;

import java.util.List;

public interface IResourcesOptRelService {

	public List<ResourcesOptRel> findByResources(String... ids);

	public List<ResourcesOptRel> findByAppSystem(String... ids);

	public boolean hasOptType(String resourcesId, String optTypeId);

	public void save(ResourcesOptRel optRel);

	public void delete(ResourcesOptRel optRel);

	public void deleteByAppSystem(String... ids);

	public void deleteByResources(String... ids);

	/**
	 * Removes the resource's links to the given operation type ids.
	 */
	public void deleteSubOptRelByResource(String id, String... optTypeIds);

}
