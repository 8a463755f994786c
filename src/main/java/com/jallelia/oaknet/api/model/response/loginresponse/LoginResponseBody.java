/*
 * Maps the Body of a login reply to its LoginResponse child.
 */
package com.jallelia.oaknet.api.model.response.loginresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class LoginResponseBody {

    /**
     * The field is public and also has a getter and setter. When reading, the XML library fills it
     * through the annotation.
     */
    @Element(name = "LoginResponse")
    public LoginResponseData loginResponseData;

    /**
     * The XML library needs this constructor so it can build the object before filling the field.
     */
    public LoginResponseBody() {
    }

    public LoginResponseBody(LoginResponseData info) {
        this.loginResponseData = info;
    }

    public LoginResponseData getLoginResponseData() {
        return loginResponseData;
    }

    public void setLoginResponseData(LoginResponseData loginResponseData) {
        this.loginResponseData = loginResponseData;
    }
}
