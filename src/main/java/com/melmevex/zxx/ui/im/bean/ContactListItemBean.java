/*
 * Wraps the im ContactBean as a section list entry: either a header row with a title, or a contact
 * row.
 */
package com.melmevex.zxx.ui.im.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactListItemBean extends SectionEntity<ContactBean> {

    public ContactListItemBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContactListItemBean(ContactBean t) {
        super(t);
    }
}
