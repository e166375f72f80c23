package com.brabelio.advertisementposter.flyers.flyerdesign.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

// Phase 1 placeholder: the screen is written in issue 9.
/**
 * Asks for runtime permissions: new PermissionRequest(activity).request(perms...).subscribe(granted -> ...).
 * Phase 1 placeholder: the permission flow is written in issue 9. Here the answer is true when
 * every permission is already granted; otherwise the system is asked and the answer is false.
 */
public class PermissionRequest {

    public interface Consumer {
        void accept(Boolean granted) throws Exception;
    }

    private final Activity activity;
    private String[] permissions = new String[0];

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(Consumer consumer) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
        try {
            consumer.accept(granted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
