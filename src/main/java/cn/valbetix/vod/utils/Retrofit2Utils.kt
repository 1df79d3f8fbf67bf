/*
 * Builds a fresh Retrofit with Gson conversion and RxJava 2 adapters on each call, reading
 * ApiConfig.BASE_URL at that moment, so services created after it changes use the new address.
 */
package cn.valbetix.vod.utils

import cn.valbetix.vod.ApiConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Retrofit2Utils {
    fun <T> createByGson(clazz: Class<T>): T = Retrofit.Builder()
        .baseUrl(ApiConfig.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(clazz)
}
