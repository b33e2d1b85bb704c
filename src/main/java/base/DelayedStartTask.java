/*
 * Runnable that, when run, makes the banner container shared in AdManager visible; that container
 * must already be set, or run throws NullPointerException.
 */
package base;

import android.view.View;

import com.renlenix.quiz_plus.activity.MainActivity;

import helper.AdManager;

/** Shows the banner container that MainActivity.onCreate hid. */
public class DelayedStartTask implements Runnable {
    public final MainActivity activity;

    public DelayedStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager.bannerContainer.setVisibility(View.VISIBLE);
    }
}
