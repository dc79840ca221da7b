/*
 * Implemented by fragments that may refuse a back press; others allow it.
 */
package com.framework

interface ActionAllowBackPress {
    fun isBackPressedAllowed(): Boolean
}
