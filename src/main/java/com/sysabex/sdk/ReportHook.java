/*
 * Final implementation of the external Hook interface that declares no members.
 */
package com.sysabex.sdk;

import com.external.hooks.Hook;

public final class ReportHook implements Hook
{
}
