package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends ServerTest {

    @Before
    public void grantStorage() {
        // MainActivity checks for updates once it may read the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void restoreVersion() {
        server.data().getAsJsonObject("update").addProperty("version", "1");
    }

    /** The shown update dialog (the home pages show loading dialogs too), or null. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.update_content) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The installer Intent among the activities started (the others ask for permissions), or null. */
    private static Intent installIntent(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionOpensTheDialogAndItsDownloadInstalls() throws Exception {
        server.data().getAsJsonObject("update").addProperty("version", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        TextView content = dialog.findViewById(R.id.update_content);
        assertEquals(server.data().getAsJsonObject("update").get("text").getAsString(), content.getText().toString());

        dialog.findViewById(R.id.update_ok).performClick();
        waitFor(() -> !dialog.isShowing());
        Intent install = installIntent(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("gamebox_2.apk"));
    }

    @Test
    public void anEqualVersionOpensNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowLog.getLogsForTag("GameBox").stream().anyMatch(l -> l.msg.equals("你的版本已经是最新的了")));
        assertNull(updateDialog());
    }

    /** GameDownloadListener's states: status text and progress bar of the update dialog. */
    @Test
    public void theDownloadListenerShowsEachState() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[] parts = new Object[3];
        DialogUtil.updateDialog(activity, "", (bar, dialog, status) -> {
            parts[0] = bar;
            parts[1] = dialog;
            parts[2] = status;
        });
        updateDialog().findViewById(R.id.update_ok).performClick();
        ProgressBar bar = (ProgressBar) parts[0];
        AlertDialog dialog = (AlertDialog) parts[1];
        TextView status = (TextView) parts[2];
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
        assertEquals("已下载45.67%", status.getText().toString());
        assertEquals(4567, bar.getProgress());
        for (int state : new int[]{Progress.NONE, Progress.PAUSE, Progress.ERROR}) {
            status.setText("");
            progress.status = state;
            listener.onProgress(progress);
            assertEquals("继续下载", status.getText().toString());
        }
        // None of these installs or closes the dialog.
        assertTrue(dialog.isShowing());
        assertNull(installIntent(activity));
    }
}
