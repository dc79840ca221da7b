/*
 * Declares a Dagger scope annotation retained at runtime.
 */
package com.framework

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
