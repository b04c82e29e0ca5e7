/*
 * Carries one product shown in an AI live-stream message, with jump URLs per platform and a price
 * label built from currency, amount and an optional unit.
 */
package com.ctrip.implus.kit.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.util.List;

public class LivestreamProductInfo {
    //AI直播产品信息
    public String productid;
    public String amount;
    public String amountUnit;
    public String appJumpUrl;
    public String channelType;//渠道
    public String buType;
    public List<String> tags;
    public String delAmount;
    public String currency;//货币符号
    public String productImg;//图标
    public String productTitle;
    public String scenceId;
    public String h5JumpUrl;
    public String pcJumpUrl;
    public String replaceSender;

    /**
     * Returns null unless both currency and amount are non-empty. A unit, when present, gets a
     * leading space and a 12dp size span over that part only: "$", "99" and "pcs" give "$99 pcs"
     * with the span over offsets 3 to 7.
     */
    public Spannable getPrice() {
        SpannableStringBuilder priceStr = null;
        if (!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(amount)) {
            String amountUnitStr = TextUtils.isEmpty(amountUnit) ? "" : " " + amountUnit;
            priceStr = new SpannableStringBuilder(currency + amount + amountUnitStr);
            if (!TextUtils.isEmpty(amountUnitStr)) {
                priceStr.setSpan(new AbsoluteSizeSpan(12, true), (currency + amount).length(), (currency + amount + amountUnitStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return priceStr;
    }

    /**
     * delAmount is returned only when getPrice would produce a price; otherwise the result is
     * null.
     */
    public String getDelPrice() {
        return (!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(amount)) ? delAmount : null;
    }
}
