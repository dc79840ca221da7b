/*
 * Runs the location permission step once per fragment instance when it resumes, then moves on to
 * the betting fragment. When geo checking is built in, it asks the host for fine location. The
 * callback then tells the geo manager, navigates only on grant, and records the answer in
 * preferences. Otherwise it records acceptance and navigates straight away.
 */
package com.talrolin.ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.talrolin.GeoManager
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PermissionsFragment : DaggerFragment() {

	@Inject
	lateinit var geoManager: GeoManager
	@Inject
	lateinit var preferences: CPreference

	private var permissionRequested = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.fragment_permissions, container, false)

	override fun onResume() {
		super.onResume()

		if (permissionRequested) {
			return
		}

		// The flag is set before the request, so a later resume, such as after the permission
		// dialog closes, does not ask again.
		permissionRequested = true

		if (BuildConfig.ENABLE_GEO_CHECKING) {
			(context as FragmentController).requestPermission(object : PermissionRequestFineLocation() {
				override fun permissionResult(granted: Boolean) {
					if (granted) {
						geoManager.onPermissionFineLocationAccepted()
						goToBetting()
					}
					// A denial is stored as false and leaves this screen showing.
					preferences.setPermissionsAccepted(granted)
				}
			})
		} else {
			preferences.setPermissionsAccepted(true)
			goToBetting()
		}
	}

	// The betting screen opens over the landing screen, popping back to it first, and reads the
	// choice already made there.
	private fun goToBetting() {
		(activity as FragmentController).navigateTo(
				FragmentAction(fragmentNavigationStringID = FragmentsNavigation.FRAGMENT_BETTING)
		)
	}
}
