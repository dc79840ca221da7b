/*
 * All requests share one CompositeDisposable, and the view must be set with setView before
 * anything shows. onResume runs the quiet check and the settings call runs the one that reports
 * being up to date. downloadUpdate streams the APK into the cache file, and installUpdate opens
 * that same file in the package installer.
 */
package com.talrolin.api.updater

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.framework.Logger
import com.framework.network.NetworkManager
import com.talrolin.mobilemiosk.BuildConfig
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/** Offers, downloads and installs a version newer than the app's, for MainActivity. */
class MainPresenter(private val interactor: UpdaterInteractor, private val networkManager: NetworkManager) {
    private var view: MainView? = null
    /**
     * clear, unlike dispose, keeps the composite usable, so requests added after onPause still
     * run. Pausing also cancels a running download.
     */
    private val disposables = CompositeDisposable()

    fun setView(view: MainView) {
        this.view = view
    }

    fun onStart() {}

    /** The quiet check: only a newer version is shown; a failure is logged, not shown. */
    fun onResume() {
        if (networkManager.isNetworkAvailable())
            check(false)
    }

    fun onPause() = disposables.clear()

    fun onStop() = disposables.clear()

    fun onDestroy() = disposables.clear()

    /** Settings' check: says so when nothing is newer; a failure goes to the ErrorHandler. */
    fun checkVersionShowInfoNotAvailable() = check(true)

    fun downloadUpdate() {
        val view = view ?: return
        view.showProgressbarUpdater()
        disposables.add(interactor.download(updateFile(view.getContext()),
            { view.updateProgressbarUpdater(it) },
            { view.showInstallUpdate() },
            {
                view.showDownloadFailedTryAgain()
                // true marks the error as handled, so UpdaterInteractor does not pass it on to the
                // ErrorHandler.
                true
            }))
    }

    fun installUpdate() {
        val context = view?.getContext() ?: return
        // getUriForFile throws unless a FileProvider with this authority covers the cache
        // directory. The read grant lets the installer open the content URI.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", updateFile(context))
        context.startActivity(Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun check(sayUpToDate: Boolean) {
        disposables.add(interactor.newestVersion({
            Logger.d("MainPresenter", "Newest version: $it")
            // With VERSION_CODE 1004, a server value of 1005 offers the download. A value of 1004
            // shows up to date on the settings check and hides the info on the quiet one.
            if (it > BuildConfig.VERSION_CODE)
                view?.showDownloadUpdateAvailable()
            else if (sayUpToDate)
                view?.showYourSystemIsUpToDate()
            else
                view?.hideUpdateInfo()
        }, {
            Logger.e("MainPresenter", "Version check failed", it, false)
            !sayUpToDate
        }))
    }

    /**
     * Download and install use the same path, and each download overwrites the file.
     */
    private fun updateFile(context: Context) = File(context.cacheDir, "update.apk")
}
