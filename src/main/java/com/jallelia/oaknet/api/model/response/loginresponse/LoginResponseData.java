/*
 * Reads the LoginResult text from the login response element, with the namespace declared under an
 * empty prefix.
 */
package com.jallelia.oaknet.api.model.response.loginresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/", prefix = "")
@Root(name = "LoginResponse")
public class LoginResponseData {

    /**
     * Marked as required, so a reply without LoginResult fails to parse. The value can only be
     * read, not set.
     */
    @Element(name = "LoginResult",required = true)
    private String loginResult;

    public String getLoginResult() {
        return loginResult;
    }
}
