/*
 * Robolectric tests check two things. The first is the usage dialog's running animation and its
 * bottom, full-width window. The second is the ring fragment against a local HTTP server: paging,
 * playing a row and setting the ringtone.
 */
package com.cytaria.callshow.transcendency

import android.provider.Settings
import android.view.*
import com.cytaria.callshow.transcendency.net.CoomonRetrofitClient
import com.cytaria.callshow.transcendency.ui.mine.CTUsageDialogActivity
import com.cytaria.callshow.transcendency.ui.ring.*
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import stubs.RingServer

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Loops through the main looper with short real sleeps. This gives responses from the real
     * socket server time to arrive and their callbacks time to run.
     */
    fun idle() = repeat(50) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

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

    @Test
    fun ringListPagesPlaysAndSetsRingtone() {
        // The server is started and baseUrl is assigned before the activity exists, because the
        // client reads baseUrl when it is built.
        CoomonRetrofitClient.baseUrl = RingServer(8765, 25).url
        // Every data source reports a 60-second duration, so the shadow player prepares and can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        idle()
        val ringTab = activity.supportFragmentManager.fragments[0] as CTRingFragment
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        println(ringTab.columnList.map { it.title })
        // The first page yields 20 of the server's 25 rings.
        assertEquals(20, ringTab.columnList.size)
        assertFalse(refresh.isRefreshing)
        assertTrue(refresh.autoLoadMore())
        idle()
        // Load-more requests from offset 20 and receives the remaining 5.
        assertEquals(25, ringTab.columnList.size)
        assertFalse(refresh.autoLoadMore())
        // Row index 1 holds id 1, so its title is "Ring 1".
        val row = ringTab.columnCTListAdapter.recyclerView.getChildAt(1)
        row.performClick()
        idle()
        assertTrue(ringTab.isPlaying())
        assertEquals("Ring 1", activity.title)
        row.findViewById<View>(android.R.id.text2).performClick()
        assertEquals(ringTab.columnList[1].url, Settings.System.getString(activity.contentResolver, Settings.System.RINGTONE))
    }
}
