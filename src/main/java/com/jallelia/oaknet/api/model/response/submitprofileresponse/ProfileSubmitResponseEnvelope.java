/*
 * Parsed SOAP reply to the profile update; getBody gives the unwrapped result.
 */
package com.jallelia.oaknet.api.model.response.submitprofileresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class ProfileSubmitResponseEnvelope {

    /**
     * Required, so a reply with no Body fails to parse.
     */
    @Element(name = "Body")
    private ProfileSubmitResponseBody body;

    public ProfileSubmitResponseBody getBody() {
        return body;
    }
}
