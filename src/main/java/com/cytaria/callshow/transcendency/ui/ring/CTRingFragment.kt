/*
 * Hosts a ring-list fragment in a bare activity. The fragment keeps the loaded columns and pages
 * them through the refresh layout. Refresh restarts from offset zero, and load-more continues from
 * the current list size. A column is found by its id, then either played through one reused
 * MediaPlayer or written as the system ringtone. The fragment also filters loaded titles for
 * search and keeps a move-to-end history of search words.
 */
package com.cytaria.callshow.transcendency.ui.ring

import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.callshow.transcendency.R
import com.cytaria.callshow.transcendency.model.ColumnListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subId is set on the fragment before the transaction commits, so it is present when the
        // view is created.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, CTRingFragment().apply { subId = "1" }).commit()
    }
}

class CTRingFragment : Fragment(R.layout.ct_fragment_ring) {
    var subId: String? = null
    var from = 0
    var columnList = mutableListOf<ColumnListBean.Data>()
    val columnCTListAdapter = ColumnCTListAdapter()
    val queryAdapter = ColumnCTListAdapter()
    val searchCTHistoryAdapter = SearchCTHistoryAdapter()
    val searchHiUtils = SearchHiUtils()
    var searchContent = ""
    var ringId = ""
    var name = ""
    var data: ColumnListBean.Data? = null
    var status = ""
    var condition = ""
    var isPlayQuery = false
    /**
     * Playback starts only when asynchronous preparation finishes, so ringPlayDetailId just calls
     * prepareAsync and returns.
     */
    private val mediaPlayer = MediaPlayer().apply { setOnPreparedListener { it.start() } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.re_ring_list).run { layoutManager = LinearLayoutManager(context); adapter = columnCTListAdapter }
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // MainScope dispatches on the main thread. Load-more passes the list size as the
            // offset, so after 20 rows the next request starts at 20.
            setOnRefreshListener { from = 0; MainScope().launch { loadColumnList() } }
            setOnLoadMoreListener { from = columnList.size; MainScope().launch { loadColumnList() } }
            autoRefresh()
        }
    }

    fun player(name: String, data: ColumnListBean.Data?) { activity?.title = name }

    fun ringPlayDetailId(ringId: String) {
        // Ids are compared as strings. An id that is not in columnList makes first throw
        // NoSuchElementException.
        val url = columnList.first { it.id.toString() == ringId }.url
        // "setRing" is a one-shot mode: the next id sets the ringtone, the mode is cleared, and
        // later ids play again.
        if (condition == "setRing") {
            Settings.System.putString(requireContext().contentResolver, Settings.System.RINGTONE, url)
            condition = ""
        } else {
            // reset returns the player to its idle state. Without it, calling setDataSource on a
            // player that already has a source throws IllegalStateException.
            mediaPlayer.run { reset(); setDataSource(url); prepareAsync() }
        }
    }

    /**
     * An empty query clears the result list. Otherwise titles of loaded columns are matched by
     * case-sensitive substring.
     */
    fun toRefreshSearchData() = queryAdapter.setList(if (searchContent.isEmpty()) null else columnList.filter { searchContent in it.title })

    fun toException(e: Exception) = Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
    /**
     * requireView throws if the fragment has no view yet.
     */
    fun toHideSoft() = requireContext().getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(requireView().windowToken, 0)
    fun isPlaying() = mediaPlayer.isPlaying
    fun pause() = mediaPlayer.pause()
}

/**
 * Each row uses the two-line system layout: text1 shows the title and text2 shows the "Set"
 * action.
 */
class ColumnCTListAdapter : BaseQuickAdapter<ColumnListBean.Data, BaseViewHolder>(android.R.layout.simple_list_item_2) {
    private var kind = ""

    fun setItem(kind: String) { this.kind = kind }

    fun setSetListener(listener: (ColumnCTListAdapter, View, Int, Int) -> Unit) {
        // Registers text2 as a clickable child, then forwards the adapter, the view, the position
        // and that row's column id.
        addChildClickViewIds(android.R.id.text2)
        setOnItemChildClickListener { _, view, position -> listener(this, view, position, data[position].id) }
    }

    override fun convert(holder: BaseViewHolder, item: ColumnListBean.Data) { holder.setText(android.R.id.text1, item.title).setText(android.R.id.text2, "Set") }
}

class SearchCTHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: String) { holder.setText(android.R.id.text1, item) }
}

class SearchHiUtils {
    private val words = mutableListOf<String>()
    /**
     * Returns a copy, so callers cannot change the stored words.
     */
    val historyList get() = words.toMutableList()

    /**
     * Removing first moves a repeated word to the end: inserting a, b, a gives [b, a].
     */
    fun insertHistory(word: String) { words -= word; words += word }
}
