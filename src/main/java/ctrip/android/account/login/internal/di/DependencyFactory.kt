/*
 * Builds the login screens' view models and wires each one to its use cases, taking the SDK config
 * from GlobalContext.initConfig for the slide-check and SIM use cases. Five getters go through
 * newViewModel, which stores the instance in the caller's ViewModelStore so it is reused for as
 * long as that store lives. getPwdLoginViewModel bypasses this and builds a new instance on every
 * call. The constructor's coroutineScope is shared with the password and SMS input view models.
 * Every method and factory lambda first lets PatchProxy answer through the companion
 * changeQuickRedirect and runs its own body only when the result is not supported.
 */
package ctrip.android.account.login.internal.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ctrip.android.account.login.LoginType
import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.slide.usecase.SlideCheckUseCase
import ctrip.android.account.login.internal.login.vm.LoginContainerViewModel
import ctrip.android.account.login.internal.pwd.usecase.PwdLoginUseCase
import ctrip.android.account.login.internal.pwd.vm.PwdLoginViewModel
import ctrip.android.account.login.internal.sim.usecase.SimAuthLoginUseCase
import ctrip.android.account.login.internal.sim.vm.SimLoginViewModel
import ctrip.android.account.login.internal.sms.usecase.SmsSendVerificationCodeUseCase
import ctrip.android.account.login.internal.sms.usecase.SmsVerifyCodeUseCase
import ctrip.android.account.login.internal.sms.vm.SmsInputLoginViewModel
import ctrip.android.account.login.internal.sms.vm.SmsVerifyLoginViewModel
import ctrip.android.account.login.internal.thirdparty.usecase.ThirdPartyAuthUseCase
import ctrip.android.account.login.internal.thirdparty.usecase.ThirdPartyLoginUseCase
import ctrip.android.account.login.internal.thirdparty.vm.ThirdPartyLoginViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * coroutineScope is the only constructor dependency; it is passed unchanged into PwdLoginViewModel
 * and SmsInputLoginViewModel.
 */
