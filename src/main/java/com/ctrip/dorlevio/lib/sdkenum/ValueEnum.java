package com.ctrip.dorlevio.lib.sdkenum;

/**
 * 定义value取值的通用接口
 */
public interface ValueEnum {

}
