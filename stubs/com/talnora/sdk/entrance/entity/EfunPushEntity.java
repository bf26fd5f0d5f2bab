// Stand-in for the outside SDK's push entity (com.talnora.sdk.entrance.entity.EfunPushEntity) with
// its two builders: BuildLogin (store and user id, used by the login statistics) and
// BuildPushScheduleLocal (key, title, body, wait time in seconds, used by the bridge's local push).
package com.talnora.sdk.entrance.entity;

public class EfunPushEntity {
    private String store;
    private String userId;
    private String key;
    private String title;
    private String body;
    private int waitTime;

    private EfunPushEntity() {
    }

    public String getStore() { return store; }
    public String getUserId() { return userId; }
    public String getKey() { return key; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    /** Seconds from scheduling until the local notification shows. */
    public int getWaitTime() { return waitTime; }

    @Override
    public String toString() {
        return "push{store=" + store + ", userId=" + userId + ", key=" + key + ", title=" + title
                + ", body=" + body + ", waitTime=" + waitTime + "}";
    }

    public static class BuildLogin {
        private final EfunPushEntity entity = new EfunPushEntity();

        public BuildLogin setStore(String store) {
            entity.store = store;
            return this;
        }

        public BuildLogin setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }

    public static class BuildPushScheduleLocal {
        private final EfunPushEntity entity = new EfunPushEntity();

        public BuildPushScheduleLocal setKey(String key) {
            entity.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            entity.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            entity.body = body;
            return this;
        }

        public BuildPushScheduleLocal setWaitTime(int seconds) {
            entity.waitTime = seconds;
            return this;
        }

        public EfunPushEntity build() {
            return entity;
        }
    }
}
