/*
 * Holder filled by Gson. The snake_case field names mirror the JSON keys, so they must not be
 * renamed.
 */
package com.app.anyue.bean;

/**
 * equip/detail: one device under "detail".
 */
public class DeviceDetailBean {
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String equipment_imei;
        private String nickname;
        private String install_position;
        private String address;
        /**
         * type is the server's int code passed through as is; no mapping of its values is done
         * here.
         */
        private int type;

        public String getEquipment_imei() {
            return equipment_imei;
        }

        public String getNickname() {
            return nickname;
        }

        public String getInstall_position() {
            return install_position;
        }

        public String getAddress() {
            return address;
        }

        public int getType() {
            return type;
        }
    }
}
