/*
 * Covers MainActivity's navigation and exit. Each of the four bottom-bar tabs must move the static
 * mViewPager to its own index and leave only its own fragment marked visible. Two back presses
 * must finish the activity and end the process. A temporary SecurityManager turns System.exit into
 * an exception, and the finally block restores the previous manager so later tests run without it.
 */
package com.zallezo.gamebox;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zallezo.gamebox.fragment.DealFragment;
import com.zallezo.gamebox.fragment.RedPacketFragment;
import com.zallezo.gamebox.fragment.TabMainFragment;
import com.zallezo.gamebox.fragment.TabUserFragment;
import com.zallezo.gamebox.ui.MainActivity;

import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MainActivityTest extends ServerTest {

    @Test
    public void theFourBottomTabsShowTheirPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The bottom bar is the parent of the game tab, and every later lookup goes through it.
        ViewGroup bottomBar = (ViewGroup) activity.findViewById(R.id.ll_game).getParent();
        int[] tabs = {R.id.ll_game, R.id.ll_gift, R.id.ll_message, R.id.ll_user};
        Class<?>[] pages = {TabMainFragment.class, DealFragment.class, RedPacketFragment.class, TabUserFragment.class};
        // Tabs are clicked from last to first, so the first click already moves the pager off its
        // starting page 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            // The user page has an ll_gift of its own, so look the tab up in the bottom bar.
            bottomBar.findViewById(tabs[i]).performClick();
            waitFor(() -> true);
            assertEquals(i, MainActivity.mViewPager.getCurrentItem());
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (Arrays.asList(pages).contains(page.getClass())) {
                    // Only the four tab fragments are checked, and any other fragment in the
                    // manager is skipped. The user-visible hint must be true only for the page of
                    // the tab just clicked.
                    assertEquals(pages[i] == page.getClass(), page.getUserVisibleHint());
                }
            }
        }
    }

    @Test
    public void theSecondBackPressWithinTwoSecondsFinishes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager previous = System.getSecurityManager();
        // The second press ends the process with System.exit(0): stop it there.
        System.setSecurityManager(new SecurityManager() {
            // checkPermission is left empty so that installing this manager and restoring the
            // previous one are allowed, and only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first press only shows the toast and leaves the activity running.
            activity.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            try {
                activity.dispatchKeyEvent(back);
                fail("the second press did not exit");
            } catch (SecurityException expected) {
                // The message carries the exit status, which shows that System.exit(0) was the
                // call stopped.
                assertEquals("exit 0", expected.getMessage());
            }
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity was already marked finishing when the exit call was made.
        assertTrue(activity.isFinishing());
        // Only the first press shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
