package com.alrilor.nfc;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareUltralight;

import com.alrilor.nfc.apdu.DeviceReader;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.city.CityType;

/**
 * Reads a card tag for a city, and names the tags that foreground dispatch hands to the app.
 */
public final class CardFactory
{
    public static final IntentFilter[] intentFilters = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] techLists = {{IsoDep.class.getName()}, {MifareUltralight.class.getName()}};

    private CardFactory()
    {
    }

    /**
     * Null when the card lacks the city's application.
     */
    public static CardResult readCard(Tag tag, CityType type)
    {
        DeviceReader reader = new DeviceReader(IsoDep.get(tag), MifareUltralight.get(tag));
        reader.connect();
        reader.setTimeout();
        try
        {
            return CardResult.read(type, reader);
        } finally
        {
            reader.close();
        }
    }
}
