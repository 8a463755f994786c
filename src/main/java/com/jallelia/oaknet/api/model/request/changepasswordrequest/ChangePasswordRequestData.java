/*
 * XML payload of the change-password SOAP call: a ChangePassword element in the namespace declared
 * on the class, with user-id and password children named by Webconstant.
 */
package com.jallelia.oaknet.api.model.request.changepasswordrequest;

import com.jallelia.oaknet.util.Webconstant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ChangePassword")
@Namespace(reference = "http://tempuri.org/")
public class ChangePasswordRequestData {

    /**
     * Elements are required by default in Simple XML, so set both fields before serializing.
     */
    @Element(name = Webconstant.USERID)
    private String userId;

    @Element(name = Webconstant.PASSWORD)
    private String newPassword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
