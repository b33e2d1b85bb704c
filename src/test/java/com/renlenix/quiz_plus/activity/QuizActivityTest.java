/*
 * Robolectric tests of the quiz screen. They cover taps on the correct or a wrong option and what
 * each stores in the levelscore preference and shows, the level-up at 5000, the close and exit
 * buttons with and without the interstitial, and the next question. Each test gets a new
 * QuizActivity and swaps BaseActivity's shared interstitial for a loaded one whose listener counts
 * displays.
 */
package com.renlenix.quiz_plus.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.renlenix.quiz_plus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import base.BaseActivity;
import score.ScoreStore;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    private ActivityController<QuizActivity> controller;
    private QuizActivity quiz;
    private int interstitialsShown;

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume, so its views and question
        // exist.
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        quiz = controller.get();
        // A new interstitial, loaded at once, so each test starts with one ready ad and a display
        // count of zero.
        BaseActivity.interstitialAd = new MaxInterstitialAd("unit", quiz);
        BaseActivity.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                interstitialsShown++;
            }
        });
        BaseActivity.interstitialAd.loadAd();
    }

    /**
     * Picks an option by comparing its number with correctAnswer. Every option text must parse as
     * an integer, and AssertionError is thrown when no option fits.
     */
    private TextView option(boolean correct) {
        for (int id : new int[] {R.id.txtOptionOne, R.id.txtOptionTwo, R.id.txtOptionThree, R.id.txtOptionFour}) {
            TextView option = quiz.findViewById(id);
            if ((Integer.parseInt(option.getText().toString()) == quiz.correctAnswer) == correct) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void correctTapEarnsPointsAndOnlyTheFirstTapCounts() {
        option(true).performClick();
        // A second tap must change nothing: the score stays one answer's points and the feedback
        // stays Correct.
        option(false).performClick();

        // One correct answer stores getPoints(), 100, matching the "You got 100 coins" detail.
        assertEquals(BaseActivity.getPoints(), ScoreStore.getScore(quiz));
        assertEquals("Correct!", text(R.id.feedbackText));
        assertEquals("You got 100 coins", text(R.id.detailText));
    }

    @Test
    public void wrongTapEarnsNothing() {
        option(false).performClick();

        assertEquals(0, ScoreStore.getScore(quiz));
        assertEquals("Wrong!", text(R.id.feedbackText));
        assertEquals("Try the next question", text(R.id.detailText));
    }

    @Test
    public void answerReaching5000RaisesTheLevelAndResetsTheScore() {
        // Starts at 5000 minus one answer's points, 4900, so the next correct answer reaches
        // exactly 5000.
        quiz.getSharedPreferences("levelscore", Context.MODE_PRIVATE).edit().putInt("levelscore", 5000 - BaseActivity.getPoints()).commit();

        option(true).performClick();

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.levelUpLayout).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.resultLayout).getVisibility());
        // The level reads 1 when unset, so 2 shows one raise, and the level score goes back to 0.
        assertEquals(2, quiz.getSharedPreferences("level", Context.MODE_PRIVATE).getInt("level", 1));
        assertEquals(0, ScoreStore.getScore(quiz));
    }

    @Test
    public void closeFinishesTheQuizAndShowsTheInterstitial() {
        // In this test the preference is not set, so closing finishes the quiz and shows the ready
        // interstitial once.
        quiz.findViewById(R.id.btnCloseQuiz).performClick();

        assertTrue(quiz.isFinishing());
        assertEquals(1, interstitialsShown);
    }

    @Test
    public void exitAndBackShowNoInterstitialWhenUserIdIsChecked() {
        quiz.getSharedPreferences("useridcheck", Context.MODE_PRIVATE).edit().putBoolean("useridcheck", true).commit();
        // Built after the preference is written. One activity is used for the exit button and the
        // other for back; both must finish with no interstitial shown.
        QuizActivity other = Robolectric.buildActivity(QuizActivity.class).setup().get();

        quiz.findViewById(R.id.btnExitQuiz).performClick();
        other.onBackPressed();

        assertTrue(quiz.isFinishing());
        assertTrue(other.isFinishing());
        assertEquals(0, interstitialsShown);
    }

    @Test
    public void nextGivesANewQuestion() {
        option(true).performClick();

        quiz.findViewById(R.id.btnNextQuist).performClick();
        // Idling the main looper lets the recreation run before the controller is checked.
        shadowOf(getMainLooper()).idle();

        assertNotSame(quiz, controller.get());
        // The rebuilt instance starts unanswered, so taps count again.
        assertFalse(controller.get().answered);
    }
}
