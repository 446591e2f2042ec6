package com.alrilor.sdk.card;

import android.content.Context;

import com.alrilor.nfc.apdu.ApduReader;
import com.alrilor.nfc.apdu.ApduResponse;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.core.card.DealRecord;
import com.alrilor.sdk.util.ByteUtil;
import com.icbc.mpay.driver.HeadsetCardDriver;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * What a read of a city card gives: number, balance, validity date and recent transactions. A
 * field whose exchange failed stays null.
 */
public class CardResult
{
    /**
     * The exchanges a read runs; the NFC DeviceReader and the audio ApduReader both answer them.
     */
    public interface Reader
    {
        ApduResponse selectByName(byte... name);

        ApduResponse getBalance(boolean electronicPurse);

        ApduResponse readBinary(int fileId);

        ApduResponse readRecord(int fileId, int record);
    }

    private static final int FILE_CARD_INFO = 0x15;
    private static final int FILE_RECORDS = 0x18;
    private static final int MAX_RECORDS = 10;

    private String cardNumber;
    private String balance;
    private String date;
    private ArrayList<DealRecord> records;

    public String getCardNumber()
    {
        return cardNumber;
    }

    public String getBalance()
    {
        return balance;
    }

    public String getDate()
    {
        return date;
    }

    public ArrayList<DealRecord> getRecords()
    {
        return records;
    }

    /**
     * Reads the card in the audio-jack reader; null when the reader is not ready or the card lacks
     * the type's application.
     */
    public static CardResult read(CityType type, Context context)
    {
        ApduReader reader = new ApduReader(HeadsetCardDriver.getInstance());
        return reader.isAvailable(context) ? read(type, reader) : null;
    }

    /**
     * Selects the type's application, then reads balance, card information and up to ten records;
     * null when the selection fails.
     */
    public static CardResult read(CityType type, Reader reader)
    {
        if (!reader.selectByName(type.getApplication()).isSuccess())
        {
            return null;
        }
        CardResult result = new CardResult();
        ApduResponse balance = reader.getBalance(true);
        if (balance.isSuccess())
        {
            result.balance = yuan(balance.getData(), 0);
        }
        ApduResponse info = reader.readBinary(FILE_CARD_INFO);
        if (info.isSuccess())
        {
            byte[] data = info.getData();
            result.cardNumber = ByteUtil.bytesToHex(data, 10, 10);
            result.date = day(ByteUtil.bytesToHex(data, 24, 4));
        }
        for (int i = 1; i <= MAX_RECORDS; i++)
        {
            ApduResponse record = reader.readRecord(FILE_RECORDS, i);
            if (!record.isSuccess())
            {
                break;
            }
            if (result.records == null)
            {
                result.records = new ArrayList<DealRecord>();
            }
            byte[] data = record.getData();
            String time = ByteUtil.bytesToHex(data, 16, 7);
            String when = day(time) + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
            result.records.add(new DealRecord(when, data[9] == 0x02 ? "充值" : "消费", yuan(data, 5)));
        }
        return result;
    }

    /**
     * BCD digits starting yyyymmdd as "yyyy-mm-dd".
     */
    private static String day(String digits)
    {
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /**
     * Four bytes of unsigned fen as yuan, e.g. 0x000004D2 gives "12.34".
     */
    private static String yuan(byte[] data, int offset)
    {
        long fen = ByteBuffer.wrap(data, offset, 4).getInt() & 0xFFFFFFFFL;
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
