// Stands in for the permission library's PermissionHandleCallback: a working replacement. Grant
// goes to onPermissionsCompleteGranted; unless overridden, a denial that may be asked again shows
// the rationale message and a final denial shows the reject message, each as a Toast.
package com.iruobin.android.permission;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class PermissionHandleCallback extends PermissionDefaultCallback {
    private final Context context;
    private final String rationaleMessage;
    private final String rejectMessage;

    public PermissionHandleCallback(Context context, String rationaleMessage, String rejectMessage) {
        this.context = context;
        this.rationaleMessage = rationaleMessage;
        this.rejectMessage = rejectMessage;
    }

    public abstract void onPermissionsCompleteGranted();

    @Override
    public void onPermissionsGrant(String[] permissions) {
        onPermissionsCompleteGranted();
    }

    @Override
    public void shouldShowRationals(String[] permissions) {
        show(rationaleMessage);
    }

    @Override
    public void onPermissionsReject(String[] permissions) {
        show(rejectMessage);
    }

    private void show(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
