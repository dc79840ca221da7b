/*
 * Receives a PermissionRequest to carry out; PermissionUtils hands requests to it.
 */
package com.framework

interface PermissionRequestExecutor {
    fun submitPermissionRequest(callback: PermissionRequest)
}
