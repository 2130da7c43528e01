/*
 * Fetches one page of column items for CTRingFragment through the Retrofit service, stops the
 * SmartRefreshLayout's refresh or load-more spinner, and fills the fragment's columnList and
 * adapter. The value of `from` picks the mode: 0 replaces the list, and any other value appends to
 * it. The item-click and set listeners look up entries in columnList by position when tapped, and
 * both pass the chosen id to ringPlayDetailId.
 */
package com.cytaria.callshow.transcendency.ui.ring

import com.cytaria.callshow.transcendency.R
import com.cytaria.callshow.transcendency.model.ColumnListBean
import com.cytaria.callshow.transcendency.net.CoomonRetrofitClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.HashMap
import java.util.UUID

 suspend fun CTRingFragment.loadColumnList(){
    try {
        val params = HashMap<String, Any>()
        params["a"] = "YOUR_APP_KEY"
        params["id"] = subId!!
        params["px"] = from
        params["ps"] = 20
        // A fresh random 32-character hex string is made on each call by dropping the dashes from
        // a UUID.
        params["tc"]=UUID.randomUUID().toString().replace("-","")
        // This suspends until the response arrives, and any exception goes to the catch block.
        val colunmListCT = CoomonRetrofitClient(4).service.getColumnList(params)
        // The spinner stops before the null check, so it stops even when the page has no data.
        if (from == 0) {
            (requireView().findViewById(R.id.refreshLayout)as SmartRefreshLayout?)?.finishRefresh()
        } else {
            (requireView().findViewById(R.id.refreshLayout)as SmartRefreshLayout?)?.finishLoadMore()
        }
        if (null == colunmListCT.data){
            return
        }
        // A full page of 20 items, matching "ps", keeps load-more enabled, while for example 12
        // items disables it.
        if (colunmListCT.data!!.size >= 20) {
            (requireView().findViewById(R.id.refreshLayout)as SmartRefreshLayout?)?.setEnableLoadMore(true)
        } else {
            (requireView().findViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(false)
        }
        // When `from` is 0, the response replaces columnList, and the adapter receives it as a new
        // instance.
        if (from == 0) {
            columnList = colunmListCT.data as MutableList<ColumnListBean.Data>
            columnCTListAdapter?.setNewInstance(columnList)
        } else {
            // Later pages are appended, and the adapter gets the whole accumulated list.
            columnList.addAll(colunmListCT.data)
            columnCTListAdapter?.setList(columnList)
        }
        // The listeners are set again on every load, and they index columnList at tap time.
        columnCTListAdapter!!.setOnItemClickListener { adapter, view, position ->
            ringId = columnList!!.get(position).id.toString()
            name =  columnList!![position].title
            data = columnList!![position]
            player(name, data)
            ringPlayDetailId(ringId)
            status = "ring"
            queryAdapter!!.setItem("ring")
            isPlayQuery = false
            toRefreshSearchData()
        }
        columnCTListAdapter!!.setSetListener { adapter, view, position, id ->
            condition = "setRing"
            ringId = columnList!!.get(position).id.toString()
            ringPlayDetailId(ringId)
        }
    } catch (e: Exception) {
        // The spinner is also stopped on failure, so a failed load does not leave it spinning.
        if (from == 0) {
            (requireView().findViewById(R.id.refreshLayout)as SmartRefreshLayout?)?.finishRefresh()
        } else {
            (requireView().findViewById(R.id.refreshLayout)as SmartRefreshLayout?)?.finishLoadMore()
        }
        toException(e)
    }
}
