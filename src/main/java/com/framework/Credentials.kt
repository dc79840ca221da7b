/*
 * A username and password pair, either possibly null, kept by CPreference.
 */
package com.framework

data class Credentials(val username: String?, val password: String?)
