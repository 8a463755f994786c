/*
 * SOAP envelope for the signup request, wrapping one body.
 */
package com.jallelia.oaknet.api.model.request.signuprequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Uses the soap prefix where the other requests use soapenv. Both map to the same SOAP envelope
 * namespace, so the server reads the same element.
 */
@Root(name = "soap:Envelope")
@NamespaceList({@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class SignupRequestEnvelope {

    @Element(name = "soap:Body")
    final SignupRequestBody body;

    public SignupRequestEnvelope(SignupRequestBody body) {
        this.body = body;
    }
}
