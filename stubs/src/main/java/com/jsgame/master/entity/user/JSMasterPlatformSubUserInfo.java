// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
package com.jsgame.master.entity.user;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A role report: the role's data the game hands to the platform. */
public class JSMasterPlatformSubUserInfo {
    private final Map<String, Object> values;

    private JSMasterPlatformSubUserInfo(Map<String, Object> values) {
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

        public Builder setPower(int power) { return put("power", power); }
        public Builder setProfessionId(int professionId) { return put("professionId", professionId); }
        public Builder setProfession(String profession) { return put("profession", profession); }
        public Builder setGuildName(String guildName) { return put("guildName", guildName); }
        public Builder setGuildId(int guildId) { return put("guildId", guildId); }
        public Builder setGuildTitleId(int guildTitleId) { return put("guildTitleId", guildTitleId); }
        public Builder setGuildTitleName(String guildTitleName) { return put("guildTitleName", guildTitleName); }
        public Builder setGender(String gender) { return put("gender", gender); }
        public Builder setUserName(String userName) { return put("userName", userName); }
        public Builder setRoleName(String roleName) { return put("roleName", roleName); }
        public Builder setRoleId(String roleId) { return put("roleId", roleId); }
        public Builder setGameLevel(String gameLevel) { return put("gameLevel", gameLevel); }
        public Builder setZoneId(String zoneId) { return put("zoneId", zoneId); }
        public Builder setZoneName(String zoneName) { return put("zoneName", zoneName); }
        public Builder setBalance(String balance) { return put("balance", balance); }
        public Builder setRoleCTime(long roleCTime) { return put("roleCTime", roleCTime); }
        public Builder setVipLevel(String vipLevel) { return put("vipLevel", vipLevel); }
        public Builder setFirstRechargeAmount(String amount) { return put("firstRechargeAmount", amount); }
        public Builder setTotalRechargeAmount(String amount) { return put("totalRechargeAmount", amount); }
        public Builder setCpSign(String cpSign) { return put("cpSign", cpSign); }
        public Builder setCpTimestamp(long cpTimestamp) { return put("cpTimestamp", cpTimestamp); }
        public Builder setFriendsList(List<?> friendsList) { return put("friendsList", friendsList); }

        public JSMasterPlatformSubUserInfo build() {
            return new JSMasterPlatformSubUserInfo(new LinkedHashMap<>(values));
        }
    }
}
