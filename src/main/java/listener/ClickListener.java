/*
 * Clicks are routed by the type fixed at construction, and any type other than 3 or 4 ignores
 * every click. Home clicks start the quiz, open the market through MainActivity, share a view's
 * text through a chooser, open this app's system settings page, hide the ad detail panel or finish
 * the screen. Quiz clicks pass a tapped option to QuizActivity.checkAnswer, exit the quiz, or
 * recreate the screen for the next question. Ids that no case names do nothing.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.renlenix.quiz_plus.R;
import com.renlenix.quiz_plus.activity.MainActivity;
import com.renlenix.quiz_plus.activity.QuizActivity;

/** The clicks of one screen: type 3 is the home screen, type 4 the quiz. */
public class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int type;

    public ClickListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 3) {
            onHomeClick(view.getId());
        } else if (type == 4) {
            onQuizClick(view);
        }
    }

    private void onHomeClick(int id) {
        switch (id) {
            case R.id.btnStart:
                activity.startActivity(new Intent(activity, QuizActivity.class));
                break;
            case R.id.btnOpenStore:
            case R.id.btnOpenUrl:
                // The cast assumes type 3 is only ever built with a MainActivity; any other
                // activity throws ClassCastException here.
                MainActivity.openMarket((MainActivity) activity);
                break;
            case R.id.btnShare:
                // Shares whatever text the share-word view holds at click time, and the chooser is
                // built with no title.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        ((TextView) activity.findViewById(R.id.txtAdShareWordContent)).getText().toString());
                activity.startActivity(Intent.createChooser(send, null));
                break;
            case R.id.btnSetting:
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
                break;
            case R.id.btnCloseAdDetail:
                activity.findViewById(R.id.adDetailLayout).setVisibility(View.GONE);
                break;
            case R.id.btnCloseDetail:
                activity.finish();
                break;
        }
    }

    private void onQuizClick(View view) {
        // Type 4 requires a QuizActivity; any other activity throws ClassCastException on the
        // first click.
        QuizActivity quiz = (QuizActivity) activity;
        switch (view.getId()) {
            case R.id.txtOptionOne:
            case R.id.txtOptionTwo:
            case R.id.txtOptionThree:
            case R.id.txtOptionFour:
                // The tapped view itself is passed, so checkAnswer can read that option's text.
                QuizActivity.checkAnswer(quiz, (TextView) view);
                break;
            case R.id.btnCloseQuiz:
            case R.id.btnExitQuiz:
                quiz.exitQuiz();
                break;
            case R.id.btnNextQuist:
                // recreate rebuilds the activity, which gives a new question with its answered
                // state reset.
                quiz.recreate();
                break;
        }
    }
}
