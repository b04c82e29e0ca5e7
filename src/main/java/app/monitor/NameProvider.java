package app.monitor;

import androidx.annotation.Nullable;

/**
 * 持有名字的对象
 */
public interface NameProvider {

    /**
     * @return 名字
     */
    @Nullable
    String getName();

}
