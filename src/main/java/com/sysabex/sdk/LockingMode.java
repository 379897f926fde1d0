/*
 * Lists the two locking modes; SdkSettings picks LockingModeDisableSysabexIfBuildNotExist.
 */
package com.sysabex.sdk;

public enum LockingMode 
{
	LockingModeDisableSysabexIfBuildNotExist, 
	LockingModeLockAppIfBuildNotExist
}
