/*
 * Envelope that Gson fills from every answer; Login compares response_code, kept as a string, with
 * "200" before reading data.
 */
package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose "data" type is chosen by the caller.
 */
public class GenericResponse<T> {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The subclass fixes T, so data becomes one Data or a list.
     */
    @SerializedName("data")
    @Expose
    private T data;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

}
