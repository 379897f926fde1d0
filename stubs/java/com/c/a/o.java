// Stand-in for an outside marker interface (obfuscated name) that the SDK's data objects, API
// payloads and list adapters implement. No member of it is ever called.
package com.c.a;

public interface o {
}
