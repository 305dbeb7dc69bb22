/*
 * Stateless class; the constructor does nothing and instances carry only their identity.
 */
package com.belrozo.videobox.model;

public final class Placeholder {
    public Placeholder() {

    }
}
