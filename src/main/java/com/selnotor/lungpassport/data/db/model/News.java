/*
 * Holds one news item in memory as a plain object with getters and setters; NewsDao reads and
 * writes it to the news table field by field.
 */
package com.selnotor.lungpassport.data.db.model;

public class News {
    /**
     * newsId is the table's _id key. NewsDao sets it from the row id after insert and treats a
     * null value as having no key.
     */
    private Long newsId;
    /**
     * NewsDao._queryProfile_News selects news by this field, so it holds the key of the profile
     * the item belongs to.
     */
    private Long newsForeignId;
    private String title;
    /**
     * A primitive long stored in a NOT NULL column, so an item whose epoch was never set is saved
     * with 0.
     */
    private long epoch;
    private String previewText;
    private String previewImageUrl;
    private String markdownContent;
    private String imageContent;
    private String videoContent;

    /**
     * The parameter order matches the column order that NewsDao.readEntity passes positionally.
     * Swapping two String parameters would still compile but would exchange their values.
     */
    public News(Long newsId, Long newsForeignId, String title, long epoch, String previewText,
            String previewImageUrl, String markdownContent, String imageContent, String videoContent) {
        this.newsId = newsId;
        this.newsForeignId = newsForeignId;
        this.title = title;
        this.epoch = epoch;
        this.previewText = previewText;
        this.previewImageUrl = previewImageUrl;
        this.markdownContent = markdownContent;
        this.imageContent = imageContent;
        this.videoContent = videoContent;
    }

    public News() {
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Long getNewsForeignId() {
        return newsForeignId;
    }

    public void setNewsForeignId(Long newsForeignId) {
        this.newsForeignId = newsForeignId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEpoch() {
        return epoch;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getMarkdownContent() {
        return markdownContent;
    }

    public void setMarkdownContent(String markdownContent) {
        this.markdownContent = markdownContent;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }
}
