// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.Job): a job for
// FirebaseJobDispatcher.schedule, made by FirebaseJobDispatcher.newJobBuilder().
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Job holds the settings copied from a Builder whose defaults are an immediate trigger, lifetime
 * 1, the any-network constraint and exponential retry; build() checks the service, a tag of 1 to
 * 100 characters and that a recurring job has a window, and the extras go into a new Bundle.
 */
public final class Job implements JobParameters {

    final Class<? extends JobService> service;
    private final String tag;
    final boolean recurring;
    final int lifetime;
    final JobTrigger trigger;
    final boolean replaceCurrent;
    final int constraints;
    final RetryStrategy retryStrategy;
    private final Bundle extras;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.recurring = builder.recurring;
        this.lifetime = builder.lifetime;
        this.trigger = builder.trigger;
        this.replaceCurrent = builder.replaceCurrent;
        this.constraints = builder.constraints;
        this.retryStrategy = builder.retryStrategy;
        this.extras = builder.extras == null ? new Bundle() : new Bundle(builder.extras);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private int lifetime = 1;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;
        private int constraints = Constraint.ON_ANY_NETWORK;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private Bundle extras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * Replaces the constraints given before.
         */
        public Builder setConstraints(int... constraints) {
            int flags = 0;
            for (int constraint : constraints) {
                flags |= constraint;
            }
            this.constraints = flags;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * @throws IllegalArgumentException without a service or a tag, or for a recurring job
         *                                  triggered NOW
         */
        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("A job needs a service");
            }
            if (tag == null || tag.isEmpty() || tag.length() > 100) {
                throw new IllegalArgumentException("A job needs a tag of 1 to 100 characters");
            }
            if (recurring && trigger.isImmediate()) {
                throw new IllegalArgumentException("A recurring job cannot be triggered NOW");
            }
            return new Job(this);
        }
    }
}
