/*
 * Gson model for an include item: the JSON keys include_id, include_name and include_img fill the
 * three fields. @Expose marks each field for serialization and deserialization when Gson filters
 * on exposure.
 */
package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncludeImg {

    @SerializedName("include_id")
    @Expose
    private String includeId;
    @SerializedName("include_name")
    @Expose
    private String includeName;
    /**
     * Stays null when the JSON has no include_img, so callers get null rather than an empty list.
     */
    @SerializedName("include_img")
    @Expose
    private List<String> includeImg = null;

    public String getIncludeId() {
        return includeId;
    }

    public void setIncludeId(String includeId) {
        this.includeId = includeId;
    }

    public String getIncludeName() {
        return includeName;
    }

    public void setIncludeName(String includeName) {
        this.includeName = includeName;
    }

    public List<String> getIncludeImg() {
        return includeImg;
    }

    public void setIncludeImg(List<String> includeImg) {
        this.includeImg = includeImg;
    }

}
