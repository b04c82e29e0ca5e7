/*
 * Plain holder for a product's rating text, score and unit, which AITravelProd.score reads.
 */
package com.ctrip.implus.kit.model;

public class AITravelProdScore {
    public String normal;
    public String score;
    public String unit;
}
