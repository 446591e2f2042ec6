/*
 * Robolectric test that wraps a Material-themed activity's platform action bar in k and then
 * checks expected outcomes on both sides. One part sets a title; another adds two tabs in tabs
 * mode and selects one twice while listener callbacks are logged. The last part removes a tab and
 * expects one to remain.
 */
package android.support.v7.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarFacadeTest
{
    public static class BarActivity extends FragmentActivity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            // The theme is set before super.onCreate; a Material theme gives the window a platform
            // action bar for getActionBar to return.
            setTheme(android.R.style.Theme_Material_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void titleAndTabCallsReachThePlatformActionBar()
    {
        final BarActivity activity = Robolectric.setupActivity(BarActivity.class);
        ActionBar platform = activity.getActionBar();
        // The fragment manager is passed as a method reference rather than as a manager instance.
        k bar = new k(activity, activity::getSupportFragmentManager);

        bar.a("城市");
        assertEquals("城市", platform.getTitle().toString());
        assertEquals("城市", bar.d().toString());

        final List<String> calls = new ArrayList<String>();
        a_2.f callback = new a_2.f()
        {
            public void a(a_2.e tab, FragmentTransaction transaction)
            {
                // Appends whether a non-null transaction came with the call; the expected log
                // shows true for both selections.
                calls.add("selected " + tab.c() + (transaction != null));
            }

            public void b(a_2.e tab, FragmentTransaction transaction)
            {
                calls.add("unselected " + tab.c());
            }

            public void c(a_2.e tab, FragmentTransaction transaction)
            {
                calls.add("reselected " + tab.c());
            }
        };
        // Tabs mode is set before any tab is added.
        bar.h(ActionBar.NAVIGATION_MODE_TABS);
        a_2.e first = bar.h().a("一").a(callback);
        a_2.e second = bar.h().a("二").a(callback);
        bar.a(first);
        bar.a(second);
        assertEquals(2, platform.getTabCount());
        assertSame(second, bar.j(1));
        bar.c(second);
        bar.c(second);
        // Runs main-thread work posted by the selections before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, bar.j());
        // Expected order: adding the first tab selects it, selecting the second unselects the
        // first and selects the second, and selecting the second again only reports a reselect.
        assertEquals("[selected 一true, unselected 一, selected 二true, reselected 二]", calls.toString());
        bar.b(first);
        assertEquals(1, bar.k());
    }
}
