package ctrip.android.account.login.internal.common.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 当生命周期至少处于 [state] 状态时执行[block]。
 *
 * 如果生命周期低于指定的 [state]，则 [block] 分派的协程被取消。
 *
 * @param state [LifecycleOwner] 被收集前必须满足的[Lifecycle]状态
 * @param context 此协程上下文会添加到此 [LifecycleOwner] 的 [lifecycleScope] 协程上下文中。
 * @param block `suspend CoroutineScope` 函数。使用 [block] 创建的新协程在 [state] 的下一个完成事件[Lifecycle.Event]上，正如上面详细描述的那样。
 */
fun LifecycleOwner.repeatOnLifecycle(
    state: Lifecycle.State,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The job lives in lifecycleScope, so it ends when the owner is destroyed. The inner call
    // suspends until then.
    return lifecycleScope.launch(context) {
        // 当协程执行时将绑定到“生命周期”，只有在生命周期至少处于 [state] 状态时才执行。
        repeatOnLifecycle(state, block)
    }
}
