/*
 * Holds a nullable boxed integer uid and an unparsed date string as public fields, with an empty
 * constructor.
 */
package com.evrarel.androidplayer.firebase;

public class OngoingProgram {
    public Integer uid;
    public String date;
    public OngoingProgram() {
    }
}
