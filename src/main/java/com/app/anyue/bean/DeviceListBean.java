/*
 * Holder filled by Gson. getList returns null when the key is absent, which showPage treats like
 * an empty page.
 */
package com.app.anyue.bean;

import java.util.List;

/**
 * equip/lists: one page of the account's devices.
 */
public class DeviceListBean {
    private List<DeviceList> list;

    public List<DeviceList> getList() {
        return list;
    }

    public static class DeviceList {
        /**
         * id is what DeviceFragment sends to DeviceDetailActivity when a row is tapped.
         */
        private int id;
        private String equipment_imei;
        private String nickname;
        private int type;

        public int getId() {
            return id;
        }

        public String getEquipment_imei() {
            return equipment_imei;
        }

        public String getNickname() {
            return nickname;
        }

        public int getType() {
            return type;
        }
    }
}
