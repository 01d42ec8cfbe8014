package com.valmerel.uwbdroidsdk;

public final class R {
    private R() { }
}
