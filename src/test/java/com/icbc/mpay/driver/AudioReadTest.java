/*
 * Drives HomeActivity's audio-reader screen end to end under Robolectric. A sticky headset-plug
 * broadcast makes a reader look plugged in, the decodefilter.card system property points the audio
 * path at card.txt, and pressing the read button runs the card read. AsyncTask background work
 * runs inline, while main-looper work only runs when idle() is called, so each test clicks, idles
 * and then checks the loading dialog, the shown ViewSwitcher page, the card fields and the
 * HeadsetCardDriver state. The before-hook resets the driver singleton, profile table and phone
 * model so that tests share no state.
 */
package com.icbc.mpay.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alrilor.city.card.HomeActivity;
import com.alrilor.city.card.LoadingDialog;
import com.alrilor.city.card.R;
import com.alrilor.nfc.CardIsoDep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioReadTest
{
    @Before
    public void plugInTheReaderWithTheCard()
    {
        // Background steps run on the calling thread, so a read's work finishes inside the click;
        // only its posted results wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // HeadsetCardDriver keeps its singleton in a static field; clearing it gives every test a
        // new driver.
        ReflectionHelpers.setStaticField(HeadsetCardDriver.class, "instance", null);
        // One test turns the profile table off, and the flag is static, so it is turned back on
        // before every test.
        DeviceProfile.enabled = true;
        ShadowBuild.setModel("Nexus 5");
        // Sticky, so a receiver registered later still sees a plugged headset with a microphone.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        // Without this property the read finds no card, as the failure test shows; takeOutTheCard
        // clears it after every test.
        System.setProperty("decodefilter.card", CardIsoDep.file().getPath());
    }

    @After
    public void takeOutTheCard()
    {
        System.clearProperty("decodefilter.card");
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the audio screen and presses its read button. */
    private static HomeActivity read()
    {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // Switches to the audio screen; idling lets that posted UI work settle before read is
        // pressed.
        activity.findViewById(R.id.imageButton_audio).performClick();
        idle();
        activity.findViewById(R.id.button_read).performClick();
        return activity;
    }

    private static String text(HomeActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownPage(HomeActivity activity)
    {
        return ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild();
    }

    @Test
    public void readButtonShowsLoadingThenTheCard()
    {
        HomeActivity activity = read();
        // The dialog is still up because the result waits on the main looper, which only runs in
        // idle().
        assertTrue(LoadingDialog.instance.isShowing());
        idle();
        assertFalse(LoadingDialog.instance.isShowing());
        // Page 1 of the switcher is the card page; the failure tests expect page 0.
        assertEquals(1, shownPage(activity));
        assertEquals("31040000123456789012", text(activity, R.id.text_value_num));
        assertEquals("12.34", text(activity, R.id.text_value_balance));
        assertEquals("2030-12-31", text(activity, R.id.text_value_date));
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tableLayout)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.button_read).getVisibility());
    }

    @Test
    public void noCardInTheReaderShowsTheFailurePage()
    {
        System.clearProperty("decodefilter.card");
        HomeActivity activity = read();
        idle();
        assertEquals(0, shownPage(activity));
        ImageView image = (ImageView) activity.findViewById(R.id.image_show);
        assertEquals(R.drawable.notification_02, shadowOf(image.getBackground()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.tip_failed), text(activity, R.id.text_value_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_read).getVisibility());
    }

    @Test
    public void unlistedPhoneModelFailsAndDisablesTheProfileTable()
    {
        ShadowBuild.setModel("Unknown Phone");
        HomeActivity activity = read();
        idle();
        assertEquals(0, shownPage(activity));
        // A model missing from the table fails the read and switches the table off.
        assertFalse(DeviceProfile.enabled);
        // A second try with the table off and no profile set fails the same way.
        activity.findViewById(R.id.button_read).performClick();
        idle();
        assertEquals(0, shownPage(activity));
    }

    @Test
    public void readinessIsReportedAndCloseCardEndsTheSession()
    {
        HeadsetCardDriver driver = (HeadsetCardDriver) HeadsetCardDriver.getInstance();
        // The driver is not ready before any read; a read initialises it.
        assertFalse(driver.isDeviceReady());
        HomeActivity activity = read();
        idle();
        assertTrue(driver.isDeviceReady());
        assertTrue(driver.closeCard());
        assertFalse(driver.isDeviceReady());
        // After closeCard a command gets an empty string rather than a status word.
        assertEquals("", driver.sendApdu("805C000204"));
        // initDevice then initAudio reopen the session; the balance answer 000004D2 is 1234 cents,
        // the 12.34 of the first test.
        assertTrue(driver.initDevice(activity) && driver.initAudio());
        assertEquals("000004D29000", driver.sendApdu("805C000204"));
    }

    @Test
    public void plugTurnsTheVolumeUpAndUnplugResetsTheDriver() throws Exception
    {
        HomeActivity activity = read();
        idle();
        HeadsetCardDriver driver = (HeadsetCardDriver) HeadsetCardDriver.getInstance();
        assertTrue(driver.initialized);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // The plug broadcast is expected to raise music volume to its maximum, and the
        // becoming-noisy broadcast to reset the driver.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The reset may finish off the main thread, so this polls up to 100 times 20 ms, about 2
        // s, until initialized turns false.
        for (int i = 0; i < 100 && driver.initialized; i++)
        {
            idle();
            Thread.sleep(20);
        }
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(driver.initialized);

        // A new read initialises the reset driver again.
        activity.findViewById(R.id.button_read).performClick();
        idle();
        assertTrue(driver.initialized);
    }

    @Test
    public void profileLookupIgnoresCaseAndFallsBackWhenDisabled()
    {
        // Lookup ignores case but not spacing: a trailing space matches nothing and gives an empty
        // string.
        assertEquals("0 1 3 7000", DeviceProfile.getProfile("nexus 5"));
        assertEquals("1 1 3 7000", DeviceProfile.getProfile("HTC T528d"));
        assertEquals("", DeviceProfile.getProfile("Nexus 5 "));
        // With the table off, getProfile returns the static profile field whatever the model, so
        // the field is emptied again afterwards.
        DeviceProfile.enabled = false;
        DeviceProfile.profile = "1 0 5 9000";
        assertEquals("1 0 5 9000", DeviceProfile.getProfile("Nexus 5"));
        DeviceProfile.profile = "";
    }
}
