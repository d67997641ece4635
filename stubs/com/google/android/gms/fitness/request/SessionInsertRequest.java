package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

/**
 * Stand-in for Google Fit's session insert request (play-services-fitness, not served): keeps its session.
 */
public final class SessionInsertRequest {
    public Session session;

    public static final class Builder {
        private final SessionInsertRequest request = new SessionInsertRequest();

        public Builder setSession(Session session) {
            request.session = session;
            return this;
        }

        public SessionInsertRequest build() {
            return request;
        }
    }
}
