/*
 * Wraps the change-password request data as the SOAP body element, which writes the data under a
 * ChangePassword child.
 */
package com.jallelia.oaknet.api.model.request.changepasswordrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ChangePasswordRequestBody {

    @Element(name = "ChangePassword")
    final ChangePasswordRequestData data;

    public ChangePasswordRequestBody(ChangePasswordRequestData obj) {
        this.data = obj;
    }

}
