// Stand-in for the maker's SOTP money value (ctrip.business.handle.PriceType), not in the first commit.
package ctrip.business.handle;

import java.io.Serializable;

/** An amount in the smallest currency unit; -1 means not set. */
public class PriceType implements Serializable {
    public long priceValue;

    public PriceType() {
        this(0L);
    }

    public PriceType(long value) {
        priceValue = value;
    }
}
