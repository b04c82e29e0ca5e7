// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes a plain Text from these values; unlike the real SDK, no engine draws the label.
 */
public final class TextOptions extends OverlayOptions {
    private final Text t = new Text();

    public TextOptions position(LatLng position) {
        t.position = position;
        return this;
    }

    public TextOptions text(String text) {
        t.text = text;
        return this;
    }

    public TextOptions fontSize(int size) {
        t.fontSize = size;
        return this;
    }

    public TextOptions fontColor(int color) {
        t.fontColor = color;
        return this;
    }

    public TextOptions bgColor(int color) {
        t.bgColor = color;
        return this;
    }

    public TextOptions extraInfo(Bundle extraInfo) {
        t.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Text n = new Text();
        n.position = t.position;
        n.text = t.text;
        n.fontSize = t.fontSize;
        n.fontColor = t.fontColor;
        n.bgColor = t.bgColor;
        n.extraInfo = t.extraInfo;
        return n;
    }
}
