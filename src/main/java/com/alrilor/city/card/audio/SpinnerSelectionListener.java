/*
 * Maps a spinner selection back to a CityType, passes it to the fragment's AudioListener, and then
 * refreshes selectedType from the host activity.
 */
package com.alrilor.city.card.audio;

import android.view.View;
import android.widget.AdapterView;

import com.alrilor.sdk.city.CityType;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    final AudioFragment owner;

    SpinnerSelectionListener(AudioFragment owner)
    {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        CityType[] types = CityType.values();
        // ArrayAdapter reports each item's position as its id, so id indexes CityType.values() in
        // the order the adapter was filled.
        owner.listener.onTypeSelected(types[(int) id]);
        owner.loadSelectedType();
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
