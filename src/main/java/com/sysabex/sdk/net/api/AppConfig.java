/*
 * Parses the payload of a successful profile response into the schema URLs, the organization label
 * and the user. Schema URLs and organization are built only when their objects are present and
 * stay null otherwise. The user object is passed to User.fromJson as looked up, even when absent.
 */
package com.sysabex.sdk.net.api;

import com.c.a.o;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.AppHeader;
import com.sysabex.sdk.model.Label;
import com.sysabex.sdk.model.ListItem;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.SchemaUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig implements o {

	private SchemaUrls schemas;
    private Label organization;
    private User user;

    /**
     * Any JSONException raised here propagates through ProfileRequest.parseResponse to
     * RequestTask, which reports it as code -2.
     */
    public AppConfig(JSONObject payload) throws JSONException {
        JSONObject jsonSchemaUrls = ResourceUtils.getJSONObject(payload, "schemas");
        // Keys logout, install and open map to the three SchemaUrls fields; without a schemas
        // object getSchemas returns null.
        this.schemas = (jsonSchemaUrls == null)? (SchemaUrls) null: new SchemaUrls(
                ResourceUtils.getString(jsonSchemaUrls, "logout"),
                ResourceUtils.getString(jsonSchemaUrls, "install"),
                ResourceUtils.getString(jsonSchemaUrls, "open"));

        JSONObject jsonProjectRevision = ResourceUtils.getJSONObject(payload, "revision");
        ListItem revision = (jsonProjectRevision == null)? null: new ListItem(
                ResourceUtils.getString(jsonProjectRevision, "title"),
                ResourceUtils.getString(jsonProjectRevision, "build_number"),
                ResourceUtils.getString(jsonProjectRevision, "icon"),
                ResourceUtils.getString(jsonProjectRevision, "project"),
                ResourceUtils.getString(jsonProjectRevision, "organization"));

        JSONObject jsonProject = ResourceUtils.getJSONObject(payload, "project");
        AppHeader project = AppHeader.fromJson(jsonProject);

        JSONObject jsonOrganization = ResourceUtils.getJSONObject(payload, "organization");
        // Organization needs title and icon keys; without the object getOrganization returns null.
        this.organization = (jsonOrganization == null)? null: new Label(
                ResourceUtils.getString(jsonOrganization, "title"),
                ResourceUtils.getString(jsonOrganization, "icon"));

        JSONObject jsonUser = ResourceUtils.getJSONObject(payload, "user");
        this.user = User.fromJson(jsonUser);
    }

    public final SchemaUrls getSchemas() {
        return this.schemas;
    }

    public final Label getOrganization() {
        return this.organization;
    }

    public final User getUser() {
        return this.user;
    }

}
