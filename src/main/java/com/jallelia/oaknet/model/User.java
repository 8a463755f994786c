/*
 * Gson-mapped user record whose JSON keys are the same Webconstant names the SOAP requests use for
 * their elements.
 */
package com.jallelia.oaknet.model;

import com.google.gson.annotations.SerializedName;
import com.jallelia.oaknet.util.Webconstant;

public class User {

    @SerializedName(Webconstant.EMAIL)
    private String email;
    @SerializedName(Webconstant.NAME)
    private String name;
    @SerializedName(Webconstant.MOBILE)
    private String mobile;
    /**
     * Starts as the empty string, so getPassword returns "" rather than null unless
     * setPassword(null) is called.
     */
    @SerializedName(Webconstant.PASSWORD)
    private String password = "";
    /**
     * Holds whatever text the service sends for the user image; nothing here checks its form.
     */
    @SerializedName(Webconstant.USERIMAGE)
    private String userimage;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
