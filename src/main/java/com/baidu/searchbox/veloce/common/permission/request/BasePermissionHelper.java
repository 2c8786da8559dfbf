package com.baidu.searchbox.veloce.common.permission.request;

/**
 * Base of the permission helpers; PermissionRequester adds the requests.
 */
public class BasePermissionHelper {
}
