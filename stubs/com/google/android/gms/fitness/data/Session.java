/*
 * Holds its builder's values; build checks nothing here, unlike Google Fit, which throws if no
 * start time is set.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's session (play-services-fitness, not served): keeps what its builder is given,
 * times in milliseconds.
 */
public final class Session {
    public String name;
    public String description;
    public String identifier;
    public String activity;
    public long startMillis;
    public long endMillis;

    public static final class Builder {
        private final Session session = new Session();

        public Builder setName(String name) {
            session.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            session.description = description;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            session.identifier = identifier;
            return this;
        }

        public Builder setActivity(String activity) {
            session.activity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            session.startMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            session.endMillis = unit.toMillis(time);
            return this;
        }

        public Session build() {
            return session;
        }
    }
}
