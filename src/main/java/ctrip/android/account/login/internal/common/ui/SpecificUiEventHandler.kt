package ctrip.android.account.login.internal.common.ui

/**
 * 处理特殊的UiEvent事件
 * 返回true来表示已处理
 * 返回false来放行，由内部进行处理
 */
typealias SpecificUiEventHandler = suspend (UiEvent) -> Boolean
