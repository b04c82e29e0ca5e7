package com.ctrip.ibu.localization.l10n.number.factory

/**
 * 计量数字排版创建者
 * 1. 支持设置小数位
 * 2. 支持设置分组符号
 * 3. 支持设置进位规则
 *
 */
interface MeasurementContract<N : MeasurementContract<N>> : NumberContract<N> {
    /**
     * 计量单位
     *
     * @param type 计量单位
     * @return Type
     */
    fun measurementType(type: String): N
}
