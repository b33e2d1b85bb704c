/*
 * Robolectric tests of AdHelper, observed mostly through the static state it writes:
 * BaseActivity's four promoted-app lists, the shared interstitial's reloads and
 * AdManager.retryCount. They also check its static SQLite argument binder, its parenthesis
 * matcher, its view-visibility setter, and the arc that ArcPathBuilder appends to a
 * PathShape.PathBuilder. Because those fields are static and outlive a test, each test that reads
 * one sets or clears it first.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteProgram;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseActivity;
import helper.AdManager;
import shape.PathShape;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final AdHelper helper = new AdHelper();
    /**
     * Counts onAdLoaded calls from the interstitial installed in the reload test; each loadAd on
     * it reports one load.
     */
    private int loads;

    /**
     * Builds an in-memory OkHttp response with the given status and body; the request exists only
     * because Response.Builder will not build without one.
     */
    private static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/").build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("-").body(ResponseBody.create(body, (MediaType) null)).build();
    }

    /**
     * One table row as the parser reads it: a c array of cells, each holding a string v; e.g.
     * row("p", "t") gives {"c":[{"v":"p"},{"v":"t"}]}.
     */
    private static String row(String... cells) {
        return "{\"c\":[{\"v\":\"" + String.join("\"},{\"v\":\"", cells) + "\"}]}";
    }

    @Test
    public void onResponseFillsTheRowsOfAGoodAnswerOnly() throws Exception {
        BaseActivity.packageNames.clear();
        BaseActivity.titles.clear();
        BaseActivity.details.clear();
        BaseActivity.imageUrls.clear();
        // Two four-cell rows inside the setResponse wrapper that the parser has to strip before
        // the JSON.
        String body = "/*O_o*/\ngoogle.visualization.Query.setResponse({\"table\":{\"rows\":["
                + row("p1", "t1", "d1", "i1") + "," + row("p2", "t2", "d2", "i2") + "]}});";

        // Only this first call may add rows. A 404, a body that is not JSON, and a response whose
        // first row has a null third cell must each add nothing, including the good p2 row beside
        // it.
        helper.onResponse(null, response(200, body));
        helper.onResponse(null, response(404, body));
        helper.onResponse(null, response(200, "{not json"));
        helper.onResponse(null, response(200, body.replace(row("p1", "t1", "d1", "i1"), "{\"c\":[{\"v\":\"p3\"},{\"v\":\"t3\"},null]}")));

        assertEquals(List.of("p1", "p2"), BaseActivity.packageNames);
        assertEquals(List.of("t1", "t2"), BaseActivity.titles);
        assertEquals(List.of("d1", "d2"), BaseActivity.details);
        assertEquals(List.of("i1", "i2"), BaseActivity.imageUrls);
    }

    @Test
    public void interstitialIsReloadedAfterHideOrFailureWithBackoff() {
        // Replaces the shared interstitial with one whose listener only counts loads, so
        // AdHelper's reload calls can be seen.
        BaseActivity.interstitialAd = new MaxInterstitialAd("unit", RuntimeEnvironment.getApplication());
        BaseActivity.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loads++;
            }
        });

        // Hiding and a failed display each reload at once, with no delay, giving exactly two
        // loads.
        helper.onAdHidden(null);
        helper.onAdDisplayFailed(null, null);
        assertEquals(2, loads);

        // The expected delay grows from 2000 ms after no earlier failures to 64000 ms after six.
        assertReloadAfterFailure(0, 2000);
        assertReloadAfterFailure(6, 64000);

        // A successful load resets the failure count, so the next failure waits only the first
        // delay again.
        helper.onAdLoaded(null);
        assertEquals(0, AdManager.retryCount);
    }

    /** A load failure after the given count of failures reloads the interstitial exactly millis later. */
    private void assertReloadAfterFailure(int failuresBefore, long millis) {
        int loadsBefore = loads;
        // Sets the failure count directly instead of failing that many times.
        AdManager.retryCount = failuresBefore;
        helper.onAdLoadFailed("unit", null);
        // Pins the delay exactly: no load one millisecond early, and exactly one load at the mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis - 1));
        assertEquals(loadsBefore, loads);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(loadsBefore + 1, loads);
    }

    @Test
    public void bindArgsBindsEachTypeAtOneBasedIndexes() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each call's method name and arguments instead of binding, and
        // returns null whatever the add result, as the void bind methods need.
        SupportSQLiteProgram program = (SupportSQLiteProgram) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SupportSQLiteProgram.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.deepToString(args)) ? null : null);

        // One value of each supported type. Indexes are one-based; float and double bind as
        // double; long, int, short and byte bind as long; true and false bind as 1 and 0; null
        // binds with bindNull.
        AdHelper.bindArgs(program, new Object[] {null, new byte[] {7}, 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "s", true, false});
        // A null array binds nothing, so the expected list holds only the first call's eleven
        // entries.
        AdHelper.bindArgs(program, null);

        assertEquals(List.of("bindNull[1]", "bindBlob[2, [7]]", "bindDouble[3, 1.5]", "bindDouble[4, 2.5]", "bindLong[5, 3]", "bindLong[6, 4]",
                "bindLong[7, 5]", "bindLong[8, 6]", "bindString[9, s]", "bindLong[10, 1]", "bindLong[11, 0]"), calls);
        // A value of any other type is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AdHelper.bindArgs(program, new Object[] {new Object()}));
    }

    @Test
    public void matchesParenthesizedTakesOneWholeGroup() {
        // True only when the whole first string is the second, bare or inside one outer pair of
        // parentheses with spaces trimmed. A prefix, an empty string, two separate groups or
        // unbalanced parentheses all fail.
        assertTrue(AdHelper.matchesParenthesized("a", "a"));
        assertTrue(AdHelper.matchesParenthesized("( a )", "a"));
        assertFalse(AdHelper.matchesParenthesized("(b)", "a"));
        assertFalse(AdHelper.matchesParenthesized("", "a"));
        assertFalse(AdHelper.matchesParenthesized("x(a)", "a"));
        assertFalse(AdHelper.matchesParenthesized("(a)(b)", "a)(b"));
        assertFalse(AdHelper.matchesParenthesized("((a)", "(a"));
    }

    @Test
    public void setViewVisibilityReplacesTheVisibilityBits() {
        View view = new View(RuntimeEnvironment.getApplication());

        helper.setViewVisibility(View.GONE, view);
        assertEquals(View.GONE, view.getVisibility());
        // Going from GONE (8) to INVISIBLE (4) proves the old bits are replaced; OR-ing them would
        // leave 12.
        helper.setViewVisibility(View.INVISIBLE, view);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void arcPathEndsAtTheRadiusOnTheXAxis() {
        PathShape.PathBuilder builder = new PathShape.PathBuilder();
        // Bounds of 0 to 10 show that the second argument, 5, sets the radius through
        // PathBuilder's square of side 2 * radius.
        new ArcPathBuilder().appendArc(2f, 5f, builder);

        RectF bounds = new RectF();
        builder.path.computeBounds(bounds, true);
        // approximate returns fraction, x, y triples, so the last two entries are the path's end
        // point.
        float[] points = builder.path.approximate(0.1f);

        assertEquals(new RectF(0, 0, 10, 10), bounds);
        assertEquals(10f, points[points.length - 2], 0.01f);
        assertEquals(0f, points[points.length - 1], 0.01f);
    }
}
