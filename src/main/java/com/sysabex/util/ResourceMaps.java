/*
 * The private constructor blocks outside instantiation, and the class exposes no members.
 */
package com.sysabex.util;

import java.util.HashMap;

public class ResourceMaps
{
    private ResourceMaps()
    {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }
}
