/*
 * Reads every phone entry in the device contacts as name and number pairs once the contacts read
 * permission is granted, and can open the system contact picker. queryContactPhoneList asks for
 * the permission and routes the outcome to one of the three callback methods. Only the granted
 * path runs the query in getContacts, whose list goes to gotContacts.
 */
package com.dalsalia.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionDefaultCallback;

import java.util.ArrayList;
import java.util.List;

public class GetContactPhoneList {

    /**
     * Each method matches one outcome of the permission request. The two permission methods always
     * receive the contacts read permission name rather than the library's array.
     */
    public interface GetContactsCallback {
        void gotContacts(List<ContactPhone> phones);

        void shouldShowRationals(String permission);

        void contactsPermissionsReject(String permission);
    }

    private static final String TAG = "GetContactPhoneList";

    public static void queryContactPhoneList(final Context context, final GetContactsCallback callback) {
        Permission.with(context).permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionDefaultCallback() {
                    @Override
                    public void onPermissionsGrant(String[] permissions) {
                        Log.d(TAG, "Read Contact Permission Granted");
                        // The query runs inside the grant callback, so contacts are read only
                        // after the permission is held. An empty list means either no rows or a
                        // failed query.
                        callback.gotContacts(getContacts(context));
                    }

                    @Override
                    public void shouldShowRationals(String[] permissions) {
                        Log.d(TAG, "Read Contact Permission Rational");
                        callback.shouldShowRationals(Manifest.permission.READ_CONTACTS);
                    }

                    @Override
                    public void onPermissionsReject(String[] permissions) {
                        Log.d(TAG, "Read Contact Permission Reject");
                        callback.contactsPermissionsReject(Manifest.permission.READ_CONTACTS);
                    }
                }).request();
    }

    private static List<ContactPhone> getContacts(Context context) {
        List<ContactPhone> phones = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try {
            // Selection, arguments and sort order are all null, so every phone row comes back in
            // the provider's default order. The rows are phone data rows, so a contact with two
            // numbers yields two entries.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception or a null cursor returns the empty list instead of failing.
        if (cursor == null)  return phones;

        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = cursor.getString(nameIndex);
            String number = cursor.getString(numIndex);

            Log.d(TAG, "Read Contact" + name);
            phones.add(new ContactPhone(name, number));
        }
        cursor.close();
        return phones;
    }

    private static final int PICK_CONTACT = 0;

    public static void openSystemContactList(Activity activity) {
        // The picked contact comes back to the activity's onActivityResult with request code 0.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK
                , ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
    }
}
