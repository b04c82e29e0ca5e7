/*
 * Text message content whose payload is a text string plus an optional ext string. obtain,
 * setContent and the String constructor parse input strings the same way: a JSON object supplies
 * the text and ext keys, and anything that fails to parse becomes the text as is. getContent and
 * serialMessageContent build the JSON object back up, and parceling writes that JSON so the Parcel
 * constructor can parse it again through setContent.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.common.lib.logcat.L;
import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 文本消息
 **/
public class TextMessage extends MessageContent {
   private String ext;
   public String username;
   private String text;

   public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public TextMessage[] newArray(int size) {
         return new TextMessage[size];
      }

      public TextMessage createFromParcel(Parcel in) {
         PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5461, new Class[]{Parcel.class});
         return proxy.isSupported ? (TextMessage)proxy.result : new TextMessage(in);
      }
   };
   public static ChangeQuickRedirect changeQuickRedirect;

   public int describeContents() {
      return 0;
   }

   public static MessageContent obtain(String content) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, (Object)null, changeQuickRedirect, true, 5455, new Class[]{String.class});
      if (proxy.isSupported) {
         return (MessageContent)proxy.result;
      } else {
         TextMessage textMessage = new TextMessage();

         try {
            // Example: {"text":"hi","ext":"x"} gives text hi and ext x; {"text":"hi"} gives ext as
            // the empty string from optString; plain hi fails to parse and leaves ext null.
            JSONObject jsonObject = new JSONObject(content);
            textMessage.text = jsonObject.optString("text");
            textMessage.ext = jsonObject.optString("ext");
         } catch (Exception ex) {
            // Any input that does parse as a JSON object is taken as the wrapper, so a user text
            // of {"a":1} ends up with an empty text.
            textMessage.text = content;
         }

         return textMessage;
      }
   }

   public static MessageContent obtainMessageContent(String serial) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serial}, (Object)null, changeQuickRedirect, true, 5456, new Class[]{String.class});
      // Reading a stored string works the same as obtain, so it accepts the JSON from
      // serialMessageContent as well as plain text.
      return proxy.isSupported ? (MessageContent)proxy.result : obtain(serial);
   }

   public String getContent() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5459, new Class[0]);
      if (proxy.isSupported) {
         return (String)proxy.result;
      } else {
         try {
            JSONObject json = new JSONObject();
            json.put("text", this.text);
            json.put("ext", this.ext);
            return json.toString();
         } catch (Exception ex) {
            // Unlike serialMessageContent, a JSON failure here falls back to the raw text instead
            // of an empty string.
            return this.text;
         }
      }
   }

   public String getExt() {
      return this.ext;
   }

   public String getText() {
      return this.text;
   }

   public String serialMessageContent() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5457, new Class[0]);
      if (proxy.isSupported) {
         return (String)proxy.result;
      } else {
         try {
            JSONObject json = new JSONObject();
            json.put("text", this.text);
            json.put("ext", this.ext);
            return json.toString();
         } catch (Exception ex) {
            // On failure the error is logged and an empty string is returned, so callers cannot
            // tell this apart from empty content.
            L.exception(ex);
            return "";
         }
      }
   }

   public void setContent(String content) {
      if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5458, new Class[]{String.class}).isSupported) {
         try {
            JSONObject json = new JSONObject(content);
            this.text = json.optString("text");
            this.ext = json.optString("ext");
         } catch (Exception ex) {
            this.text = content;
         }

      }
   }

   public void writeToParcel(Parcel dest, int flags) {
      if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5460, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
         // Parcels the JSON form so that setContent on the receiving side recovers both text and
         // ext.
         ParcelUtils.writeToParcel(dest, this.getContent());
      }
   }

   public TextMessage(String s) {
      try {
         JSONObject json = new JSONObject(s);
         this.text = json.optString("text");
         this.ext = json.optString("ext");
      } catch (Exception ex) {
         this.text = s;
      }

   }

   public TextMessage(Parcel in) {
      // Reads the single string that writeToParcel wrote and parses it the same way obtain does.
      this.setContent(ParcelUtils.readFromParcel(in));
   }

   public TextMessage() {
   }
}
