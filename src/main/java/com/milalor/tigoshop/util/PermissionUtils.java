package com.milalor.tigoshop.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions the screens ask for: contacts (favourite numbers) and storage (receipt
 * screenshots).
 */
public final class PermissionUtils {

    /** Told the outcome of a permission request. */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static final int CONTACTS_REQUEST = 101;
    public static final int STORAGE_REQUEST = 102;

    private PermissionUtils() {
    }

    public static boolean hasContactsPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestContactsPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST);
    }

    /** Whether to explain why contacts are needed before asking again. */
    public static boolean shouldShowRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);
    }

    /** From Android 10 an app saves to the gallery (MediaStore) without the storage permission. */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_REQUEST);
    }

    public static boolean shouldShowStorageRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Tells the callback the outcome of a request made here; other requests are ignored. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
            PermissionCallback callback) {
        if (requestCode != CONTACTS_REQUEST && requestCode != STORAGE_REQUEST) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
