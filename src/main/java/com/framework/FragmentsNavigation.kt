package com.framework

import com.talrolin.ui.betting.BettingFragmentNew
import com.talrolin.ui.landing.LandingFragment
import com.talrolin.ui.permissions.PermissionsFragment
import com.talrolin.ui.settings.SettingsFragment

/**
 * Each screen's id is its fragment's class name; it is also the fragment's tag and back stack name.
 */
object FragmentsNavigation {
    val FRAGMENT_LANDING: String = LandingFragment::class.java.name
    val FRAGMENT_BETTING: String = BettingFragmentNew::class.java.name
    val FRAGMENT_PERMISSIONS: String = PermissionsFragment::class.java.name
    val FRAGMENT_SETTINGS: String = SettingsFragment::class.java.name
    const val FRAGMENT_LOGIN_PAGE = "FRAGMENT_LOGIN_PAGE"
}
