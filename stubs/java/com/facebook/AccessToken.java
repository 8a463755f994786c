// Stand-in for the Facebook SDK's AccessToken: holds the signed-in profile.
package com.facebook;

public class AccessToken {
    final String name;
    final String email;

    AccessToken(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
