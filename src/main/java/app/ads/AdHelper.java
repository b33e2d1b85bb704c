/*
 * Holds unrelated helpers that share static state. bindArgs binds an argument array into a SQLite
 * program, and matchesParenthesized compares strings while ignoring one outer pair of parentheses.
 * The bitmap pool methods allocate and recycle directly, without pooling. The ad callbacks reload
 * BaseActivity.interstitialAd and track AdManager.retryCount for backoff. The HTTP callback fills
 * four parallel BaseActivity lists from a tabular JSON reply, and setViewVisibility writes a
 * view's visibility bits through a reflected field that is looked up once and cached in the static
 * fields.
 */
package app.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import androidx.sqlite.db.SupportSQLiteProgram;

import base.BaseActivity;

import helper.AdManager;

import hooks.ViewHook;

import bitmap.BitmapPool;
import bitmap.ImageRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public class AdHelper implements BitmapPool, MaxAdListener, Callback, ViewHook {
    public static Field sViewFlagsField = null;
    public static AdHelper sInstance = null;
    public static boolean sViewFlagsFetched = false;

    /**
     * Binds each element at its 1-based position, so args[0] goes to index 1; i is incremented
     * before binding for this reason. A null array binds nothing. A Float is widened to double, a
     * Boolean becomes 1 or 0, and any other type throws with the 1-based index.
     */
    public static void bindArgs(SupportSQLiteProgram sqlProgram, Object[] args) {
        if (args == null) {
            return;
        }
        int length = args.length;
        int i = 0;
        while (i < length) {
            Object obj = args[i];
            i++;
            if (obj == null) {
                sqlProgram.bindNull(i);
            } else if (obj instanceof byte[]) {
                sqlProgram.bindBlob(i, (byte[]) obj);
            } else if (obj instanceof Float) {
                sqlProgram.bindDouble(i, ((Number) obj).floatValue());
            } else if (obj instanceof Double) {
                sqlProgram.bindDouble(i, ((Number) obj).doubleValue());
            } else if (obj instanceof Long) {
                sqlProgram.bindLong(i, ((Number) obj).longValue());
            } else if (obj instanceof Integer) {
                sqlProgram.bindLong(i, ((Number) obj).intValue());
            } else if (obj instanceof Short) {
                sqlProgram.bindLong(i, ((Number) obj).shortValue());
            } else if (obj instanceof Byte) {
                sqlProgram.bindLong(i, ((Number) obj).byteValue());
            } else if (obj instanceof String) {
                sqlProgram.bindString(i, (String) obj);
            } else if (obj instanceof Boolean) {
                sqlProgram.bindLong(i, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else {
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }

    // True when current equals other, or when current is a single parenthesized group whose trimmed content equals other.
    public static boolean matchesParenthesized(String current, String other) {
        if (Objects.equals(current, other)) {
            return true;
        }
        if (current.length() == 0) {
            return false;
        }
        int length = current.length();
        int depth = 0;
        for (int index = 0; index < length; index++) {
            char charAt = current.charAt(index);
            // This rejects any string not starting with '('.
            if (index == 0 && charAt != '(') {
                return false;
            }
            if (charAt == '(') {
                depth++;
            } else if (charAt == ')') {
                depth--;
                // A group that closes before the last character means the string is not one outer
                // group, e.g. "(a)(b)" fails at index 2.
                if (depth == 0 && index != current.length() - 1) {
                    return false;
                }
            }
        }
        // Unbalanced input such as "((a)" ends with depth 1 and is rejected.
        if (depth != 0) {
            return false;
        }
        // Strips the outer pair and trims, so "( x )" matches "x".
        String substring = current.substring(1, current.length() - 1);
        return Objects.equals(StringsKt.trim(substring).toString(), other);
    }

    public boolean  shouldSkipSpannable(Spannable spannable) {
        return false;
    }

    public InputConnection  wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public KeyListener  filterKeyListener(KeyListener original) {
        return original;
    }

    @Override
    public Bitmap obtainBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public boolean canRecycle( ImageRequest request) {
        return false;
    }

    @Override
    public  Bitmap createMutableBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2,config);
    }

    @Override
    public void releaseBitmap( Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void onReset() {
    }

    public void onVisibilityChanged(boolean z) {
    }

    public void onEnabledChanged(boolean z) {
    }

    public void onFocusChanged(boolean z) {
    }

    @Override
    public void onStateChanged( ImageRequest request, boolean z) {
    }

    @Override
    public void onTrimMemory(int i) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdClicked( MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayed( MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayFailed( MaxAd maxAd, MaxError maxError) {
        // Starts the next interstitial load so one is ready after a failed display.
        BaseActivity.interstitialAd.loadAd();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdHidden( MaxAd maxAd) {
        BaseActivity.interstitialAd.loadAd();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoadFailed( String str, MaxError maxError) {
        AdManager.retryCount++;
        // The delay is 2^min(6, retryCount) seconds: the first failure waits 2 s, the third 8 s,
        // and the seventh and later 64 s.
        long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, AdManager.retryCount)));
        // The no-argument Handler posts to the calling thread's Looper, so this callback needs a
        // thread that has one.
        new Handler().postDelayed(() -> BaseActivity.interstitialAd.loadAd(), millis);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded( MaxAd maxAd) {
        // Resets backoff, so the next failure waits 2 s again.
        AdManager.retryCount = 0;
    }

    @Override
    public void onFailure( Call call,  final IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse( Call call,  final Response response) throws IOException {
        // Only 2xx replies are parsed; others are just closed.
        if (response.code() >= 200 && response.code() < 300) {
            String body = response.body().string();
            // Removes the script wrapper prefix and the trailing ");" plus whitespace, leaving
            // plain JSON.
            String responseBody = body.replace("/*O_o*/\ngoogle.visualization.Query.setResponse(", "").replaceAll("\\);\\s*$", "");
            try {
                // Each row's cells are under "c", with each cell's value in "v". A row's four cells
                // are read before any is added, so the four lists grow together and one index
                // refers to one row.
                JSONArray rows = new JSONObject(responseBody).getJSONObject("table").getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    JSONArray cells = rows.getJSONObject(i).getJSONArray("c");
                    String packageName = cells.getJSONObject(0).getString("v");
                    String title = cells.getJSONObject(1).getString("v");
                    String detail = cells.getJSONObject(2).getString("v");
                    String imageUrl = cells.getJSONObject(3).getString("v");
                    BaseActivity.packageNames.add(packageName);
                    BaseActivity.titles.add(title);
                    BaseActivity.details.add(detail);
                    BaseActivity.imageUrls.add(imageUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response.close();
        }
    }

    public void setViewVisibility(int i, View view) {
        // The lookup runs once: the flag is set even when the field is missing, so a failed lookup
        // is not retried and later calls do nothing.
        if (!sViewFlagsFetched) {
            try {
                sViewFlagsField = View.class.getDeclaredField("mViewFlags");
                sViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            sViewFlagsFetched = true;
        }
        Field field = sViewFlagsField;
        if (field != null) {
            try {
                int i2 = field.getInt(view);
                // -13 is ~12, so bits 4 and 8 (the View visibility values INVISIBLE and GONE, with
                // VISIBLE being 0) are cleared and i is ORed in. For example, flags with 8 set and
                // i = 4 end up with only 4 set in that mask.
                sViewFlagsField.setInt(view, i | (i2 & -13));
            } catch (IllegalAccessException unused2) {
            }
        }
    }
}
