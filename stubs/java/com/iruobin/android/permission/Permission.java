// Stands in for the permission library's Permission builder: a working replacement.
// Permission.with(context).permission(...).callback(...).request() checks each permission with
// ContextCompat.checkSelfPermission. All held: permissionsGranted at once. Otherwise, when the
// context is (or wraps) a live Activity on Android 6+, the missing ones are asked from the system
// through a headless PermissionFragment, and its onRequestPermissionsResult decides the callback;
// without an Activity nothing can be asked and the missing ones are rejected.
package com.iruobin.android.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Permission {
    private static final String FRAGMENT_TAG = "com.iruobin.android.permission.PermissionFragment";

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();
    private PermissionCallback callback;

    private Permission(Context context) {
        this.context = context;
    }

    public static Permission with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null");
        }
        return new Permission(context);
    }

    public Permission permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public Permission callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        String[] asked = permissions.toArray(new String[0]);
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.permissionsGranted(asked);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()
                || activity.isDestroyed()) {
            if (callback != null) {
                callback.permissionsRejected(missing.toArray(new String[0]));
            }
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(asked, missing.toArray(new String[0]), callback);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction()
                .add(fragment, FRAGMENT_TAG + "#" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }
}
