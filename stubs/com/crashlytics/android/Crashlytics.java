/*
 * Stand-in for the crash reporter's kit (a reporting service, not rebuilt here): it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
