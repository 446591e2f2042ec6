package com.alrilor.nfc;

import android.nfc.tech.IsoDep;

import com.alrilor.sdk.util.HexUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The test card on an NFC tag: each IsoDep answers from card.txt (lines "COMMAND RESPONSE", the
 * file the audio reader's stand-in reads too), 6A82 for any other command, and logs what it got.
 */
@Implements(IsoDep.class)
public class CardIsoDep extends ShadowIsoDep
{
    public static final List<String> commands = new ArrayList<String>();

    public static File file()
    {
        try
        {
            return new File(CardIsoDep.class.getResource("/card.txt").toURI());
        } catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> card()
    {
        Map<String, String> card = new HashMap<String, String>();
        try
        {
            for (String line : Files.readAllLines(file().toPath()))
            {
                String[] exchange = line.split(" ");
                card.put(exchange[0], exchange[1]);
            }
        } catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        return card;
    }

    @Implementation
    protected byte[] transceive(byte[] data)
    {
        String command = HexUtil.toHexString(data);
        commands.add(command);
        String response = card().get(command);
        return HexUtil.fromHex(response == null ? "6A82" : response);
    }
}
