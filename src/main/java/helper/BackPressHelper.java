package helper;

import android.app.Activity;
import android.widget.Toast;

/** State of the home screen's press-back-twice-to-exit. */
public class BackPressHelper {
    public long lastBackTime;
    public Activity activity;
    public Toast toast;
}
