package com.app.anyue.bean;

/**
 * avatar/upload answers the stored image's address.
 */
public class AvatarBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
