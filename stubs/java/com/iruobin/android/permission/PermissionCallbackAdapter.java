// Stands in for the permission library's PermissionCallbackAdapter: a working replacement; a
// PermissionCallback whose methods do nothing until overridden.
package com.iruobin.android.permission;

public class PermissionCallbackAdapter implements PermissionCallback {
    @Override
    public void permissionsGranted(String[] permissions) {
    }

    @Override
    public void shouldShowRationals(String[] permissions) {
    }

    @Override
    public void permissionsRejected(String[] permissions) {
    }
}
