/*
 * Exchanges APDUs with a tag through IsoDep or, when none is given, MifareUltralight. Callers
 * connect(), may call setTimeout(), send commands, then close(), and each step acts on whichever
 * technology the constructor kept. Failures are not thrown: connect() and close() only log, and
 * transceive() returns ERROR_RESPONSE, which ApduResponse reports as unsuccessful.
 */
package com.alrilor.nfc.apdu;

import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareUltralight;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.util.ByteUtil;
import com.alrilor.sdk.util.Logger;

public final class DeviceReader implements CardResult.Reader {
   private IsoDep isoDep;
   private MifareUltralight mifareUltralight;


   /**
    * Only one technology is kept, and IsoDep wins when both are given.
    */
   public DeviceReader(IsoDep isoDep, MifareUltralight mifareUltralight) {
      if(isoDep != null) {
         this.isoDep = isoDep;
      } else if(mifareUltralight != null) {
         this.mifareUltralight = mifareUltralight;
      }

   }

   public final void close() {
      try {
         if(this.isoDep != null) {
            this.isoDep.close();
            return;
         }

         if(this.mifareUltralight != null) {
            this.mifareUltralight.close();
            return;
         }
      } catch (Exception e) {
         // A failed close is logged and not passed on to the caller.
         Logger.errorTag("UCIS", e.getMessage());
      }

   }

   public final void connect() {
      try {
         if(this.isoDep != null) {
            this.isoDep.connect();
            return;
         }

         if(this.mifareUltralight != null) {
            this.mifareUltralight.connect();
            return;
         }
      } catch (Exception e) {
         // A failed connect is only printed; later transceive calls then fall back to
         // ERROR_RESPONSE through their own catch.
         e.printStackTrace();
      }

   }

   public final ApduResponse readBinary(int fileId) {
      byte[] command = Apdu.readBinary(fileId);
      return new ApduResponse(this.transceive(command));
   }

   public final ApduResponse readRecord(int fileId, int record) {
      byte[] command = Apdu.readRecord(fileId, record);
      // There is no wrong-length retry here, unlike ApduReader.readRecord().
      return new ApduResponse(this.transceive(command));
   }

   public final ApduResponse select(byte ... id) {
      byte[] command = Apdu.select(id);
      return new ApduResponse(this.transceive(command));
   }

   public final ApduResponse selectByName(byte ... name) {
      byte[] command = Apdu.selectByName(name);
      return new ApduResponse(this.transceive(command));
   }

   public final void setTimeout() {
      if(this.isoDep != null) {
         // The timeout is in milliseconds, 5000 for either technology.
         this.isoDep.setTimeout(5000);
      } else if(this.mifareUltralight != null) {
         this.mifareUltralight.setTimeout(5000);
      }

   }

   /**
    * Returns the raw reply including the status word, which the command methods wrap in
    * ApduResponse.
    */
   public final byte[] transceive(byte[] command) {
      byte[] response;
      try {
         Logger.debugTag("transceive", ByteUtil.bytesToHex(command, 0, command.length));
         response = null;
         if(this.isoDep != null) {
            response = this.isoDep.transceive(command);
         } else if(this.mifareUltralight != null) {
            response = this.mifareUltralight.transceive(command);
         }

         // If neither technology was set, response is still null here, so this line throws and the
         // catch returns ERROR_RESPONSE.
         Logger.debugTag("return", ByteUtil.bytesToHex(response, 0, response.length));
      } catch (Exception e) {
         e.printStackTrace();
         response = Apdu.ERROR_RESPONSE;
      }

      return response;
   }

   public final ApduResponse getBalance(boolean electronicPurse) {
      byte[] command = Apdu.getBalance(electronicPurse);
      return new ApduResponse(this.transceive(command));
   }
}
