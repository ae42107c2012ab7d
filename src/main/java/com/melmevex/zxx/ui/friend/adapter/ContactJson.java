/*
 * Holds a list of mobile-number and name pairs plus an isContact flag that starts at 1, kept as
 * public fields with a no-arg constructor.
 */
package com.melmevex.zxx.ui.friend.adapter;

import java.util.ArrayList;
import java.util.List;

public class ContactJson {
    public int isContact = 1;
    public List<ContactsBean> contacts = new ArrayList<>();

    public static class ContactsBean {
        public String mobile;
        public String contactName;

        /**
         * Leaves mobile and contactName null until a mapper or caller fills them.
         */
        public ContactsBean() {
        }

        public ContactsBean(String mobile, String contactName) {
            this.mobile = mobile;
            this.contactName = contactName;
        }
    }
}
