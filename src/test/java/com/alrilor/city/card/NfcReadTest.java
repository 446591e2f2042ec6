/*
 * Robolectric tests that feed a mock IsoDep tag to HomeActivity and check the NFC screen. One test
 * checks the card shown after a dispatched tag. The other checks that a chosen city is saved and
 * then used by the next read, which fails when the card lacks that city's application.
 * CardIsoDep.commands is a static log of the commands sent to the card and is cleared before each
 * test.
 */
package com.alrilor.city.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alrilor.city.card.nfc.NfcCardFragment;
import com.alrilor.nfc.CardFactory;
import com.alrilor.nfc.CardIsoDep;
import com.alrilor.sdk.city.CityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NfcReadTest
{
    /**
     * Technology code passed to createMockTag so that the tag reports IsoDep.
     */
    private static final int ISO_DEP = 3;

    @Before
    public void clearLog()
    {
        // The log is static and shared by every test, so it is cleared to count only this test's
        // commands.
        CardIsoDep.commands.clear();
    }

    static Intent tagIntent()
    {
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {ISO_DEP}, new Bundle[] {new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private static String text(HomeActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dispatchedTagOpensNfcScreenWithTheCard()
    {
        // With the NFC feature on, the activity gets an adapter, and the next assertion expects
        // foreground dispatch to be enabled for this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        assertSame(activity, shadowOf(activity.nfcAdapter).getEnabledActivity());
        // Pause, new intent, resume is the order in which a single-top activity receives a
        // dispatched tag.
        controller.pause().newIntent(tagIntent()).resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.title_nfc), text(activity, R.id.text_title));
        // Child 1 of the switcher shows a read card; the failure test expects child 0.
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild());
        assertEquals("31040000123456789012", text(activity, R.id.text_value_num));
        assertEquals("12.34", text(activity, R.id.text_value_balance));
        assertEquals("2030-12-31", text(activity, R.id.text_value_date));
        TableLayout table = (TableLayout) activity.findViewById(R.id.tableLayout);
        // Three table children: a first row followed by the two records checked from index 1.
        assertEquals(3, table.getChildCount());
        String[][] rows = {{"2024-05-01 08:30", "充值", "50.00"}, {"2024-05-02 17:45", "消费", "2.00"}};
        for (int i = 0; i < rows.length; i++)
        {
            TableRow row = (TableRow) table.getChildAt(i + 1);
            for (int j = 0; j < 3; j++)
            {
                assertEquals(rows[i][j], ((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        // The card is shown once: a later resume without a tag keeps the screen as it is.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tableLayout)).getChildCount());
        // A second card given to the shown screen replaces the rows of the first.
        NfcCardFragment fragment = (NfcCardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Reads the tag again and hands the result to the screen already shown; the count staying
        // at three means the rows are replaced, not appended.
        fragment.setResult(CardFactory.readCard((Tag) tagIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG), CityType.Other));
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tableLayout)).getChildCount());
    }

    @Test
    public void chosenCityIsSavedAndSelectedByTheNextReadWhichFailsWithoutItsApplication()
    {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.imageButton_nfc).performClick();
        // Advances the clock 100 ms so delayed messages queued when the NFC screen opened have run
        // before the spinner is changed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((Spinner) home.findViewById(R.id.spinner)).setSelection(CityType.Wuhan.getCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CityType.Wuhan, home.cityType);
        // Wuhan is the third constant, so its code saved under "city" is 2.
        assertEquals(2, home.getSharedPreferences("CityUnion", 0).getInt("city", 0));

        // A fresh activity started with the tag reads the saved city in onCreate before the tag is
        // handled.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, tagIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00A40400085041592E4150505900", CardIsoDep.commands.get(0));
        // A single command means the read stopped after the application selection failed, with no
        // balance or record requests.
        assertEquals(1, CardIsoDep.commands.size());
        // The failure view shows switcher child 0, the notification image and the failure tip in
        // place of the card number.
        assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild());
        ImageView image = (ImageView) activity.findViewById(R.id.image_show);
        assertEquals(R.drawable.notification_01, shadowOf(image.getBackground()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.tip_failed), text(activity, R.id.text_value_num));
    }
}
