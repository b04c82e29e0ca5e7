/*
 * Registers a fixed set of native modules with CRNProvider so React Native code can reach each one
 * by name as a TurboModule. registerCRNBusinessTurboModule builds one anonymous CRNTurboModule per
 * module. Each one pairs a JS-facing name from getName, a ReactModuleInfo built from that name
 * plus the Java class's simple name, and a getModule factory that constructs the module from the
 * ReactApplicationContext. Each proxied method first asks the Robust PatchProxy whether a patch
 * takes the call; if so, it returns the patched result instead of running its own body.
 * Registrations run in source order, and the final HotelShareMem entry is added only when that
 * name is not already registered.
 */
package ctrip.base;

import com.ctrip.ibu.localization.plugin.IBURNL10nConfigurationModule;
import com.ctrip.ibu.localization.plugin.IBURNL10nModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNTurboModule;
import ctrip.base.crn.model.NativeAddressBookModule;
import ctrip.base.crn.model.NativeAlertDialogModule;
import ctrip.base.crn.model.NativeBusinessModule;
import ctrip.base.crn.model.NativeCountryCodeModule;
import ctrip.base.crn.model.NativeHotelShareMemModule;
import ctrip.base.crn.model.NativeImagePickerModule;
import ctrip.base.crn.model.NativeLocateModule;
import ctrip.base.crn.model.NativeLocationGuideModule;
import ctrip.base.crn.model.NativePermissionModule;
import ctrip.base.crn.model.NativeServerPushModule;
import ctrip.base.crn.model.NativeShareModule;
import ctrip.base.crn.model.NativeURLModule;
import ctrip.base.crn.model.NativeUserModule;
import ctrip.business.plugin.crn.calendar.NativeCalendarModule;
import ctrip.business.plugin.crn.module.NativeInputPannelModule;
import ctrip.business.plugin.crn.module.NativePhotoBrowserModule;
import ctrip.business.plugin.crn.module.NativePhotoModule;
import ctrip.business.plugin.crn.module.NativeVideoPlayerModule;
import ctrip.business.videoupload.plugin.NativeVideoSplitUploadModule;

/**
 * Holds no instance state; its only work is the static registration method, with a static patch
 * hook consulted by that method.
 */
public class CRNTurboModuleInit {
    /**
     * Public and static, so it can be set from outside; nothing shown assigns it, so it stays null
     * unless something else does. PatchProxy.proxy receives it on every call of
     * registerCRNBusinessTurboModule.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Takes no arguments and returns nothing, so its whole effect is the run of
     * CRNProvider.registerCRNTurboModule calls below. The first twenty registrations are
     * unconditional; the twenty-first, HotelShareMem, depends on the check just before it. No
     * native module is constructed here: each is built later, only when getModule is called on its
     * registered entry.
     */
    public static void registerCRNBusinessTurboModule() {
        // The null receiver and the true flag mark this as a static call with no arguments. When a
        // patch claims it, isSupported is true and the method returns at once, so not one
        // registration below runs.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27689, new Class[0]).isSupported) {
            return;
        }
        // Registers "AddressBook". The anonymous object is only a descriptor and factory, so
        // CRNProvider can list the module and build it on demand without creating it now.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            // Static hook owned by this anonymous class alone, separate from the outer class's
            // field and from every other entry's. Both proxied methods of this entry pass it to
            // PatchProxy; nothing shown assigns it.
            public static ChangeQuickRedirect changeQuickRedirect;

