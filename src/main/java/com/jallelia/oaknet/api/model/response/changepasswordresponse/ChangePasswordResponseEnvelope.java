/*
 * Parsed SOAP reply to change password; getBody gives the unwrapped result.
 */
package com.jallelia.oaknet.api.model.response.changepasswordresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets headers and other unmapped content be skipped while parsing.
 */
@Root(name = "Envelope", strict = false)
public class ChangePasswordResponseEnvelope {

    @Element(name = "Body")
    private ChangePasswordResponseBody body;

    public ChangePasswordResponseBody getBody() {
        return body;
    }
}
