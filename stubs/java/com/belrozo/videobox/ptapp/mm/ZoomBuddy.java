// Stand-in for the meeting engine: a messenger contact, holding what a caller sets.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    public String firstName, lastName;
    public String jid;
    /** Whether the user asked to be alerted about this contact. */
    public boolean bellEnabled;

    public ZoomBuddy(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getJid() { return jid; }
    public boolean isBellEnabled() { return bellEnabled; }
}
