// Stands in for HiPermission (me.weyye.hipermission); a replacement written from the callers.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions and asks for the missing ones with the system dialog.
 * How the answer comes back: the request is made by a small fragment without a view, added to
 * the activity, whose onRequestPermissionsResult checks the permissions again; granted ones go to
 * onGuarantee, and if none was given onClose, otherwise onDeny for each still denied. Only a
 * FragmentActivity can host it: with any other context the missing permissions count as not
 * given (onClose). checkSinglePermission reports onGuarantee or onDeny/onClose only;
 * checkMutiPermission also reports onFinish once all are granted.
 */
public class HiPermission {
    private static final int REQUEST_CODE = 0x48;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        items = permissionItems;
        return this;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        List<String> list = new ArrayList<>();
        list.add(permission);
        check(list, callback, false);
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> list = new ArrayList<>();
        for (PermissionItem item : items) {
            list.add(item.permission);
        }
        check(list, callback, true);
    }

    private void check(List<String> permissions, PermissionCallback callback, boolean multi) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            if (checkPermission(context, permissions.get(i))) {
                callback.onGuarantee(permissions.get(i), i);
            } else {
                missing.add(permissions.get(i));
            }
        }
        if (missing.isEmpty()) {
            if (multi) {
                callback.onFinish();
            }
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            callback.onClose();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing;
        fragment.callback = callback;
        fragment.multi = multi;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "HiPermission" + System.identityHashCode(fragment)).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /** Makes one request and reports its result; removes itself afterwards. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        List<String> missing;
        PermissionCallback callback;
        boolean multi;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null || requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                if (checkPermission(getActivity(), permission)) {
                    callback.onGuarantee(permission, permissions.indexOf(permission));
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (multi) {
                    callback.onFinish();
                }
            } else if (denied.size() == missing.size()) {
                callback.onClose();
            } else {
                for (String permission : denied) {
                    callback.onDeny(permission, permissions.indexOf(permission));
                }
            }
        }
    }
}
