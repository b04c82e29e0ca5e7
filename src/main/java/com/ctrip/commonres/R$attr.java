/*
 * Holds the attribute id tab_size, whose value is reused as the second entry of the array in
 * R$styleable.
 */
package com.ctrip.commonres;

public final class R$attr {
    public static final int tab_size = 2130970101;

    private R$attr() {
    }
}
