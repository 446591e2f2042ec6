/*
 * Sends APDUs through a CardDriver that takes and returns hex strings. Each command method builds
 * its bytes with Apdu, sends them through transceiveRaw(), and wraps the answer in ApduResponse.
 * That wrapper turns a missing or too-short answer into the error status. readRecord() also
 * resends once when the card reports a wrong length.
 */
package com.alrilor.nfc.apdu;

import android.content.Context;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.util.HexUtil;
import com.alrilor.sdk.util.Logger;
import com.icbc.mpay.driver.CardDriver;

public final class ApduReader implements CardResult.Reader {
   private CardDriver driver;


   public ApduReader(CardDriver driver) {
      this.driver = driver;
   }

   private byte[] transceiveRaw(byte[] command) {
      Logger.debugTag("transceive", HexUtil.toHexString(command));
      // The driver works on hex text, so the command is encoded here and the reply is decoded
      // below.
      String response = this.driver.sendApdu(HexUtil.toHexString(command));
      Logger.debugTag("return", response);
      return HexUtil.fromHex(response);
   }

   public final boolean isAvailable(Context context) {
      // The non-short-circuit & runs both initialisations even when the first fails; the result is
      // true only if both succeed.
      return this.driver.initDevice(context) & this.driver.initAudio();
   }

   public final ApduResponse readBinary(int fileId) {
      byte[] command = Apdu.readBinary(fileId);
      return new ApduResponse(this.transceiveRaw(command));
   }

   public final ApduResponse readRecord(int fileId, int record) {
      byte[] command = Apdu.readRecord(fileId, record);
      ApduResponse response = new ApduResponse(this.transceiveRaw(command));
      // SW1 0x6C: wrong length, repeat with the length given in SW2.
      if(response.getSw1() == 0x6C) {
         // The retry is a copy, so the original command stays as built.
         byte[] retry = new byte[command.length];
         System.arraycopy(command, 0, retry, 0, command.length);
         // The last byte is the expected length, so a reply ending 6C 10 is resent asking for 0x10
         // bytes.
         retry[retry.length - 1] = response.getSw2();
         response = new ApduResponse(this.transceiveRaw(retry));
      }

      return response;
   }

   public final ApduResponse select(byte... id) {
      byte[] command = Apdu.select(id);
      return new ApduResponse(this.transceiveRaw(command));
   }

   public final ApduResponse selectByName(byte... name) {
      byte[] command = Apdu.selectByName(name);
      return new ApduResponse(this.transceiveRaw(command));
   }

   public final ApduResponse transceive(byte[] command) {
      // Raw commands are sent as given, without the length retry.
      return new ApduResponse(this.transceiveRaw(command));
   }

   public final ApduResponse getBalance(boolean electronicPurse) {
      byte[] command = Apdu.getBalance(electronicPurse);
      return new ApduResponse(this.transceiveRaw(command));
   }
}
