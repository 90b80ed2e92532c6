// Part of the permission library's working replacement (no counterpart named by the callers): a
// headless framework Fragment that asks the system for the missing permissions once it is created
// and turns onRequestPermissionsResult into one PermissionCallback call, then removes itself.
package com.iruobin.android.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x7e1;

    private String[] asked;
    private String[] missing;
    private PermissionCallback callback;
    private boolean requested;

    public PermissionFragment() {
    }

    void setRequest(String[] asked, String[] missing, PermissionCallback callback) {
        this.asked = asked;
        this.missing = missing;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (missing == null) {
            // Re-created by the system after the request it belonged to is gone.
            remove();
            return;
        }
        if (!requested) {
            requested = true;
            requestPermissions(missing, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || missing == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : missing) {
            int index = indexOf(permissions, permission);
            if (index < 0 || grantResults == null || index >= grantResults.length
                    || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        boolean mayAskAgain = false;
        for (String permission : denied) {
            if (shouldShowRequestPermissionRationale(permission)) {
                mayAskAgain = true;
                break;
            }
        }
        PermissionCallback cb = callback;
        String[] all = asked;
        callback = null;
        missing = null;
        remove();
        if (cb == null) {
            return;
        }
        if (denied.isEmpty()) {
            cb.permissionsGranted(all);
        } else if (mayAskAgain) {
            cb.shouldShowRationals(denied.toArray(new String[0]));
        } else {
            cb.permissionsRejected(denied.toArray(new String[0]));
        }
    }

    private void remove() {
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static int indexOf(String[] values, String value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (value.equals(values[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
