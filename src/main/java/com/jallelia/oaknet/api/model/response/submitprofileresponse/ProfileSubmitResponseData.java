/*
 * Reads the UpdateUserProfileResult text from the namespaced update response element.
 */
package com.jallelia.oaknet.api.model.response.submitprofileresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "UpdateUserProfileResponse")
public class ProfileSubmitResponseData {
    /**
     * Stored as a String with no further mapping. It is required by default, so a missing result
     * element makes deserialization throw instead of yielding null.
     */
    @Element(name = "UpdateUserProfileResult")
    private String updateUserProfileResult;

    public String getUpdateUserProfileResult() {
        return updateUserProfileResult;
    }

    public void setUpdateUserProfileResult(String updateUserProfileResult) {
        this.updateUserProfileResult = updateUserProfileResult;
    }
}
