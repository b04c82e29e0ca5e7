// Stand-in for the maker's business enums, not in the first commit: called members only.
package ctrip.business.enumclass;

/** An enum with an int value. */
public interface IEnum {
    int getValue();

    void setValue(int value);
}
