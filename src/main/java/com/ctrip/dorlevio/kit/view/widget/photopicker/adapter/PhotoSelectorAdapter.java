package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

public class PhotoSelectorAdapter {
}
