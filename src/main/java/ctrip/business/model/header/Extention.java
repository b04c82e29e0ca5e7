/*
 * Holds one optional string key/value pair for protobuf serialization, with equality and hashing
 * based on Key alone, so Value is ignored. Each method first offers the call to the static patch
 * redirect.
 */
package ctrip.business.model.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.Objects;

public class Extention extends CtripBusinessBean {
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String Key;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String Value;

    public static ChangeQuickRedirect changeQuickRedirect;

    // Extensions are identified by their key only.
    @Override
    public boolean equals(Object obj) {
        // If a patch redirect handles this call, its boxed result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 38167, new Class[]{Object.class});
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // Also rejects null and accepts subclasses.
        if (!(obj instanceof Extention)) {
            return false;
        }
        Extention extention = (Extention)obj;
        // Objects.equals treats two null keys as equal; for example ("a","x") equals ("a","y").
        return Objects.equals(this.Key, extention.Key);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38168, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        // Uses only Key, matching equals, so a hash set keeps one entry per key.
        return Objects.hash(Key);
    }
}
