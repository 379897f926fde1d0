// Stand-in for an outside marker interface. The SDK's ReportHook, the "load more" row of its test
// lists, implements it, and the lists cast every row to com.c.a.o, so it is one of those.
package com.external.hooks;

public interface Hook extends com.c.a.o {
}
