/*
 * Callback pair that RuntimePermissionUtil invokes with a permission request's outcome.
 */
package com.cylemex.utils;

public interface RPResultListener {
    void onPermissionGranted();
    void onPermissionDenied();
}
