/*
 * Plain field holder for a liveness detection outcome: error details, detection data, server token
 * and best frame.
 */
package com.lantalio.faceverify.data.info;

public class LiveDetectData {
    public String errorCode; //错误码
    public String errorMessage; //错误信息，与错误码一一对应
    public String liveData; //活体检测数据
    public String token; //服务器下发的token
    public String bestImage; //检测到的最佳人脸，活体检测的图片数据
}
