package com.ctrip.implus.kit.view.widget.indexbar;

public interface IndexableEntity {
}
