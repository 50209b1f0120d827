// Stand-in for the runtime-permission helper com.nabinbhandari.android.permissions: checks, never prompts.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/** Told the result of Permissions.check. */
public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
