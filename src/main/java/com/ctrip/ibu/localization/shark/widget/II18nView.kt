package com.ctrip.ibu.localization.shark.widget

/** A view that shows translated text and can be edited with the debug translation editor. */
interface II18nView
