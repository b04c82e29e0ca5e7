/*
 * Video page holder; all behavior comes from AbstractVideoPreviewViewHolder with shared state.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.view.View

class VideoViewHolder(view: View, globalState: PreviewAdapter.GlobalState) :
            AbstractVideoPreviewViewHolder(view, globalState)
