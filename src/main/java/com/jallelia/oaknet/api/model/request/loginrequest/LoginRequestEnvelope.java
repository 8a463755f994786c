/*
 * SOAP envelope for the login request, wrapping one body.
 */
package com.jallelia.oaknet.api.model.request.loginrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * soapenv appears literally in the element names and is declared once on the root through the
 * namespace list.
 */
@Root(name = "soapenv:Envelope")
@NamespaceList({@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class LoginRequestEnvelope {

    @Element(name = "soapenv:Body")
    final LoginRequestBody body;

    public LoginRequestEnvelope(LoginRequestBody body) {
        this.body = body;
    }
}
