// Stand-in for the maker's SOTP bean type ctrip.business.handle.PriceType (not in the first commit):
// an amount in the smallest currency unit.
package ctrip.business.handle;

import java.io.Serializable;

public class PriceType implements Serializable {
    public long priceValue;

    public PriceType() {
    }

    public PriceType(long priceValue) {
        this.priceValue = priceValue;
    }
}
