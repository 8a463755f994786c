/*
 * XML payload of the profile update call: an UpdateUserProfile element with a required user id and
 * an optional name, mobile number and image.
 */
package com.jallelia.oaknet.api.model.request.submitprofilerequest;

import com.jallelia.oaknet.util.Webconstant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "UpdateUserProfile")
@Namespace(reference = "http://tempuri.org/")
public class ProfileSubmitRequestData {

    /**
     * The only required element, so it must be set before serializing.
     */
    @Element(name = Webconstant.USERID)
    private String userId;

    /**
     * required = false lets callers fill only some of name, mobile and image; unset ones are left
     * out of the XML.
     */
    @Element(name = Webconstant.NAME, required = false)
    private String name;

    @Element(name = Webconstant.MOBILE, required = false)
    private String mobile;

    /**
     * Whatever text the caller stores is sent as the image element; nothing here checks its form.
     */
    @Element(name = Webconstant.USERIMAGE, required = false)
    private String image;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
