/*
 * Lets the user pick a CityType from a spinner, read a card for that type in the background and
 * see what came back. onAttach and loadSelectedType copy the chosen type from the HomeActivity
 * host. Spinner picks are reported through AudioListener, after which the type is read back from
 * the host. A read click runs ReadTask, which shows a LoadingDialog, stores the CardResult.read
 * output in result on a worker thread, then calls showResult on the main thread. showResult flips
 * a two-page ViewSwitcher between a default image page and a detail page with card number, date,
 * balance and a deal-record table.
 */
package com.alrilor.city.card.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alrilor.city.card.HomeActivity;
import com.alrilor.city.card.LoadingDialog;
import com.alrilor.city.card.R;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.core.card.DealRecord;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.util.Logger;

import java.util.ArrayList;

public class AudioFragment extends Fragment implements View.OnClickListener
{
    private static final String TAG = "AudioFragment";
    /**
     * Copied from HomeActivity.cityType in onAttach and again by loadSelectedType; SpinnerHandler
     * uses its code as the spinner position.
     */
    CityType selectedType = null;
    private String[] typeNames = null;
    private ArrayAdapter<String> spinnerAdapter = null;
    /**
     * Written on the ReadTask worker thread and read by showResult on the main thread after
     * onPostExecute; null means the last read produced nothing.
     */
    private CardResult result = null;
    /**
     * Shown in any detail field whose value is missing, and in all three fields when the read
     * fails.
     */
    private String failedTip = null;
    private View defaultView = null;
    private ImageView imageView = null;
    private ViewSwitcher viewSwitcher = null;
    private View detailView = null;
    private TextView numView = null;
    private TextView dateView = null;
    private TextView balanceView = null;
    Spinner spinner;
    private Button readButton;
    private TextView titleView;
    private ImageButton backButton;
    AudioListener listener;
    private TableLayout resultTable;
    public boolean loading = false;
    private LoadingDialog progressDialog = null;

