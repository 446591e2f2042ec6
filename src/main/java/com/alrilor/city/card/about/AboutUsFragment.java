/*
 * Shows the about screen. onAttach captures the host activity as the AboutUsListener, and
 * onCreateView inflates the layout, applies an asset font to the tips text, sets the title and
 * shows the back button. A back click is then forwarded to the listener's onBack. The framework
 * calls onAttach before onCreateView, so the listener is set before any click can reach onClick.
 */
package com.alrilor.city.card.about;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrilor.city.card.R;
import com.alrilor.sdk.util.Logger;

/**
 * 关于我们界面
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AboutUsFragment";
    /**
     * A single value shared by every instance, which each newInstance call replaces; nothing in
     * this class clears it.
     */
    static Context context;
    /**
     * Set from the host activity in onAttach, and left null if the host does not implement
     * AboutUsListener.
     */
    private AboutUsListener listener;
    private Typeface typeface;
    private ImageButton backButton;
    private TextView tipsView;
    private TextView titleView;

    public AboutUsFragment() {}

    public static AboutUsFragment newInstance(Context context) {
        AboutUsFragment.context = context;
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        // The font is read from the app assets on each onCreateView call, so every recreation of
        // the view loads it again.
        typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/kai.ttf");
        tipsView.setTypeface(typeface);
        titleView = (TextView) view.findViewById(R.id.text_title);
        titleView.setText(getString(R.string.title_about));
        backButton = (ImageButton) view.findViewById(R.id.button_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        // The cast fails when the host does not implement AboutUsListener. The error is only
        // logged, so attaching still succeeds and back clicks have no listener to reach.
        try {
            listener = (AboutUsListener) activity;
        } catch (ClassCastException e) {
            Logger.errorTag(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // The id check limits onBack to the back button even if this fragment is later set as
        // click listener for other views.
        if (view.getId() == R.id.button_back) listener.onBack();
    }

    /**
     * 界面交互接口
     */
    public interface AboutUsListener {
        /**
         * 点击返回按钮回调
         */
        void onBack();
    }
}
