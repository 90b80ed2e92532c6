// Stands in for the permission library's PermissionDefaultCallback: a working replacement. Grant
// goes to onPermissionsGrant, a final denial to onPermissionsReject; a denial that may be asked
// again goes to shouldShowRationals, which treats it as a rejection unless overridden.
package com.iruobin.android.permission;

public abstract class PermissionDefaultCallback implements PermissionCallback {
    public abstract void onPermissionsGrant(String[] permissions);

    public void onPermissionsReject(String[] permissions) {
    }

    @Override
    public void shouldShowRationals(String[] permissions) {
        onPermissionsReject(permissions);
    }

    @Override
    public final void permissionsGranted(String[] permissions) {
        onPermissionsGrant(permissions);
    }

    @Override
    public final void permissionsRejected(String[] permissions) {
        onPermissionsReject(permissions);
    }
}
