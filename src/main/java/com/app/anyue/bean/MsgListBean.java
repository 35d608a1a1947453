/*
 * Holder filled by Gson with the same field names as the JSON keys. Fields have getters only and
 * cannot be changed after parsing.
 */
package com.app.anyue.bean;

import java.util.List;

/**
 * abnormal/lists: one page of alarm messages.
 */
public class MsgListBean {
    private List<MsgList> list;

    public List<MsgList> getList() {
        return list;
    }

    /**
     * One row; each row carries both its own id and equipment_id. Its string fields are null when
     * the server leaves their keys out.
     */
    public static class MsgList {
        private int id;
        private int equipment_id;
        private int type;
        private String status;
        private String createtime;
        private String nickname;

        public int getId() {
            return id;
        }

        public int getEquipment_id() {
            return equipment_id;
        }

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
