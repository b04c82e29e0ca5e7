// Stand-in for the maker's SOTP serializer (ctrip.business.handle.annotation, not in the first commit):
// the wire type of a bean field.
package ctrip.business.handle.annotation;

public enum SerializeType {
    Default, Dynamic, Boolean, Code8, Date, DateTime, Int4, Int10, List, NullableClass
}
