// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader.listener;

/** A DrawableLoadListener that wants the image info (size, GIF or not) with the drawable. */
public interface DrawableInfoListener extends DrawableLoadListener {
}
