package com.framework

import android.os.Bundle

/**
 * Opening the betting screen pops back to the landing screen first, so leaving the permissions
 * screen does not stack a second betting screen.
 */
class FragmentAction(
    val fragmentNavigationStringID: String,
    val arguments: Bundle? = null,
    val fragment: String = fragmentNavigationStringID,
    val isDialog: Boolean = false,
    val replaceCurrentFragment: Boolean = false,
    val clearFragmentBackStack: Boolean = false,
    val popBackStackToTag: String? = if (fragmentNavigationStringID == FragmentsNavigation.FRAGMENT_BETTING) FragmentsNavigation.FRAGMENT_LANDING else null
) {
    val tag: String? = fragmentNavigationStringID
    val addToBackStack: String? = fragmentNavigationStringID
}
