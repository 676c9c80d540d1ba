/*
 * Wraps ActivityCompat to request runtime permissions, check a single permission, and reduce the
 * grant array from onRequestPermissionsResult to one granted or denied callback.
 */
package com.cylemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class RuntimePermissionUtil {

    private RuntimePermissionUtil() {
    }

    public static void onRequestPermissionsResult( int[] grantResults, RPResultListener rpResultListener) {
        // An empty array, which the platform delivers when a request is interrupted, fires neither
        // callback. The first entry that is not granted reports denial and stops the loop, so
        // granted needs every entry granted.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    rpResultListener.onPermissionDenied();
                    return;
                }
            }
            rpResultListener.onPermissionGranted();

        }
    }

    public static void requestPermission(Activity context, String[] permissions, int permissionCode) {
        ActivityCompat.requestPermissions(context, permissions, permissionCode);
    }

    public static void requestPermission(Activity context, String permission, int permissionCode) {
        ActivityCompat.requestPermissions(context, new String[]{permission}, permissionCode);
    }

    public static boolean checkPermissonGranted(Context context, String permission) {

        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
