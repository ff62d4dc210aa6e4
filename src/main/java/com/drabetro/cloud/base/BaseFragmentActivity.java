/*
 * Base activity that turns a runtime-permission result into a list of denied permission names and
 * passes it to one registered PermissionCallback; with no callback set, the result only reaches
 * the superclass.
 */
package com.drabetro.cloud.base;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the result of a permission request to the PermissionCallback.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        /**
         * @param list the denied permissions, empty when all were granted
         */
        void noPermission(List<String> list);
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        // Holds one callback at a time; setting another replaces it, and it stays registered for
        // later requests.
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays; two permissions with results granted
        // and denied give a list holding only the second name, and an interrupted request with
        // empty arrays also gives an empty list.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        permissionCallback.noPermission(denied);
    }
}
