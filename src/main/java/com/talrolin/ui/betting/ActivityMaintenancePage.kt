/*
 * Shows a maintenance title and text taken from a JSON string in the MAINTENANCE_PAGE extra, which
 * GsonHelper parses into MaintenancePage. Every new intent runs handleData again, so the same
 * instance can be refreshed with new data or closed through MAINTENANCE_PAGE_CLOSE. The check
 * button and onRestart both ask WebViewManager.checkMaintenance, and the button stays hidden until
 * new data arrives. Back is ignored.
 */
package com.talrolin.ui.betting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.framework.GsonHelper
import com.framework.MaintenancePage
import com.framework.WebViewManager
import com.talrolin.meurelo.az.R

class ActivityMaintenancePage : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_page)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()
        handleData(intent)
        findViewById<Button>(R.id.button_check).setOnClickListener {
            checkMaintainance()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the activity starts a check on its own, without a tap.
        checkMaintainance()
    }

    fun checkMaintainance() {
        val bc = findViewById<Button>(R.id.button_check)
        // The button's visibility is the guard. While a check is pending the button is hidden, so
        // a second call, from a tap or from onRestart, does nothing.
        if(bc.visibility == View.VISIBLE) {
            bc.visibility = View.INVISIBLE
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            WebViewManager.checkMaintenance()
        }
    }

    override fun onNewIntent(intentNew: Intent) {
        super.onNewIntent(intentNew)
        handleData(intentNew)
    }

    private fun handleData(dataIntent: Intent) {
        // The close flag wins over any data. Missing or blank data also closes the screen.
        if (dataIntent.getBooleanExtra("MAINTENANCE_PAGE_CLOSE", false)) {
            finish()
        } else {
            val v = dataIntent.getStringExtra("MAINTENANCE_PAGE") ?: ""
            if(!v.isNullOrBlank()) {
                doSetData(v)
            } else {
                finish()
            }
        }
    }

    private fun doSetData(data: String){
        val d = GsonHelper.gson.fromJson(data, MaintenancePage::class.java);
        // Hiding the progress and showing the button again lets the next check run.
        findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
        findViewById<Button>(R.id.button_check).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_title).text = d.title
        findViewById<TextView>(R.id.text_text).text = d.text
    }

    /**
     * The empty body swallows Back, so the screen leaves only through finish in handleData.
     */
    override fun onBackPressed() {
        //Nothing
    }
}
