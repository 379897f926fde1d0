/*
 * Mutable draft of a report that a form fills in through setters and that toJson turns into a
 * request body. isComplete gates sending on a non-blank subject and description, and reset returns
 * the draft to its empty state for reuse. Attachments are expected to be EncodedFile instances,
 * such as the list ScreenshotStore.readAsAttachments builds, because toJson casts each element to
 * that type.
 */
package com.sysabex.sdk.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.json.JsonConvertible;

public final class ReportDraft implements JsonConvertible, Serializable {

    private int trackerId;

    public final void setRid(long rid) {
        this.rid = rid;
    }

    public final void setTrackerId(int trackerId) {
        this.trackerId = trackerId;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAttachments(List attachments) {
        this.attachments = attachments;
    }

    /**
     * Boxed so that "no record id" can be told apart from zero; while null, toJson leaves the
     * "rid" key out.
     */
    private Long rid;
    private int priority;
    private String subject;
    private String description;
    /**
     * Raw list held by reference from setAttachments, not copied.
     */
    private List attachments;

    public ReportDraft() {
        rid = null;
    }

    public final int getTrackerId() {
        return trackerId;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getSubject() {
        return subject;
    }

    public final boolean hasSubject() {
        return ResourceUtils.hasText(subject, true);
    }

    public final String getDescription() {
        return description;
    }

    public final boolean hasDescription() {
        return ResourceUtils.hasText(description, true);
    }

    /**
     * Trims both values before testing, so a subject of "  " counts as missing; null for either
     * field also returns false.
     */
    public final boolean isComplete() {
        return ((subject != null) && (description != null) && !(subject.trim().equals("")) && !(description.trim().equals("")));
    }

    public final void reset() {
        // Clears the list object in place, so the list the caller passed to setAttachments empties
        // too.
        if (attachments != null) {
            attachments.clear();
        }
        // Subject and description become empty strings rather than null, which keeps isComplete
        // false until both are set again.
        subject = "";
        description = "";
        rid = null;
        trackerId = 0;
        priority = 0;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key when put is given null, so a null subject or description is
            // simply absent from the output.
            json.put("tracker", trackerId);
            json.put("priority", priority);
            json.put("subject", subject);
            json.put("description", description);
            if (rid != null) {
                json.put("rid", rid);
            }
            // add attachments
            if ((attachments != null) && (attachments.size() != 0)) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < attachments.size(); i++) {
                    JSONObject attJson = new JSONObject();
                    // An element that is not an EncodedFile throws ClassCastException here, which
                    // the JSONException handler does not catch.
                    attJson.put("file", ((EncodedFile) attachments.get(i)).getData());
                    attJson.put("name", ((EncodedFile) attachments.get(i)).getName());
                    array.put(attJson);
                }
                json.put("attachments", array);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
