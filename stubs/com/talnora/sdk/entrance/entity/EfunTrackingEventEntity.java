// Stand-in for the outside SDK's tracking event (com.talnora.sdk.entrance.entity.EfunTrackingEventEntity)
// and its TrackingEventBuilder, with the fields the game bridge sets.
package com.talnora.sdk.entrance.entity;

public class EfunTrackingEventEntity {
    private final String event;
    private final String userId;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;

    private EfunTrackingEventEntity(TrackingEventBuilder b) {
        event = b.event;
        userId = b.userId;
        roleId = b.roleId;
        roleName = b.roleName;
        roleLevel = b.roleLevel;
        serverId = b.serverId;
        serverName = b.serverName;
    }

    public String getEvent() { return event; }
    public String getUserId() { return userId; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }

    @Override
    public String toString() {
        return "event{" + event + ", userId=" + userId + ", roleId=" + roleId + ", roleName="
                + roleName + ", roleLevel=" + roleLevel + ", serverId=" + serverId
                + ", serverName=" + serverName + "}";
    }

    public static class TrackingEventBuilder {
        private final String event;
        private String userId;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverId;
        private String serverName;

        public TrackingEventBuilder(String event) {
            this.event = event;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverId, String serverName) {
            this.serverId = serverId;
            this.serverName = serverName;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
