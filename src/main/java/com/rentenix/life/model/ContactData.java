/*
 * Holds a mutable list of SyncNumber entries behind a getter and setter, and carries no Gson
 * annotations.
 */
package com.rentenix.life.model;

import java.util.ArrayList;
import java.util.List;

public class ContactData {
    List<SyncNumber> userDetails = new ArrayList<>();

    public List<SyncNumber> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<SyncNumber> userDetails) {
        this.userDetails = userDetails;
    }
}
