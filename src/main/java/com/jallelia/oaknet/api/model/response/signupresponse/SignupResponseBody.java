/*
 * Maps the Body of a sign-up reply to its SignupResponse child, which carries the result string.
 */
package com.jallelia.oaknet.api.model.response.signupresponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class SignupResponseBody {

    /**
     * Required by default in the XML library, so a missing SignupResponse makes parsing fail. The
     * field is also public.
     */
    @Element(name = "SignupResponse")
    public SignupResponseData signupResponseData;

    /**
     * The XML library uses this constructor to build the object when reading a reply.
     */
    public SignupResponseBody() {
    }

    public SignupResponseBody(SignupResponseData signupResponseData) {
        this.signupResponseData = signupResponseData;
    }

    public SignupResponseData getSignupResponseData() {
        return signupResponseData;
    }

    public void setSignupResponseData(SignupResponseData signupResponseData) {
        this.signupResponseData = signupResponseData;
    }
}
