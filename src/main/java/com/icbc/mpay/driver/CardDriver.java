/*
 * Extends the reader contract with setup and teardown (initDevice with a Context, initAudio,
 * closeCard) and with adapter and device version queries. The redeclared BaseDriver methods keep
 * the same signatures and add no new rules.
 */
package com.icbc.mpay.driver;

import android.content.Context;

public interface CardDriver extends BaseDriver {

    boolean initDevice(Context context);

    @Override
    String sendApdu(String data16);

    boolean closeCard();

    boolean initAudio();

    @Override
    boolean isDeviceReady();

    String getAdapterName();

    String getAdapterVersion();

    @Override
    String getDeviceName();

    String getDeviceVersion();

    @Override
    boolean isCardConnected();
}
