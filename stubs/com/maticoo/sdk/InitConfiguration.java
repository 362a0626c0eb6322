// Stand-in for the Maticoo ads SDK (com.maticoo.sdk.InitConfiguration): app key and log switch.
package com.maticoo.sdk;

public class InitConfiguration {
    private final String appKey;
    private final boolean logEnable;

    InitConfiguration(String appKey, boolean logEnable) {
        this.appKey = appKey;
        this.logEnable = logEnable;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public static class Builder {
        private String appKey;
        private boolean logEnable;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(appKey, logEnable);
        }
    }
}
