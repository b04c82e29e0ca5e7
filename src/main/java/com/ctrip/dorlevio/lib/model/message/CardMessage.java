// Stand-in for the maker's com.ctrip.dorlevio.lib.model.message.CardMessage (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.utils.ParcelUtils;

/** A card: title, text, picture (URL or Base64) and the URL that a tap opens. */
public class CardMessage extends MessageContent {
    /**
     * These five fields are written to JSON and to a Parcel, and read back from a Parcel, in this
     * same order: title, content, imageUrl, clickUrl, imageBase64.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private String imageBase64;

    public CardMessage() {
    }

    /**
     * Builds a card from all five values at once; any of them may be null, and none is checked.
     */
    public static CardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        CardMessage card = new CardMessage();
        card.title = title;
        card.content = content;
        card.imageUrl = imageUrl;
        card.clickUrl = clickUrl;
        card.imageBase64 = imageBase64;
        return card;
    }

    /** Reads the JSON that serialMessageContent writes (keys named after the fields). */
    public static MessageContent obtainMessageContent(String messageContent) {
        // fastjson fills the fields by matching JSON keys to the setter names.
        // serialMessageContent writes exactly those five keys, so all of them survive a round
        // trip. Under fastjson's default settings, null fields are left out of the JSON and so
        // read back as null. The result is a CardMessage returned as MessageContent.
        return JSON.parseObject(messageContent, CardMessage.class);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public String getImageBase64() { return imageBase64; }
    public void setImageBase64(String imageBase64) { this.imageBase64 = imageBase64; }

    @Override
    public String serialMessageContent() {
        // Keys are written by hand, so they stay fixed even if a field is renamed;
        // obtainMessageContent only finds a value if its key still matches a setter name.
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("content", content);
        json.put("imageUrl", imageUrl);
        json.put("clickUrl", clickUrl);
        json.put("imageBase64", imageBase64);
        return json.toJSONString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The strings go into the Parcel in a fixed order, and the Parcel constructor reads them
        // back in that order. A field added or moved must change in both places, or values land in
        // the wrong fields. flags is not used.
        ParcelUtils.writeToParcel(parcel, title);
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, imageUrl);
        ParcelUtils.writeToParcel(parcel, clickUrl);
        ParcelUtils.writeToParcel(parcel, imageBase64);
    }

    /**
     * Rebuilds a card by reading the five strings in the order writeToParcel wrote them.
     */
    public CardMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        clickUrl = ParcelUtils.readFromParcel(in);
        imageBase64 = ParcelUtils.readFromParcel(in);
    }

    /**
     * Parcelable factory: createFromParcel goes through the Parcel constructor, and newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<CardMessage> CREATOR = new Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(Parcel in) {
            return new CardMessage(in);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };
}
