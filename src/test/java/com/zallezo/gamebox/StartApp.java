/*
 * Renders the home screen for a person to look at, outside any assertion: it starts its own
 * replacement server, launches MainActivity, waits up to 15 seconds for the editor's
 * recommendations to fill, prints every visible text and draws the window into a PNG. Native
 * graphics mode and the fixed size and density qualifiers make the drawing produce real pixels at
 * a known size. The server is stopped in a finally block, so a failed drawing still frees it.
 */
package com.zallezo.gamebox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: starts the replacement server, launches MainActivity as the launcher
 * would, prints the texts on screen and writes target/main-screen.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // It does not extend ServerTest, so it starts and stops the server itself.
        GameBoxServer server = GameBoxServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            long end = System.currentTimeMillis() + 15000;
            // The loop ends when the list has rows or when time runs out; a timeout is not a
            // failure, so the output may show an unfilled home page.
            while (System.currentTimeMillis() < end && !homeFilled(screen)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more idle runs tasks the last reply posted before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, as Maven's build creates it, or the stream
            // cannot be opened.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static boolean homeFilled(View screen) {
        RecyclerView editorList = (RecyclerView) screen.findViewById(R.id.editor_recommend_rv);
        // The list may not be inflated or may have no adapter yet during the first passes, hence
        // the null checks before counting.
        return editorList != null && editorList.getAdapter() != null && editorList.getAdapter().getItemCount() > 0;
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden parent cuts off its whole branch.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false for views scrolled or clipped off screen, so only texts a
        // user could see are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
