/*
 * Wraps the login request data as the SOAP body, writing it under a Login child. The data is fixed
 * when the object is built.
 */
package com.jallelia.oaknet.api.model.request.loginrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class LoginRequestBody {

    @Element(name = "Login")
    final LoginRequestData loginRequestData;

    public LoginRequestBody(LoginRequestData info) {
        this.loginRequestData = info;
    }



}
