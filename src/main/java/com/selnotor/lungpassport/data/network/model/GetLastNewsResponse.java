/*
 * Reads the News array of a reply into NewsResponse items; the list is null if the key is absent.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLastNewsResponse {
    @Expose
    @SerializedName("News")
    private List<NewsResponse> news;

    public List<NewsResponse> getNews() {
        return news;
    }
}
