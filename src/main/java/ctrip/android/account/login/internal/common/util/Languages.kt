package ctrip.android.account.login.internal.common.util

/**
 * The login screens' texts by key. No translated table ships with the app, so each text is read
 * from its key (KEY_PASSWORD_TITLE gives "Password title").
 */
object Languages {
    enum class Key {
        KEY_ACCOUNT_PASSWORD_ACCOUNT_INPUT_HINT,
        KEY_ACCOUNT_PASSWORD_FORGET,
        KEY_ACCOUNT_PASSWORD_PASSWORD_INPUT_HINT,
        KEY_ACCOUNT_SIM_LOGIN_SMS_GET_CODE,
        KEY_ACCOUNT_SIM_LOGIN_SMS_INPUT_HINT,
        KEY_ACCOUNT_SIM_LOGIN_SMS_INVALID_CODE,
        KEY_ACCOUNT_SIM_LOGIN_SMS_REGET_CODE,
        KEY_ACCOUNT_SIM_LOGIN_SMS_SMS_CODE_COUNTING_DOWN,
        KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_SUBTITLE,
        KEY_ACCOUNT_SIM_LOGIN_SMS_VERIFY_TITLE,
        KEY_LOGIN_BUTTON_TITLE,
        KEY_LOGIN_SIM_BUTTON_LOGIN,
        KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER,
        KEY_PASSWORD_LOGIN_TDS_CHANNEL,
        KEY_PASSWORD_TITLE,
        KEY_PLEASE_TYPE_YOUR_LOGIN_NAME,
        KEY_PLEASE_TYPE_YOUR_PASSWORD,
        KEY_PRIVACY_AND_AGREEMENT_BUTTON_AGREE,
        KEY_PRIVACY_AND_AGREEMENT_BUTTON_DISAGREE,
        KEY_PRIVACY_AND_AGREEMENT_CONTENT,
        KEY_PRIVACY_AND_AGREEMENT_DIALOG_CONTENT,
        KEY_PRIVACY_AND_AGREEMENT_TITLE,
        KEY_PRIVACY_MOBILE,
        KEY_PRIVACY_TELECOM,
        KEY_PRIVACY_UNICOM,
        KEY_SIM_LOGIN_SIM_ERROR,
        KEY_SIM_LOGIN_SIM_SUBTITLE,
        KEY_SIM_LOGIN_SMS_CODE_SEND_SUCCESS,
        KEY_SIM_LOGIN_SMS_SUB_TITLE,
        KEY_SMS_LOGIN_TITLE
    }

    @JvmStatic
    fun get(key: Key): String {
        val words = key.name.removePrefix("KEY_").lowercase().replace('_', ' ')
        return words.replaceFirstChar { it.uppercase() }
    }
}
