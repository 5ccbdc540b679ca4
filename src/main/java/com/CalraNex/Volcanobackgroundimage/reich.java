package com.CalraNex.Volcanobackgroundimage;

/** The remote record: the ad settings and the activation number that tells their version. */
public class reich {
    public save gilmore;
    public long cher;
}