internal class DependencyFactory(val coroutineScope: CoroutineScope) {
    /**
     * Creates a [ViewModel] in this store with the default [CreationExtras] and an extra factory.
     */
    private inline fun <reified V : ViewModel> ViewModelStore.newViewModel(
        noinline factory: (CreationExtras) -> V,
    ): V {
        // The receiver store and the factory function go to the patch hook, so a patch can supply
        // the view model itself; when it does, no provider is created.
        val result = PatchProxy.proxy(
            arrayOf(this as ViewModelStore, factory),
            this@DependencyFactory,
            changeQuickRedirect,
            false,
            8660,
            arrayOf(ViewModelStore::class.java, Function1::class.java)
        )
        if (result.isSupported) return result.result as V
        // A new provider is made on each call, but get first looks the class up in the store, so
        // the anonymous factory runs only when the store holds no V yet.
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val createResult = PatchProxy.proxy(
                    arrayOf(modelClass, extras),
                    this,
                    changeQuickRedirect,
                    false,
                    8666,
                    arrayOf(
                        Class::class.java, CreationExtras::class.java
                    )
                )
                if (createResult.isSupported) return createResult.result as T
                // modelClass is ignored: this provider is only ever asked for V, so factory's
                // value is already the requested type and the unchecked cast holds. The provider's
                // extras are passed through untouched.
                return factory(extras) as T
            }
        }).get(V::class.java)
    }

    fun getLoginContainerViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
    ): LoginContainerViewModel {
        val result = PatchProxy.proxy(
            arrayOf(viewModelStoreOwner),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8654,
            arrayOf(
                ViewModelStoreOwner::class.java
            )
        )
        if (result.isSupported) return result.result as LoginContainerViewModel
        // A second call on the same owner returns the existing LoginContainerViewModel, and the
        // lambda below does not run again.
        return viewModelStoreOwner.viewModelStore.newViewModel(factory = fun(it: CreationExtras): LoginContainerViewModel {
            val lambdaResult = PatchProxy.proxy(
                arrayOf(it),
                null as Any?,
                changeQuickRedirect,
                true,
                8661,
                arrayOf(CreationExtras::class.java)
            )
            if (lambdaResult.isSupported) return lambdaResult.result as LoginContainerViewModel
            // The constructor takes no arguments, so the CreationExtras go unused.
            return LoginContainerViewModel()
        })
    }

    /**
     * Unlike the other getters, this one takes no ViewModelStoreOwner and bypasses newViewModel.
     * Each call returns a new instance with its own empty SavedStateHandle, and this factory keeps
     * no reference to it.
     */
    fun getPwdLoginViewModel(loginType: LoginType.PwdLogin): PwdLoginViewModel {
        val result = PatchProxy.proxy(
            arrayOf(loginType),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8656,
            arrayOf(
                LoginType.PwdLogin::class.java
            )
        )
        if (result.isSupported) return result.result as PwdLoginViewModel
        // A fresh SlideCheckUseCase is built from the SDK config, and the same loginType goes both
        // to PwdLoginUseCase and to the view model.
        return PwdLoginViewModel(
            SavedStateHandle(),
            SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig),
            PwdLoginUseCase(loginType),
            loginType,
            coroutineScope
        )
    }

    fun getSimLoginViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        simLogin: LoginType.ThirdParty.SimLogin,
    ): SimLoginViewModel {
        val result = PatchProxy.proxy(
            arrayOf(viewModelStoreOwner, simLogin),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8659,
            arrayOf(
                ViewModelStoreOwner::class.java, LoginType.ThirdParty.SimLogin::class.java
            )
        )
        if (result.isSupported) return result.result as SimLoginViewModel
        // simLogin is captured by the lambda and read only when the store has no SimLoginViewModel
        // yet. For example, a first call with SIM login A and a second with B on the same owner
        // both return the instance built for A.
        return viewModelStoreOwner.viewModelStore.newViewModel(factory = fun(it: CreationExtras): SimLoginViewModel {
            val lambdaResult = PatchProxy.proxy(
                arrayOf(simLogin, it),
                null as Any?,
                changeQuickRedirect,
                true,
                8665,
                arrayOf(LoginType.ThirdParty.SimLogin::class.java, CreationExtras::class.java)
            )
            if (lambdaResult.isSupported) return lambdaResult.result as SimLoginViewModel
            // SimAuthLoginUseCase receives both the config and simLogin, while SlideCheckUseCase
            // gets only the config.
            return SimLoginViewModel(
                simLogin,
                SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig),
                SimAuthLoginUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig, simLogin)
            )
        })
    }

    fun getSmsLoginViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        smsLoginType: LoginType.SmsLogin,
    ): SmsInputLoginViewModel {
        val result = PatchProxy.proxy(
            arrayOf(viewModelStoreOwner, smsLoginType),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8657,
            arrayOf(
                ViewModelStoreOwner::class.java, LoginType.SmsLogin::class.java
            )
        )
        if (result.isSupported) return result.result as SmsInputLoginViewModel
        // As with the SIM getter, the smsLoginType of the first call on an owner decides the
        // instance; later calls with another type get that same one.
        return viewModelStoreOwner.viewModelStore.newViewModel(factory = fun(it: CreationExtras): SmsInputLoginViewModel {
            // The factory instance is among the patch arguments because the body below reads
            // coroutineScope from it.
            val lambdaResult = PatchProxy.proxy(
                arrayOf(smsLoginType, this@DependencyFactory, it),
                null as Any?,
                changeQuickRedirect,
                true,
                8663,
                arrayOf(
                    LoginType.SmsLogin::class.java, DependencyFactory::class.java, CreationExtras::class.java
                )
            )
            if (lambdaResult.isSupported) return lambdaResult.result as SmsInputLoginViewModel
            return SmsInputLoginViewModel(
                smsLoginType,
                SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig),
                SmsSendVerificationCodeUseCase(smsLoginType),
                coroutineScope
            )
        })
    }

    fun getSmsVerifyLoginViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        smsLoginType: LoginType.SmsLogin,
    ): SmsVerifyLoginViewModel {
        val result = PatchProxy.proxy(
            arrayOf(viewModelStoreOwner, smsLoginType),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8658,
            arrayOf(
                ViewModelStoreOwner::class.java, LoginType.SmsLogin::class.java
            )
        )
        if (result.isSupported) return result.result as SmsVerifyLoginViewModel
        // SmsVerifyLoginViewModel is a different class from SmsInputLoginViewModel, so the two get
        // separate store entries and can both live in one owner.
        return viewModelStoreOwner.viewModelStore.newViewModel(factory = fun(it: CreationExtras): SmsVerifyLoginViewModel {
            val lambdaResult = PatchProxy.proxy(
                arrayOf(smsLoginType, it),
                null as Any?,
                changeQuickRedirect,
                true,
                8664,
                arrayOf(LoginType.SmsLogin::class.java, CreationExtras::class.java)
            )
            if (lambdaResult.isSupported) return lambdaResult.result as SmsVerifyLoginViewModel
            // Unlike the input screen, this one receives no coroutineScope. It adds
            // SmsVerifyCodeUseCase beside the send-code use case, and both are built for the same
            // smsLoginType.
            return SmsVerifyLoginViewModel(
                smsLoginType,
                SlideCheckUseCase(GlobalContext.initConfig.loginAppAccountUISDKConfig),
                SmsSendVerificationCodeUseCase(smsLoginType),
                SmsVerifyCodeUseCase(smsLoginType)
            )
        })
    }

    fun getThirdPartyLoginViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
    ): ThirdPartyLoginViewModel {
        val result = PatchProxy.proxy(
            arrayOf(viewModelStoreOwner),
            this as DependencyFactory,
            changeQuickRedirect,
            false,
            8655,
            arrayOf(
                ViewModelStoreOwner::class.java
            )
        )
        if (result.isSupported) return result.result as ThirdPartyLoginViewModel
        return viewModelStoreOwner.viewModelStore.newViewModel(factory = fun(it: CreationExtras): ThirdPartyLoginViewModel {
            val lambdaResult = PatchProxy.proxy(
                arrayOf(it),
                null as Any?,
                changeQuickRedirect,
                true,
                8662,
                arrayOf(CreationExtras::class.java)
            )
            if (lambdaResult.isSupported) return lambdaResult.result as ThirdPartyLoginViewModel
            // Neither third-party use case takes the config or a login type, so every instance is
            // built the same way and the store only decides whether one is reused.
            return ThirdPartyLoginViewModel(
                ThirdPartyAuthUseCase(),
                ThirdPartyLoginUseCase()
            )
        })
    }

    companion object {
        /**
         * Every PatchProxy.proxy call in this class reads this field, including the one in the
         * anonymous ViewModelProvider.Factory; it starts null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
