// Stand-in for the meeting engine: its invitation value type, read from the bytes an intent carries.
package com.belrozo.videobox.ptapp;

public final class PTAppProtos {
    public static class InvitationItem {
        public final byte[] data;

        private InvitationItem(byte[] data) { this.data = data; }

        public static InvitationItem parseFrom(byte[] data) {
            if (data == null) throw new IllegalArgumentException("no invitation");
            return new InvitationItem(data);
        }
    }
}
