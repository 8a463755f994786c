/*
 * SOAP envelope for the profile update request, wrapping one body.
 */
package com.jallelia.oaknet.api.model.request.submitprofilerequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The soapenv prefix is written into the element names, and the namespace list declares it on the
 * root element.
 */
@Root(name = "soapenv:Envelope")
@NamespaceList({@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class ProfileSubmitRequestEnvelope {

    @Element(name = "soapenv:Body")
    final ProfileSubmitRequestBody body;

    public ProfileSubmitRequestEnvelope(ProfileSubmitRequestBody body) {
        this.body = body;
    }
}
