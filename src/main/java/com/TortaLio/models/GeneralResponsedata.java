package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope whose "data" is a list of objects.
 */
public class GeneralResponsedata {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public String getResponseCode() {
        return responseCode;
    }

    public List<Data> getData() {
        return data;
    }

}
