/*
 * Gson shape of one city entry, where the name sits inside a nested properties object.
 */
package com.jallelia.oaknet.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("properties")
    private Property property;

    /**
     * Null when the JSON entry has no properties object.
     */
    public Property getProperty() {
        return property;
    }

    public static class Property {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
