/*
 * Pairs a request id and permissions with their callback, plus executed and granted flags.
 */
package com.framework

class PermissionRequestInfo(val requestID: Int, val permission: Array<out String>, val callback: PermissionRequest) {
    var isPermissionExecuted = false
    var isPermissionGranted = false
}
