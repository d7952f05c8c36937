// The host's part, not a test: Robolectric stands in for the Android device. It starts the news
// API stand-in, runs the launcher activity, follows it into the main screen, prints the texts the
// screen shows and writes a picture of it to target/screen.png.
package com.evvitec.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitec.android.R;
import com.evvitec.android.view.activity.MainActivity;
import com.evvitec.android.view.activity.StartActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the main looper run for up to five seconds, until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void launch() throws Exception {
        NewsApiServer server = NewsApiServer.start(0);
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
            System.out.println("StartActivity opened " + next[0].getComponent().getShortClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
            // The rows' images arrive after the rows.
            waitFor(() -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View image = list.getChildAt(i).findViewById(R.id.list_image);
                    if (image != null && !(((ImageView) image).getDrawable() instanceof BitmapDrawable)) {
                        return false;
                    }
                }
                return list.getChildCount() > 0;
            });
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/screen.png");
        } finally {
            server.stop();
        }
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
