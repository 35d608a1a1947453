/*
 * Holder filled by Gson. The log entries keep the order of the JSON array, and getLog is null when
 * the key is absent.
 */
package com.app.anyue.bean;

import java.util.List;

/**
 * abnormal/dealLog: the handling log of one alarm message.
 */
public class MsgDetailBean {
    private List<Log> log;

    public List<Log> getLog() {
        return log;
    }

    public static class Log {
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
