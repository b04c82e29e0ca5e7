// Stand-in for the maker's protobuf field annotation (ctrip.business.handle.protobuf.ProtoBufferField), not in the first commit.
package ctrip.business.handle.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field of a bean with its protobuf tag, label and wire type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoBufferField {
    int tag();

    Label label() default Label.OPTIONAL;

    Datatype type();

    enum Label {
        OPTIONAL,
        REQUIRED,
        REPEATED
    }

    enum Datatype {
        BOOL,
        INT32,
        INT64,
        STRING,
        MESSAGE
    }
}
