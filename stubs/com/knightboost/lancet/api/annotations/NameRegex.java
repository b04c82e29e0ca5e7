// Stand-in for the Lancet weaving annotations (no registry serves them); nothing is woven here,
// the hook classes are called directly.
package com.knightboost.lancet.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NameRegex {
    String value();
}
