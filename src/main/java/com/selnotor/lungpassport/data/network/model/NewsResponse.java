/*
 * Holds one news item from a reply: a title, a date, preview text and image URL, and separate
 * text, image and video content strings, each returned by a getter as read.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResponse {
    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Date")
    private long epoch;

    @Expose
    @SerializedName("PreviewText")
    private String previewText;

    @Expose
    @SerializedName("PreviewImageUrl")
    private String previewImageUrl;

    @Expose
    @SerializedName("TextContent")
    private String textContent;

    @Expose
    @SerializedName("ImageContent")
    private String imageContent;

    @Expose
    @SerializedName("VideoContent")
    private String videoContent;

    public String getTitle() {
        return title;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getImageContent() {
        return imageContent;
    }

    public String getVideoContent() {
        return videoContent;
    }
}
