// Stand-in for the runtime-permission helper com.nabinbhandari.android.permissions: checks, never prompts.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Checks each permission with the platform: all granted calls onGranted(), otherwise onDenied()
 * gets the missing ones. The rationale and options are unused, as no prompt is shown.
 */
public class Permissions {
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(context, denied);
        }
    }

    public static class Options {
    }
}
