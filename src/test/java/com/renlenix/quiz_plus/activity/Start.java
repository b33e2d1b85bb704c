package com.renlenix.quiz_plus.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.renlenix.quiz_plus.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (outside the default test run): the app on the sample sheet, from its
 * launcher to the home screen, whose texts it prints and whose picture it writes to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The sample sheet's path is relative to the working directory.
        MainActivity home = SplashActivityTest.launchHome(Path.of("stubs/sheets/sample/sheet.tsv"));
        for (int id : new int[] {R.id.txtMyId, R.id.txtLevel, R.id.txtLevelScore, R.id.txtAdTitle, R.id.txtAdDescription, R.id.txtAdShareWordContent}) {
            System.out.println(home.getResources().getResourceEntryName(id) + ": " + ((TextView) home.findViewById(id)).getText());
        }
        View screen = home.getWindow().getDecorView();
        // The decor view must have been laid out; a width or height of 0 makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must exist; FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/home.png");
    }
}
