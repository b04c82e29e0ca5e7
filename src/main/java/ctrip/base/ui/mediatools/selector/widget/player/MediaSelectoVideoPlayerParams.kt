/*
 * Player settings: video URL, cover image URL and a completion cover flag.
 */
package ctrip.base.ui.mediatools.selector.widget.player

class MediaSelectoVideoPlayerParams {

    var videoUrl: String? = ""

    var coverImageUrl: String? = ""

    var isShowCoverWhenCompletion: Boolean? = false


}
