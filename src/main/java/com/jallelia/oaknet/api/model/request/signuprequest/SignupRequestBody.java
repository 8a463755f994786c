/*
 * Holds the sign-up request data as the SOAP body, written under a Signup child.
 */
package com.jallelia.oaknet.api.model.request.signuprequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Unlike the other request bodies, this root uses the soap prefix instead of soapenv. It is also
 * strict, so reading it back fails on unknown elements.
 */
@Root(name = "soap:Body")
public class SignupRequestBody {

    @Element(name = "Signup")
    private SignupRequestData signupRequestData;

    /**
     * The no-argument constructor lets the XML library create the object when reading.
     */
    public SignupRequestBody() {
    }

    public SignupRequestBody(SignupRequestData signupRequestData) {
        this.signupRequestData = signupRequestData;
    }

    public SignupRequestData getSignupRequestData() {
        return signupRequestData;
    }

    public void setSignupRequestData(SignupRequestData signupRequestData) {
        this.signupRequestData = signupRequestData;
    }
}
