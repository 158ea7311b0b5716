package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The photos, style names and include names sent with each of the customer's meetings.
 */
public class getneraldesign extends GenericResponse<List<getneraldesign.Datum>> {

    /**
     * One meeting. Unlike Data, design_img here is a list of URLs.
     */
    public static class Datum {

        @SerializedName("meetin_id")
        @Expose
        private String meetinId;
        @SerializedName("design_img")
        @Expose
        private List<String> designImg = null;
        @SerializedName("style")
        @Expose
        private List<String> style = null;
        @SerializedName("include")
        @Expose
        private List<String> include = null;

        public String getMeetinId() {
            return meetinId;
        }

        public List<String> getDesignImg() {
            return designImg;
        }

        public List<String> getStyle() {
            return style;
        }

        public List<String> getInclude() {
            return include;
        }

    }

}
