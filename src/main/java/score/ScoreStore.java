package score;

import android.content.Context;

public class ScoreStore {
    /** The score within the current level, as QuizActivity writes it. */
    public static int getScore(Context context) {
        // Same file name and key as QuizActivity writes; a missing value reads as 0, as on a fresh
        // install.
        return context.getSharedPreferences("levelscore", Context.MODE_PRIVATE).getInt("levelscore", 0);
    }
}
