/*
 * Generates Dagger subcomponents that inject MainActivity and Splash.
 */
package com.framework

import com.talrolin.BindingModuleFragments
import com.talrolin.api.update_info.UpdateInfoInteractorModule
import com.talrolin.api.updater.UpdaterInteractorModule
import com.talrolin.ui.Splash
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BindingModuleActivities {

    /**
     * MainActivity's subcomponent adds ErrorModule, which needs the MainActivity instance, plus
     * the updater interactor and fragment bindings.
     */
    @ContributesAndroidInjector(modules = [ErrorModule::class, UpdaterInteractorModule::class, BindingModuleFragments::class])
    abstract fun mainActivity(): MainActivity

    /**
     * Splash gets only the update-info interactor.
     */
    @ContributesAndroidInjector(modules = [UpdateInfoInteractorModule::class])
    abstract fun splashActivity(): Splash
}
