// Stand-in for Cloud Firestore's TransactionOptions: how many attempts a transaction makes.
package com.google.firebase.firestore;

public final class TransactionOptions {
    private final int maxAttempts;

    private TransactionOptions(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public static final class Builder {
        private int maxAttempts = 5;

        public Builder setMaxAttempts(int maxAttempts) {
            if (maxAttempts < 1) {
                throw new IllegalArgumentException("Max attempts must be at least 1");
            }
            this.maxAttempts = maxAttempts;
            return this;
        }

        public TransactionOptions build() {
            return new TransactionOptions(maxAttempts);
        }
    }
}
