// Stand-in for an outside class (obfuscated name) that is only the type of an unused field of the
// SDK's SnapScrollView, which is always null. No member of it is ever called.
package com.android.a.a;

public class j {
}
