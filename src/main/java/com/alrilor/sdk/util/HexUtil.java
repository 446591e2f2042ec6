package com.alrilor.sdk.util;

/**
 * Upper-case hex text to and from bytes, as the readers send and log APDUs.
 */
public final class HexUtil
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil()
    {
    }

    public static String toHexString(byte[] bytes)
    {
        return ByteUtil.bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Two hex digits a byte; a trailing odd digit is dropped.
     */
    public static byte[] fromHex(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static char digit(int value)
    {
        return DIGITS[value & 15];
    }
}
