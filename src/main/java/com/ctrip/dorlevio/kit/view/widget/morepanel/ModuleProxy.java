package com.ctrip.dorlevio.kit.view.widget.morepanel;

public interface ModuleProxy {
}
