package com.alrilor.sdk.core.card;

/**
 * One transaction on the card: its time, its kind and its amount in yuan.
 */
public class DealRecord
{
    private final String date;
    private final String deal;
    private final String number;

    public DealRecord(String date, String deal, String number)
    {
        this.date = date;
        this.deal = deal;
        this.number = number;
    }

    public String getDate()
    {
        return date;
    }

    public String getDeal()
    {
        return deal;
    }

    public String getNumber()
    {
        return number;
    }
}
