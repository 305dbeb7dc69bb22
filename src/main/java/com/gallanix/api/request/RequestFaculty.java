/*
 * Pairs a batch_id with an institute_id, both strings stored as given.
 */
package com.gallanix.api.request;

public class RequestFaculty {

    String batch_id;
    String institute_id;

    public RequestFaculty(String batch_id, String institute_id) {
        this.batch_id = batch_id;
        this.institute_id = institute_id;
    }
}
