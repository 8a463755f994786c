/*
 * Parsed SOAP reply to signup; getBody gives the unwrapped result.
 */
package com.jallelia.oaknet.api.model.response.signupresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SignupResponseEnvelope {

    /**
     * Required, so a reply with no Body fails to parse.
     */
    @Element(name = "Body")
    private SignupResponseBody body;

    public SignupResponseBody getBody() {
        return body;
    }
}
