// Stand-in for the maker's ctrip.android.view.slideviewlib.ImageClickListener (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib;

/** A tap on the icon captcha image (CTVerifyImageView); true while at least one icon is marked. */
public interface ImageClickListener {
    void onClick(boolean hasSelection);
}
