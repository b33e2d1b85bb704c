/*
 * Robolectric tests of the home screen, built with one promoted-app row in BaseActivity's static
 * lists and a chosen useridcheck preference. Each home button is clicked, and the test checks the
 * intent it starts or the view it changes. Back is tested both ways: with the preference off it
 * opens the ad detail panel, filled from the row, without finishing; with it on, the first back
 * shows a hint toast and the second finishes.
 */
package com.renlenix.quiz_plus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.renlenix.quiz_plus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The static lists outlive each test, so they are reset to exactly one row before every
        // test.
        BaseActivity.packageNames.clear();
        BaseActivity.titles.clear();
        BaseActivity.details.clear();
        BaseActivity.imageUrls.clear();
        BaseActivity.packageNames.add("com.example.app");
        BaseActivity.titles.add("Example");
        // The markup lets the panel test show that tags are rendered away rather than shown.
        BaseActivity.details.add("<b>Bold</b> detail");
        BaseActivity.imageUrls.add("");
    }

    private static MainActivity home(boolean userIdCheck) {
        // commit, not apply, writes the value before the activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("useridcheck", Context.MODE_PRIVATE).edit().putBoolean("useridcheck", userIdCheck).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // Robolectric returns the oldest started intent not yet read and removes it, so each click
        // reads its own intent.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = home(false);

        assertEquals(QuizActivity.class.getName(), click(home, R.id.btnStart).getComponent().getClassName());
        for (int id : new int[] {R.id.btnOpenStore, R.id.btnOpenUrl}) {
            Intent market = click(home, id);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // Both store buttons open the market page for the single row's package name.
            assertEquals("market://details?id=com.example.app", market.getDataString());
        }
        Intent chooser = click(home, R.id.btnShare);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share-word view's text from the layout.
        assertEquals("Solve quizzes and collect coins with me!", send.getStringExtra(Intent.EXTRA_TEXT));
        Intent settings = click(home, R.id.btnSetting);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:com.renlenix.quiz_plus", settings.getDataString());

        home.findViewById(R.id.adDetailLayout).setVisibility(View.VISIBLE);
        click(home, R.id.btnCloseAdDetail);
        assertEquals(View.GONE, home.findViewById(R.id.adDetailLayout).getVisibility());
        click(home, R.id.btnCloseDetail);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOpensTheFilledAdDetailPanel() {
        MainActivity home = home(false);

        home.onBackPressed();

        assertEquals(View.VISIBLE, home.findViewById(R.id.adDetailLayout).getVisibility());
        assertEquals("[AD] Example", ((TextView) home.findViewById(R.id.txtAdTitleOnDetail)).getText().toString());
        // The detail's bold tags are gone from the panel text, while the title gains the [AD]
        // prefix.
        assertEquals("Bold detail", ((TextView) home.findViewById(R.id.txtAdDescriptionOnDetail)).getText().toString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withUserIdCheckedBackHintsFirstAndASecondBackFinishes() {
        MainActivity home = home(true);

        home.onBackPressed();
        assertEquals(home.getString(R.string.backPressHint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // A second back soon after the hint finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
