/*
 * Holds the string codes that tell kinds of custom chat messages and cards apart, one public
 * constant per kind. Most values are CBZ or NBZ followed by a number, and three more start with
 * LOCAL_. Every value here is distinct, so no two kinds share a code. These are compile-time
 * String constants, so callers inline the values and a changed code only reaches classes that are
 * recompiled.
 */
package com.ctrip.dorlevio.kit.utils;

/**
 * 自定义消息区分
 */
public class CustomMessageActionCode {

  /**
   * 消息发送方向，客户发出，区分为机器人对话消息还是用户直接输入消息
   */
  public static final String CUSTOMER_SPEECH_MESSAGE_CODE = "CBZ09";
  /**
   * 音视频支持，用户发起请求
   */
  public static final String P2PCALL_CODE = "CBZ02";
  /**
   * 自定义卡片消息--开通续费卡片
   */
  public static final String CUSTOMER_CUS_NOTIFY_CARD = "CBZ16";

  /**
   * 用户进线第一句话 hello文字
   */
  public static final String CUSTOMER_FIRST_HELLO_CODE = "CBZ19";
  /**
   * 会话结束小结消息编码
   */
  public static final String CUSTOMER_COMMENT_CODE = "NBZ22";
  /**
   * 客服请求的评价卡片
   */
  public static final String CUSTOMER_FINISH_CODE = "NBZ12";
  /**
   * 自定义消息 --提示用户
   */
  public static final String LOCAL_CUSTOMER_PROMPT_MESSAGE_CODE = "LOCAL_CBZ01";
  /**
   * 用户排队信息展示
   */
  public static final String LOCAL_CUSTOMER_QUEUE_CODE = "LOCAL_CBZ02";
  /**
   * 邀请客服编码
   * */
  public static final String LOCAL_INVITE_CTRIP_AGENT_CODE = "LOCAL_NBZ03";
  /**
   * 富文本消息
   */
  public static final String RICH_TEXT_MESSAGE_CODE = "CBZ10";

  /**
   * 订单信息
   * */
  public static final String BIZ_ORDER_MESSAGE_CODE = "CBZ03";
  /**
   * 表情类型 只针对机器人
   * */
  public static final String BIZ_EMOTION_MESSAGE_CODE = "CBZ05";

  /**
   * 第三方商家卡片
   * */
  public static final String VENDOR_DLT_MESSAGE_CODE = "CBZ32";
  /**
   * 第三方商家订单卡片
   * */
  public static final String VENDOR_DLT_ORDER_CODE = "CBZ30";
  /**
   * 坐席智答消息
   * */
  public static final String AI_CHAT_QA_MESSAGE_CODE = "CBZ04";
  /**
   * 坐席智答自定义问题
   * */
  public static final String AI_CHAT_CUSTOM_QUESTION_CODE = "CBZ06";

  /**
   * 直播卡片
   * */
  public static final String LIVESTREAM_PRODUCT_CODE = "CBZ58";
  /**
   * 直播内容卡片
   * */
  public static final String LIVESTREAM_CONTENT_CODE = "CBZ59";

  /**
   * E点共享卡片
   */
  public static final String CUSTOM_EBK_COUPON_CODE = "CBZ25";

  /**
   * 景点推荐--旅行派产品消息
   */
  public static final String CUSTOM_TRAVEL_PRODUCTS_SPOT = "CBZ69";

  public static final String CUSTOM_TRAVEL_PRODUCTS_VAC = "CBZ70";

  /**
   * 攻略推荐--旅行派产品消息
   */
  public static final String CUSTOM_TRAVEL_PRODUCTS_STRATEGY = "CBZ71";
}
