// Stand-in for the Baidu Map SDK (native engine), not in the first commit: called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    LatLng position;
    String text;
    int fontSize, fontColor, bgColor;

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
