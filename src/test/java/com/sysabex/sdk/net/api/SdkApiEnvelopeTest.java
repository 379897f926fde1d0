/*
 * Feeds JSON text in the lenient form org.json accepts (unquoted keys, single-quoted strings) to
 * the parse methods of two request types, then checks what the ApiResponse envelope exposes. Code,
 * error, timestamp and url scheme come from the envelope's top-level keys. The payload becomes a
 * type that depends on the request: a RequirementListPayload of TestCase entries, or an AppConfig.
 */
package com.sysabex.sdk.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysabex.sdk.model.TestCase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkApiEnvelopeTest {

    @Test
    public void aPageOfRequirementsIsReadFromTheEnvelope() throws JSONException {
        // The requirements list mixes an object with the bare number 5, so the parser has to
        // accept a non-object entry without throwing.
        ApiResponse response = new RequirementsRequest(null, 5L, 0, 0).parse("{response_code:0, ts:12, payload:"
                + "{page_size:20, requirements:[{rid:7, kind:1, title:'Login', priority:3, exp_result:'ok'}, 5]}}");
        assertEquals(0, response.getCode());
        assertNull(response.getError());
        assertEquals(12, response.getTimestamp());
        assertNull(response.getUrlScheme());
        // The cast holds because a RequirementsRequest is what built this payload.
        RequirementListPayload page = (RequirementListPayload) response.getPayload();
        assertEquals(20, page.getPageSize());
        TestCase test = page.getRequirements().get(0);
        assertEquals(Long.valueOf(7), test.getRid());
        assertEquals(1, test.getType());
        assertEquals(3, test.getPriority());
        assertEquals("ok", test.getExpectedResult());
        // The entry has no description key, and the test case leaves the field null.
        assertNull(test.getDescription());
        // An entry that is not an object gives an empty test case.
        assertNull(page.getRequirements().get(1).getRid());
    }

    @Test
    public void anErrorCarriesItsUrlSchemeAndNoPayload() throws JSONException {
        ApiResponse response = new ProfileRequest(null).parse("{response_code:3, error:'Denied',"
                + " url_scheme:{url:'https://x', title:'Sign in', refresh:1}, payload:{user:{uid:1}}}");
        assertEquals(3, response.getCode());
        assertEquals("Denied", response.getError());
        // The text carries a payload, yet it is dropped for this response with a non-zero code.
        assertNull(response.getPayload());
        assertEquals("Sign in", response.getUrlScheme().getTitle());
        assertTrue(response.getUrlScheme().isRefresh());
    }

    @Test
    public void aProfileWithoutSchemasOrOrganizationGivesNulls() throws JSONException {
        // An explicit JSON null for organization and a missing schemas key both read back as null.
        AppConfig config = (AppConfig) new ProfileRequest(null).parse(
                "{response_code:0, payload:{organization:null, user:{uid:9, email:'a@b.c'}}}").getPayload();
        assertNull(config.getSchemas());
        assertNull(config.getOrganization());
        assertEquals(Long.valueOf(9), config.getUser().getId());
        assertEquals("a@b.c", config.getUser().getEmail());
    }
}
