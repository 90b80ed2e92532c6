// Stands in for the permission library's callback type: a working replacement. Permission.request()
// ends in exactly one call: permissionsGranted (all asked permissions are held), shouldShowRationals
// (some were denied but may be asked again) or permissionsRejected (denied for good, or no Activity
// to ask from); the arrays hold all asked permissions for the first, the denied ones otherwise.
package com.iruobin.android.permission;

public interface PermissionCallback {
    void permissionsGranted(String[] permissions);

    void shouldShowRationals(String[] permissions);

    void permissionsRejected(String[] permissions);
}
