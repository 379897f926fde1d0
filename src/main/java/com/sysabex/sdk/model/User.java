/*
 * Profile of a signed-in user, created only through fromJson or clone because the constructor is
 * private. fromJson maps the JSON keys "uid", "full_name", "image", "email" and "role" onto the
 * fields, and a null object yields null. No member changes a User after construction.
 */
package com.sysabex.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sysabex.prefs.ResourceUtils;

public final class User implements Serializable, Cloneable {

    /**
     * Boxed so a missing id can be held as null; SessionHolder.getUserId passes it through
     * unchanged.
     */
    private Long id;
    private String fullName;
    private String image;
    private String email;
    private String role;

    /**
     * Builds a new instance over the same field values; since String and Long are immutable, the
     * copy shares nothing that can change.
     */
    @Override
    public final Object clone() {
        return new User(id, fullName, image, email, role);
    }

    private User(Long id, String fullName, String image, String email, String role) {
        this.id = id;
        this.fullName = fullName;
        this.image = image;
        this.email = email;
        this.role = role;
    }

    public final String getRole() {
        return role;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getImage() {
        return image;
    }

    public final Long getId() {
        return id;
    }

    public final String getEmail() {
        return email;
    }

    public static User fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Long id = ResourceUtils.optLong(json, "uid");
        String fullName = ResourceUtils.optString(json, "full_name");
        String image = ResourceUtils.optString(json, "image");
        String email = ResourceUtils.optString(json, "email");
        String role = ResourceUtils.optString(json, "role");
        return new User(id, fullName, image, email, role);
    }

}
