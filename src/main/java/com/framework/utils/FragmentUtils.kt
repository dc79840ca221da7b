package com.framework.utils

import androidx.fragment.app.FragmentManager
import com.framework.ActionAllowBackPress

object FragmentUtils {

    /**
     * The name of the top back stack entry, which is the tag of the fragment it added.
     */
    fun getCurrentFragmentTag(fragmentManager: FragmentManager): String? {
        val count = fragmentManager.backStackEntryCount
        return if (count > 0) fragmentManager.getBackStackEntryAt(count - 1).name else null
    }

    fun isFragmentOnBackStack(tag: String, fragmentManager: FragmentManager): Boolean =
        (0 until fragmentManager.backStackEntryCount).any { fragmentManager.getBackStackEntryAt(it).name == tag }

    fun isBackPressedAllowed(fragmentManager: FragmentManager): Boolean {
        val current = fragmentManager.findFragmentByTag(getCurrentFragmentTag(fragmentManager))
        return (current as? ActionAllowBackPress)?.isBackPressedAllowed() ?: true
    }
}