            // Builds the metadata from getName() rather than repeating the literal, so the two
            // can't drift apart. Unpatched, this yields ReactModuleInfo("AddressBook",
            // "NativeAddressBookModule", false, false, false, false, true).
            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                // Unlike the outer call, this passes this as the receiver and false for the static
                // flag, with an empty argument array matching the method's empty parameter list.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27691, new Class[0]);
                if (result.isSupported) {
                    // The patched value is cast straight to ReactModuleInfo, so a patch returning
                    // any other type would throw ClassCastException here.
                    return (ReactModuleInfo) result.result;
                }
                // React Native's seven-argument order is name, className,
                // canOverrideExistingModule, needsEagerInit, hasConstants, isCxxModule,
                // isTurboModule. Here: no override, no eager init, no declared constants, not a
                // C++ module, marked as a TurboModule.
                return new ReactModuleInfo(getName(), NativeAddressBookModule.class.getSimpleName(), false, false, false, false, true);
            }

            // Not routed through PatchProxy, so a patch cannot change the name. The returned
            // string is the module's registered name and also feeds getReactModuleInfo.
            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "AddressBook";
            }

            // Unpatched, every call builds a new NativeAddressBookModule bound to the given
            // context. Whether instances are cached is up to the caller.
            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                // The context goes to the patch both as the sole argument and as its declared
                // type, so a patch sees the same object the module would be built with.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27690, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // Only reached when no patch claims the call.
                return new NativeAddressBookModule(reactApplicationContext);
            }
        });
        // Registers "AlertDialog" with the same three-method shape; only the name, module class
        // and proxy constants differ from the first entry.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                // Same receiver, flag and empty-argument pattern as the other getReactModuleInfo
                // methods. A supported result replaces the metadata entirely.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27713, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("AlertDialog", "NativeAlertDialogModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeAlertDialogModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "AlertDialog";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27712, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // A fresh NativeAlertDialogModule per unpatched call.
                return new NativeAlertDialogModule(reactApplicationContext);
            }
        });
        // Registers "Business", backed by NativeBusinessModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27719, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("Business", "NativeBusinessModule", false,
                // false, false, false, true). The className comes from the class object, so
                // renaming the Java class updates it.
                return new ReactModuleInfo(getName(), NativeBusinessModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "Business";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                // A supported result is cast to NativeModule; otherwise the body below builds the
                // module.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27718, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeBusinessModule(reactApplicationContext);
            }
        });
        // Registers "CountryCode", backed by NativeCountryCodeModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27721, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("CountryCode", "NativeCountryCodeModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeCountryCodeModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "CountryCode";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27720, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeCountryCodeModule(reactApplicationContext);
            }
        });
        // Registers "Location", backed by NativeLocateModule: here the JS name and the class name
        // differ.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27723, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Because the name comes from getName and the className from the class, this
                // yields ReactModuleInfo("Location", "NativeLocateModule", false, false, false,
                // false, true). The two strings are not expected to match.
                return new ReactModuleInfo(getName(), NativeLocateModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                // JS code must use "Location", not the class name, to reach this module.
                return "Location";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27722, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // Builds NativeLocateModule even though the registered name is "Location".
                return new NativeLocateModule(reactApplicationContext);
            }
        });
        // Registers "Permission", backed by NativePermissionModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27725, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("Permission", "NativePermissionModule", false,
                // false, false, false, true).
                return new ReactModuleInfo(getName(), NativePermissionModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "Permission";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27724, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativePermissionModule(reactApplicationContext);
            }
        });
        // Registers "ServerPush", backed by NativeServerPushModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27727, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("ServerPush", "NativeServerPushModule", false,
                // false, false, false, true).
                return new ReactModuleInfo(getName(), NativeServerPushModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "ServerPush";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27726, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeServerPushModule(reactApplicationContext);
            }
        });
        // Registers "Share", backed by NativeShareModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27729, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("Share", "NativeShareModule", false, false,
                // false, false, true).
                return new ReactModuleInfo(getName(), NativeShareModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "Share";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27728, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeShareModule(reactApplicationContext);
            }
        });
        // Registers "URL", backed by NativeURLModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27731, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("URL", "NativeURLModule", false, false, false,
                // false, true).
                return new ReactModuleInfo(getName(), NativeURLModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "URL";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27730, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeURLModule(reactApplicationContext);
            }
        });
        // Registers "User", backed by NativeUserModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27693, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("User", "NativeUserModule", false, false,
                // false, false, true).
                return new ReactModuleInfo(getName(), NativeUserModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "User";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27692, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // A fresh NativeUserModule per unpatched call, tied to the context passed in.
                return new NativeUserModule(reactApplicationContext);
            }
        });
        // Registers "Calendar", backed by NativeCalendarModule from a different package than the
        // earlier entries; registration works the same regardless of package.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27695, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("Calendar", "NativeCalendarModule", false,
                // false, false, false, true).
                return new ReactModuleInfo(getName(), NativeCalendarModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "Calendar";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27694, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeCalendarModule(reactApplicationContext);
            }
        });
        // Registers "VideoSplitUpload", backed by NativeVideoSplitUploadModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27697, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("VideoSplitUpload",
                // "NativeVideoSplitUploadModule", false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeVideoSplitUploadModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "VideoSplitUpload";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27696, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeVideoSplitUploadModule(reactApplicationContext);
            }
        });
        // Registers "ImagePicker", backed by NativeImagePickerModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27699, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("ImagePicker", "NativeImagePickerModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeImagePickerModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "ImagePicker";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27698, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeImagePickerModule(reactApplicationContext);
            }
        });
        // Registers "PhotoBrowser"; the next entry registers "Photo". The two are distinct names,
        // each with its own module class.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27701, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("PhotoBrowser", "NativePhotoBrowserModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativePhotoBrowserModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "PhotoBrowser";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27700, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativePhotoBrowserModule(reactApplicationContext);
            }
        });
        // Registers "Photo", backed by NativePhotoModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27703, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("Photo", "NativePhotoModule", false, false,
                // false, false, true).
                return new ReactModuleInfo(getName(), NativePhotoModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "Photo";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27702, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativePhotoModule(reactApplicationContext);
            }
        });
        // Registers "VideoPlayer", backed by NativeVideoPlayerModule.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27705, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("VideoPlayer", "NativeVideoPlayerModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeVideoPlayerModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "VideoPlayer";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27704, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeVideoPlayerModule(reactApplicationContext);
            }
        });
        // Registers "InputPannel", backed by NativeInputPannelModule. JS callers must use this
        // exact spelling.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27707, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("InputPannel", "NativeInputPannelModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeInputPannelModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "InputPannel";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27706, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeInputPannelModule(reactApplicationContext);
            }
        });
        // Registers "LocationGuide", separate from the "Location" entry above and backed by its
        // own class.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27709, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("LocationGuide", "NativeLocationGuideModule",
                // false, false, false, false, true).
                return new ReactModuleInfo(getName(), NativeLocationGuideModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "LocationGuide";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27708, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new NativeLocationGuideModule(reactApplicationContext);
            }
        });
        // Registers "IBURNL10n", backed by IBURNL10nModule from the localization plugin package.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27711, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("IBURNL10n", "IBURNL10nModule", false, false,
                // false, false, true).
                return new ReactModuleInfo(getName(), IBURNL10nModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "IBURNL10n";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27710, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                return new IBURNL10nModule(reactApplicationContext);
            }
        });
        // Registers "IBURNL10nConfiguration", the last unconditional entry. Anything added after
        // the check below becomes conditional with it.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27715, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // Unpatched result: ReactModuleInfo("IBURNL10nConfiguration",
                // "IBURNL10nConfigurationModule", false, false, false, false, true).
                return new ReactModuleInfo(getName(), IBURNL10nConfigurationModule.class.getSimpleName(), false, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                return "IBURNL10nConfiguration";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27714, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // A fresh IBURNL10nConfigurationModule per unpatched call.
                return new IBURNL10nConfigurationModule(reactApplicationContext);
            }
        });
        // Looks up the same string that getName returns below. If that name is already registered,
        // the whole method ends here, so this block must stay last: any registration placed after
        // it would be silently skipped in that case.
        if (CRNProvider.hasRegisterCRNTurboModule("HotelShareMem")) {
            return;
        }
        // Reached only when no "HotelShareMem" entry exists yet, so this method never adds a
        // second one under that name.
        CRNProvider.registerCRNTurboModule(new CRNTurboModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.reactnative.CRNTurboModule
            public ReactModuleInfo getReactModuleInfo() {
                // The same proxy pattern as the other entries. A patch can replace the metadata,
                // including the override flag set below.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27717, new Class[0]);
                if (result.isSupported) {
                    return (ReactModuleInfo) result.result;
                }
                // The only entry whose third argument, canOverrideExistingModule, is true. The
                // result is ReactModuleInfo("HotelShareMem", "NativeHotelShareMemModule", true,
                // false, false, false, true).
                return new ReactModuleInfo(getName(), NativeHotelShareMemModule.class.getSimpleName(), true, false, false, false, true);
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public String getName() {
                // Must stay identical to the literal in the hasRegisterCRNTurboModule check above.
                // If only one of them changes, the guard tests a different name from the one
                // registered.
                return "HotelShareMem";
            }

            @Override // ctrip.android.reactnative.CRNTurboModule
            public NativeModule getModule(ReactApplicationContext reactApplicationContext) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, 27716, new Class[]{ReactApplicationContext.class});
                if (result.isSupported) {
                    return (NativeModule) result.result;
                }
                // Builds a new NativeHotelShareMemModule from the context whenever no patch takes
                // the call.
                return new NativeHotelShareMemModule(reactApplicationContext);
            }
        });
    }
}
