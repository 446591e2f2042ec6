/*
 * Shows the result of a card read and lets the user pick the city card type. The host activity
 * must be a HomeActivity that implements NfcListener. onAttach reads the host's cityType and keeps
 * the host as the target for back-button and type callbacks. onCreateView puts a waiting view and
 * a result view into a ViewSwitcher, then posts a delayed SpinnerHandler message that wires the
 * spinner. setResult stores a CardResult, and showResult fills in the number, balance, date and a
 * table of deal records, or shows failure text when the result is null.
 */
package com.alrilor.city.card.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alrilor.city.card.HomeActivity;
import com.alrilor.city.card.R;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.core.card.DealRecord;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.util.Logger;

import java.util.ArrayList;

public class NfcCardFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "NfcFragment";
	private TextView titleView;
	private ImageButton backButton;
	NfcListener listener;
	Spinner spinner;
	/**
	 * Entry i holds the label of CityType.values()[i], so spinner positions follow the enum's
	 * declaration order.
	 */
	private String[] cardTypeNames = null;
	private ArrayAdapter<String> spinnerAdapter = null;
	/**
	 * Stays null until setResult is called. A null value is displayed as a failed read.
	 */
	private CardResult result = null;
	private String failText = null;
	private View defaultView = null;
	private ImageView showImage = null;

	CityType cardType = null;
	private View resultView = null;
	private TextView valueNumView = null;
	private TextView valueDateView = null;
	private TextView valueBalanceView = null;
	private ViewSwitcher viewSwitcher = null;
	private TableLayout resultTable;
	private Activity activity = null;

	/**
	 * 是否已经显示了刷卡结果
	 */
	public boolean resultShown = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SpinnerHandler(this);

	AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the loop below, which reads cardTypeNames.
		loadCardTypes();
		spinnerAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item);
		for (String type : cardTypeNames) {
			spinnerAdapter.add(type);
		}
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Used for every field that has no value, and for all three fields when the whole result
		// is null.
		failText = getActivity().getString(R.string.tip_failed);
	}

	private void loadCardTypes() {
		CityType[] types = CityType.values();
		int size = types.length;
		cardTypeNames = new String[size];
		for (int i = 0; i < size; i++) {
			cardTypeNames[i] = types[i].getLabel();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast throws for any host that is not a HomeActivity. Only the NfcListener cast
		// below is caught, and when it fails, listener stays null.
		HomeActivity home = (HomeActivity) activity;
		this.activity = activity;
		this.cardType = home.cityType;
		try {
			listener = (NfcListener) activity;
		} catch (ClassCastException e) {
			Logger.errorTag(TAG, e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		Logger.debugTag(TAG, "onCreateView");

		View rootView = inflater.inflate(R.layout.fragment_nfc, container,
				false);
		titleView = (TextView) rootView.findViewById(R.id.text_title);
		titleView.setText(getString(R.string.title_nfc));
		backButton = (ImageButton) rootView.findViewById(R.id.button_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// Both views are inflated without a parent so they can be added to the switcher below. The
		// default view becomes child 0 and the result view child 1, and showResult switches
		// between them by these indices.
		defaultView = inflater.inflate(R.layout.fragment_nfc_default, null);
		showImage = (ImageView) defaultView.findViewById(R.id.image_show);
		resultView = inflater.inflate(R.layout.fragment_result_detail, null);
		valueNumView = (TextView) resultView.findViewById(R.id.text_value_num);
		valueDateView = (TextView) resultView
				.findViewById(R.id.text_value_date);
		valueBalanceView = (TextView) resultView
				.findViewById(R.id.text_value_balance);
		resultTable = (TableLayout) resultView.findViewById(R.id.tableLayout);
		// The header cells get the same one-third-of-screen width that addRow gives each cell, so
		// the headers line up with the record rows.
		int column = getColumnWidth();
		// 日期列
		TextView tvDcDate = (TextView) resultView.findViewById(R.id.tvDcDate);
		LayoutParams dateParams = tvDcDate.getLayoutParams();
		dateParams.width = column;
		tvDcDate.setLayoutParams(dateParams);
		tvDcDate.setEllipsize(TruncateAt.END);
		tvDcDate.setLines(1);
		// 交易类型
		TextView tvDcAction = (TextView) resultView
				.findViewById(R.id.tvDcDeal);
		LayoutParams dealParams = tvDcAction.getLayoutParams();
		dealParams.width = column;
		tvDcAction.setLayoutParams(dealParams);
		tvDcAction.setEllipsize(TruncateAt.END);
		tvDcAction.setLines(1);
		TextView tvDcNumber = (TextView) resultView
				.findViewById(R.id.tvDcNumber);
		LayoutParams numberParams = tvDcNumber.getLayoutParams();
		numberParams.width = column;
		tvDcNumber.setLayoutParams(numberParams);
		tvDcNumber.setEllipsize(TruncateAt.END);
		tvDcNumber.setLines(1);

		viewSwitcher = (ViewSwitcher) rootView
				.findViewById(R.id.viewSwitcher);
		viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in));
		viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out));

		viewSwitcher.addView(defaultView);
		viewSwitcher.addView(resultView);

		// When the view is re-created after a result was shown, the result child is chosen and
		// showResult fills it again from the stored result.
		if (!resultShown) {
			viewSwitcher.setDisplayedChild(0);
			showImage.setBackgroundResource(R.drawable.icon_06);
		} else {
			viewSwitcher.setDisplayedChild(1);
			showResult();
		}

		// cardType is refreshed before the handler runs, because SpinnerHandler selects the
		// position given by cardType.getCode().
		refreshCardType();
		spinner = (Spinner) rootView.findViewById(R.id.spinner);
		spinner.setAdapter(spinnerAdapter);

		// Listener attachment and the initial selection happen 50 ms later in SpinnerHandler, after
		// the spinner has its adapter.
		handler.sendEmptyMessageDelayed(0, 50);

		return rootView;
	}

	/**
	 * Re-reads cityType from the current activity. SpinnerSelectListener calls this after the
	 * activity has handled the selection, so cardType picks up any value the activity stored.
	 */
	final void refreshCardType() {
		HomeActivity activity = (HomeActivity) getActivity();
		this.cardType = activity.cityType;
	}

	public void setResult(CardResult result) {
		this.result = result;
		showResult();
	}

	/**
	 * 展示刷卡信息
	 */
	public void showResult() {
		// Before onCreateView these views are null, so setResult only stores the result. It is
		// displayed later only if onCreateView finds resultShown true.
		if (valueNumView == null || valueBalanceView == null
				|| valueDateView == null || resultTable == null)
			return;
		if (result == null) {
			this.valueNumView.setText(failText);
			this.valueBalanceView.setText(failText);
			this.valueDateView.setText(failText);
			if (viewSwitcher != null)
				viewSwitcher.setDisplayedChild(0);
			// showImage is assigned in onCreateView before the views checked above, so it is
			// non-null once they are.
			showImage.setBackgroundResource(R.drawable.notification_01);
		} else {
			if (viewSwitcher != null) {
				viewSwitcher.setDisplayedChild(1);

			}
			// Each field falls back to failText on its own, so a result with a number but no date
			// still shows the number.
			this.valueNumView
					.setText(result.getCardNumber() == null ? failText : result.getCardNumber());
			this.valueBalanceView
					.setText(result.getBalance() == null ? failText : result.getBalance());
			this.valueDateView
					.setText(result.getDate() == null ? failText : result.getDate());
			// Rows of an earlier result are removed, keeping the header row. A null record list adds
			// none.
			resultTable.removeViews(1, resultTable.getChildCount() - 1);
			ArrayList<DealRecord> consumes = result.getRecords();
			if (consumes != null) {
				addRows(consumes);
			}
		}
	}

	/**
	 * Example: a display 1080 pixels wide gives 360. Returns MATCH_PARENT when the width is not
	 * positive.
	 */
	private int getColumnWidth() {
		// Reads the activity stored by onAttach, so this can only run after the fragment is
		// attached.
		int column = activity.getWindowManager().getDefaultDisplay().getWidth();
		if (column > 0) {
			return column / 3;
		} else {
			return LayoutParams.MATCH_PARENT;
		}
	}

	/**
	 * 添加 消费数据 TableRow
	 */
	private void addRows(ArrayList<DealRecord> consumes) {
		// activity may be unset here. getActivity() supplies it before addRow builds views with it.
		if (activity == null) {
			activity = getActivity();
		}
		for (int i = 0; i < consumes.size(); i++) {
			DealRecord consume = consumes.get(i);
			String dcDate = consume.getDate();
			String dcaction = consume.getDeal();
			String dcNumber = consume.getNumber();
			// A record becomes a row when any of its three fields is non-empty. A record with
			// date, deal and number all null or empty is skipped.
			if (!TextUtils.isEmpty(dcDate) || !TextUtils.isEmpty(dcaction)
					|| !TextUtils.isEmpty(dcNumber))
				addRow(dcDate, dcaction, dcNumber);
		}
	}

	private void addRow(String dcDate, String dcaction, String dcNumber) {
		// Each cell gets this width, for example 360 on a display 1080 pixels wide, which matches
		// the header cells.
		int column = getColumnWidth();
		TableRow row = new TableRow(activity);
		TextView tvDate = new TextView(activity);
		tvDate.setWidth(column);
		tvDate.setLines(1);
		tvDate.setEllipsize(TruncateAt.END);
		tvDate.setBackgroundResource(R.drawable.shapee);
		tvDate.setText(dcDate);
		tvDate.setTextColor(Color.parseColor("#5b5e62"));
		tvDate.setGravity(Gravity.CENTER);
		row.addView(tvDate);

		TextView tvAction = new TextView(activity);
		tvAction.setLines(1);
		tvAction.setWidth(column);
		tvAction.setEllipsize(TruncateAt.END);
		tvAction.setBackgroundResource(R.drawable.shapee);
		tvAction.setTextColor(Color.parseColor("#5b5e62"));
		tvAction.setText(dcaction);
		tvAction.setGravity(Gravity.CENTER);
		row.addView(tvAction);

		TextView tvNumber = new TextView(activity);
		tvNumber.setWidth(column);
		// The number cell is cut at its start, so the end of a long number stays visible.
		tvNumber.setEllipsize(TruncateAt.START);
		tvNumber.setBackgroundResource(R.drawable.shapee);
		tvNumber.setText(dcNumber);
		tvNumber.setTextColor(Color.parseColor("#5b5e62"));
		tvNumber.setGravity(Gravity.CENTER);
		row.addView(tvNumber);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Rows are appended after the header and any earlier rows. showResult clears the old rows
		// before calling addRows.
		resultTable.addView(row, params);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this fragment as its click listener.
		if (v == backButton) {
			listener.onBackClick();
		}
	}

	/**
	 * Implemented by the host activity. onBackClick comes from the back button, and
	 * onCityTypeSelected comes from SpinnerSelectListener with the type at the chosen position.
	 */
	public interface NfcListener {// fragment结果回调

		public void onBackClick();

		public void onCityTypeSelected(CityType cardType);

	}

}
