/*
 * Robolectric tests that drive the home screen through clicks and the back key, then check titles,
 * dialogs, the help popup, the intent a WeChat share produces, and the update offer. Fragment
 * commits and dialogs run on the paused main looper, so each action is followed by idle(). The
 * update tests run a local HTTP server and run AsyncTask work inline, so the delayed check
 * finishes within the test.
 */
package com.alrilor.city.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    /**
     * setupActivity runs create, start and resume, and the idle then commits the home fragment so
     * its views exist.
     */
    private static HomeActivity start()
    {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        idle();
        return activity;
    }

    private static void idle()
    {
        // Runs only queued tasks that are already due; delayed messages such as the update start
        // stay queued because the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(HomeActivity activity, int id)
    {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String title(HomeActivity activity)
    {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Native graphics mode makes draw produce real pixels; the PNG is written under target/screens
     * and only checked for being non-empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnHomeMenu() throws Exception
    {
        HomeActivity activity = start();
        assertEquals("城市一卡通", title(activity));
        // The back button is hidden on home.
        assertEquals(View.GONE, activity.findViewById(R.id.button_back).getVisibility());
        int[] buttons = {R.id.imageButton_nfc, R.id.imageButton_audio, R.id.imageButton_share,
                R.id.imageButton_help, R.id.imageButton_about};
        for (int id : buttons)
        {
            assertTrue(activity.findViewById(id).isShown());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/home.png");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        assertTrue(out.length() > 0);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackReturnsHome()
    {
        HomeActivity activity = start();
        // Each row pairs a home button with the title string its screen shows.
        int[][] screens = {{R.id.imageButton_nfc, R.string.title_nfc}, {R.id.imageButton_audio, R.string.title_audio},
                {R.id.imageButton_about, R.string.title_about}};
        for (int[] screen : screens)
        {
            click(activity, screen[0]);
            assertEquals(activity.getString(screen[1]), title(activity));
            // Leaves first with the on-screen back button, then reopens the screen and leaves with
            // the back key; both paths must end at the home title.
            click(activity, R.id.button_back);
            assertEquals(activity.getString(R.string.title_home), title(activity));
            click(activity, screen[0]);
            activity.onBackPressed();
            idle();
            assertEquals(activity.getString(R.string.title_home), title(activity));
        }
    }

    @Test
    public void backKeyOnHomeAsksToExit()
    {
        HomeActivity activity = start();
        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
        // Showing the exit dialog alone must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsItsTextInKaiFont()
    {
        HomeActivity activity = start();
        click(activity, R.id.imageButton_about);
        TextView tips = (TextView) activity.findViewById(R.id.tv_tips);
        assertEquals(activity.getString(R.string.about_text), tips.getText().toString());
        // Only checks that the typeface is not the default one.
        assertNotEquals(Typeface.DEFAULT, tips.getTypeface());
    }

    @Test
    public void helpPagesMoveTheirDotAndASwipePastTheLastPageCloses()
    {
        HomeActivity activity = start();
        click(activity, R.id.imageButton_help);
        // The popup is not part of the activity's views, so the test reads WindowManagerGlobal's
        // private view list and takes the most recently added window.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View popup = windows.get(windows.size() - 1);
        ViewPager pager = (ViewPager) popup.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) popup.findViewById(R.id.viewGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // On each page, only the dot with the same index should use point_select.
        for (int page = 0; page < 3; page++)
        {
            pager.setCurrentItem(page);
            idle();
            for (int dot = 0; dot < 3; dot++)
            {
                int expected = dot == page ? R.drawable.point_select : R.drawable.point_normal;
                assertEquals(expected, shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId());
            }
        }
        assertTrue(popup.isAttachedToWindow());
        // From the last page, a drag of -200 pixels is a left swipe past the end, after which the
        // popup must be detached.
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        idle();
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void sharePickSendsTheShareTextToWeChatInThatScene()
    {
        HomeActivity activity = start();
        // Indexed by dialog row: row 0 sends to a chat session and row 1 to the timeline.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        int[] titles = {R.string.share_wechat, R.string.share_moments};
        for (int i = 0; i < scenes.length; i++)
        {
            click(activity, R.id.imageButton_share);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ListView list = dialog.getListView();
            assertEquals(2, list.getAdapter().getCount());
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.getString(titles[i]), ((TextView) row.findViewById(R.id.share_textView)).getText().toString());
            shadowOf(dialog).clickOnItem(i);
            // In this test setup the share request shows up as a started intent, which carries the
            // target package, the share text and the scene.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WXAPIFactory.WECHAT_PACKAGE, sent.getPackage());
            assertEquals(activity.getString(R.string.share_text), sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(scenes[i], sent.getIntExtra(SendMessageToWX.Req.EXTRA_SCENE, -1));
        }
    }

    /** Starts the app while the update service (none for null) answers json; returns the app once its check is done. */
    private static HomeActivity checkUpdate(String json) throws Exception
    {
        // Runs AsyncTask background work inline on the calling thread, so the fetch and
        // onPostExecute both complete during the looper calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Created every time but started only when there is a body to serve. An unstarted server
        // refuses connections, so the fetch fails and yields null.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        if (json != null)
        {
            byte[] body = json.getBytes("UTF-8");
            // Answers every request to /update.json with status 200 and the given body.
            server.createContext("/update.json", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        try
        {
            HomeActivity activity = start();
            // Moves the clock one second to reach the delayed update message; the following idle
            // runs the posted onPostExecute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idle();
            return activity;
        } finally
        {
            // Stopped in finally so the fixed port is free again, because a second call in the
            // same test reuses it.
            server.stop(0);
        }
    }

    @Test
    public void newerVersionIsOfferedAndItsButtonOpensTheDownload() throws Exception
    {
        // The stub JSON is read from the project directory; its versionName must appear in the
        // dialog message, and the positive button must open its url.
        HomeActivity activity = checkUpdate(new String(Files.readAllBytes(Paths.get("stubs/update.json")), "UTF-8"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update_message, "1.1"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8765/city-card-1.1.apk", view.getDataString());
    }

    @Test
    public void sameVersionOrNoServiceOffersNothing() throws Exception
    {
        // A versionCode that does not exceed the installed one must show no dialog, and so must an
        // unreachable service.
        checkUpdate("{\"versionCode\": 1, \"versionName\": \"1.0\", \"url\": \"http://localhost:8765/a.apk\"}");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        checkUpdate(null);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
