/*
 * Runs named countdown timers as coroutines on a shared background scope and relays each tick to
 * the observers registered under the same name. startCountDown launches at most one job per name
 * and records it in countDownJobRunner, and newJob drives the per-name CountDownObserverImpl,
 * which passes onTick, onCancel and onComplete on to its listeners. Observers may register before
 * or during a countdown and stay registered after it ends. Both maps are guarded by this object's
 * monitor, and each job's completion handler removes its own entry so the name can be started
 * again.
 */
package ctrip.android.account.login.internal.common.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object CountDownTaskManager {
    /**
     * One relay per name, created on first observe or start and never removed, so listeners carry
     * over to later countdowns of the same name.
     */
    private val countDownObserver = linkedMapOf<String, CountDownObserverImpl>()
    /**
     * Holds only countdowns still counted as running; an entry goes away on cancel or through the
     * job's completion handler.
     */
    private val countDownJobRunner = linkedMapOf<String, CountDownMetadata>()
    /**
     * The SupervisorJob keeps one failing countdown from cancelling the others on this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    const val VALUE_TICK_DURATION = 1000L
    interface JobHandle {
        fun cancel()
    }

    interface CountDownObserver {
        fun onTick(timeUntilFinished: Long)
        fun onCancel()
        fun onComplete()
    }

    class CountDownObserverImpl : CountDownObserver {
        private val list = arrayListOf<CountDownObserver>()
        /**
         * Replayed to late observers in addObserver and cleared on cancel and completion, so a
         * finished countdown's value is never replayed.
         */
        private var stickyLastTimeUntilFinished: Long? = null // 保存上次的值
        override fun onTick(timeUntilFinished: Long) {
            // Copying under the lock lets a listener add or remove observers from inside its
            // callback without a ConcurrentModificationException.
            val temp = ArrayList<CountDownObserver>()
            synchronized(this) {
                temp.addAll(list)
            }
            temp.forEach {
                it.onTick(timeUntilFinished)
            }
            stickyLastTimeUntilFinished = timeUntilFinished
        }

        override fun onCancel() {
            val temp = ArrayList<CountDownObserver>()
            synchronized(this) {
                temp.addAll(list)
            }
            temp.forEach {
                it.onCancel()
            }
            stickyLastTimeUntilFinished = null
        }

        override fun onComplete() {
            val temp = ArrayList<CountDownObserver>()
            synchronized(this) {
                temp.addAll(list)
            }
            temp.forEach {
                it.onComplete()
            }
            stickyLastTimeUntilFinished = null
        }

        @Synchronized
        fun addObserver(observer: CountDownObserver) {
            if (!list.contains(observer)) {
                list.add(observer)
            }
            // For example, an observer added after a tick of 42000 at once gets onTick(42000)
            // instead of waiting up to a second.
            stickyLastTimeUntilFinished?.let {
                observer.onTick(it)
            }
        }

        @Synchronized
        fun removeObserver(observer: CountDownObserver) {
            if (list.contains(observer)) {
                list.remove(observer)
            }
        }

        fun notifyObserver(block: CountDownObserver.() -> Unit) {
            val temp = ArrayList<CountDownObserver>()
            synchronized(this) {
                temp.addAll(list)
            }
            temp.forEach {
                block(it)
            }
        }
    }


    data class CountDownMetadata(
        val name: String,
        val job: Job,
    )

    @Synchronized
    fun startCountDown(name: String, milliseconds: Long): JobHandle {
        /**
         * Starting a name that is already running neither restarts it nor changes its duration;
         * the returned handle still cancels the existing countdown.
         */
        if (countDownJobRunner[name] != null) {
            return object : JobHandle {
                override fun cancel() {
                    cancelCountDown(name)
                }
            }
        } else {
            val job = newJob(name, milliseconds)
            countDownJobRunner[name] = CountDownMetadata(name, job)
            return object : JobHandle {
                override fun cancel() {
                    cancelCountDown(name)
                }
            }
        }
    }

    private fun newJob(name: String, milliseconds: Long): Job {
        val impl = countDownObserver.getOrPut(name, { CountDownObserverImpl() })
        return coroutineScope.launch(
            block = {
                var lastTime = System.currentTimeMillis()
                val endTimeStamp = lastTime + milliseconds
                do {
                    // For 2500 ms the ticks are about 2500, then 1500, then 500 after a 500 ms
                    // delay, then onTick(0) and onComplete; scheduling delays shift the exact
                    // values.
                    val distance = endTimeStamp - lastTime
                    impl.onTick(distance)
                    if (distance > VALUE_TICK_DURATION) {
                        delay(VALUE_TICK_DURATION)
                    } else {
                        // The last wait is cut to the time left, so the loop ends close to
                        // endTimeStamp.
                        delay(distance)
                    }
                    lastTime = System.currentTimeMillis()
                } while (isActive && endTimeStamp > lastTime)
                impl.onTick(0)
                impl.onComplete()
            }).apply {
            // Runs on normal finish as well as on cancel. Removing the entry lets the same name be
            // started again. Only this job's own entry is removed, so a newer countdown under the
            // same name is left alone.
            invokeOnCompletion {
                // Cancelling throws out of delay, so a cancelled countdown reports onCancel and
                // skips onTick(0) and onComplete.
                if (it is CancellationException) {
                    impl.onCancel()
                }
                synchronized(this@CountDownTaskManager) {
                    if (countDownJobRunner[name]?.job === this@apply) {
                        countDownJobRunner.remove(name)
                    }
                }
            }
        }
    }


    @Synchronized
    fun cancelCountDown(name: String) {
        // Removing the entry first makes isCountDownRunning return false, and lets a new start
        // under this name proceed before the old job has finished unwinding.
        countDownJobRunner.remove(name)?.job?.cancel(
            CancellationException()
        )
    }

    suspend fun awaitCancelCountDown(name: String) {
        // Same as cancelCountDown, but then suspends until the cancelled job has completed.
        synchronized(this) { countDownJobRunner.remove(name) }?.run {
            this.job.cancel(
                CancellationException()
            )
            this.job.join()
        }
    }

    @Synchronized
    fun isCountDownRunning(name: String): Boolean {
        // An entry can linger briefly after its job ends until the completion handler runs, and
        // the isActive check makes that window report false.
        return countDownJobRunner[name]?.job?.isActive ?: false
    }

    @Synchronized
    fun observeOnCountDown(name: String, observer: CountDownObserver) {
        countDownObserver.getOrPut(name, { CountDownObserverImpl() }).addObserver(observer)
    }

    @Synchronized
    fun removeObserver(name: String, observer: CountDownObserver) {
        countDownObserver[name]?.removeObserver(observer)
    }
}
