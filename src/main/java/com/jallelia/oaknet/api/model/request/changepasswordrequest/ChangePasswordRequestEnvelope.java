/*
 * Outer SOAP envelope of the change-password request; Simple XML writes the body element inside
 * it.
 */
package com.jallelia.oaknet.api.model.request.changepasswordrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The prefix is part of the literal element names, and the namespace list binds soapenv to the
 * SOAP envelope namespace on the root.
 */
@Root(name = "soapenv:Envelope")
@NamespaceList({@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class ChangePasswordRequestEnvelope {

    // Final and set in the constructor, so each envelope carries exactly one body.
    @Element(name = "soapenv:Body")
    final ChangePasswordRequestBody body;

    public ChangePasswordRequestEnvelope(ChangePasswordRequestBody body) {
        this.body = body;
    }
}
