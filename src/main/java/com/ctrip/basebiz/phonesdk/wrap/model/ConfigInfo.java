/*
 * Bundles the SDK's start-up settings: six final references that either constructor fixes, plus
 * two mutable ints. The short constructor leaves audioStreamTimeout at 0 and ability at
 * IVR|SelOrder, which is 3. The long constructor sets both.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

public class ConfigInfo {
    public final String proxy;
    public final String domain;

    public final JetterBufferConfig jbConfig;
    public final BasePhoneLogWriter writer;
    public final UBTModeType ubtModeType;
    public final ClientEnvironment clientEnvironment;

    public int audioStreamTimeout;

    /**
     * A bit mask of Ability values, built with | and tested with (ability & Ability.X.val) != 0.
     * Basic is 0, so testing it that way always gives false.
     */
    public int ability = Ability.IVR.val | Ability.SelOrder.val;

    public enum Ability {

        Basic(0x00),
        /**
         * Each flag is its own bit (IVR 1, SelOrder 2, MultiRound 4), so any combination ORs into
         * the range 0..7.
         */
        IVR(0x01 << 0),
        SelOrder(0x01 << 1),
        MultiRound(0x01 << 2);
        public final int val;

        Ability(int val) {
            this.val = val;
        }
    }


    public ConfigInfo(String proxy, String domain, JetterBufferConfig jbConfig, BasePhoneLogWriter writer, UBTModeType ubtModeType, ClientEnvironment clientEnvironment) {
        this.proxy = proxy;
        this.domain = domain;
        this.jbConfig = jbConfig;
        this.writer = writer;
        this.ubtModeType = ubtModeType;
        this.clientEnvironment = clientEnvironment;
    }

    public ConfigInfo(String proxy, String domain, JetterBufferConfig jbConfig, BasePhoneLogWriter writer, UBTModeType ubtModeType, ClientEnvironment clientEnvironment, int audioStreamTimeout, int ability) {
        this.proxy = proxy;
        this.domain = domain;
        this.jbConfig = jbConfig;
        this.writer = writer;
        this.ubtModeType = ubtModeType;
        this.clientEnvironment = clientEnvironment;
        this.audioStreamTimeout = audioStreamTimeout;
        // Replaces the default mask entirely, so passing 0 clears IVR and SelOrder as well.
        this.ability = ability;
    }
}
