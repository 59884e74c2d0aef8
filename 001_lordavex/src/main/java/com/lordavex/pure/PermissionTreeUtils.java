/*
 * Builds permission trees from flat lists and packs permission flags into small byte codes.
 * treeDataResources and treelizeRole both index nodes by id in a map, then attach each node to its
 * parent's children, so the node returned for the root id carries the whole tree. treelizeRole
 * first marks permitted and checked roles, then marks unset ancestors false and descendants of
 * true roles true, and links only roles whose permission was set. The byte results use bit 1 for
 * role permission and bit 2 for user permission, with the subject user's bits shifted two places
 * above the login user's bits.
 */
package com.lordavex.pure;

import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.RolePermission;
import com.lordavex.pure.domain.UserPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PermissionTreeUtils {

	/**
	 * treeDataResources 方法描述 : 将用户权限资源列表树状化
	 * @param userId
	 * @param allResourcesList
	 * @param rootId
	 * @return
	 * @returnType Resources
	 */
	public static Resources treeDataResources(
			Long userId,
			List<Resources> allResourcesList,
			String rootId) {
		// Index by id so each parent lookup is a single map get; a duplicate id leaves the last
		// resource in the map while data still holds every entry.
		Map<String, Resources> authResMap = new HashMap<String, Resources>();
		List<Resources> data = new ArrayList<Resources>();

		if (null != allResourcesList && allResourcesList.size() > 0) {
			for (Resources res : allResourcesList) {
				authResMap.put(res.getResourcesId(), res);
				data.add(res);
			}

		}

		if (null != data && data.size() > 0) {
			Resources parentNode = null;
			String parentId = null;
			// Each resource whose parent id is found is appended to that parent's children;
			// resources whose parent is absent, the root included, stay unattached.
			for (Resources res : data) {
				parentId = res.getParentId();
				parentNode = authResMap.get(parentId);
				if (null != parentNode) {
					parentNode.addChildren(res);
				}
			}
			// The root is whatever resource has rootId, so the result is null when no resource
			// carries that id.
			return authResMap.get(rootId);
		}
		return null;
	}


	/**
	 * 获取资源操作权限
	 * @param userId
	 * @param loginUserId
	 * @param roleAuthResources
	 * @param userAuthResources
	 * @return
	 * byte 0:无权限,1:角色权限,2:用户权限
	 */
	public static byte resourcesOptAuth(
			Long userId,
			Long loginUserId,
			List<RolePermission> roleAuthResources,
			List<UserPermission> userAuthResources,
			List<RolePermission> checkedRoleAuthResources,
			List<UserPermission> checkedUserAuthResources) {
		byte userRoleAuth = 0;
		byte userUserAuth = 0;
		if (null != roleAuthResources && roleAuthResources.size() > 0) {
			userRoleAuth = 1;
		}

		if (null != userAuthResources && userAuthResources.size() > 0) {
			userUserAuth = 2;
		}

		byte loginUserRoleAuth = 0;
		byte loginUserUserAuth = 0;
		// An admin login user gets only the role bit, whatever the checked lists hold, and never
		// the user bit.
		if (PureUtils.isAdmin(loginUserId)) {
			loginUserRoleAuth = 1;
		} else {
			if (null != checkedRoleAuthResources
					&& checkedRoleAuthResources.size() > 0) {
				loginUserRoleAuth = 1;
			}

			if (null != checkedUserAuthResources
					&& checkedUserAuthResources.size() > 0) {
				loginUserUserAuth = 2;
			}
		}

		// Example: login user with role permission only (1) and subject user with both role and
		// user permission (1|2 = 3) gives 1 | (3 << 2) = 13, binary 1101.
		return (byte) (loginUserRoleAuth | loginUserUserAuth | ((userRoleAuth | userUserAuth) << 2));
	}


	/**
	 * 获取用户操作权限
	 * @param userId
	 * @param userOptAuthList
	 * @return
	 * Map
	 */
	public static Map resourcesUserOptAuth(Long userId, List userOptAuthList) {
		Map userAuthMap = new HashMap();

		if (null != userOptAuthList) {
			String resourcesId = null;
			String optType = null;
			String userAuth = null;
			String roleAuth = null;
			byte userUserAuth = 0;
			byte userRoleAuth = 0;
			Object[] obj = null;

			for (int i = 0; i < userOptAuthList.size(); i++) {
				// Each element must be an Object[] of at least four entries: resource id,
				// operation type, user flag and role flag; +"" turns a null entry into "null",
				// which never equals "1".
				obj = (Object[]) userOptAuthList.get(i);
				resourcesId = obj[0] + "";
				optType = obj[1] + "";
				userAuth = obj[2] + "";
				roleAuth = obj[3] + "";
				userUserAuth = 0;
				userRoleAuth = 0;

				// An admin gets the value 1 on every row, ignoring the flags in the row.
				if (PureUtils.isAdmin(userId)) {//管理员
					userRoleAuth = 1;
				} else {
					if (userAuth.equals("1")) {
						userUserAuth = 2;
					}
					if (roleAuth.equals("1")) {
						userRoleAuth = 1;
					}
				}

				// Keys look like "resourcesId-optType" and the first row for a key wins; example:
				// user flag "1" and role flag "1" store 2|1 = 3.
				if (null == userAuthMap.get(resourcesId + "-" + optType)) {
					userAuthMap.put(resourcesId + "-" + optType, (byte) (userUserAuth | userRoleAuth));
				}
			}

		}

		return userAuthMap;
	}

	/**
	 * Same layout as resourcesOptAuth: loginUserAuth fills bits 0-1 and userAuth is shifted into
	 * bits 2-3, so 3 and 1 give 3 | 4 = 7.
	 */
	public static byte resourcesUserOptAuth(byte loginUserAuth, byte userAuth) {
		return (byte) (loginUserAuth | (userAuth << 2));
	}


	public static Role treelizeRole(
			List<Role> list,
			List<String> permissionList,
			List<String> checkList,
			String rootId) {
		Map<String, Role> map = null;
		Map<String, List<Role>> parentMap = null;
		Role tmpRole = null;

		// Either list being null or empty yields null with nothing marked.
		if (null != list && list.size() > 0 && null != permissionList
				&& permissionList.size() > 0) {
			map = new HashMap<String, Role>();
			parentMap = new HashMap<String, List<Role>>();
			for (Role role : list) {
				map.put(role.getRoleId(), role);
				// parentMap groups roles under their parent id and is what
				// setChildrenRolePermission walks to push permission down.
				if (StringUtils.isNotBlank(role.getParentId())) {
					if (parentMap.containsKey(role.getParentId())) {
						parentMap.get(role.getParentId()).add(role);
					} else {
						List<Role> l = new ArrayList<Role>();
						l.add(role);
						parentMap.put(role.getParentId(), l);
					}
				}
			}

			// Ids with no matching role are ignored.
			for (String id : permissionList) {
				tmpRole = map.get(id);
				if (null != tmpRole) {
					tmpRole.setPermission(true);
				}
			}

			if (null != checkList) {
				for (String id : checkList) {
					if (null != map.get(id)) {
						map.get(id).setChecked(true);
					}
				}
			}

			String parentId = null;

			// hasPermission returns null for roles no step has touched; only roles with a value
			// start the upward and downward passes.
			for (Role role : list) {
				if (role.hasPermission() == null) {
					continue;
				}
				parentId = role.getParentId();
				while (StringUtils.isNotBlank(parentId)) {
					tmpRole = map.get(parentId);
					if (null == tmpRole) {
						break;
					}
					parentId = tmpRole.getParentId();
					// parentId is advanced before this test, and the walk stops at the first
					// ancestor that already has a value; otherwise the ancestor is marked false so
					// it becomes a visible path node without granting permission.
					if (tmpRole.hasPermission() != null) {
						break;
					}
					tmpRole.setPermission(false);
				}

				setChildrenRolePermission(parentMap, role);
			}

			// Only roles with a permission value and a parent id are linked; roles still null are
			// left out of the tree entirely.
			for (Role role : list) {
				if (role.hasPermission() == null
						|| StringUtils.isBlank(role.getParentId())) {
					continue;
				}

				tmpRole = map.get(role.getParentId());
				if (null != tmpRole) {
					tmpRole.addChildren(role);
				}
			}

			return map.get(rootId);
		}

		return null;
	}

	/**
	 * Sets every descendant true when role is true, recursing through parentMap; a null or false
	 * role returns at once, so ancestors marked false by the upward walk never spread down.
	 */
	private static void setChildrenRolePermission(
			Map<String, List<Role>> parentMap,
			Role role) {
		if (null == role || role.hasPermission() == null
				|| !role.hasPermission()) {
			return;
		}
		String parentId = role.getRoleId();
		if (StringUtils.isNotBlank(parentId)) {
			List<Role> tmpRoles = parentMap.get(parentId);
			if (tmpRoles != null) {
				for (Role tmp : tmpRoles) {
					tmp.setPermission(true);
					setChildrenRolePermission(parentMap, tmp);
				}
			}
		}

	}

}
