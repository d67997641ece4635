/*
 * Holds its builder's values; build checks nothing here, unlike Google Fit, which throws when no
 * data type is set.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Stand-in for Google Fit's data source (play-services-fitness, not served): keeps what its builder is given.
 */
public final class DataSource {
    public static final int TYPE_RAW = 0;

    public String appPackageName;
    public DataType dataType;
    public String streamName;
    public int type;

    public static final class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(Context context) {
            source.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            source.streamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            source.type = type;
            return this;
        }

        public DataSource build() {
            return source;
        }
    }
}
