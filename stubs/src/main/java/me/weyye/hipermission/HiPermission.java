// Stands in for HiPermission (me.weyye.hipermission); a replacement written from the callers.
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Checks permissions and asks for the missing ones with the system dialog.
 * The request is made by a small fragment without a view in the activity asking; a context that
 * is not an activity gets one of the stand-in's own (PermissionActivity). An activity asks one
 * request at a time: a request made while another is pending waits for it. Once answered, the
 * permissions are checked again: granted ones go to onGuarantee, and if none was given onClose,
 * otherwise onDeny for each still denied. checkSinglePermission reports onGuarantee or
 * onDeny/onClose only; checkMutiPermission also reports onFinish once all are granted.
 */
public class HiPermission {
    private static final int REQUEST_CODE = 0x48;
    static final String EXTRA_REQUEST = "hipermission.request";
    /** Requests handed to a PermissionActivity that has not yet taken them, by number. */
    static final Map<Integer, Request> HANDED = new HashMap<>();
    private static int handedCount;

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

    /**
     * Unlike HiPermission, which first shows its own dialog listing each item's name and icon,
     * this stub goes straight to the system permission request.
     */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> list = new ArrayList<>();
        for (PermissionItem item : items) {
            list.add(item.permission);
        }
        check(list, callback, true);
    }

    private void check(List<String> permissions, PermissionCallback callback, boolean multi) {
        Request request = new Request();
        request.permissions = permissions;
        request.callback = callback;
        request.multi = multi;
        for (int i = 0; i < permissions.size(); i++) {
            if (checkPermission(context, permissions.get(i))) {
                callback.onGuarantee(permissions.get(i), i);
            } else {
                request.missing.add(permissions.get(i));
            }
        }
        if (request.missing.isEmpty()) {
            if (multi) {
                callback.onFinish();
            }
            return;
        }
        if (context instanceof FragmentActivity) {
            RequestFragment.enqueue((FragmentActivity) context, request);
            return;
        }
        int number;
        synchronized (HANDED) {
            number = ++handedCount;
            HANDED.put(number, request);
        }
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_REQUEST, number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** One checkSinglePermission / checkMutiPermission call waiting for its answer. */
    static class Request {
        List<String> permissions;
        final List<String> missing = new ArrayList<>();
        PermissionCallback callback;
        boolean multi;

        List<String> stillMissing(Context context) {
            List<String> list = new ArrayList<>();
            for (String permission : missing) {
                if (!checkPermission(context, permission)) {
                    list.add(permission);
                }
            }
            return list;
        }

        void report(Context context) {
            List<String> denied = stillMissing(context);
            for (String permission : missing) {
                if (!denied.contains(permission)) {
                    callback.onGuarantee(permission, permissions.indexOf(permission));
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

    /** Asks for its activity's requests one after the other; closes a PermissionActivity when done. */
    public static class RequestFragment extends Fragment {
        private static final String TAG = "HiPermission";
        private final LinkedList<Request> queue = new LinkedList<>();

        static void enqueue(FragmentActivity activity, Request request) {
            FragmentManager manager = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            fragment.queue.add(request);
            if (fragment.queue.size() == 1) {
                fragment.next();
            }
        }

        /** Asks for the first waiting request; one whose permissions came meanwhile is answered at once. */
        private void next() {
            while (!queue.isEmpty()) {
                List<String> ask = queue.getFirst().stillMissing(getActivity());
                if (!ask.isEmpty()) {
                    requestPermissions(ask.toArray(new String[ask.size()]), REQUEST_CODE);
                    return;
                }
                queue.removeFirst().report(getActivity());
            }
            if (getActivity() instanceof PermissionActivity) {
                getActivity().finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE || queue.isEmpty()) {
                return;
            }
            queue.removeFirst().report(getActivity());
            next();
        }
    }
}
