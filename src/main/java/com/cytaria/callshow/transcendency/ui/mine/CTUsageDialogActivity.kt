/*
 * Shows a full-width window pinned to the bottom of the screen that plays a frame animation from
 * its layout. onCreate starts the animation and onDestroy stops it if it is still running.
 */
package com.cytaria.callshow.transcendency.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.cytaria.callshow.transcendency.R

class CTUsageDialogActivity : AppCompatActivity() {
    var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ct_act_dialog_usage)
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the edited attributes back applies the new width and height.
        window.attributes = lp

        val ivUsageAnim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The layout must give this image an AnimationDrawable, or the cast throws.
        drawable = ivUsageAnim.drawable as AnimationDrawable
        drawable!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
