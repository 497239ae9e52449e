/*
 * Launches the app through the package manager's launcher entry under Robolectric and checks its
 * intro screen. `launch` finds the MAIN/LAUNCHER activity for the app's own package and runs it to
 * the resumed state. `describe` walks the visible view tree and prints the pager position and any
 * non-empty text. The tests then check the four-page intro and that the last page's button opens
 * `LogActivity` and finishes the intro.
 */
package cd.ddhdXinyongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.ddhdXinyongdai.activity.LogActivity;
import cd.ddhdXinyongdai.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the manifest's application, then its launcher activity,
 * and prints what the first screen shows (README: the start command).
 */
public class StartAppTest extends AppTestBase {

    private static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // `resolveActivity` gives null when no activity in this package matches the MAIN/LAUNCHER
        // intent, so the assert below reports a missing launcher entry instead of a
        // NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("the manifest names a launcher", launcher);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // `setup()` takes the activity through create, start and resume, and the launch intent is
        // passed so the activity sees the same intent a real launcher sends.
        return Robolectric.buildActivity(type, main).setup().get();
    }

    private static void describe(View view, StringBuilder out) {
        // `isShown` is false when this view or any ancestor is not visible, so hidden subtrees
        // such as the GONE button are skipped along with all their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // The page is printed 1-based; `getCurrentItem` 0 prints "showing page 1".
            out.append("pages: ").append(pager.getAdapter().getCount())
                    .append(", showing page ").append(pager.getCurrentItem() + 1).append('\n');
        }
        // `Button` extends `TextView`, so labelled buttons are listed too, under their own class
        // name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherShowsTheIntroFirstPage() throws Exception {
        Activity first = launch();
        assertTrue(first.getApplication() instanceof MyApplication);
        StringBuilder out = new StringBuilder("first screen: " + first.getClass().getSimpleName() + "\n");
        describe(first.getWindow().getDecorView(), out);
        System.out.print(out);
        ViewPager pager = first.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, first.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void lastIntroPageOpensSignInAndLeavesTheBackStack() throws Exception {
        Activity intro = launch();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Index 3 is the last of the four pages, and only there does the button become visible.
        pager.setCurrentItem(3);
        View button = intro.findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LogActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        // `isFinishing` shows that the intro called `finish()` itself, so pressing back from
        // sign-in cannot return to it.
        assertTrue(intro.isFinishing());
    }
}
