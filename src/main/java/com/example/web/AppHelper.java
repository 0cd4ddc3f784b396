/*
 * Two helpers for the activity side: emptying the cache folder and asking for storage access.
 */
package com.example.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

public class AppHelper {

    /** Deletes everything under the app's cache folder; the folder itself stays. */
    public static void clearAppData(Context context) {
        FileUtils.deleteFilesInDir(context.getCacheDir());
    }

    /** Asks for the storage permissions; the answer reaches the activity's onRequestPermissionsResult with requestCode. */
    public static void requestStoragePermissions(Activity activity, int requestCode) {
        // The grant array comes back with one entry per permission, two here; MainActivity goes on
        // only when both are granted for request 1224.
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
