/*
 * Base for activities that read a card from an NFC tag and hand the result to subclasses. Each
 * intent, including the launch intent through onCreate(), goes to onNewIntent(). That method takes
 * the tag extra and builds a CardResult with CardFactory.readCard() for the city stored in shared
 * preferences. Subclasses set nfcAdapter and pendingIntent, and onResume() and onPause() then turn
 * foreground dispatch on and off with CardFactory's filters. Each onResume() passes the last card
 * result to onCardReady(), and that result is null until a tag has been read.
 */
package com.alrilor.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import com.alrilor.sdk.card.CardResult;
import com.alrilor.sdk.city.CityType;
import com.alrilor.sdk.util.Logger;

public abstract class BaseNfcActivity extends FragmentActivity {
   private CardResult cardReader;
   /**
    * Starts as CityType.Other; cards are read with the preference value, not with this field.
    */
   public CityType cityType;
   public NfcAdapter nfcAdapter;
   public PendingIntent pendingIntent;
   /**
    * True while the latest intent carried a tag.
    */
   public boolean tagPresent;


   public BaseNfcActivity() {
      this.nfcAdapter = null;
      this.pendingIntent = null;
      this.cardReader = null;
      this.cityType = CityType.Other;
      this.tagPresent = false;
   }

   public abstract void onCardLost();

   public abstract void onCardReady(CardResult card);

   public abstract void onCardError();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Sending the launch intent through onNewIntent() treats a tag that started the activity
      // like one delivered later.
      this.onNewIntent(this.getIntent());
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Keeps getIntent() in step with the newest intent.
      this.setIntent(intent);
      Logger.debugTag("BaseActivity", "onNewIntent");
      if(intent != null) {
         String action = intent.getAction();
         if(action != null) {
            if(action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
               Logger.info("", "ACTION_NDEF_DISCOVERED");
            } else if(action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
               Logger.info("", "ACTION_TECH_DISCOVERED");
            } else if(action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)) {
               Logger.info("", "ACTION_TAG_DISCOVERED");
            }

            // The action checks above only log; a tag is read from any intent that has this extra.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if(tag != null) {
               this.tagPresent = true;
               for(String tech : tag.getTechList()) {
                  Log.d("SupportedTechs", "SupportedTechs = " + tech);
               }

               // The selected city decides how the card is read.
               int city = this.getSharedPreferences("CityUnion", MODE_PRIVATE).getInt("city", 0);
               // The stored int is used as an index into CityType.values(), and is 0 when nothing
               // is stored, so it must be a valid ordinal.
               this.cardReader = CardFactory.readCard(tag, CityType.values()[city]);
            } else {
               // cardReader is left as it was, so an intent without a tag keeps the previous card
               // result.
               this.tagPresent = false;
            }
         }
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      if(this.nfcAdapter != null) {
         // Pairs with the enable in onResume(), so dispatch is on only while the activity is in
         // the foreground.
         this.nfcAdapter.disableForegroundDispatch(this);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if(this.nfcAdapter != null) {
         this.nfcAdapter.enableForegroundDispatch(this, this.pendingIntent, CardFactory.intentFilters, CardFactory.techLists);
      }

      // Android calls onNewIntent() before onResume() when a dispatched tag arrives, so a card
      // read there reaches this call.
      this.onCardReady(this.cardReader);
   }
}
