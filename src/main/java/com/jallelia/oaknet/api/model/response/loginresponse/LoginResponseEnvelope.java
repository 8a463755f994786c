/*
 * Parsed SOAP reply to login; getBody gives the unwrapped result.
 */
package com.jallelia.oaknet.api.model.response.loginresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class LoginResponseEnvelope {

    /**
     * Required, so a reply with no Body fails to parse.
     */
    @Element(name = "Body")
    private LoginResponseBody body;

    public LoginResponseBody getBody() {
        return body;
    }
}
