package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's history update request (play-services-fitness, not served): keeps its data set
 * and interval in milliseconds.
 */
public final class DataUpdateRequest {
    public DataSet dataSet;
    public long startMillis;
    public long endMillis;

    public static final class Builder {
        private final DataUpdateRequest request = new DataUpdateRequest();

        public Builder setDataSet(DataSet dataSet) {
            request.dataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        public DataUpdateRequest build() {
            return request;
        }
    }
}
