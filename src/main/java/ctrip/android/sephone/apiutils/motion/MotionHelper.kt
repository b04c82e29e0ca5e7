/*
 * Collects short runs of accelerometer, gyroscope and step-counter readings into a MotionModel.
 * The constructor looks up the three default sensors through the guarded lookup in
 * MotionHelperBoostWeave, so a denied or absent sensor stays null and is skipped later.
 * startCollectMotionData registers this object as the listener for each sensor found, at the
 * fastest rate, and then calls reset on the model. onSensorChanged then appends each reading as
 * text to the matching builder until that sensor's counter passes the cap. stopCollectMotionData
 * unregisters the same sensors. The model's counters and builders are the state the callbacks
 * write.
 */
package ctrip.android.sephone.apiutils.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MotionHelper(context: Context, motionModel: MotionModel) : SensorEventListener {

    /**
     * Used only as a gate: start and stop return at once when it or the model is null.
     */
    private val mContext: Context?
    private val mMotionModel: MotionModel?
    //加速传感
    private var mSensorManager: SensorManager?
    private var mAccelerometerSensor: Sensor? = null
    private var mGyroscopeSensor: Sensor? = null
    private var mCounterSensor: Sensor? = null

    init {
        mContext = context
        mMotionModel = motionModel
        // The safe cast leaves the manager null when the service is not a SensorManager, and every
        // later step then does nothing.
        mSensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        mAccelerometerSensor = mSensorManager?.let {
            MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(it, Sensor.TYPE_ACCELEROMETER)
        }
        mGyroscopeSensor = mSensorManager?.let {
            MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(it, Sensor.TYPE_GYROSCOPE)
        }
        mCounterSensor = mSensorManager?.let {
            MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(it, Sensor.TYPE_STEP_COUNTER)
        }
    }

    /**
     * 开始采集
     */
    fun startCollectMotionData() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22216,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (mContext == null || mMotionModel == null) {
            return
        }
        // Nothing happens here, not even the model reset at the end, when no SensorManager was
        // obtained.
        mSensorManager?.apply {
            mAccelerometerSensor?.apply {
                mSensorManager?.let {
                    // Inside apply, this is the Sensor and this@MotionHelper is the listener; the
                    // wrapper's Boolean result is ignored, so a denied registration just means no
                    // readings for that sensor.
                    MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(
                        it,
                        this@MotionHelper,
                        this,
                        SensorManager.SENSOR_DELAY_FASTEST
                    )
                }
            }
            mGyroscopeSensor?.apply {
                mSensorManager?.let {
                    MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(
                        it,
                        this@MotionHelper,
                        this,
                        SensorManager.SENSOR_DELAY_FASTEST
                    )
                }
            }
            mCounterSensor?.apply {
                mSensorManager?.let {
                    MotionHelperBoostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(
                        it,
                        this@MotionHelper,
                        this,
                        SensorManager.SENSOR_DELAY_FASTEST
                    )
                }
            }
            //启动采集
            mMotionModel.reset()
        }
    }

    /**
     * 停止采集
     */
    fun stopCollectMotionData() {

        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22217,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (mContext == null || mMotionModel == null) {
            return
        }
        //停止采集
        mSensorManager?.apply {
            // Each sensor is unregistered separately with the same listener it was registered
            // with, and only when it was found.
            mAccelerometerSensor?.apply { mSensorManager?.unregisterListener(this@MotionHelper, mAccelerometerSensor) }
            mGyroscopeSensor?.apply { mSensorManager?.unregisterListener(this@MotionHelper, mGyroscopeSensor) }
            mCounterSensor?.apply { mSensorManager?.unregisterListener(this@MotionHelper, mCounterSensor) }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 22218,
                arrayOf<Class<*>>(SensorEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        if (event?.sensor == null || mMotionModel == null) {
            return
        }
        // Sensor types other than the three below fall through the when and are ignored.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                if (null != event.values && event.values.size >= 3) {
                    // The cap is 10 and the check is <=, so with the counter at 10 one more
                    // reading is stored and the counter becomes 11; a counter starting at 0 keeps
                    // at most 11 readings per sensor.
                    if (mMotionModel.accelerationDataCount <= maxCollectCount) {
                        mMotionModel.accelerationDataCount += 1
                        //TYPE_ACCELEROMETER：加速度,返回三个轴的数据，单位 m/s^2
                        val accelerometer = "x:" + event.values[0] + "y:" + event.values[1] + "z:" + event.values[2]
                        appendDataToStringBuilder(mMotionModel.accelerationData, accelerometer)
                    }
                }
            }


            Sensor.TYPE_STEP_COUNTER -> {
                // An empty values array ends the whole callback through return, not only this
                // branch.
                if (null == event.values || event.values.size == 0) {
                    return
                }
                if (mMotionModel.stepsCount <= maxCollectCount) {
                    mMotionModel.stepsCount += 1
                    //TYPE_STEP_COUNTER：行走总步数，对应系统从开机(开机时此值=0)到当前的所有步数
                    val step = event.values[0].toString()
                    appendDataToStringBuilder(mMotionModel.steps, step)
                }
            }

            Sensor.TYPE_GYROSCOPE -> {
                if (null == event.values || event.values.size < 3) {
                    return
                }
                // Uses the same cap as the accelerometer branch, with its own counter.
                if (mMotionModel.gyroDataCount <= maxCollectCount) {
                    mMotionModel.gyroDataCount += 1
                    //TYPE_GYROSCOPE：角速度,返回三个轴的数据，单位 rad/s
                    val giro = "x:" + event.values[0] + "y:" + event.values[1] + "z:" + event.values[2]
                    appendDataToStringBuilder(mMotionModel.gyroData, giro)
                }
            }

        }

    }

    /**
     * Entries are joined with a bar: an empty builder gets the value alone and a non-empty one
     * gets the bar first, so appending a and then b gives a|b. A null builder means the reading is
     * not stored.
     */
    private fun appendDataToStringBuilder(builder: StringBuilder?, newData: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(builder, newData), this, changeQuickRedirect, false, 22219,
                arrayOf<Class<*>>(StringBuilder::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val length: Int? = builder?.length
        if (length != null && length > 0) {
            builder?.append("|")
        }
        builder?.append(newData)
    }

    /**
     * Accuracy changes are ignored, and readings are kept whatever their accuracy.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    companion object {
        /**
         * Returns the patched result when the proxy supports the call, otherwise the fixed cap;
         * onSensorChanged reads maxCollectCount directly rather than through this getter.
         */
        fun getMaxCollectCount(): Int {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22220,
                arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Int
            } else maxCollectCount
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Per-sensor limit compared with each model counter before a reading is stored.
         */
        private val maxCollectCount = 10
    }
}
