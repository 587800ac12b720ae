// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
package com.jsgame.master.entity.user;

import java.util.LinkedHashMap;
import java.util.Map;

/** The paying role, as the game describes it. */
public class JSMasterCpUserInfo {
    private final Map<String, Object> values;

    private JSMasterCpUserInfo(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setRoleName(String roleName) { return put("roleName", roleName); }
        public Builder setRoleId(String roleId) { return put("roleId", roleId); }
        public Builder setUserName(String userName) { return put("userName", userName); }
        public Builder setGameLevel(String gameLevel) { return put("gameLevel", gameLevel); }
        public Builder setVipLevel(String vipLevel) { return put("vipLevel", vipLevel); }
        public Builder setZoneName(String zoneName) { return put("zoneName", zoneName); }
        public Builder setBalance(String balance) { return put("balance", balance); }

        public JSMasterCpUserInfo build() {
            return new JSMasterCpUserInfo(new LinkedHashMap<>(values));
        }
    }
}
