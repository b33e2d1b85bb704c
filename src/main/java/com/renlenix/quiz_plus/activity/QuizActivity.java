/*
 * Runs a single addition question. onCreate draws two random numbers, stores their sum as
 * correctAnswer and writes it, together with three fixed offsets, in shuffled order onto four
 * option views. checkAnswer is called with the tapped option and compares its text to
 * correctAnswer. On a correct pick it adds points to the stored level score and raises the level
 * when the score equals 5000, while the answered flag lets only the first tap count. Back and exit
 * both go through exitQuiz, which may show an interstitial ad before finishing.
 */
package com.renlenix.quiz_plus.activity;

import base.BaseActivity;

import helper.ScoreFormatter;

import score.ScoreStore;

import listener.ClickListener;

import com.renlenix.quiz_plus.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;
    public TextView questionText;
    public TextView optionOne, optionTwo, optionThree, optionFour, detailText;
    public LinearLayout resultLayout, levelUpLayout;
    public ImageView feedbackIcon;
    public TextView feedbackText;
    /**
     * Starts false and becomes true after the first checkAnswer call; it is never reset here, so
     * later taps are ignored.
     */
    public Boolean answered = false;
    /**
     * Set in onCreate before any option can be tapped.
     */
    public int correctAnswer = 0;
    public final ClickListener clickListener = new ClickListener(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ((TextView) findViewById(R.id.txtCoinNum)).setText("+ " + ScoreFormatter.formatBetAmount(getPoints()));
        questionText = (TextView) findViewById(R.id.txtQuestion);
        optionOne = (TextView) findViewById(R.id.txtOptionOne);
        optionOne.setOnClickListener(clickListener);
        optionTwo = (TextView) findViewById(R.id.txtOptionTwo);
        optionTwo.setOnClickListener(clickListener);
        optionThree = (TextView) findViewById(R.id.txtOptionThree);
        optionThree.setOnClickListener(clickListener);
        optionFour = (TextView) findViewById(R.id.txtOptionFour);
        optionFour.setOnClickListener(clickListener);
        bindClick(R.id.btnCloseQuiz,clickListener);
        bindClick(R.id.btnExitQuiz,clickListener);
        bindClick(R.id.btnNextQuist,clickListener);

        if (getSharedPreferences("useridcheck", MODE_PRIVATE).getBoolean("useridcheck", false)){
            ((ImageView) findViewById(R.id.ivCoinLeft)).setImageResource(R.drawable.ic_coin);
        }

        Random rand = new Random();
        // num1 ranges over 0 to 19 and num2 over 1 to 9, so the sum falls between 1 and 28.
        int num1 = rand.nextInt(20);
        int num2 = rand.nextInt(9) + 1;

        correctAnswer = num1 + num2;

        questionText.setText(num1 + " + " + num2 + " = ?");

        // The offsets -2, 0, +1 and +3 all differ, so exactly one option equals correctAnswer; for
        // example 7 + 5 gives 12, 10, 13 and 15, and a sum of 1 yields a -1 option.
        List<Integer> options = new ArrayList<>();
        options.add(correctAnswer);
        options.add(correctAnswer - 2);
        options.add(correctAnswer + 1);
        options.add(correctAnswer + 3);

        // Shuffling varies which of the four views holds the correct answer.
        Collections.shuffle(options);

        optionOne.setText(String.valueOf(options.get(0)));
        optionTwo.setText(String.valueOf(options.get(1)));
        optionThree.setText(String.valueOf(options.get(2)));
        optionFour.setText(String.valueOf(options.get(3)));
    }

    @Override
    public final void onBackPressed() {
        try {
            exitQuiz();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Parsing answerBtn's text as an int relies on onCreate writing only String.valueOf of
     * integers onto the options.
     */
    public static void checkAnswer(QuizActivity activity,TextView answerBtn) {
        if (!activity.answered) {
            answerBtn.setBackgroundResource(R.drawable.bg_on_tap);
            String selectedAnswer = answerBtn.getText().toString();
            activity.resultLayout = (LinearLayout) activity.findViewById(R.id.resultLayout);
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.feedbackIcon = (ImageView) activity.findViewById(R.id.feedbackIcon);
            activity.feedbackText = (TextView) activity.findViewById(R.id.feedbackText);
            activity.detailText = (TextView) activity.findViewById(R.id.detailText);
            // The points are read once, so the stored increase and the message shown use the same
            // value.
            int getPoint = getPoints();
            if (activity.correctAnswer == Integer.parseInt(selectedAnswer)) {
                // Example: with a stored score of 4990 and 10 points, 5000 is written and the
                // level-up branch follows.
                int levelScore = ScoreStore.getScore(activity) + getPoint;
                SharedPreferences.Editor editor = activity.getSharedPreferences("levelscore", MODE_PRIVATE).edit();
                editor.putInt("levelscore", levelScore);
                // commit returns only after the write completes, before the score is read back
                // below.
                editor.commit();
                // Reaching 5000 points raises the level and resets the level score.
                if (ScoreStore.getScore(activity) == 5000) {
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.levelUpLayout = (LinearLayout) activity.findViewById(R.id.levelUpLayout);
                    if (ScoreStore.getScore(activity) == 5000) {
                        activity.levelUpLayout.setVisibility(View.VISIBLE);
                        int levelUp = activity.getSharedPreferences("level", MODE_PRIVATE).getInt("level", 1) + 1;
                        SharedPreferences.Editor editorUp = activity.getSharedPreferences("level", MODE_PRIVATE).edit();
                        editorUp.putInt("level", levelUp);
                        editorUp.commit();
                        SharedPreferences.Editor levelScoreEditor = activity.getSharedPreferences("levelscore", MODE_PRIVATE).edit();
                        levelScoreEditor.putInt("levelscore", 0);
                        levelScoreEditor.commit();
                    }
                } else {
                    activity.feedbackIcon.setBackgroundResource(R.drawable.ic_success);
                    activity.feedbackText.setText(activity.getString(R.string.wordCorrect));
                    // The literal "10" in the message template is replaced with the actual points
                    // before the coin name is formatted in.
                    activity.detailText.setText(String.format(activity.getString(R.string.wordGetCoin).replace("10", Long.toString(getPoint)), activity.getString(R.string.rxCoin)));

                }
            } else {
                // A wrong pick leaves the stored score unchanged.
                activity.feedbackIcon.setBackgroundResource(R.drawable.ic_error);
                activity.feedbackText.setText(activity.getString(R.string.wordWrong));
                activity.detailText.setText(activity.getString(R.string.wordNextLevelTop));
            }
        }
        // Set outside the guard, so every call ends with answered true.
        activity.answered = true;
    }

    public final void exitQuiz() {
        // The interstitial is shown only when useridcheck is false, while finish runs in both
        // cases.
        if (!getSharedPreferences("useridcheck", MODE_PRIVATE).getBoolean("useridcheck", false)) {
            showInterstitialAd();
        }
        finish();
    }
}
