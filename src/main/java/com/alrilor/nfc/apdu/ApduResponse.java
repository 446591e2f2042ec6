/*
 * Wraps a card reply whose last two bytes are the status word, and exposes the status bytes and
 * the payload before them.
 */
package com.alrilor.nfc.apdu;

import java.util.Arrays;

public final class ApduResponse extends Apdu {
   public ApduResponse(byte[] response) {
      // Anything shorter than two bytes becomes ERROR_RESPONSE, so the status getters can always
      // index the last two bytes.
      super(response != null && response.length >= 2 ? response : ERROR_RESPONSE);
   }

   // Payload without the status word, or empty unless the status is 9000.
   @Override
   public final byte[] getData() {
      return this.isSuccess() ? Arrays.copyOfRange(this.data, 0, this.data.length - 2) : EMPTY;
   }

   @Override
   public final int getLength() {
      // Counts payload bytes even when the status is not 9000, while getData() then returns none.
      return this.data.length - 2;
   }

   public final byte getSw1() {
      return this.data[this.data.length - 2];
   }

   public final byte getSw2() {
      return this.data[this.data.length - 1];
   }

   public final boolean hasStatus(short status) {
      // SW2 is masked with 0xFF so its sign bits do not overwrite SW1; bytes 90 00 give
      // (short)0x9000.
      short statusWord = (short)(this.data[this.data.length - 2] << 8 | 0xFF & this.data[this.data.length - 1]);
      return statusWord == status;
   }

   public final boolean isSuccess() {
      return this.hasStatus((short)0x9000);
   }
}
