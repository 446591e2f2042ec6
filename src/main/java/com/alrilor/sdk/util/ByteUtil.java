package com.alrilor.sdk.util;

public final class ByteUtil
{
    private ByteUtil()
    {
    }

    /**
     * Upper-case hex of length bytes from offset, e.g. {0x90, 0x00} gives "9000".
     */
    public static String bytesToHex(byte[] bytes, int offset, int length)
    {
        StringBuilder hex = new StringBuilder(2 * length);
        for (int i = offset; i < offset + length; i++)
        {
            hex.append(HexUtil.digit(bytes[i] >> 4)).append(HexUtil.digit(bytes[i]));
        }
        return hex.toString();
    }
}
