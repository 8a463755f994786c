/*
 * XML payload of the signup SOAP call: a Signup element holding name, email, mobile and password
 * children whose names come from Webconstant.
 */
package com.jallelia.oaknet.api.model.request.signuprequest;

import com.jallelia.oaknet.util.Webconstant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Signup")
@Namespace(reference = "http://tempuri.org/")
public class SignupRequestData {

    /**
     * All four elements are required by default, so call every setter before the envelope is
     * serialized.
     */
    @Element(name = Webconstant.NAME)
    private String name;

    @Element(name = Webconstant.EMAIL)
    private String email;

    @Element(name = Webconstant.MOBILE)
    private String mobile;

    @Element(name = Webconstant.PASSWORD)
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
