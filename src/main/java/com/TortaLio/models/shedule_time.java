package com.TortaLio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The open days of the schedule, each with its free time slots.
 */
public class shedule_time extends GenericResponse<List<shedule_time.Day>> {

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
