/*
 * Gson model that pairs the "airQuality" JSON object, read into a PollutionResponse, with the
 * "pollen" object, read into NewsHelper.Pollen. It only stores the two parts and hands them back.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnotor.lungpassport.ui.stats.journal.news.NewsHelper;

public class AirQualityResponse {

    @Expose
    @SerializedName("airQuality")
    private PollutionResponse airPollution;
    @Expose
    @SerializedName("pollen")
    private NewsHelper.Pollen pollen;

    public PollutionResponse getAirPollution() {
        return airPollution;
    }

    public void setAirPollution(PollutionResponse airPollution) {
        this.airPollution = airPollution;
    }

    public NewsHelper.Pollen getPollen() {
        return pollen;
    }

    public void setPollen(NewsHelper.Pollen pollen) {
        this.pollen = pollen;
    }

    /**
     * This is the only constructor, so Gson fills both fields straight from JSON, and a missing
     * key leaves that field null.
     */
    public AirQualityResponse(PollutionResponse airPollution, NewsHelper.Pollen pollen) {
        this.airPollution = airPollution;
        this.pollen = pollen;
    }
}
