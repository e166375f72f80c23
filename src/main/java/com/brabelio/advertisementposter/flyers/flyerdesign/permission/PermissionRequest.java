package com.brabelio.advertisementposter.flyers.flyerdesign.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions: new PermissionRequest(activity).request(perms...).subscribe(granted -> ...).
 * The answer is true at once when every permission is held; otherwise the system asks the user
 * (through a fragment without a view) and the answer is true when all were granted.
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
        if (granted) {
            deliver(consumer, true);
        } else {
            AskFragment ask = new AskFragment();
            ask.permissions = permissions;
            ask.consumer = consumer;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(ask, "permission_request").commitNow();
        }
    }

    static void deliver(Consumer consumer, boolean granted) {
        try {
            consumer.accept(granted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks once and hands the system's answer to the consumer, then removes itself. */
    public static class AskFragment extends Fragment {
        String[] permissions;
        Consumer consumer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (consumer == null) {
                // Re-created by the system after the activity was rebuilt: the asker is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliver(consumer, granted);
        }
    }
}
