/*
 * Hosts the app's screens as fragments in one container, and also handles runtime permission
 * requests, update prompts and forwarding of lifecycle events. On creation it picks the first
 * fragment from a build flag and hands itself to the injected presenter as its view. Depending on
 * other flags, it then starts a splash activity and a root check. Screen changes arrive as
 * FragmentAction values through navigateTo, which filters out repeats before doNavigate creates
 * the fragment class by name and commits it. Permission requests live in a map keyed by request
 * id: submitPermissionRequest fills it, onRequestPermissionsResult marks the entries, and onResume
 * drains them.
 */
package com.framework

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.framework.utils.FragmentUtils
import com.framework.utils.PermissionUtils
import com.talrolin.GeoErrorHandlerImp
import com.talrolin.GeoManager
import com.talrolin.setMicroBlinkActivty
import com.talrolin.microBlinkCheckOnActivityResult
import com.talrolin.api.appsflyer.initializeAppFlyer
import com.talrolin.api.appsflyer.setAppsFlyerIntent
import com.talrolin.api.updater.MainPresenter
import com.talrolin.api.updater.MainView
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.ui.Splash
import com.talrolin.utils.isDeviceRooted

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class MainActivity : DaggerAppCompatActivity(), FragmentController, PermissionRequestExecutor, MainView, MainPresenterProvider {

    /**
     * The Dagger base activity injects these fields inside its onCreate, so they can only be read
     * after super.onCreate has returned; earlier access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var geoManager: GeoManager

    @Inject
    lateinit var preferences: CPreference

    @Inject
    lateinit var presenter: MainPresenter

    /**
     * Permission requests keyed by request code. requestPermission only goes ahead while this map
     * is empty, so at most one request is outstanding at a time.
     */
    private val requests = HashMap<Int, PermissionRequestInfo>()
    private val TAG = "MainActivity"

    override fun getContext(): Context = this

    override fun getMainPresenter() = presenter

    override fun showYourSystemIsUpToDate() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(this.title).setMessage(R.string.system_is_up_to_date).setPositiveButton(R.string.ok_button_text) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.cancel()
        }
        alertDialogBuilder.create().show()
    }

    /**
     * OK retries through presenter.downloadUpdate; cancel only closes the dialog.
     */
    override fun showDownloadFailedTryAgain() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(this.title).setMessage(R.string.download_failed).setNegativeButton(
            R.string.cancel_button_text
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.cancel()
        }.setPositiveButton(R.string.ok_button_text) { dialogInterface: DialogInterface, _: Int ->
            presenter.downloadUpdate()
            dialogInterface.cancel()
        }
        alertDialogBuilder.create().show()
    }

    /**
     * Runs when an intent reaches the activity while it is already running. The intent may be
     * null, which is why its data is read with a safe call before being handed to WebViewManager
     * and setAppsFlyerIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.d(TAG, "onNewIntent dyn links intent.data ${intent?.data}")
        WebViewManager.checkIntent(intent, 100)
        setAppsFlyerIntent(intent, this)
    }

    /**
     * These interface hooks have empty bodies, so calls to them change nothing here.
     */
    override fun setDrawerLockMode(lockMode: Int) {}

    override fun setNavigationTitle(title: String) {}

    override fun setNavigationImage(img: Int) {}

    override fun showToolbar(show: Boolean) {}

    override fun showProgressbarUpdater() {}

    override fun updateProgressbarUpdater(percentage: Int) {}

    override fun showDownloadUpdateAvailable() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(this.title)
        alertDialogBuilder.setMessage(R.string.download_application_now)
        alertDialogBuilder.setPositiveButton(R.string.ok_button_text) { dialog: DialogInterface, _: Int ->
            presenter.downloadUpdate()
            dialog.cancel()
        }
        alertDialogBuilder.create().show()
    }

    override fun showInstallUpdate() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(this.title)
        alertDialogBuilder.setMessage(R.string.update_available).setNegativeButton(R.string.cancel_button_text) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }
        alertDialogBuilder.setPositiveButton(R.string.ok_button_text) { dialog: DialogInterface, _: Int ->
            presenter.installUpdate()
            dialog.cancel()
        }
        alertDialogBuilder.create().show()
    }

    override fun hideUpdateInfo() {}

    /**
     * Only onActivityPaused and onActivityResumed are forwarded to these callbacks, from onPause
     * and onResume.
     */
    var listeners = ArrayList<Application.ActivityLifecycleCallbacks>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMicroBlinkActivty(this)
        setContentView(R.layout.activity_main)
        // The starting screen goes through navigateTo like any later one, so it follows the same
        // tag and back stack rules.
        if (BuildConfig.HAS_SCREEN_CHOOSER)
            navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_LANDING))
        else
            navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
        geoManager.setGeoErrorHandler(GeoErrorHandlerImp(this))
        // The view is registered here, before onStart forwards to presenter.onStart, so the
        // presenter already has this activity for the update dialogs above.
        presenter.setView(this)
        PermissionUtils.clearCookies(this)
        if (BuildConfig.HAS_SPLASHSCREEN)
            // The splash is a separate activity started on top, so the first fragment is already
            // added underneath it.
            startActivity(Intent(this, Splash::class.java))
        initializeAppFlyer(this)
        checkIfDeviceIsRooted()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        listeners.forEach {
            it.onActivityPaused(this)
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Navigation continues when a replacement is asked for or the target tag differs from the
     * current fragment's. For dialogs it also stops as soon as any fragment in the manager already
     * carries that tag, so the same dialog is not shown twice.
     */
    override fun navigateTo(navigation: FragmentAction) {
        Logger.d(TAG, "Current: ${FragmentUtils.getCurrentFragmentTag(supportFragmentManager)}")
        if (navigation.replaceCurrentFragment || navigation.tag != FragmentUtils.getCurrentFragmentTag(supportFragmentManager)) {
            if (navigation.isDialog && supportFragmentManager.fragments.size > 0) {
                for (fragment in supportFragmentManager.fragments) {
                    Logger.d(TAG, "FRAGMENT: $fragment")
                    if (navigation.tag == fragment.tag) {
                        Logger.d(TAG, "Compare: ${fragment.tag} - ${navigation.tag}")
                        return
                    }
                }
            }
            doNavigate(navigation)
        }
    }

    private fun doNavigate(navigation: FragmentAction) {
        // Asking for the login page while it is on the back stack pops back to that entry (flag 0
        // keeps it) instead of adding a second copy.
        if (navigation.tag == FragmentsNavigation.FRAGMENT_LOGIN_PAGE && FragmentUtils.isFragmentOnBackStack(
                FragmentsNavigation.FRAGMENT_LOGIN_PAGE,
                supportFragmentManager
            )
        ) {
            supportFragmentManager.popBackStack(FragmentsNavigation.FRAGMENT_LOGIN_PAGE, 0)
            return
        }
        // Clearing is done by popping down to the login page entry, which is kept along with
        // everything below it; if no entry has that name, nothing is popped.
        if (navigation.clearFragmentBackStack)
            supportFragmentManager.popBackStack(FragmentsNavigation.FRAGMENT_LOGIN_PAGE, 0)
        if (!TextUtils.isEmpty(navigation.popBackStackToTag)) {
            supportFragmentManager.popBackStack(navigation.popBackStackToTag, 0)
        }
        // To replace the fragment on top, the back stack entry named by its tag is popped
        // inclusively. This only matches when that entry was added under the same name as the tag.
        if (navigation.replaceCurrentFragment && navigation.tag == FragmentUtils.getCurrentFragmentTag(supportFragmentManager))
            supportFragmentManager.popBackStack(
                navigation.tag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        val fragment = getFragment(navigation.fragment, navigation.arguments)
        val transaction = supportFragmentManager.beginTransaction()
        // executePendingTransactions makes the dialog appear in the fragment list at once, so an
        // immediate second navigateTo for the same tag finds it and returns.
        if (navigation.isDialog && fragment is DialogFragment) {
            fragment.show(transaction, navigation.tag)
            supportFragmentManager.executePendingTransactions()
        } else {
            if (!navigation.tag.isNullOrBlank()) {
                // Fragments are added, not replaced, so earlier ones stay in the container beneath
                // and reappear when the back stack is popped.
                transaction.add(R.id.main_fragment_container, fragment, navigation.tag)
            } else {
                transaction.add(R.id.main_fragment_container, fragment)
            }
            if (!navigation.addToBackStack.isNullOrBlank()) {
                transaction.addToBackStack(navigation.addToBackStack)
            }
            transaction.commit()
        }
        Logger.d(TAG, "Navigated to the fragment ======> ${fragment::class.java.simpleName}")
    }


    /**
     * Creates the fragment by reflection from a fully qualified class name, which needs a public
     * no-argument constructor. An unknown name throws ClassNotFoundException, and a class that is
     * not a Fragment throws ClassCastException.
     */
    private fun getFragment(fragment: String, arguments: Bundle?): Fragment {
        val fragment = Class.forName(fragment).newInstance() as Fragment
        if (arguments != null) {
            fragment.arguments = arguments
        }

        return fragment
    }

    /**
     * A dialog is dismissed directly. Otherwise the top back stack entry is popped synchronously,
     * whichever fragment it holds; with an empty back stack nothing happens.
     */
    override fun closeFragment(fragment: Fragment) {
        if (fragment is DialogFragment) {
            fragment.dismiss()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // Every result is passed on regardless of request code.
        microBlinkCheckOnActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart only runs when the activity returns from being stopped, so this check is
        // skipped on the first launch.
        WebViewManager.checkMaintenance()
    }

    override fun onResume() {
        super.onResume()
        listeners.forEach {
            it.onActivityResumed(this)
        }
        WebViewManager.checkSession()
        presenter.onResume()
        // Permission results are only recorded in onRequestPermissionsResult; they are delivered
        // here so the denial dialog is shown on a resumed activity. Entries still awaiting a
        // result stay in the map, and each delivered entry is removed before its callback runs, so
        // the callback may request a further permission.
        val iterator: MutableIterator<Map.Entry<Int, PermissionRequestInfo>> =
            requests.entries.iterator()
        while (iterator.hasNext()) {
            val entry: PermissionRequestInfo = iterator.next().value
            if (entry.isPermissionExecuted) {
                iterator.remove()
                // A denied callback only receives false once OK is tapped on the explanation
                // dialog.
                if (!entry.isPermissionGranted) {
                    val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
                    alertDialogBuilder.setPositiveButton(
                        android.R.string.ok
                    ) { _, _ -> entry.callback.permissionResult(false) }
                    alertDialogBuilder.setTitle(entry.callback.permissionDeniedDialogTitle())
                    // The description resource is used as a format string with the app name as its
                    // only argument, so a %s in the text is replaced by that name.
                    alertDialogBuilder.setMessage(
                        String.format(
                            resources.getString(entry.callback.permissionDeniedDialogDescription()),
                            resources.getString(R.string.app_name)
                        )
                    )
                    alertDialogBuilder.create().show()
                } else {
                    entry.callback.permissionResult(true)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // This only records the outcome; the callback runs in the next onResume. A request code
        // never stored by submitPermissionRequest makes the !! throw NullPointerException.
        val entry = requests[requestCode]!!
        entry.isPermissionExecuted = true
        entry.isPermissionGranted = PermissionUtils.isPermissionGranted(
            permissions,
            grantResults,
            entry.permission
        )
    }

    /**
     * An earlier entry with the same request id is overwritten. The system's answer comes back
     * through onRequestPermissionsResult.
     */
    override fun submitPermissionRequest(callback: PermissionRequest) {
        requests[callback.requestID()] =
            PermissionRequestInfo(
                callback.requestID(),
                callback.permissions(),
                callback
            )

        ActivityCompat.requestPermissions(
            this,
            callback.permissions(),
            callback.requestID()
        )
    }

    /**
     * Every listed permission is checked. For example, with two permissions where only one is
     * granted, hasPermission becomes false and PermissionUtils.requestPermission takes over, given
     * this activity as both context and executor. If all are granted, the callback gets true at
     * once and the map is left untouched. A call while any entry is still in the map throws.
     */
    override fun requestPermission(callback: PermissionRequest) {
        var hasPermission = true
        if (requests.isEmpty()) {
            for (permission in callback.permissions()) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermission = false
                }
            }
            if (hasPermission) callback.permissionResult(true) else PermissionUtils.requestPermission(
                this,
                this,
                callback
            )
        } else {
            throw RuntimeException("Request permissions queue is not implemented yet! ")
        }
    }

    override fun onBackPressed() {
        // FragmentUtils can block the back press entirely. With one or two back stack entries the
        // activity finishes instead of popping, so the root screens never go back to an empty
        // container.
        if (!FragmentUtils.isBackPressedAllowed(supportFragmentManager))
            return
        if ((supportFragmentManager.backStackEntryCount == 1) || (supportFragmentManager.backStackEntryCount == 2)) {
            finish()
            Handler(Looper.getMainLooper()).postDelayed({
            }, 200)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adding the same callback twice has no effect, so each event reaches a listener once.
     */
    fun igtRegisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        if (!listeners.contains(callback))
            listeners.add(callback)
    }

    fun igtUnregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        if (listeners.contains(callback))
            listeners.remove(callback)
    }

    private fun checkIfDeviceIsRooted() {
        // The dialog cannot be cancelled, and its only button finishes the activity, so on a
        // device detected as rooted the app cannot be used past this point.
        if (BuildConfig.CHECK_IF_DEVICE_IS_ROOTED) {
            if (isDeviceRooted(this.applicationContext)) {
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("This device is rooted").setMessage("You are not allowed to use this application on rooted device!").setPositiveButton(R.string.ok_button_text) { _, _ ->
                    finish()
                }.setCancelable(false)
                alertDialogBuilder.create().show()
            }
        }
    }
}
