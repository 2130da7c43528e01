package com.cytaria.callshow.transcendency

import android.view.*
import com.cytaria.callshow.transcendency.ui.mine.CTUsageDialogActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun usageDialogAnimatesAtTheBottom() {
        val controller = Robolectric.buildActivity(CTUsageDialogActivity::class.java).setup()
        val animation = controller.get().drawable!!
        val window = controller.get().window.attributes
        assertTrue(animation.isRunning)
        assertEquals(Gravity.BOTTOM, window.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.width)
        controller.destroy()
        assertFalse(animation.isRunning)
    }
}
