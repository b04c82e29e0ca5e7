/*
 * Merges the library's fragment config and custom watch interface into one type.
 */
package com.example.vbookingk.uiwatch

import com.ctrip.apm.uiwatch.CTUIWatchCustomInterface
import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig

interface IVbkUIWatchConfig : CTUIWatchFragmentConfig, CTUIWatchCustomInterface
