/*
 * Builds the home screen. onCreate wires the buttons to one shared click listener and sets up the
 * banner and rewarded ads through AdManager and UnityAdsManager. It then picks one random index
 * into the parallel lists packageNames, titles, details and imageUrls, and uses it to fill both
 * the ad card and its detail panel. onResume refreshes the level, score and progress bar each time
 * the screen returns, and posts a delayed task that onPause cancels. onBackPressed either reopens
 * the ad detail panel or applies a two-press exit, depending on the useridcheck preference.
 * openMarket uses the chosen packageName to open a store page.
 */
package com.renlenix.quiz_plus.activity;

import base.BaseActivity;

import base.DelayedStartTask;

import helper.AdManager;
import helper.BackPressHelper;
import helper.UnityAdsManager;

import score.ScoreStore;

import listener.ClickListener;

import com.renlenix.quiz_plus.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class MainActivity extends BaseActivity {
    /**
     * Used as the starting back-press time and as the default when reading adbannertime.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Set in onCreate from the randomly chosen index; openMarket appends it to the store URI.
     */
    public String packageName;
    public LinearLayout bannerLayout;
    public ImageView questionImage;
    public TextView titleText;
    public ProgressBar scoreProgress;
    /**
     * Created once with ACTION_VIEW in onCreate, and openMarket only sets its data before each
     * launch, so onCreate must have run before openMarket is called.
     */
    public Intent marketIntent;
    /**
     * One instance handles every button bound in this screen; the second argument is passed
     * through as given.
     */
    public final ClickListener clickListener = new ClickListener(this, 3);
    /**
     * Index shared by titles, details, imageUrls and packageNames, so the texts, images and store
     * link all refer to the same entry; every list must hold an element at this index.
     */
    public int currentIndex;
    public BackPressHelper backPressHelper;
    public ImageView adImage;
    public ImageView leftIcon;
    public ImageView rightIcon;
    /**
     * Null until the first onResume, which is why onPause checks it before clearing callbacks.
     */
    public Handler handler;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.txtMyId)).setText(getSharedPreferences("userid", MODE_PRIVATE).getString("userid", ""));

        backPressHelper = new BackPressHelper();
        // Starting at 0 makes the first back press always later than 0 + 2000 ms, so it shows the
        // hint instead of finishing.
        backPressHelper.lastBackTime = ZERO_VALUE;
        backPressHelper.activity = this;

        bindClick(R.id.btnSetting, clickListener);
        bindClick(R.id.btnStart, clickListener);
        bindClick(R.id.btnShare, clickListener);
        bindClick(R.id.btnOpenStore, clickListener);
        bindClick(R.id.btnCloseDetail, clickListener);
        bindClick(R.id.btnOpenUrl, clickListener);

        LinearLayout adDetailLinearLayout = (LinearLayout) findViewById(R.id.adDetailLayout);
        bannerLayout = (LinearLayout) findViewById(R.id.layAdBanner);

        marketIntent = new Intent(Intent.ACTION_VIEW);

        ((TextView) findViewById(R.id.txtAdShareWordContent)).setText(String.format(getString(R.string.maintext), getString(R.string.rxCoin)));

        // When the user id check is set, both side images show the coin.
        if (getSharedPreferences("useridcheck", MODE_PRIVATE).getBoolean("useridcheck", false)) {
            leftIcon = (ImageView) findViewById(R.id.ivCoinLeft);
            rightIcon = (ImageView) findViewById(R.id.ivCoinRight);
            leftIcon.setImageResource(R.drawable.ic_coin);
            rightIcon.setImageResource(R.drawable.ic_coin);
        }

        // The banner view and its container are kept in AdManager's static fields, so AdManager
        // code reaches the same views this screen shows; the container starts hidden.
        AdManager.bannerContainer = (ViewGroup) activity.findViewById(R.id.laySimpleAdView);
        AdManager.bannerContainer.setVisibility(View.GONE);

        AdManager.bannerAd = new MaxAdView(activity.getString(R.string.UnitId_Banner), context);
        AdManager.bannerAd.setListener(AdManager.bannerListener);

        // The height comes from a dimension resource already converted to pixels, and the width
        // fills the container.
        int bannerHeight = activity.getResources().getDimensionPixelSize(R.dimen.adsize_h);
        AdManager.bannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight)
        );

        AdManager.bannerContainer.addView(AdManager.bannerAd);
        AdManager.bannerAd.loadAd();
        AdManager.refreshBanner();

        // The rewardedAd field is inherited from BaseActivity; it is loaded here so an ad can be
        // ready before it is requested.
        rewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.UnitId_Reward), context);
        rewardedAd.setListener(AdManager.rewardedListener);
        rewardedAd.loadAd();

        // The manager's static activity is pointed at this screen before the load and initialize
        // calls are made.
        UnityAdsManager.activity = this;
        UnityAds.load(getString(R.string.adMeowId), UnityAdsManager.loadListener);

        UnityAdsManager.initialize(this);

        // Pick a random ad to show.
        Random rand = new Random();
        // nextInt(size) returns 0 to size-1, so with four entries the index is 0 to 3; an empty
        // packageNames list throws here.
        currentIndex = rand.nextInt(packageNames.size());
        TextView adTitleText = (TextView) findViewById(R.id.txtAdTitle);
        adTitleText.setText("[AD] " + (String) titles.get(currentIndex));
        ((TextView) findViewById(R.id.txtAdDescription)).setText((String) details.get(currentIndex));
        packageName = (String) packageNames.get(currentIndex);

        questionImage = (ImageView) findViewById(R.id.imgQuestion);
        RequestManager requestManager = Glide.with(this);
        String imageUrl = (String) imageUrls.get(currentIndex);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
        BaseRequestOptions<?> options = new RequestOptions();
        // Glide loads the image asynchronously, and CenterCrop scales it to fill the ImageView,
        // cropping whatever overflows.
        requestBuilder.apply(options.transform(new CenterCrop())).into(questionImage);

        bindClick(R.id.btnCloseAdDetail, clickListener);
        adDetailLinearLayout = (LinearLayout) findViewById(R.id.adDetailLayout);
        ((TextView) findViewById(R.id.txtAdTitleOnDetail)).setText("[AD] " + (String) titles.get(currentIndex));
        ((TextView) findViewById(R.id.txtAdDescriptionOnDetail)).setText(Html.fromHtml((String) details.get(currentIndex)));
        adImage = (ImageView) findViewById(R.id.imgAd);
        RequestManager detailRequestManager = Glide.with(this);
        String detailImageUrl = (String) imageUrls.get(currentIndex);
        RequestBuilder<Drawable> detailRequestBuilder = detailRequestManager.load(detailImageUrl);
        detailRequestBuilder.apply(new RequestOptions().transform(new CenterCrop())).into(adImage);
    }

    @Override
    public final void onBackPressed() {
        try {

            // Without useridcheck, back never closes the screen; it shows the detail panel again,
            // refilled with the ad at currentIndex.
            if (!getSharedPreferences("useridcheck", MODE_PRIVATE).getBoolean("useridcheck", false)) {
                ((LinearLayout) findViewById(R.id.adDetailLayout)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtAdTitleOnDetail)).setText("[AD] " + (String) titles.get(currentIndex));
                ((TextView) findViewById(R.id.txtAdDescriptionOnDetail)).setText(Html.fromHtml((String) details.get(currentIndex)));
                adImage = (ImageView) findViewById(R.id.imgAd);
                RequestManager requestManager = Glide.with(this);
                String imageUrl = (String) imageUrls.get(currentIndex);
                RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
                BaseRequestOptions<?> options = new RequestOptions();
                requestBuilder.apply(options.transform(new CenterCrop())).into(adImage);
            } else {
                // A second back press within two seconds closes the activity.
                BackPressHelper helper = backPressHelper;
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a first press at 10000 ms stores 10000, so a second press at 11500 ms
                // is not past 12000 and the screen closes, while one at 12500 ms shows the hint
                // again.
                long toastDeadline = helper.lastBackTime + 2000L;
                Activity helperActivity = helper.activity;
                if (currentTimeMillis > toastDeadline) {
                    helper.lastBackTime = System.currentTimeMillis();
                    helper.toast = Toast.makeText(helperActivity, R.string.backPressHint, Toast.LENGTH_SHORT);
                    helper.toast.show();
                } else if (System.currentTimeMillis() <= helper.lastBackTime + 2000L) {
                    // The toast is non-null here, because reaching this branch requires an earlier
                    // press that set lastBackTime and created the toast.
                    helperActivity.finish();
                    helper.toast.cancel();
                }
            }

        } catch (
                Exception e) {
            // Any exception is only printed, so that back press has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null) {
            // A null token removes every pending callback, so the task posted in onResume does not
            // run once the screen is paused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        activity.getSharedPreferences("adbannertime", MODE_PRIVATE).getInt("adbannertime", ZERO_VALUE);
        ((TextView) findViewById(R.id.txtLevel)).setText(getSharedPreferences("level", MODE_PRIVATE).getInt("level", 1) + "");
        ((TextView) findViewById(R.id.txtLevelScore)).setText(ScoreStore.getScore(this) + " / 5000");
        scoreProgress = (ProgressBar) findViewById(R.id.pbLevelScore);
        scoreProgress.setMax(100);
        // Float division keeps the fraction: a score of 1250 gives 1250 / 5000F = 0.25, times 100
        // = 25, whereas integer division would give 0 for every score below 5000.
        scoreProgress.setProgress((int) (ScoreStore.getScore(this) / 5000F * 100));
        titleText = (TextView) findViewById(R.id.txtLifeDay);
        // A fresh handler is made on each resume, replacing the one whose callbacks onPause
        // cleared.
        handler = new Handler();

        // Run the delayed start task after 100 ms.
        handler.postDelayed(new DelayedStartTask(this), 100);
    }

    public static void openMarket(MainActivity activity) {
        activity.marketIntent.setData(Uri.parse("market://details?id=" + activity.packageName));
        activity.startActivity(activity.marketIntent);
        // After starting the store activity, onWindowFocusChanged(true) is called directly on this
        // screen.
        activity.onWindowFocusChanged(true);
    }
}