    /**
     * Not attached in onCreateView; SpinnerHandler attaches it once its delayed message arrives.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectionListener(this);

    @SuppressLint("HandlerLeak")
    private Handler handler = new SpinnerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the loop below, which iterates typeNames.
        loadTypeNames();
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        // Adapter positions follow CityType.values() order, so position i stands for values()[i];
        // SpinnerSelectionListener and SpinnerHandler rely on this mapping.
        for (String name : typeNames)
        {
            spinnerAdapter.add(name);
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        failedTip = getActivity().getString(R.string.tip_failed);
    }


    private void loadTypeNames()
    {
        CityType[] types = CityType.values();
        typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++)
        {
            typeNames[i] = types[i].getLabel();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a HomeActivity, since its cityType seeds the selection; only the
        // AudioListener cast below is guarded.
        HomeActivity home = (HomeActivity) activity;
        selectedType = home.cityType;
        try
        {
            listener = (AudioListener) activity;
        } catch (ClassCastException e)
        {
            Logger.errorTag(TAG, e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_audio, null);
        readButton = (Button) view.findViewById(R.id.button_read);
        readButton.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.text_title);
        titleView.setText(getString(R.string.title_audio));
        backButton = (ImageButton) view.findViewById(R.id.button_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // These pages are built separately and added to the switcher below, where the order of
        // addView makes defaultView child 0 and detailView child 1.
        defaultView = inflater.inflate(R.layout.fragment_audio_default, null);
        imageView = (ImageView) defaultView.findViewById(R.id.image_show);
        detailView = inflater.inflate(R.layout.fragment_result_detail, null);
        numView = (TextView) detailView.findViewById(R.id.text_value_num);
        dateView = (TextView) detailView.findViewById(R.id.text_value_date);
        balanceView = (TextView) detailView.findViewById(R.id.text_value_balance);
        resultTable = (TableLayout) detailView.findViewById(R.id.tableLayout);
        // The three header cells get the same width that addRow gives each data cell, so header
        // and rows line up in columns.
        int width = getColumnWidth();
        TextView tvDcDate = (TextView) detailView.findViewById(R.id.tvDcDate);
        ViewGroup.LayoutParams params = tvDcDate.getLayoutParams();
        params.width = width;
        tvDcDate.setLayoutParams(params);
        tvDcDate.setEllipsize(TextUtils.TruncateAt.END);
        tvDcDate.setLines(1);
        TextView tvDcDeal = (TextView) detailView.findViewById(R.id.tvDcDeal);
        params = tvDcDeal.getLayoutParams();
        params.width = width;
        tvDcDeal.setLayoutParams(params);
        tvDcDeal.setEllipsize(TextUtils.TruncateAt.END);
        tvDcDeal.setLines(1);
        TextView tvDcNumber = (TextView) detailView.findViewById(R.id.tvDcNumber);
        params = tvDcNumber.getLayoutParams();
        params.width = width;
        tvDcNumber.setLayoutParams(params);
        tvDcNumber.setEllipsize(TextUtils.TruncateAt.END);
        tvDcNumber.setLines(1);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        // showResult relies on this order: index 0 is the default page and index 1 is the detail
        // page.
        viewSwitcher.addView(defaultView);
        viewSwitcher.addView(detailView);
        imageView.setBackgroundResource(R.drawable.icon_07);
        // Refreshes selectedType from the host before the spinner is set up.
        loadSelectedType();
        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setAdapter(spinnerAdapter);
        // After 50 ms SpinnerHandler attaches spinnerListener and selects selectedType's position.
        // Until then no listener is attached, so setting the adapter here reports no selection.
        handler.sendEmptyMessageDelayed(0, 50);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        if (v == readButton)
        {
            // Each click starts a new task with no arguments, so readCard receives an empty params
            // array.
            new ReadTask().execute();
        } else if (v == backButton)
        {
            listener.onAudioBack();
        }

    }


    public interface AudioListener
    {
        void onTypeSelected(CityType selectedType);

        void onAudioBack();
    }

    final void loadSelectedType()
    {
        HomeActivity home = (HomeActivity) getActivity();
        selectedType = home.cityType;
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground reads the card on a worker
     * thread, and onPostExecute hands off to finishRead back on the main thread.
     */
    private class ReadTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            return readCard(params);
        }

        @Override
        protected void onPostExecute(String tip)
        {
            finishRead(tip);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // create replaces LoadingDialog.instance each time; a freshly built dialog is not yet
            // showing, so show always runs.
            progressDialog = LoadingDialog.create(AudioFragment.this.getActivity(), getString(R.string.progress_tip));
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }

        protected String readCard(String... params)
        {
            // The outcome goes to the shared result field, and the returned tip is always null.
            result = CardResult.read(selectedType, getActivity());
            return null;
        }

        protected void finishRead(String tip)
        {
            super.onPostExecute(tip);
            // The dialog is dismissed before the views are updated, whether the read succeeded or
            // not.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            showResult();
        }

    }

    public void showResult()
    {

        // These views exist only after onCreateView, so a call before then changes nothing.
        if (numView == null || balanceView == null || dateView == null || resultTable == null)
        {
            return;
        }
        // && binds tighter than ||, so this is a failure when result is null or all four getters
        // return null. A result with only a balance goes to the else branch and shows failedTip
        // for number and date.
        if (result == null || result.getBalance() == null && result.getDate() == null && result.getRecords() == null && result.getCardNumber() == null)
        {
            numView.setText(failedTip);
            balanceView.setText(failedTip);
            dateView.setText(failedTip);
            if (viewSwitcher != null)
            {
                // Back to the default page, with the read button visible so another read can be
                // started.
                viewSwitcher.setDisplayedChild(0);
                readButton.setVisibility(View.VISIBLE);
            }
            imageView.setBackgroundResource(R.drawable.notification_02);
        } else
        {
            if (viewSwitcher != null)
            {
                // The detail page replaces the read button, which stays hidden while the detail
                // page is shown.
                viewSwitcher.setDisplayedChild(1);
                readButton.setVisibility(View.GONE);
            }

            numView.setText(result.getCardNumber() == null ? failedTip : result.getCardNumber());
            balanceView.setText(result.getBalance() == null ? failedTip : result.getBalance());
            dateView.setText(result.getDate() == null ? failedTip : result.getDate());
            final ArrayList<DealRecord> list = result.getRecords();
            // Rows are appended to resultTable; nothing here removes rows added by an earlier
            // call.
            if (list != null)
            {
                addRows(list);
            }
        }

    }

    /**
     * Adds one table row per record and skips records whose date, deal and number are all empty.
     * TextUtils.isEmpty treats null and "" alike, so a record with date "", deal null and number
     * "5.00" is still added.
     */
    private void addRows(ArrayList<DealRecord> list)
    {
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            DealRecord item = list.get(i);
            String transDate = item.getDate();
            String deal = item.getDeal();
            String cost = item.getNumber();
            if (!TextUtils.isEmpty(transDate) || !TextUtils.isEmpty(deal) || !TextUtils.isEmpty(cost))
            {
                addRow(transDate, deal, cost);
            }
        }
    }

    /**
     * One third of the display width, e.g. 1080 px gives 360. Returns MATCH_PARENT if the width is
     * not positive.
     */
    private int getColumnWidth()
    {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        if (screenWidth > 0)
        {
            width = screenWidth / 3;
        }
        return width;
    }

    /**
     * Builds one row of three cells (date, deal, number) sized like the header cells. The first
     * two cells are single-line and cut at the end. The third cell has no line limit and is cut at
     * the start, so the tail of a long value stays visible.
     */
    private void addRow(String transDate, String deal, String cost)
    {
        // Computed again for every row from the current display width.
        int width = getColumnWidth();
        TableRow tr = new TableRow(getActivity());
        TextView tv = new TextView(getActivity());
        tv.setWidth(width);
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setBackgroundResource(R.drawable.shapee);
        tv.setText(transDate);
        tv.setTextColor(Color.parseColor("#5b5e62"));
        tv.setGravity(Gravity.CENTER);
        tr.addView(tv);
        TextView tv2 = new TextView(getActivity());
        tv2.setLines(1);
        tv2.setWidth(width);
        tv2.setEllipsize(TextUtils.TruncateAt.END);
        tv2.setBackgroundResource(R.drawable.shapee);
        tv2.setTextColor(Color.parseColor("#5b5e62"));
        tv2.setText(deal);
        tv2.setGravity(Gravity.CENTER);
        tr.addView(tv2);
        TextView tv3 = new TextView(getActivity());
        tv3.setWidth(width);
        tv3.setEllipsize(TextUtils.TruncateAt.START);
        tv3.setBackgroundResource(R.drawable.shapee);
        tv3.setText(cost);
        tv3.setTextColor(Color.parseColor("#5b5e62"));
        tv3.setGravity(Gravity.CENTER);
        tr.addView(tv3);
        // FILL_PARENT is the older name for MATCH_PARENT, so each row spans the table's width.
        resultTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }

}
