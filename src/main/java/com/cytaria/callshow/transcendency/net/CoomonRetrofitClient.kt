/*
 * Builds a Retrofit service for the ring API. The base URL comes from the shared companion field,
 * so it must be assigned before any client is constructed. The column list is fetched through one
 * suspend GET call.
 */
package com.cytaria.callshow.transcendency.net

import com.cytaria.callshow.transcendency.model.ColumnListBean
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

class CoomonRetrofitClient(type: Int) {
    /**
     * The lateinit baseUrl is read here, so building a client before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    val service = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(RingService::class.java)

    companion object {
        lateinit var baseUrl: String
    }
}

interface RingService {
    /**
     * Each map entry is appended to the columnList path as a query parameter.
     */
    @GET("columnList")
    suspend fun getColumnList(@QueryMap map: HashMap<String, Any>): ColumnListBean
}
