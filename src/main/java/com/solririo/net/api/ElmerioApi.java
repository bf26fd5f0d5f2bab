/*
 * Wraps a lazily created Retrofit client with a Gson converter whose base URL comes from
 * GlobalConst.SERVER. getgetObbData returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package com.solririo.net.api;

import com.solririo.net.bean.DownloadBean;
import com.solririo.net.bean.DownloadReq;
import com.solririo.utils.GlobalConst;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ElmerioApi {
    private ElmerioApiService service;
    public static ElmerioApi instance;

    public ElmerioApi() {
        String baseUrl = getBaseUrl(GlobalConst.SERVER);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ElmerioApiService.class);
    }
    public static ElmerioApi getInstance() {
        if (instance == null) {
            instance = new ElmerioApi();
        }
        return instance;
    }

    /**
     * 获取obb数据
     */
    public Call<DownloadBean> getgetObbData(DownloadReq req) {
        return service.getObbData(req);
    }

    /**
     * 获取api地址
     */
    private String getBaseUrl(String server) {
        String[] arr = server.split("/check");
        return arr[0] + "/";
    }
}
