/*
 * Gson fills these private fields by reflection from JSON keys of the same names, so renaming a
 * field breaks parsing. There are only getters.
 */
package com.app.anyue.bean;

import java.util.List;

/**
 * article/lists: one page of articles.
 */
public class AueSchoolBean {
    private List<SchoolList> list;

    public List<SchoolList> getList() {
        return list;
    }

    /**
     * One article row; createtime stays the server's string and is not parsed here.
     */
    public static class SchoolList {
        private int id;
        private String title;
        private String image;
        private int view;
        private String createtime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getView() {
            return view;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
