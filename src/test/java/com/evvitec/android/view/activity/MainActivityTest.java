/*
 * Exercises MainActivity's navigation drawer under Robolectric: switching between the news and
 * hot-comment lists, opening the website after a confirmation dialog, opening settings, and
 * exiting on the back key. select taps a drawer item, shown reports the one visible fragment with
 * the toolbar title, and settled redraws the screen until the drawer's slide finishes. The exit
 * step replaces the security manager for a moment so that System.exit becomes a catchable
 * exception.
 */
package com.evvitec.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.view.fragment.HotCmtFragment;
import com.evvitec.android.view.fragment.NewsListFragment;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {
    private MainActivity main;

    /**
     * Runs the drawer item as if tapped; the always-true waitFor gives queued work one idle pass
     * before the caller asserts.
     */
    private void select(int item) {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> true);
    }

    /** The one list fragment not hidden, with the toolbar title. */
    private String shown() {
        // Fails if more than one fragment is visible; if none is, shown stays null and getClass
        // throws.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown.getClass().getSimpleName() + " " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle();
    }

    /** Idles and draws the screen, which runs the drawer's slide, until the condition holds. */
    private boolean settled(BooleanSupplier done) {
        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size so that every poll can draw the whole screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            screen.draw(canvas);
            return done.getAsBoolean();
        });
    }

    private void pressBack() {
        // Both key actions are sent, since a back press is handled as a down followed by an up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void drawerSwitchesListsOpensSiteAndSettingsAndTwoBacksExit() {
        main = start(MainActivity.class, null);
        assertTrue(shown().startsWith(NewsListFragment.class.getSimpleName()));
        select(R.id.drawer_hot_cmt);
        assertEquals(HotCmtFragment.class.getSimpleName() + " 热门评论", shown());
        select(R.id.drawer_latest);
        assertEquals(NewsListFragment.class.getSimpleName() + " 最新资讯", shown());

        select(R.id.drawer_web);
        // The web item asks for confirmation first, so no browser starts until the positive button
        // is clicked.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.news-portal.example/", browser.getDataString());
        select(R.id.drawer_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(android.R.id.home);
        assertTrue(settled(main::isDrawerOpen));
        // With the drawer open, the first back only closes it and shows no toast; the second shows
        // the press-again prompt and does not finish.
        pressBack();
        assertTrue(settled(() -> !main.isDrawerOpen()));
        assertNull(lastToast());
        pressBack();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        // Turns System.exit into an exception carrying its status, so the test JVM survives the
        // third back; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(java.security.Permission p) {
            }
        });
        try {
            pressBack();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from inheriting it.
            System.setSecurityManager(null);
        }
        // The activity is already finishing when exit is called.
        assertTrue(main.isFinishing());
    }
}
