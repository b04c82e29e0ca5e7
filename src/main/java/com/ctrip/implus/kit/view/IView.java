package com.ctrip.implus.kit.view;

public interface IView {
}
