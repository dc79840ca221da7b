/*
 * Lets fragments drive their host activity: navigation, closing, permissions, drawer, title, image
 * and toolbar.
 */
package com.framework

import androidx.fragment.app.Fragment

interface FragmentController {
    fun navigateTo(navigation: FragmentAction)
    fun closeFragment(fragment: Fragment)
    fun requestPermission(callback: PermissionRequest)
    fun setDrawerLockMode(lockMode: Int)
    fun setNavigationTitle(title: String)
    fun setNavigationImage(img: Int)
    fun showToolbar(show: Boolean)
}
