/*
 * Holds one probable reason, filled either from JSON by Gson or from the reason table by
 * ProbableReasonDao.
 */
package com.selnotor.lungpassport.data.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProbableReason {
    @Expose
    @SerializedName("name")
    public String reasonName;
    @Expose
    @SerializedName("reason_description")
    public String reasonDescription;
    @Expose
    @SerializedName("reason_article")
    public String atricleId;
    public double probability;
    public String articleLink;
    private Long reasonId;
    private Long reasonForeignId;

/**
 * Parameters follow the column order read by ProbableReasonDao.readEntity, not the field order, so
 * reasonId comes first and reasonName last.
 */
public ProbableReason(Long reasonId, Long reasonForeignId, double probability,
        String articleLink, String atricleId, String reasonDescription, String reasonName) {
    this.reasonId = reasonId;
    this.reasonForeignId = reasonForeignId;
    this.probability = probability;
    this.articleLink = articleLink;
    this.atricleId = atricleId;
    this.reasonDescription = reasonDescription;
    this.reasonName = reasonName;
}
/**
 * Lets reflective creators such as Gson build an instance whose fields are then set one by one.
 */
public ProbableReason() {
}
public String getReasonDescription() {
    return this.reasonDescription;
}
public void setReasonDescription(String reasonDescription) {
    this.reasonDescription = reasonDescription;
}
public Long getReasonId() {
    return this.reasonId;
}
public void setReasonId(Long reasonId) {
    this.reasonId = reasonId;
}
public Long getReasonForeignId() {
    return this.reasonForeignId;
}
public void setReasonForeignId(Long reasonForeignId) {
    this.reasonForeignId = reasonForeignId;
}
public double getProbability() {
    return this.probability;
}
public void setProbability(double probability) {
    this.probability = probability;
}
public String getAtricleId() {
    return this.atricleId;
}
public void setAtricleId(String atricleId) {
    this.atricleId = atricleId;
}
public String getArticleLink() {
    return this.articleLink;
}
public void setArticleLink(String articleLink) {
    this.articleLink = articleLink;
}
public String getReasonName() {
    return this.reasonName;
}
public void setReasonName(String reasonName) {
    this.reasonName = reasonName;
}

}
