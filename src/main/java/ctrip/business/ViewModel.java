// Stand-in for the maker's ctrip.business.ViewModel (not in the first commit), written by this project.
package ctrip.business;

import java.io.Serializable;

/** Base of the page view models: plain, serializable data holders that subclasses clone with super.clone(). */
public class ViewModel implements Serializable, Cloneable {
}
