/*
 * Holds the settings for one image-editor session, which callers assemble through the nested
 * Builder and finish with build(). build() gathers every editing feature that was enabled into one
 * set, and isLegalConfig() rejects the config when that set is empty. The config keeps no copies
 * of its own: each getter reads the Builder's fields at the moment it is called. Methods that
 * start with PatchProxy.proxy return the proxied result whenever isSupported is true, and skip
 * their body in that case.
 */
package ctrip.business.pic.edit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditDoodleConfig;
import ctrip.business.pic.edit.config.CTImageEditMosaicConfig;
import ctrip.business.pic.edit.config.CTImageEditTextConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CTImageEditConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Builder itself is kept rather than copied, so a setter called on the Builder after
     * build() also changes what this config reports.
     */
    private final Builder mBuilder;

    //Builder相关内部书写
    String getBiztype() {
        return mBuilder.mBiztype;
    }

    String getExt() {
        return mBuilder.mExt;
    }

    CTImageEditCutConfig getClipConfig() {
        return mBuilder.mImageEditClipConfig;
    }

    CTImageEditDoodleConfig getDoodleConfig() {
        return mBuilder.mImageEditDoodleConfig;
    }

    CTImageEditMosaicConfig getMosaicConfig() {
        return mBuilder.mImageEditMosaicConfig;
    }

    CTImageEditTextConfig getTextConfig() {
        return mBuilder.mImageEditTextConfig;
    }

    List<CTImageEditImageModel> getImages() {
        return mBuilder.mImages;
    }

    public int getMaxCount() {
        return mBuilder.mMaxCount;
    }

    boolean rawImageFromCamera() {
        return mBuilder.mRawImgFromCamera;
    }

    /**
     * Defaults to -1 unless setResultCode was called; CTImageEditManger passes it to
     * startActivityForResult as the request code.
     */
    int getResultCode() {
        return mBuilder.mResultCode;
    }

    String getSource() {
        return mBuilder.mSource;
    }

    public boolean isUseSystemPicker() {
        return mBuilder.mUseSystemPicker;
    }

    /**
     * The set is filled only inside build(), which is the only way to create an instance. A config
     * passes only if at least one enable* call left a non-null feature config. Otherwise the
     * failure is traced as "img_edit_open_fail" with reason "config empty", and false is returned.
     */
    public boolean isLegalConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39622, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mBuilder.mImageEditBaseConfigSet.size() == 0) {
            Map<String, String> traceMap = new HashMap<>();
            traceMap.put("reason", "config empty");
            UBTLogUtil.logDevTrace("img_edit_open_fail", traceMap);
            return false;
        }
        return true;
    }

    /**
     * Private, so Builder.build() is the only way to create an instance.
     */
    private CTImageEditConfig(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String mBiztype;
        private String mExt;

        private CTImageEditCutConfig mImageEditClipConfig;
        private CTImageEditDoodleConfig mImageEditDoodleConfig;
        private CTImageEditMosaicConfig mImageEditMosaicConfig;
        private CTImageEditTextConfig mImageEditTextConfig;

        private List<CTImageEditImageModel> mImages;
        private int mMaxCount;
        /**
         * -1 means no request code has been set.
         */
        private int mResultCode = -1;
        private String mSource;
        private boolean mRawImgFromCamera = false;
        private boolean mUseSystemPicker = false;
        /**
         * Only build() adds to this set and nothing clears it, so it can only grow; its size is
         * what isLegalConfig() checks.
         */
        private Set<CTImageEditBaseConfig> mImageEditBaseConfigSet = new HashSet<>();

        public Builder() {
        }

        public Builder setBiztype(String biztype) {
            this.mBiztype = biztype;
            return this;
        }

        public Builder setExt(String ext) {
            this.mExt = ext;
            return this;
        }

        /**
         * Installs a default cut config, and each call replaces any earlier one. The enableDoodle,
         * enableMosaic and enableText methods work the same way for their own features.
         */
        public Builder enableClip() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39625, new Class[0]);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mImageEditClipConfig = new CTImageEditCutConfig();
            return this;
        }

        /**
         * Accepts a caller-supplied config; passing null leaves clipping disabled, because build()
         * skips null feature configs.
         */
        public Builder enableClip(CTImageEditCutConfig config) {
            mImageEditClipConfig = config;
            return this;
        }

        public Builder enableDoodle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39624, new Class[0]);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mImageEditDoodleConfig = new CTImageEditDoodleConfig();
            return this;
        }

        public Builder enableMosaic() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39623, new Class[0]);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mImageEditMosaicConfig = new CTImageEditMosaicConfig();
            return this;
        }

        public Builder enableText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39626, new Class[0]);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mImageEditTextConfig = new CTImageEditTextConfig();
            return this;
        }

        public Builder setImages(List<CTImageEditImageModel> images) {
            mImages = images;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public Builder setRawImageFromCamera(boolean isCamera) {
            mRawImgFromCamera = isCamera;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            mResultCode = resultCode;
            return this;
        }

        public Builder setSource(String source) {
            mSource = source;
            return this;
        }

        public Builder setUseSystemPicker(boolean useSystemPicker) {
            mUseSystemPicker = useSystemPicker;
            return this;
        }

        /**
         * Each feature config that is still non-null is added to the set. For example,
         * enableClip().enableText().build() yields a set of two configs and isLegalConfig()
         * returns true, while a Builder with no enable* call yields an empty set and false.
         */
        public CTImageEditConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39627, new Class[0]);
            if (result.isSupported) {
                return (CTImageEditConfig) result.result;
            }
            // Merge config
            if (mImageEditClipConfig != null) {
                mImageEditBaseConfigSet.add(mImageEditClipConfig);
            }
            if (mImageEditDoodleConfig != null) {
                mImageEditBaseConfigSet.add(mImageEditDoodleConfig);
            }
            if (mImageEditMosaicConfig != null) {
                mImageEditBaseConfigSet.add(mImageEditMosaicConfig);
            }
            if (mImageEditTextConfig != null) {
                mImageEditBaseConfigSet.add(mImageEditTextConfig);
            }
            return new CTImageEditConfig(this);
        }
    }
}
