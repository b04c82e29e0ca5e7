// Stand-in for the maker's SOTP field encodings (ctrip.business.handle.annotation.SerializeType), not in the first commit.
package ctrip.business.handle.annotation;

/** How an SOTP bean field is encoded. */
public enum SerializeType {
    Default,
    Dynamic,
    Boolean,
    Int4,
    Int10,
    Code8,
    Date,
    DateTime,
    List,
    NullableClass
}
