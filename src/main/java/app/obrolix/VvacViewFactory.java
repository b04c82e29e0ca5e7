/*
 * Defines how card views are built from CardInfo or CardItem data and shown in a Context, and
 * release() ends that use.
 */
package app.obrolix;

import android.content.Context;
import android.view.View;

import java.util.List;

import p5.CardInfo;
import p5.CardItem;

/**
 * VvacViewFactory
 * VVAC视图接口
 */
public interface VvacViewFactory {
    void showCards(Context context, List<CardItem> itemArrayList, boolean isAnimation);

    View createCardView(Context context, CardInfo cardInfo);

    View createItemView(Context context, CardItem item);

    void release();
}
