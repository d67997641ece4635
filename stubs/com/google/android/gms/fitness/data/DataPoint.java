package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Google Fit data point (play-services-fitness, not served): keeps its source, its interval in
 * milliseconds and one value per field.
 */
public final class DataPoint {
    public final DataSource dataSource;
    public final Map<Field, Value> values = new HashMap<>();
    public long startMillis;
    public long endMillis;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
        return this;
    }

    public Value getValue(Field field) {
        if (!values.containsKey(field))
            values.put(field, new Value());
        return values.get(field);
    }
}
