/*
 * Dagger module building NGeoStateCheckContext from the translation, licence and validation
 * interactors plus preferences. It is unscoped, so each injection, such as each
 * BettingFragmentNew, gets its own context and handler.
 */
package com.talrolin.ui.betting.geostates

import com.framework.CPreference
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import dagger.Module
import dagger.Provides

@Module
class NGeoStateCheckContextModule {
    @Provides
    fun geoNStateContext(translation: TranslationInteractor, acquire: AcquireLicenceInteractor, validate: ValidateGeolocationInteractor, preference: CPreference): NGeoStateCheckContext =
        NGeoStateCheckContext(translation, acquire, validate, preference)
}
