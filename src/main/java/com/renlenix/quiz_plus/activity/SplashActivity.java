/*
 * Starts the app. It creates one shared AdHelper, makes it the listener of a new interstitial kept
 * in BaseActivity's static field, and starts loading that ad. It then fetches the sheet URL on a
 * background thread and hands either the response or the IOException to the same AdHelper. Only
 * after that does it post to the main thread to open MainActivity and finish. So the home screen
 * opens after the rows are handled, whether the fetch worked or failed.
 */
package com.renlenix.quiz_plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.renlenix.quiz_plus.R;

import java.io.IOException;

import app.ads.AdHelper;
import base.BaseActivity;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launcher: sets the interstitial loading, reads the promoted apps from the sheet, then opens
 * the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because the interstitial listener and both fetch callbacks below use this one
        // instance.
        AdHelper.sInstance = new AdHelper();
        interstitialAd = new MaxInterstitialAd(getString(R.string.UnitId_Interstitial), this);
        interstitialAd.setListener(AdHelper.sInstance);
        interstitialAd.loadAd();

        Call call = new OkHttpClient().newCall(new Request.Builder().url(getString(R.string.sheetUrl)).build());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // try-with-resources closes the response after onResponse has read it.
            try (Response response = call.execute()) {
                AdHelper.sInstance.onResponse(call, response);
            } catch (IOException e) {
                AdHelper.sInstance.onFailure(call, e);
            }
            mainHandler.post(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        }).start();
    }
}
