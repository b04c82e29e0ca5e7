// Stand-in for the maker's SOTP business SDK, not in the first commit: called members only.
package ctrip.business.sotp;

/** What one page hands the next when a business flow moves on. */
public class CtripBussinessExchangeModel {
    public Object requestModel;
    public String token;
}
