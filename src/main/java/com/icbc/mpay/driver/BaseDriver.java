/*
 * Minimal card reader contract: readiness, card presence, device name and an APDU exchange on
 * strings.
 */
package com.icbc.mpay.driver;

public interface BaseDriver {

	boolean isDeviceReady();

	String sendApdu(String data16);

	String getDeviceName();
	
	boolean isCardConnected();
}
