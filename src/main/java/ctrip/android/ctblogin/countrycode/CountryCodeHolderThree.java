/*
 * Declares an empty final class with no fields or methods.
 */
package ctrip.android.ctblogin.countrycode;

public final class CountryCodeHolderThree {

}
