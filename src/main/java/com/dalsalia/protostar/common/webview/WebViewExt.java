package com.dalsalia.protostar.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;
import com.dalsalia.protostar.util.L;

import java.lang.ref.WeakReference;

/**
 * File input support for FunWebView: when a page asks for a file (an {@code <input type="file">}),
 * the system picker is opened for images and the chosen ones are handed back to the page. init
 * names the activity to open the picker from; selectImage takes the web core's callback, either the
 * Uri[] one of onShowFileChooser or the single-Uri one of the older openFileChooser (the other is
 * null). The result comes back through a headless fragment, so the hosting activity needs no code
 * for it. A cancelled pick answers null, which lets the page ask again.
 */
public class WebViewExt {

    private static final String TAG = "WebViewExt";
    private static final String FRAGMENT_TAG = "WebViewExt.ImagePicker";
    static final int REQUEST_SELECT_IMAGE = 21235;

    private static WeakReference<Activity> sActivity;
    private static ValueCallback<Uri[]> sFilePathCallback;
    private static ValueCallback<Uri> sUploadMessage;

    public static void init(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static void selectImage(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> uploadMessage) {
        // A pick still open from before gets no answer any more; answer it empty first.
        deliver(null);
        sFilePathCallback = filePathCallback;
        sUploadMessage = uploadMessage;

        Activity activity = sActivity == null ? null : sActivity.get();
        if (activity == null || activity.isFinishing()) {
            L.e(TAG, "selectImage: no activity");
            deliver(null);
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        fm.beginTransaction().add(new ImagePickerFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Answers the pending callback once and forgets it. uris null means nothing was chosen.
     */
    static void deliver(Uri[] uris) {
        ValueCallback<Uri[]> filePathCallback = sFilePathCallback;
        ValueCallback<Uri> uploadMessage = sUploadMessage;
        sFilePathCallback = null;
        sUploadMessage = null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
        }
    }

    static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            Uri[] uris = new Uri[clipData.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clipData.getItemAt(i).getUri();
            }
            return uris;
        }
        if (data.getData() != null) {
            return new Uri[]{data.getData()};
        }
        return null;
    }

    /**
     * Opens the picker when added and removes itself once the result is in. Public with a
     * no-argument constructor, as the framework recreates fragments.
     */
    public static class ImagePickerFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated after the process was gone: the page's callback went with it.
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_SELECT_IMAGE);
            } catch (ActivityNotFoundException e) {
                L.e(TAG, "no picker: " + e);
                deliver(null);
                removeSelf();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SELECT_IMAGE) {
                deliver(parseResult(resultCode, data));
                removeSelf();
            }
        }

        private void removeSelf() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
