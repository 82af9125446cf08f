// Stands in for HiPermission's PermissionActivity (me.weyye.hipermission); a replacement written from the callers.
package me.weyye.hipermission;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The screen without a view that asks for a request made from a context that is not an activity
 * (e.g. the application context); it reports to that request's callback and closes.
 */
public class PermissionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HiPermission.Request request;
        synchronized (HiPermission.HANDED) {
            request = HiPermission.HANDED.remove(getIntent().getIntExtra(HiPermission.EXTRA_REQUEST, 0));
        }
        if (request == null) {
            // recreated after its request was answered, or started by someone else
            finish();
            return;
        }
        HiPermission.RequestFragment.enqueue(this, request);
    }
}
