/*
 * Carries status, message and a PaymentInfo record through getters only; nothing in these classes
 * assigns any field, so each getter returns null until a value is set.
 */
package com.gallanix.api.response;

public class ResponsePaymentInfo {

    String status;
    String message;
    PaymentInfo data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PaymentInfo getData() {
        return data;
    }

    /**
     * Non-static inner class holding nine payment values, all as strings, so the total, received
     * and pending amounts must be parsed before any arithmetic; no relation between them is
     * enforced here.
     */
    public class PaymentInfo {

        String payment_id;
        String institute_id;
        String total_students;
        String payment_type;
        String payment_value;
        String payment_total;
        String payment_received;
        String payment_pending;
        String payment_comment;

        public String getPayment_id() {
            return payment_id;
        }

        public String getInstitute_id() {
            return institute_id;
        }

        public String getTotal_students() {
            return total_students;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPayment_value() {
            return payment_value;
        }

        public String getPayment_total() {
            return payment_total;
        }

        public String getPayment_received() {
            return payment_received;
        }

        public String getPayment_pending() {
            return payment_pending;
        }

        public String getPayment_comment() {
            return payment_comment;
        }
    }
}
