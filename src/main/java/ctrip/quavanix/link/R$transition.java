/*
 * Two transition resource IDs under type byte 0x15, with indices zero and one.
 */
package ctrip.quavanix.link;

public final class R$transition {
  public static final int uikit_asr = 0x7f150000;

  public static final int uikit_recieve_float = 0x7f150001;

  private R$transition() {
  }
}
