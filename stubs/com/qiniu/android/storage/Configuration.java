/*
 * Stand-in for Configuration of Qiniu's upload SDK (not served): timeouts (seconds) and the upload host,
 * which comes from the "qingke.host" system property (default http://localhost:8686/).
 */
package com.qiniu.android.storage;

public final class Configuration {
    final int connectTimeout;
    final int responseTimeout;
    final String upHost;

    private Configuration(Builder builder) {
        connectTimeout = builder.mConnectTimeout;
        responseTimeout = builder.mResponseTimeout;
        String host = System.getProperty("qingke.host", "http://localhost:8686/");
        upHost = host.endsWith("/") ? host : host + "/";
    }

    public static class Builder {
        private int mConnectTimeout = 10;
        private int mResponseTimeout = 60;

        public Builder connectTimeout(int seconds) {
            mConnectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            mResponseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
