/*
 * Stateless class; the constructor does nothing and instances have no fields.
 */
package com.belrozo.videobox.model;

public final class Stub {
    public Stub() {

    }
}
