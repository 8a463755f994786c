/*
 * Maps the Body element of a change-password reply to its ChangePasswordResponse child, which
 * carries the result string.
 */
package com.jallelia.oaknet.api.model.response.changepasswordresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ChangePasswordResponseBody {
    /**
     * The element is required by default, so a Body without it fails to parse instead of leaving
     * the field null.
     */
    @Element(name = "ChangePasswordResponse")
    private ChangePasswordResponseData data;

    /**
     * The XML library uses this constructor when it creates the object.
     */
    public ChangePasswordResponseBody() {
    }

    public ChangePasswordResponseBody(ChangePasswordResponseData data) {
        this.data = data;
    }

    public ChangePasswordResponseData getData() {
        return data;
    }

    public void setData(ChangePasswordResponseData data) {
        this.data = data;
    }
}
