package ctrip.business;

import java.io.Serializable;

/** Base of the page view models: plain, serializable data holders (subclasses add Cloneable). */
public class ViewModel implements Serializable {
}
