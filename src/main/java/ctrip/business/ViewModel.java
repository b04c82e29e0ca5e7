package ctrip.business;

import java.io.Serializable;

/** Base of the page view models: plain, serializable, cloneable data holders (subclasses clone through super.clone()). */
public class ViewModel implements Serializable, Cloneable {
}
