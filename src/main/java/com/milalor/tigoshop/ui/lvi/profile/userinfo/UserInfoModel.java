package com.milalor.tigoshop.ui.lvi.profile.userinfo;

/**
 * The user shown at the top of the profile; empty until loaded.
 */
public class UserInfoModel {

    private String name;
    private String phoneNumber;
    private String iconUrl;

    public UserInfoModel() {
    }

    public UserInfoModel(String name, String phoneNumber, String iconUrl) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
