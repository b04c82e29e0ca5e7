// Stand-in for the maker's SOTP serializer (ctrip.business.handle.protobuf, not in the first commit):
// the protobuf tag, type and label of a bean field.
package ctrip.business.handle.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoBufferField {
    enum Datatype { BOOL, INT32, INT64, STRING, MESSAGE, ENUM, DOUBLE, FLOAT, BYTES }

    enum Label { OPTIONAL, REQUIRED, REPEATED }

    int tag();

    Datatype type() default Datatype.STRING;

    Label label() default Label.OPTIONAL;
}
