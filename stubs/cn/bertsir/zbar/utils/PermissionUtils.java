// Stand-in for the zbar scanner library's permission helper: checks and requests permissions through the activity.
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationale;
    private FullCallback callback;
    private ActivityResultLauncher<String[]> launcher;

    /** Takes permissions or permission groups; a group stands for the permissions the app asks for in it. */
    public static PermissionUtils permission(Context context, String... permissionsOrGroups) {
        PermissionUtils utils = new PermissionUtils((ComponentActivity) context);
        for (String name : permissionsOrGroups) {
            if (name.equals(Manifest.permission_group.CAMERA)) {
                utils.permissions.add(Manifest.permission.CAMERA);
            } else if (name.equals(Manifest.permission_group.STORAGE)) {
                // Android 13 and later no longer grant this permission; apps write their own files without it.
                if (Build.VERSION.SDK_INT < 33) utils.permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                utils.permissions.add(name);
            }
        }
        return utils;
    }

    private PermissionUtils(ComponentActivity activity) {
        this.activity = activity;
    }

    public PermissionUtils rationale(OnRationaleListener rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            report();
        } else if (explain && rationale != null) {
            rationale.rationale(again -> {
                if (again) request(missing);
                else report();
            });
        } else {
            request(missing);
        }
    }

    private void request(List<String> missing) {
        launcher = activity.getActivityResultRegistry().register("PermissionUtils",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.unregister();
                    report();
                });
        launcher.launch(missing.toArray(new String[0]));
    }

    private void report() {
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) denied.add(permission);
                else deniedForever.add(permission);
            }
        }
        if (denied.isEmpty() && deniedForever.isEmpty()) callback.onGranted(permissions);
        else callback.onDenied(deniedForever, denied);
    }
}
