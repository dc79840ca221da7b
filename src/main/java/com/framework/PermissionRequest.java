/*
 * One permission request: permissions, request id, dialog string resources and result callback.
 */
package com.framework;

public interface PermissionRequest {
    String[] permissions();

    int requestID();

    int permissionDeniedDialogDescription();

    int permissionDeniedDialogTitle();

    int permissionRationaleDialogDescription();

    int permissionRationaleDialogTitle();

    void permissionResult(boolean granted);
}
