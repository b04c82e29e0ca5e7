package com.ctrip.dorlevio.kit.view.widget.morepanel;

/** The chat screen as seen by the more-panel actions. */
public interface ModuleProxy {
}
