/*
 * Reports each spinner choice to the fragment's NfcListener as a CityType, then refreshes the
 * fragment's cardType from the activity.
 */
package com.alrilor.city.card.nfc;

import android.view.View;
import android.widget.AdapterView;

import com.alrilor.sdk.city.CityType;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final NfcCardFragment owner;

    SpinnerSelectListener(NfcCardFragment f) {
        owner = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        CityType[] types = CityType.values();
        // With an ArrayAdapter the item id equals the position, so id i maps to label i and to
        // values()[i].
        owner.listener.onCityTypeSelected(types[(int) id]);
        owner.refreshCardType();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
