/*
 * Maps the Body of a profile update reply to its UpdateUserProfileResponse child.
 */
package com.jallelia.oaknet.api.model.response.submitprofileresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ProfileSubmitResponseBody {
    /**
     * Required by default, so parsing fails when the reply lacks this child.
     */
    @Element(name = "UpdateUserProfileResponse")
    private ProfileSubmitResponseData data;

    /**
     * The XML library needs this constructor to create the class while reading.
     */
    public ProfileSubmitResponseBody() {
    }

    public ProfileSubmitResponseBody(ProfileSubmitResponseData data) {
        this.data = data;
    }

    public ProfileSubmitResponseData getData() {
        return data;
    }

    public void setData(ProfileSubmitResponseData data) {
        this.data = data;
    }
}
