/*
 * Checks MainActivity's startup update check against the server's "update" record: the order of
 * its permission requests, the update dialog's text, a single installer Intent after accepting, no
 * dialog when the versions are equal, and the status texts of the download listener. After each
 * test the server's version is set back to "1". The helpers read the shown dialogs and started
 * Intents from Robolectric's shadows and answer a permission request by delivering the result
 * Intent the system would send.
 */
package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.DialogUtil;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends ServerTest {

    @After
    public void restoreVersion() {
        // "1" is the version the equal-version test expects to match the app's, so a test that
        // raises it must not leak the change.
        server.data().getAsJsonObject("update").addProperty("version", "1");
    }

    /** The shown update dialog (the home pages show loading dialogs too), or null. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The home pages show loading dialogs too, and only the update dialog has
            // update_content, which tells them apart.
            if (dialog.isShowing() && dialog.findViewById(R.id.update_content) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The installer Intents among the activities started (the others ask for permissions). */
    static List<Intent> installIntents(Activity activity) {
        List<Intent> installs = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity removes each Intent it returns, so this drains the queue and
        // later calls see only newer starts.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                installs.add(intent);
            }
        }
        return installs;
    }

    /**
     * Answers the permission request the activity has open, as the system dialog does, and
     * returns the permissions it asked for.
     */
    static List<String> answerPermissions(Activity activity, boolean grant) {
        Intent request;
        do {
            request = shadowOf(activity).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()));
        // The permission names come from the request itself, so the answer always matches what was
        // asked.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so granting only needs
        // the shadow grant while denying fills the array.
        int[] results = new int[names.length];
        if (grant) {
            // Granting on the application's shadow also makes later checkSelfPermission calls see
            // the permissions as held.
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return Arrays.asList(names);
    }

    @Test
    public void onAFirstStartTheGrantedStorageShowsTheNewerVersionAndItInstallsOnce() throws Exception {
        // "2" is newer than the restored "1", so the check should offer the update.
        server.data().getAsJsonObject("update").addProperty("version", "2");
        MyApplication.imei = "";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone is asked first; the storage request waits for its answer, then the update check runs.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), answerPermissions(activity, true));
        // The device has no id to give: one is made.
        assertFalse(TextUtils.isEmpty(MyApplication.imei));
        // The storage request is only found after the phone request has been answered, which is
        // the order the app keeps.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), answerPermissions(activity, true));
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        TextView content = dialog.findViewById(R.id.update_content);
        assertEquals(server.data().getAsJsonObject("update").get("text").getAsString(), content.getText().toString());

        dialog.findViewById(R.id.update_ok).performClick();
        waitFor(() -> !dialog.isShowing());
        List<Intent> installs = installIntents(activity);
        // Exactly one installer Intent is expected, so accepting the dialog must not start a
        // second install.
        assertEquals(1, installs.size());
        Intent install = installs.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The full URI is the failure message so a wrong file name is visible.
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("gamebox_2.apk"));
    }

    @Test
    public void anEqualVersionOpensNoDialog() throws Exception {
        // MainActivity checks for updates once it may read the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The absence of a dialog cannot be waited for, so the test waits for the log line that
        // ends the check and only then looks for a dialog.
        waitFor(() -> ShadowLog.getLogsForTag("GameBox").stream().anyMatch(l -> l.msg.equals("你的版本已经是最新的了")));
        assertNull(updateDialog());
    }

    /** GameDownloadListener's states: status text and progress bar of the update dialog. */
    @Test
    public void theDownloadListenerShowsEachState() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[] parts = new Object[3];
        // The callback hands back the dialog's progress bar, the dialog and its status text, which
        // the listener below needs.
        DialogUtil.updateDialog(activity, "", (bar, dialog, status) -> {
            parts[0] = bar;
            parts[1] = dialog;
            parts[2] = status;
        });
        // Clicking update_ok is what calls the callback and fills parts.
        updateDialog().findViewById(R.id.update_ok).performClick();
        ProgressBar bar = (ProgressBar) parts[0];
        AlertDialog dialog = (AlertDialog) parts[1];
        TextView status = (TextView) parts[2];
        // The listener is a private inner class, so it is made by reflection; its first
        // constructor argument is the outer MainActivity.
        Class<?> type = Class.forName(MainActivity.class.getName() + "$GameDownloadListener");
        Constructor<?> make = type.getDeclaredConstructor(MainActivity.class, Object.class, ProgressBar.class,
                AlertDialog.class, TextView.class, String.class);
        make.setAccessible(true);
        DownloadListener listener = (DownloadListener) make.newInstance(activity, "u", bar, dialog, status, "u");

        Progress progress = new Progress();
        progress.status = Progress.WAITING;
        listener.onProgress(progress);
        assertEquals("等待", status.getText().toString());
        progress.status = Progress.LOADING;
        progress.fraction = 0.4567f;
        listener.onProgress(progress);
        // A fraction of 0.4567 shows as 45.67%, and the bar reads 4567, so the bar counts 10000
        // steps for a whole download.
        assertEquals("已下载45.67%", status.getText().toString());
        assertEquals(4567, bar.getProgress());
        for (int state : new int[]{Progress.NONE, Progress.PAUSE, Progress.ERROR}) {
            // The text is cleared first so each state has to write "继续下载" itself.
            status.setText("");
            progress.status = state;
            listener.onProgress(progress);
            assertEquals("继续下载", status.getText().toString());
        }
        // None of these installs or closes the dialog.
        assertTrue(dialog.isShowing());
        assertTrue(installIntents(activity).isEmpty());
    }
}
