/*
 * Gathers one monitoring event. A Builder collects four header numbers and five sparse maps of
 * boolean, int, long, string and double values keyed by integer id, and build() passes them to the
 * private constructor. The header fields shift on the way: the builder's kind, first, second and
 * third become getFirst, getSecond, getThird and getFourth. A private track() hands the instance
 * to MonitorLogService.eventTrack and returns that call's boolean.
 */
package com.belrozo.videobox.cache;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.collection.SparseArrayCompat;

import com.belrozo.videobox.ptapp.MonitorLogService;

public final class EventTrackData {

    /**
     * Marks an absent header number; setSingle stores it as the builder's third, which comes out
     * as getFourth.
     */
    private final static int NO_VALUE = -1;
    private final int  first;
    private final int  second;
    private final int  third;
    private final int  fourth;

    private final SparseBooleanArray       booleanValues;
    private final SparseIntArray           intValues;
    private final SparseArrayCompat<Long>  longValues;
    private final SparseArray<String>     stringValues;
    private final SparseArray<Double>      doubleValues;

    private EventTrackData(int first, int second, int third, int fourth, SparseBooleanArray booleanValues, SparseIntArray intValues, SparseArrayCompat<Long> longValues, SparseArray<String> stringValues, SparseArray<Double> doubleValues) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;

        this.booleanValues  = booleanValues;
        this.intValues      = intValues;
        this.longValues     = longValues;
        this.stringValues   = stringValues;
        this.doubleValues   = doubleValues;
    }

    private boolean track() {
        return MonitorLogService.eventTrack(this);
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getThird() {
        return this.third;
    }

    public final int getFourth() {
        return this.fourth;
    }

    public final SparseBooleanArray getBooleanValues() {
        return this.booleanValues;
    }

    public final SparseIntArray getIntValues() {
        return this.intValues;
    }

    public final SparseArrayCompat<Long> getLongValues() {
        return this.longValues;
    }

    public final SparseArray<String> getStringValues() {
        return this.stringValues;
    }

    public final SparseArray<Double> getDoubleValues() {
        return this.doubleValues;
    }

    public static final class Builder {
        /**
         * Both setters assign 0 and the field also defaults to 0, so every built object reports
         * getFirst as 0.
         */
        private int kind;
        private int first;
        private int second;
        private int third;
        private SparseBooleanArray booleanValues;
        private SparseIntArray intValues;
        private SparseArrayCompat<Long> longValues;
        private SparseArray<String> stringValues;
        private SparseArray<Double> doubleValues;

        /**
         * Each builder owns these maps, and build() passes them without copying. Values put after
         * build() therefore appear in the object already built, and a second build() shares the
         * same maps.
         */
        public Builder() {
            booleanValues   = new SparseBooleanArray();
            intValues       = new SparseIntArray();
            longValues      = new SparseArrayCompat<>();
            stringValues    = new SparseArray<>();
            doubleValues    = new SparseArray<>();
        }

        /**
         * Example: setValues(7, 8, 9) then build() gives getFirst 0, getSecond 7, getThird 8,
         * getFourth 9. A later setValues or setSingle replaces all four.
         */
        public final Builder setValues(int first, int second, int third) {
            this.kind   = 0;
            this.first  = first;
            this.second = second;
            this.third  = third;
            return this;
        }

        /**
         * Example: setSingle(5) gives getFirst 0, getSecond 0, getThird 5 and getFourth -1.
         */
        public final Builder setSingle(int second) {
            this.kind   = 0;
            this.first  = 0;
            this.second = second;
            this.third  = NO_VALUE;
            return this;
        }

        /**
         * Putting an id again replaces its earlier value; this holds for every put method here.
         */
        public final Builder putBoolean(int id, boolean value) {
            this.booleanValues.put(id, value);
            return this;
        }

        // Always stored under key 21.
        public final Builder putIntValue(int value) {
            // Repeated calls overwrite each other, so the int map holds at most one entry.
            this.intValues.put(21, value);
            return this;
        }

        public final Builder putLongValue(int id, long value) {
            this.longValues.put(id, value);
            return this;
        }

        public final Builder putStringValue(int id, String value) {
            this.stringValues.put(id, value);
            return this;
        }

        private Builder putDoubleValue(int id, double value) {
            this.doubleValues.put(id, value);
            return this;
        }

        /**
         * Without setValues or setSingle, all four header numbers are 0.
         */
        public final EventTrackData build() {
            return new EventTrackData(this.kind, this.first, this.second, this.third, this.booleanValues, this.intValues, this.longValues, this.stringValues, this.doubleValues);
        }
    }
}
