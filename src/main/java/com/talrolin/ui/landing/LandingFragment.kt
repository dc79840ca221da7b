/*
 * Shows the landing layout with two image buttons that each store a bundle name, "sports" or
 * "race", in the injected preference and then ask the host activity to open the betting fragment.
 * The host must implement FragmentController, since the cast would fail otherwise.
 */
package com.talrolin.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.talrolin.meurelo.az.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class LandingFragment : DaggerFragment() {

	@Inject
	lateinit var preference: CPreference

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.fragment_landing, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		view.findViewById<ImageButton>(R.id.imgbtnSports).setOnClickListener {

			// The stored name is the only thing that differs between the two buttons. It is
			// written before navigation, so it is already set when navigateTo runs.
			preference.setBundleName("sports")
			(activity as FragmentController).navigateTo(
				FragmentAction(fragmentNavigationStringID = FragmentsNavigation.FRAGMENT_BETTING)
			)
		}

		view.findViewById<ImageButton>(R.id.imgbtnRace).setOnClickListener {


			preference.setBundleName("race")
			(activity as FragmentController).navigateTo(
				FragmentAction(fragmentNavigationStringID = FragmentsNavigation.FRAGMENT_BETTING)
			)
		}



	}
}
