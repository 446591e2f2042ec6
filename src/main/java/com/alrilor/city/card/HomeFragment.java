/*
 * Home screen with five image buttons, each forwarding its click to the host activity through the
 * matching HomeListener callback. The host is cast to the listener in onAttach, before
 * onCreateView wires the buttons to this fragment. onClick tells the buttons apart by comparing
 * the clicked view with the stored references.
 */
package com.alrilor.city.card;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrilor.sdk.util.Logger;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    private static final String TAG = "HomeFragment";
    private ImageButton nfcButton;
    private ImageButton audioButton;
    private ImageButton shareButton;
    private ImageButton helpButton;
    private ImageButton aboutButton;
    private TextView titleView;
    private ImageButton backButton;
    /**
     * Set in onAttach from the host activity; stays null when the host does not implement
     * HomeListener, because the cast failure is only logged.
     */
    private HomeListener listener;

    public interface HomeListener
    {
        void onNfcClicked();

        void onAudioClicked();

        void onShareClicked();

        void onHelpClicked();

        void onAboutClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home, null);
        nfcButton = (ImageButton) view.findViewById(R.id.imageButton_nfc);
        audioButton = (ImageButton) view.findViewById(R.id.imageButton_audio);
        shareButton = (ImageButton) view.findViewById(R.id.imageButton_share);
        helpButton = (ImageButton) view.findViewById(R.id.imageButton_help);
        aboutButton = (ImageButton) view.findViewById(R.id.imageButton_about);
        nfcButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        // The title bar uses the same text_title and button_back ids as AudioFragment's layout,
        // which shows its back button; here the back button is hidden.
        titleView = (TextView) view.findViewById(R.id.text_title);
        titleView.setText(getString(R.string.title_home));
        backButton = (ImageButton) view.findViewById(R.id.button_back);
        backButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (HomeListener) activity;
        } catch (ClassCastException e)
        {
            Logger.errorTag(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v)
    {
        // Matches by reference against the stored buttons; a click from any other view falls
        // through every branch and does nothing.
        if (v == nfcButton)
        {
            listener.onNfcClicked();
        } else if (v == audioButton)
        {
            listener.onAudioClicked();
        } else if (v == shareButton)
        {
            listener.onShareClicked();
        } else if (v == aboutButton)
        {
            listener.onAboutClicked();
        } else if (v == helpButton)
        {
            listener.onHelpClicked();
        }
    }
}
