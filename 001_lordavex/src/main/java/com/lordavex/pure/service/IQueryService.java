/*
 * Declares one query that returns a raw List for a user id and a parent id.
 */
package com.lordavex.pure.service;

import java.util.List;

public interface IQueryService {

	public List getUserResOptAuth(Long userId, String parentId);

}
