/*
 * Declares an empty final class with no fields or methods.
 */
package com.evrarel.androidplayer.databases;

public final class ProgramsDatabase$$ExternalSyntheticBackport0 {}
