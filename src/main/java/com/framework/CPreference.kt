/*
 * Keeps the PIN, biometric-login credentials and kiosk settings in the private shared preferences
 * file "CPreference". Every setter writes with apply, so the new value is read back at once from
 * memory while the disk write finishes later. Getters supply a default when a key is absent.
 */
package com.framework

import android.content.Context

class CPreference(context: Context) {
    private val prefs = context.getSharedPreferences("CPreference", Context.MODE_PRIVATE)

    /**
     * Null when no PIN is stored; setting null removes the key.
     */
    var pin: String?
        get() = prefs.getString(PIN, null)
        set(value) = prefs.edit().putString(PIN, value).apply()

    /**
     * Credentials are kept as Gson JSON; setting null removes the key, and reading then gives
     * null.
     */
    var credentialsForBiometricsLogin: Credentials?
        get() = prefs.getString(CREDENTIALS, null)?.let { GsonHelper.gson.fromJson(it, Credentials::class.java) }
        set(value) = prefs.edit().putString(CREDENTIALS, value?.let { GsonHelper.gson.toJson(it) }).apply()

    var isAllowBiometrics: Boolean
        get() = prefs.getBoolean(ALLOW_BIOMETRICS, false)
        set(value) = prefs.edit().putBoolean(ALLOW_BIOMETRICS, value).apply()

    fun setBundleName(bundleName: String) = prefs.edit().putString(BUNDLE_NAME, bundleName).apply()

    /**
     * Defaults to "sports" until set; the !! holds because the default is not null.
     */
    fun getBundleName(): String = prefs.getString(BUNDLE_NAME, "sports")!!

    fun setBusinessUnit(businessUnit: String) = prefs.edit().putString(BUSINESS_UNIT, businessUnit).apply()

    /**
     * Until set, this is an empty string, which NetworkModule's interceptor then sends as the
     * BusinessUnit header.
     */
    fun getBusinessUnit(): String = prefs.getString(BUSINESS_UNIT, "")!!

    fun setPassword(password: String) = prefs.edit().putString(PASSWORD, password).apply()

    fun getPassword(): String = prefs.getString(PASSWORD, "")!!

    fun setPermissionsAccepted(accepted: Boolean) = prefs.edit().putBoolean(PERMISSIONS_ACCEPTED, accepted).apply()

    fun isPermissionsAccepted(): Boolean = prefs.getBoolean(PERMISSIONS_ACCEPTED, false)

    /**
     * Key names inside the preferences file; renaming one loses the stored value.
     */
    companion object {
        private const val PIN = "pin"
        private const val CREDENTIALS = "credentials"
        private const val ALLOW_BIOMETRICS = "allow_biometrics"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUSINESS_UNIT = "business_unit"
        private const val PASSWORD = "password"
        private const val PERMISSIONS_ACCEPTED = "permissions_accepted"
    }
}
