/*
 * Handles a tap on a search-suggestion TextView inside CTRingFragment. It takes the suggestion at
 * `position` from the shared RmSearchBean holder, puts it in the search box, records it in the
 * history, and shows the history list. It then pauses playback and runs a new search. The
 * Ref.ObjectRef holder is read when the tap happens, so a bean stored in it after the listener was
 * built is still the one used.
 */
package com.cytaria.callshow.transcendency.ui.ring

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.callshow.transcendency.R
import com.cytaria.callshow.transcendency.model.RmSearchBean
import kotlin.jvm.internal.Ref

class RmssItemClickListener(
    private val fragment:CTRingFragment,
    private val rmSearchBean: Ref.ObjectRef<RmSearchBean>,
    private val position: Int
):(TextView)->Unit {
    override fun invoke(p1: TextView)=fragment.run {
        toHideSoft()
        searchContent = rmSearchBean.element.data!![position]
        requireView().findViewById<EditText>(R.id.ring_r).text = Editable.Factory.getInstance().newEditable(rmSearchBean.element.data!![position])
        searchHiUtils!!.insertHistory(rmSearchBean.element.data!![position])
        val history = searchHiUtils!!.historyList
        // When the history is empty, the history section is hidden.
        if (history.size<=0){
            requireView().findViewById<LinearLayout>(R.id.ll_no_search_history).visibility = View.GONE
        }else {
            requireView().findViewById<LinearLayout>(R.id.ll_no_search_history).visibility = View.VISIBLE
            // The list is reversed in place before it is handed to the adapter.
            history.reverse()
            searchCTHistoryAdapter?.setNewInstance(history)
            searchCTHistoryAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.re_ring_ssls).adapter = searchCTHistoryAdapter
        }
        // Setting status to "flow" before toRefreshSearchData marks this search as coming from a
        // suggestion.
        status = "flow"

        // Playback is paused only if something is playing.
        if (isPlaying()){
            pause()
        }
        toRefreshSearchData()

    }
}
