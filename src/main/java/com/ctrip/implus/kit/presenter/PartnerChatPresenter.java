package com.ctrip.implus.kit.presenter;

public class PartnerChatPresenter {
}
