/*
 * Reads the SignupResult text from the namespaced sign-up response element.
 */
package com.jallelia.oaknet.api.model.response.signupresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "SignupResponse")
public class SignupResponseData {
    /**
     * Required by default, so a reply without this element fails to deserialize instead of leaving
     * the field null.
     */
    @Element(name = "SignupResult")
    private String signupResult;

    public String getSignupResult() {
        return signupResult;
    }

    public void setSignupResult(String signupResult) {
        this.signupResult = signupResult;
    }
}
