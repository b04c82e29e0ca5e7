// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.listener), not in the first commit.
package ctrip.base.ui.mediatools.selector.listener;

import java.util.List;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorGroupType;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorListItemClickModel;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorScrollDirection;

public interface OnMediaSelectorEventListener {
    void onPageSelected(CTMediaSelectorGroupType pageType);

    void onMediasSelectedDataChanged(List<CTMediaSelectorMediaInfo> selectedMedias);

    void onMediaListItemClick(CTMediaSelectorListItemClickModel currentState);

    void onScrollDirectionChanged(CTMediaSelectorScrollDirection direction);
}
