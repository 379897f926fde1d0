/*
 * Four severity levels with package-private access; BitmapEntry's logging helpers refer to Error
 * and Info.
 */
package com.sysabex.sdk.storage;

enum LogLevel {
    Debug, Info, Warning, Error;
}
