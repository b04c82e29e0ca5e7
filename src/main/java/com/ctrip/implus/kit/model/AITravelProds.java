/*
 * Groups a product card list with its optional see-more link.
 */
package com.ctrip.implus.kit.model;

import java.util.List;

public class AITravelProds {
    public List<AITravelProd> prodList;
    public AITravelProdMore prodsDetail;

    public AITravelProds() {

    }
}
