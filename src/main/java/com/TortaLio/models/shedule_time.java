package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The open days of the schedule, each with its free time slots.
 */
public class shedule_time {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("data")
    @Expose
    private List<Day> data = null;

    public String getResponseCode() {
        return responseCode;
    }

    public List<Day> getData() {
        return data;
    }

    public static class Day {

        @SerializedName("day")
        @Expose
        private String day;
        @SerializedName("times")
        @Expose
        private List<Time> times = null;

        public String getDay() {
            return day;
        }

        public List<Time> getTimes() {
            return times;
        }

    }

    /**
     * One free slot. Only "from" is offered to the user.
     */
    public static class Time {

        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("to")
        @Expose
        private String to;

        public String getFrom() {
            return from;
        }

    }

}
