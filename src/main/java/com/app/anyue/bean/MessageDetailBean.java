/*
 * Holder filled by Gson. getDetail returns null when the detail object is absent, so callers must
 * check it.
 */
package com.app.anyue.bean;

/**
 * abnormal/detail: one alarm message under "detail".
 */
public class MessageDetailBean {
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private int type;
        private String status;
        private String createtime;

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
