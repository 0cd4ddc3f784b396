/*
 * Gives the external storage root, read once when the class loads, for the paths built beneath it.
 */
package com.example;

import android.os.Environment;

public class AppConstants {
    /** Root of external storage; the app's working folders sit below it. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
