/*
 * Gson shapes for responses: a nullable list of ring columns (id, title, url), or plain search
 * strings.
 */
package com.cytaria.callshow.transcendency.model

class ColumnListBean(val data: List<Data>?) {
    class Data(val id: Int, val title: String, val url: String)
}

class RmSearchBean(val data: List<String>?)
