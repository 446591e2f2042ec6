package com.alrilor.sdk.city;

import com.alrilor.sdk.util.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * The cities whose cards can be read. A type's code is its index in values(), which the spinners
 * and the saved choice rely on; Other comes first, matching the saved default of 0.
 */
public enum CityType
{
    /** Cards of the national T-Union scheme. */
    Other("其他城市", HexUtil.fromHex("A000000632010105")),
    Shenzhen("深圳通", ascii("PAY.SZT")),
    Wuhan("武汉通", ascii("PAY.APPY"));

    private final String label;
    private final byte[] application;

    CityType(String label, byte[] application)
    {
        this.label = label;
        this.application = application;
    }

    private static byte[] ascii(String name)
    {
        return name.getBytes(StandardCharsets.US_ASCII);
    }

    public String getLabel()
    {
        return label;
    }

    public int getCode()
    {
        return ordinal();
    }

    /**
     * The name of the card application that a read of this type selects.
     */
    public byte[] getApplication()
    {
        return application.clone();
    }
}
