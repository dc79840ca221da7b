/*
 * Shows a splash layout, asks the injected UpdateInfoInteractor for update data, and then either
 * closes itself after a short delay or swaps the splash for an update prompt. A successful
 * response goes to check, which compares its build numbers with BuildConfig.VERSION_CODE. A failed
 * request is logged to analytics, and the screen then closes. okExit is the state shared between
 * check and onBackPressed: a mandatory update clears it, so Back no longer leaves the prompt.
 */
package com.talrolin.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.framework.Logger
import com.talrolin.api.update_info.UpdateInfoInteractor
import com.talrolin.api.update_info.UpdateInfoResponseDTO
import com.talrolin.meurelo.az.R
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.utils.IGTAnalytics

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class Splash : DaggerAppCompatActivity() {
    @Inject
    lateinit var updateInfo: UpdateInfoInteractor
    /**
     * Starts true, so Back works while the splash is showing. check sets it false only for a
     * mandatory update.
     */
    var okExit = true

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);

        updateInfo.info(
            {
                Logger.d("UpdateInfo", "Success:" + it)
                check(it)
            },
            {
                Logger.d("UpdateInfo", "Throwable:" + it)
                IGTAnalytics.logUpdateInfoResponseFailed(it)
                // On failure the splash stays 3000 ms, while each path in check closes it after
                // 2000 ms.
                hideSplash(3000)
                false
            }
        )
    }

    private fun check(data: UpdateInfoResponseDTO){
        // The flag in the response wins over every version comparison that follows.
        if (data.doNotShowInReleaseMode) {//Ignore
            Logger.d("UpdateInfo", "--------------------UPDATE IGNORE -------------------")
            hideSplash(2000)
        } else {
            // Only when data.build is above the app's version code can a prompt be shown.
            if (BuildConfig.VERSION_CODE >= data.build) { //Ok
                Logger.d("UpdateInfo", "--------------------UPDATE VERSION OK EXIT:"+data.build+"-------------------")
                hideSplash(2000)
            } else {
                // Even with a newer build, the prompt is skipped when ignoreVersion equals the app's
                // version code.
                if (BuildConfig.VERSION_CODE == data.ignoreVersion) {//Ignore
                    Logger.d("UpdateInfo", "--------------------UPDATE IGNORE VERSION EXIT:"+data.build+"-------------------")
                    hideSplash(2000)
                } else {
                    // Worked case: with VERSION_CODE 40, build 42 and ignoreVersion 41, control
                    // reaches here and the prompt shows. With ignoreVersion 40, the splash closes
                    // instead.
                    val v = LayoutInflater.from(this).inflate(R.layout.update_info_screen, null);
                    // A mandatory prompt hides the close button and blocks Back through okExit, so
                    // the update button is the only control that stays active. INVISIBLE keeps the
                    // button's space in the layout.
                    if (data.mandatory) {
                        okExit = false
                        v.findViewById<Button>(R.id.button_close).visibility = View.INVISIBLE
                    } else {
                        okExit = true
                        v.findViewById<Button>(R.id.button_close).setOnClickListener() {
                            finish()
                        }
                    }
                    v.findViewById<TextView>(R.id.text_title).text = data.title
                    v.findViewById<TextView>(R.id.text_subtitle).text = data.subTitle
                    v.findViewById<TextView>(R.id.text_content).setText(data.content)
                    // The activity stays open after the browser intent, so the prompt is still
                    // there when the user comes back.
                    v.findViewById<Button>(R.id.button_update).setOnClickListener() {
                        startActivity(
                            Intent(Intent.ACTION_VIEW,
                                Uri.parse(data.url))
                        )
                    }
                    // Replacing the content view drops the splash layout. No delayed finish is
                    // scheduled on this path.
                    setContentView(v);
                }
            }
        }
    }

    override fun onBackPressed() {
        // While okExit is false, Back is swallowed.
        if(okExit) {
            super.onBackPressed()
        }
    }
    private fun hideSplash(splashDisplayLength : Long) {
        // Handler() binds to the looper of the calling thread, so hideSplash must run on a thread
        // that has one.
        Handler().postDelayed({
            finish()
        }, splashDisplayLength)
    }
}
