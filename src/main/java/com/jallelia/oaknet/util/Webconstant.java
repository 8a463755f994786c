/*
 * Holds fixed key strings that are matched by exact spelling and case. For example, CITY is
 * lowercase "city", while the others start with a capital.
 */
package com.jallelia.oaknet.util;

public interface Webconstant  {
    String USERID = "UserID";
    String NAME = "Name";
    String CITY = "city";
    String CREATEBY = "CreateBy";
    String CREATEDDATE = "CreatedDate";
    String UPDATEDDATE = "UpdatedDate";
    String UPDATEDBY = "UpdatedBy";
    String PASSWORD = "Password";
    String MOBILE = "Mobile";
    String STATENAME = "StateName";
    String USERIMAGE = "UserImage";
    String PIN = "Pin";
    String COUNTRY = "Country";
    String EMAIL = "Email";
}
