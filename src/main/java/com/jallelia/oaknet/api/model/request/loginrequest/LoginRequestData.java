/*
 * XML payload of the login SOAP call: a Login element in the namespace on the class, holding
 * user-id and password children named by Webconstant.
 */
package com.jallelia.oaknet.api.model.request.loginrequest;

import com.jallelia.oaknet.util.Webconstant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Login")
@Namespace(reference = "http://tempuri.org/")
public class LoginRequestData {

    /**
     * Required by default, so set both before the envelope is serialized.
     */
    @Element(name = Webconstant.USERID)
    private String userId;

    @Element(name = Webconstant.PASSWORD)
    private String password;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
