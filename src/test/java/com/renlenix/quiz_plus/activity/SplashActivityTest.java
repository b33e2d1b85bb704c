/*
 * End-to-end Robolectric test of a launch. An HTTP server serves a tab-separated sheet file,
 * SplashActivity fetches it and starts MainActivity, and the test builds that activity and waits
 * until its image is loaded. It then checks that the home screen shows one of the sheet's rows,
 * level 1, a score of "0 / 5000" and the visible simple ad view. launchHome and await are static
 * so the Start runner can reuse them.
 */
package com.renlenix.quiz_plus.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.quiz_plus.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseActivity;
import sheets.SheetServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The sheet stand-in's address, from the app's own setting. */
    static Uri sheetUri() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sheetUrl));
    }

    /** Serves the sheet, starts the app at its launcher and follows it to the home screen, its image loaded. */
    static MainActivity launchHome(Path sheet) throws Exception {
        // A new process starts with no rows; earlier tests in this JVM may have left some.
        BaseActivity.packageNames.clear();
        BaseActivity.titles.clear();
        BaseActivity.details.clear();
        BaseActivity.imageUrls.clear();
        // The server listens on the port of the app's own sheet URL, so the splash screen's
        // request reaches it.
        HttpServer server = SheetServer.start(sheetUri().getPort(), sheet);
        try {
            // setup runs onCreate, which starts the fetch on a background thread.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits for the background thread to post its startActivity to the main looper.
            Intent home = await(() -> shadowOf(splash).getNextStartedActivity());
            // Builds the home screen from the intent the splash screen started.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            await(() -> ((ImageView) main.findViewById(R.id.imgQuestion)).getDrawable());
            // An extra 100 ms of main-looper time lets work posted with short delays run too.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return main;
        } finally {
            // Stopped in finally with no delay, so a failed wait does not leave the port bound for
            // later tests.
            server.stop(0);
        }
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each time so posted
     * work runs. It returns the first non-null value and fails otherwise.
     */
    static <T> T await(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void launcherOpensTheHomeScreenWithARowOfTheSheet() throws Exception {
        // Puts a copy of the sample image beside the sheet, and both rows' image cells point at
        // icon.png on the sheet's server.
        Files.copy(Path.of("stubs/sheets/sample/app1.png"), folder.getRoot().toPath().resolve("icon.png"));
        String image = sheetUri().buildUpon().path("icon.png").build().toString();
        Path sheet = folder.newFile("sheet.tsv").toPath();
        // Two lines, each holding package, title, detail with markup, and image URL, separated by
        // tabs.
        Files.writeString(sheet, "com.a\tAlpha\t<b>First</b> app\t" + image + "\ncom.b\tBeta\tSecond app\t" + image + "\n");

        MainActivity home = launchHome(sheet);

        String title = ((TextView) home.findViewById(R.id.txtAdTitle)).getText().toString();
        String detail = ((TextView) home.findViewById(R.id.txtAdDescription)).getText().toString();
        // Either row may be chosen, so the title and detail must come from the same row; here the
        // detail keeps its tags.
        assertTrue(title, title.equals("[AD] Alpha") && detail.equals("<b>First</b> app") || title.equals("[AD] Beta") && detail.equals("Second app"));
        assertNotNull(((ImageView) home.findViewById(R.id.imgQuestion)).getDrawable());
        // With no saved progress, the screen starts at level 1 with none of the 5000 points.
        assertEquals("1", ((TextView) home.findViewById(R.id.txtLevel)).getText().toString());
        assertEquals("0 / 5000", ((TextView) home.findViewById(R.id.txtLevelScore)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.laySimpleAdView).getVisibility());
    }
}
