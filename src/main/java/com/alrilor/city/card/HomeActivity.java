/*
 * Hosts one screen at a time in the container, starting with home, and swaps screens when the
 * home, NFC, audio and about fragments call back through their listener interfaces. The current
 * field records the last screen requested, and the back key reads it to choose between going home
 * and asking to exit. The chosen city lives in the inherited cityType field: onCreate restores it
 * from shared preferences before the base class starts, and a city selection writes it back. A
 * card result from the NFC base class opens a new NFC screen once per dispatched tag. A message
 * posted one second after start belongs to the update flow, in which UpdateTask fetches JSON off
 * the main thread and offers a download when the version is newer.
 */
package com.alrilor.city.card;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alrilor.city.card.about.AboutUsFragment;
import com.alrilor.city.card.audio.AudioFragment;
import com.alrilor.city.card.nfc.NfcCardFragment;
import com.alrilor.city.card.popup.PictureGuidePopup;
import com.alrilor.city.card.share.ShareAdapter;
import com.alrilor.city.card.share.model.ShareItem;
import com.alrilor.nfc.BaseNfcActivity;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: shows one screen at a time in its container, home first, and reads a card that NFC
 * dispatches to it.
 */
public class HomeActivity extends BaseNfcActivity implements HomeFragment.HomeListener,
        NfcCardFragment.NfcListener, AudioFragment.AudioListener, AboutUsFragment.AboutUsListener
{
    /**
     * Log tag used by both halves of the update check.
     */
    private static final String TAG = "HomeActivity";
    /**
     * App id given to WXAPIFactory each time a share request is sent.
     */
    static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * Milliseconds, as sendEmptyMessageDelayed expects.
     */
    private static final int UPDATE_DELAY = 1000;
    /**
     * Set before the transaction commits, so it names the requested screen even while the replace
     * is still pending.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so these already hold values while the base class's onCreate
        // runs. The saved int is used as an index into values(), which works because getCode is
        // the ordinal. A missing preference gives 0, which is Other, and a stored value past the
        // last constant throws.
        cityType = CityType.values()[getSharedPreferences("CityUnion", MODE_PRIVATE).getInt("city", 0)];
        // Null on devices without NFC.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP delivers a dispatched tag to this running instance as a new intent rather
        // than starting another activity. FLAG_MUTABLE lets the system add the tag extras to the
        // intent.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        showHome();
        // Starts the delayed message that begins the update flow; the handler is given this
        // activity.
        new HomeHandler(this).sendEmptyMessageDelayed(0, UPDATE_DELAY);
    }

    /**
     * Replaces whatever the container holds. The commit runs later on the main looper, which is
     * why the tests idle before they check the title.
     */
    private void show(Fragment fragment)
    {
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void showHome()
    {
        show(new HomeFragment());
    }

    @Override
    public void onCardReady(CardResult card)
    {
        // tagPresent is cleared once a result is shown, so further results arrive without a new
        // tag and are dropped instead of reopening the screen. A resume with no new tag therefore
        // keeps the shown card.
        if (!tagPresent)
        {
            return;
        }
        tagPresent = false;
        NfcCardFragment fragment = new NfcCardFragment();
        // Flagged before it is attached, so the fragment starts out holding a result.
        fragment.resultShown = true;
        fragment.setResult(card);
        show(fragment);
    }

    /**
     * Nothing changes on loss or error; the current screen stays.
     */
    @Override
    public void onCardLost()
    {
    }

    @Override
    public void onCardError()
    {
    }

    @Override
    public void onNfcClicked()
    {
        show(new NfcCardFragment());
    }

    @Override
    public void onAudioClicked()
    {
        show(new AudioFragment());
    }

    @Override
    public void onShareClicked()
    {
        // Shared by the items and the adapter; item ids 0 and 1 line up with the dialog rows 0 and
        // 1 used below.
        int[] icons = {R.drawable.share_wechat, R.drawable.share_moments};
        List<ShareItem> items = new ArrayList<ShareItem>();
        items.add(new ShareItem(icons[0], 0, getString(R.string.share_wechat)));
        items.add(new ShareItem(icons[1], 1, getString(R.string.share_moments)));
        new AlertDialog.Builder(this).setTitle(R.string.share_title)
                .setAdapter(new ShareAdapter(this, items, icons), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is the tapped row: row 0 sends to a chat session, and any other
                        // row sends to the timeline.
                        share(which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    }
                }).show();
    }

    private void share(int scene)
    {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Text-only message whose body is the share_text string.
        req.message = new WXMediaMessage(new WXTextObject(getString(R.string.share_text)));
        req.scene = scene;
        WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false).sendReq(req);
    }

    @Override
    public void onHelpClicked()
    {
        PictureGuidePopup popup = new PictureGuidePopup();
        popup.createPopup(this);
        // The popup is anchored on the fragment container view.
        popup.showPopup(findViewById(R.id.container));
    }

    @Override
    public void onAboutClicked()
    {
        show(AboutUsFragment.newInstance(this));
    }

    /**
     * This callback, onAudioBack and onBack come from different screens, and all three lead home.
     */
    @Override
    public void onBackClick()
    {
        showHome();
    }

    @Override
    public void onAudioBack()
    {
        showHome();
    }

    @Override
    public void onBack()
    {
        showHome();
    }

    /**
     * Forwards so that both listener interfaces share one save path.
     */
    @Override
    public void onCityTypeSelected(CityType cardType)
    {
        onTypeSelected(cardType);
    }

    @Override
    public void onTypeSelected(CityType selectedType)
    {
        cityType = selectedType;
        // Stores the ordinal-based code that onCreate later reads back as an index. commit writes
        // synchronously, so the value is stored by the time the call returns.
        getSharedPreferences("CityUnion", MODE_PRIVATE).edit().putInt("city", selectedType.getCode()).commit();
    }

    @Override
    public void onBackPressed()
    {
        // Only the home screen asks to exit; on any other screen the back key goes home instead of
        // finishing. The cancel button has no listener and only closes the dialog.
        if (current instanceof HomeFragment)
        {
            new AlertDialog.Builder(this).setTitle(R.string.exit_title).setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.exit_ok, new ExitClickListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        } else
        {
            showHome();
        }
    }

    /**
     * Asks the update service for the latest version and offers it when it is newer than this one.
     */
    void showUpdateChecker()
    {
        // The URL comes from a string resource, and execute has to be called on the main thread.
        new UpdateTask().execute(getString(R.string.update_url));
    }

    /**
     * Inner, not static, so onPostExecute can use the activity's package manager and show dialogs
     * on it.
     */
    private class UpdateTask extends AsyncTask<String, Void, JSONObject>
    {
        @Override
        protected JSONObject doInBackground(String... urls)
        {
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // The five-second connect and read limits stop a silent server from holding the
                // background thread indefinitely.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder body = new StringBuilder();
                // Lines are joined without line breaks, which JSON tolerates between tokens.
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    body.append(line);
                }
                reader.close();
                // Network errors, HTTP error statuses and malformed JSON all end up in the catch,
                // and a null result means nothing is offered.
                return new JSONObject(body.toString());
            } catch (Exception e)
            {
                Logger.errorTag(TAG, "update check failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject update)
        {
            try
            {
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Offers only a strictly greater code. For example, installed 1 with served 1
                // returns here, while served 2 goes on to the dialog. A missing versionCode key
                // throws JSONException, which the catch below handles.
                if (update == null || update.getInt("versionCode") <= versionCode)
                {
                    return;
                }
                // Parsed before the dialog is built and kept final so the button listener can
                // capture it.
                final Uri url = Uri.parse(update.getString("url"));
                new AlertDialog.Builder(HomeActivity.this).setTitle(R.string.update_title)
                        .setMessage(getString(R.string.update_message, update.getString("versionName")))
                        .setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Hands the download URL to whichever app handles viewing it.
                                startActivity(new Intent(Intent.ACTION_VIEW, url));
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            } catch (Exception e)
            {
                // A missing url or versionName key, or a failed package lookup, ends here with a
                // log entry and no dialog.
                Logger.errorTag(TAG, "update check failed: " + e);
            }
        }
    }
}
