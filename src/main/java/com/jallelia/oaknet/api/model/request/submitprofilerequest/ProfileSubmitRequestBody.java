/*
 * Wraps the profile update data as the SOAP body element, written under an UpdateUserProfile
 * child. The data is fixed once the object is built.
 */
package com.jallelia.oaknet.api.model.request.submitprofilerequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ProfileSubmitRequestBody {

    @Element(name = "UpdateUserProfile")
    final ProfileSubmitRequestData data;

    public ProfileSubmitRequestBody(ProfileSubmitRequestData obj) {
        this.data = obj;
    }

}
