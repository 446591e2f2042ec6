/*
 * Builds ISO 7816-4 command APDUs as byte arrays with static helpers, and holds a byte buffer for
 * responses. Commands are laid out as class, instruction, P1 and P2, then an optional length with
 * data, and end with an expected-length byte. Instances store EMPTY in place of a null buffer.
 */
package com.alrilor.nfc.apdu;

import java.nio.ByteBuffer;

public class Apdu {
   public static final byte[] EMPTY = new byte[0];
   /**
    * Its status word is not 9000, so an ApduResponse built from it never reports success.
    */
   public static final byte[] ERROR_RESPONSE = new byte[]{0x6F, 0x00};
   protected byte[] data = null;


   protected Apdu(byte[] data) {
      if(data == null) {
         data = EMPTY;
      }

      this.data = data;
   }

   // GET BALANCE; P2 selects the electronic purse (2) or the deposit (1).
   public static final byte[] getBalance(boolean electronicPurse) {
      // Bytes are class 80, instruction 5C, P1 0, then P2 and the expected length, which are
      // filled in below.
      byte[] command = new byte[]{(byte)0x80, 0x5C, 0x00, 0x00, 0x00};
      command[3] = (byte)(electronicPurse ? 2 : 1);
      // Four response bytes are expected before the status word.
      command[4] = 4;
      return command;
   }

   // READ BINARY addressed by short file identifier.
   public static final byte[] readBinary(int fileId) {
      byte[] command = new byte[]{0x00, (byte)0xB0, 0x00, 0x00, 0x00};
      // Index 2 is P1: bit 0x80 marks the low five bits as a short file identifier, so fileId 0x15
      // gives 0x95. The expected length stays 0.
      command[command.length - 3] = (byte)(fileId & 0x1F | 0x80);
      return command;
   }

   // READ RECORD addressed by short file identifier and record number.
   public static final byte[] readRecord(int fileId, int record) {
      byte[] command = new byte[]{0x00, (byte)0xB2, 0x00, 0x00, 0x00};
      command[command.length - 3] = (byte)record;
      // P1 takes the record number and P2 the identifier shifted left by three with 4 in the low
      // bits, so fileId 0x18 and record 1 give P1 01 and P2 C4.
      command[command.length - 2] = (byte)(fileId << 3 | 4);
      return command;
   }

   public static final byte[] select(byte... id) {
      // Six bytes cover the four header bytes, the length byte and the trailing expected-length
      // byte; a two-byte id yields 00 A4 00 00 02 id id 00.
      ByteBuffer buffer = ByteBuffer.allocate(6 + id.length);
      return buffer.put((byte)0x00).put((byte)0xA4).put((byte)0x00).put((byte)0x00).put((byte)id.length).put(id).put((byte)0).array();
   }

   public static final byte[] selectByName(byte... name) {
      ByteBuffer buffer = ByteBuffer.allocate(6 + name.length);
      // P1 04 selects by name; the layout is otherwise the same as select().
      return buffer.put((byte)0x00).put((byte)0xA4).put((byte)0x04).put((byte)0x00).put((byte)name.length).put(name).put((byte)0).array();
   }

   public byte[] getData() {
      return this.data;
   }

   public int getLength() {
      return this.data.length;
   }
}
