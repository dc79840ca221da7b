/*
 * Dagger module that generates an Android injector for each of four fragments, each under the
 * PerFragment scope, so the fragment can be injected with its own module set on top of the parent
 * graph.
 */
package com.talrolin

import com.framework.PerFragment
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule
import com.talrolin.api.translation.TranslationInteractorModule
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule
import com.talrolin.api.validate_ticket.ValidateTicketInteractorModule
import com.talrolin.ui.betting.BettingFragmentNew
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule
import com.talrolin.ui.landing.LandingFragment
import com.talrolin.ui.permissions.PermissionsFragment
import com.talrolin.ui.settings.SettingsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BindingModuleFragments {

    @PerFragment
    @ContributesAndroidInjector
    abstract fun settingsFragment(): SettingsFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun permissionsFragment(): PermissionsFragment

    /**
     * The landing fragment's injector installs three interactor modules; of the four fragments,
     * only this one gets the ticket-validation bindings.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = arrayOf(ValidateGeolocationInteractorModule::class, AcquireLicenceInteractorModule::class, ValidateTicketInteractorModule::class))
    abstract fun landingFragment(): LandingFragment

    /**
     * The betting fragment shares the geolocation and licence modules with the landing fragment
     * and adds translation and NGeoStateCheckContextModule bindings.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = arrayOf(ValidateGeolocationInteractorModule::class, AcquireLicenceInteractorModule::class, TranslationInteractorModule::class, NGeoStateCheckContextModule::class))
    abstract fun bettingFragmentNew(): BettingFragmentNew
}
