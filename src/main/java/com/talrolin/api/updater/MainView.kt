/*
 * The presenter drives the whole UI through these calls. getContext supplies the cache directory
 * and the context that starts the installer.
 */
package com.talrolin.api.updater

import android.content.Context

/** What MainPresenter shows; MainActivity implements it. */
interface MainView {
    fun showYourSystemIsUpToDate()
    fun showDownloadFailedTryAgain()
    fun showProgressbarUpdater()
    fun updateProgressbarUpdater(percentage: Int)
    fun showDownloadUpdateAvailable()
    fun showInstallUpdate()
    fun hideUpdateInfo()
    fun getContext(): Context
}
