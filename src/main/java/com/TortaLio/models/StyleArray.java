/*
 * Gson model for one entry of a design's style_array: the style's id and display name, each null
 * when its key is absent.
 */
package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One style a design can be ordered in.
 */
public class StyleArray {

    @SerializedName("style_id")
    @Expose
    private String styleId;
    @SerializedName("style_name")
    @Expose
    private String styleName;

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

}
