/*
 * Supplies a MainPresenter to code that only knows this interface.
 */
package com.framework

import com.talrolin.api.updater.MainPresenter

interface MainPresenterProvider {
    fun getMainPresenter(): MainPresenter
}
