/*
 * Holds one travel product card from an AI reply and gives null-safe shortcuts into its nested
 * price and score objects, so callers need not check priceInfo or scoreInfo.
 */
package com.ctrip.implus.kit.model;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import java.util.List;

public class AITravelProd {
    public String prodId;
    public String prodUrl;
    public String imgUrl;
    public String title;
    public String subTitle;
    public List<String> tags; // 标签
    public AITravelProdPrice priceInfo; // 价格信息
    public AITravelProdScore scoreInfo; // 评分
    public String rankInfo;
    public String highlight; // 亮点
    public String desc; // 补充描述描述

    /**
     * True only when a price object exists and its price string is non-empty; a card priced only
     * through normal or other text returns false.
     */
    public boolean largerPrice() {
        if (priceInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(priceInfo.price);
    }

    public Spannable price(Context context) {
        if (priceInfo == null) {
            return null;
        }
        return priceInfo.price(context);
    }

    public String score() {
        return scoreInfo != null ? scoreInfo.score : null;
    }
}
