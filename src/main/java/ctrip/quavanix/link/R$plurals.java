/*
 * One plural resource ID, with type byte 0x10 and entry index zero.
 */
package ctrip.quavanix.link;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f100000;

  private R$plurals() {
  }
}
