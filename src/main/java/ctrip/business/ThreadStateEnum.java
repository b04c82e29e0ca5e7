// Stand-in for the maker's ctrip.business.ThreadStateEnum (not in the first commit), written by this project.
package ctrip.business;

/** What has happened to the request a token names. */
public enum ThreadStateEnum {
    running, cancel, finish
}
