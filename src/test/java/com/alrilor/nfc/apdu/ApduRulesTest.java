/*
 * Unit-tests the APDU layer: the bytes of the commands Apdu builds, how ApduResponse splits the
 * status word from the payload, how ApduReader retries a record read, which commands the audio and
 * NFC readers send, and how CardResult.read turns card answers into fields. The reader tests use a
 * dynamic-proxy CardDriver that logs each command into sent and answers from a map, so a test
 * controls every card reply by editing that map. CardIsoDep.card() supplies the map of the test
 * card.
 */
package com.alrilor.nfc.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.alrilor.nfc.CardIsoDep;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.util.HexUtil;
import com.icbc.mpay.driver.CardDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApduRulesTest
{
    /**
     * Commands the proxy driver received, in send order; JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> sent = new ArrayList<String>();

    /** An ApduReader whose driver answers from card, 6A82 for any other command. */
    private ApduReader reader(final Map<String, String> card)
    {
        // Every call on the proxy lands in this handler, which takes its first argument as the hex
        // command, so the proxy only suits calls whose first argument is that command string.
        return new ApduReader((CardDriver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CardDriver.class}, (proxy, method, args) -> {
                    sent.add((String) args[0]);
                    return card.containsKey(args[0]) ? card.get(args[0]) : "6A82";
                }));
    }

    @Test
    public void commandsAreBuiltAsTheCardExpects()
    {
        // Only P2 changes with the flag: true selects 02, false 01; Le is 04 for the four balance
        // bytes.
        assertEquals("805C000204", HexUtil.toHexString(Apdu.getBalance(true)));
        assertEquals("805C000104", HexUtil.toHexString(Apdu.getBalance(false)));
        // The short file id goes in P1 with bit 0x80 set: 0x15 | 0x80 = 0x95.
        assertEquals("00B0950000", HexUtil.toHexString(Apdu.readBinary(0x15)));
        // Record number 3 goes in P1; P2 is 0x18 << 3 | 4 = 0xC4; Le 00 asks for the whole record.
        assertEquals("00B203C400", HexUtil.toHexString(Apdu.readRecord(0x18, 3)));
        assertEquals("00A4000002100100", HexUtil.toHexString(Apdu.select((byte) 0x10, (byte) 0x01)));
        assertEquals("00A40400075041592E535A5400", HexUtil.toHexString(Apdu.selectByName(CityType.Shenzhen.getApplication())));
    }

    @Test
    public void responseStatusDecidesSuccessAndPayload()
    {
        // 01029000 is data 0102 followed by status 9000, so the response succeeds with payload {1,
        // 2}.
        ApduResponse ok = new ApduResponse(HexUtil.fromHex("01029000"));
        assertTrue(ok.isSuccess());
        assertArrayEquals(new byte[] {1, 2}, ok.getData());
        // A status other than 9000 fails, and getData then gives nothing, while getLength still
        // counts the 2 data bytes.
        ApduResponse notFound = new ApduResponse(HexUtil.fromHex("01026A82"));
        assertFalse(notFound.isSuccess());
        assertTrue(notFound.hasStatus((short) 0x6A82));
        assertEquals(0, notFound.getData().length);
        assertEquals(2, notFound.getLength());
        // One byte is too short to hold a status word, so the response fails and sw1 reads as
        // 0x6F.
        ApduResponse tooShort = new ApduResponse(new byte[] {(byte) 0x90});
        assertFalse(tooShort.isSuccess());
        assertEquals(0x6F, tooShort.getSw1());
        assertFalse(new ApduResponse(null).isSuccess());
    }

    @Test
    public void readRecordRetriesWithTheLengthFromSw2()
    {
        Map<String, String> card = new java.util.HashMap<String, String>();
        // 6C03 says the record is 3 bytes long; readRecord is expected to resend with Le 03 and
        // return that second answer.
        card.put("00B201C400", "6C03");
        card.put("00B201C403", "0102039000");
        ApduResponse record = reader(card).readRecord(0x18, 1);
        assertEquals("[00B201C400, 00B201C403]", sent.toString());
        assertArrayEquals(new byte[] {1, 2, 3}, record.getData());
    }

    @Test
    public void readersSendTheAskedFileAndPurse()
    {
        // An empty map answers 6A82 to everything; only the commands sent matter here. Record 1 of
        // file 0x15 gives P2 = 0x15 << 3 | 4 = 0xAC.
        ApduReader audio = reader(new HashMap<String, String>());
        audio.readRecord(0x15, 1);
        audio.getBalance(false);
        assertEquals("[00B201AC00, 805C000104]", sent.toString());

        CardIsoDep.commands.clear();
        // Tech 3 is ISO-DEP, so IsoDep.get returns an IsoDep whose transceive the test expects
        // CardIsoDep to answer and log into its static list, cleared just above.
        Tag tag = Tag.createMockTag(new byte[] {1}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        new DeviceReader(IsoDep.get(tag), null).getBalance(false);
        assertEquals("[805C000104]", CardIsoDep.commands.toString());
    }

    @Test
    public void cardParseLeavesFailedFieldsNullAndStopsAtTheFirstMissingRecord()
    {
        // Read as Wuhan, the unchanged test card is expected to give no result at all.
        assertNull(CardResult.read(CityType.Wuhan, reader(CardIsoDep.card())));

        Map<String, String> card = CardIsoDep.card();
        // With the binary file gone its read answers 6A82, and the test expects card number and
        // date to stay null.
        card.remove("00B0950000");
        // FFFFFFFF read as unsigned cents: 4294967295 / 100 = 42949672.95.
        card.put("805C000204", "FFFFFFFF9000");
        // Record 2 fails, so parsing stops after record 1 even though record 3 would answer.
        card.put("00B202C400", "6A83");
        card.put("00B203C400", "00030000000000000105000000000001202406010000009000");
        CardResult result = CardResult.read(CityType.Other, reader(card));
        assertEquals("42949672.95", result.getBalance());
        assertNull(result.getCardNumber());
        assertNull(result.getDate());
        assertEquals(1, result.getRecords().size());
        assertEquals("充值", result.getRecords().get(0).getDeal());

        // When record 1 itself fails, the record list is null rather than empty.
        card.put("00B201C400", "6A83");
        assertNull(CardResult.read(CityType.Other, reader(card)).getRecords());
    }
}
