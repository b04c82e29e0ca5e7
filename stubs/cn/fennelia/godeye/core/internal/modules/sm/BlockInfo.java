// Stands in for AndroidGodEye's sm.BlockInfo (renamed cn.fennelia.godeye; not served): one main-thread
// block, either short ("ShortBlock", timings only) or long ("LongBlock", with CPU samples and stacks).
package cn.fennelia.godeye.core.internal.modules.sm;

import cn.fennelia.godeye.core.internal.modules.sm.core.LongBlockInfo;
import cn.fennelia.godeye.core.internal.modules.sm.core.ShortBlockInfo;

public class BlockInfo {
    public String blockType;
    public ShortBlockInfo shortBlockInfo;
    public LongBlockInfo longBlockInfo;

    public BlockInfo(ShortBlockInfo shortBlockInfo) {
        this.blockType = "ShortBlock";
        this.shortBlockInfo = shortBlockInfo;
    }

    public BlockInfo(LongBlockInfo longBlockInfo) {
        this.blockType = "LongBlock";
        this.longBlockInfo = longBlockInfo;
    }
}
