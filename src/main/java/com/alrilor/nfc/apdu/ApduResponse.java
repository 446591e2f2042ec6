package com.alrilor.nfc.apdu;

import java.util.Arrays;

public final class ApduResponse extends Apdu {
   public ApduResponse(byte[] response) {
      // Replies shorter than two bytes become ERROR_RESPONSE, so the status accessors can always
      // index the last two bytes.
      super(response != null && response.length >= 2 ? response : ERROR_RESPONSE);
   }

   // Payload without the status word, or empty unless the status is 9000.
   @Override
   public final byte[] getData() {
      boolean success = this.hasStatus((short)-28672);
      byte[] payload;
      if(success) {
         payload = Arrays.copyOfRange(this.data, 0, -2 + this.data.length);
      } else {
         payload = EMPTY;
      }

      return payload;
   }

   @Override
   public final int getLength() {
      // Counts payload bytes even when the status is not 9000, unlike getData().
      return -2 + this.data.length;
   }

   public final byte getSw1() {
      return this.data[-2 + this.data.length];
   }

   public final byte getSw2() {
      return this.data[-1 + this.data.length];
   }

   public final boolean hasStatus(short status) {
      byte[] bytes = this.data;
      // SW2 is masked so it is not sign-extended. For example, 90 00 gives (short)0x9000, which is
      // -28672.
      short statusWord = (short)(bytes[-2 + bytes.length] << 8 | 255 & bytes[-1 + bytes.length]);
      return statusWord == status;
   }

   public final boolean isSuccess() {
      return this.hasStatus((short)-28672);
   }
}
