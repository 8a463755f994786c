/*
 * Reads the ChangePasswordResult text from the namespaced response element. The presenter later
 * parses that text as JSON to find the outcome.
 */
package com.jallelia.oaknet.api.model.response.changepasswordresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "ChangePasswordResponse")
public class ChangePasswordResponseData {
    /**
     * Kept as a raw String. Its content is JSON, not XML, so nothing more is mapped here.
     */
    @Element(name = "ChangePasswordResult")
    private String changePasswordResult;

    public String getChangePasswordResult() {
        return changePasswordResult;
    }

    public void setChangePasswordResult(String changePasswordResult) {
        this.changePasswordResult = changePasswordResult;
    }
}
