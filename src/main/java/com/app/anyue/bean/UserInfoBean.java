/*
 * Holder filled by Gson; getUserinfo is null when the key is absent.
 */
package com.app.anyue.bean;

/**
 * user/login, user/register and user/index answer the account under "userinfo".
 */
public class UserInfoBean {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public static class UserInfo {
        private String token;
        private String mobile;
        private String avatar;
        private String address;

        /**
         * LoginActivity reads this after a successful login and saves it with
         * PreferenceHelper.setToken.
         */
        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAddress() {
            return address;
        }
    }
}
