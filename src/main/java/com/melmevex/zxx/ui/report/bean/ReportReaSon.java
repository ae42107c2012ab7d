/*
 * Report reason data for one type, split into groups that each hold their reasons; getReasonList
 * flattens a group into Reason rows for the list adapter.
 */
package com.melmevex.zxx.ui.report.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportReaSon implements Serializable {
    public List<GroupsBean> groups;
    public int typeId;
    public String typeName;

    public static class GroupsBean  {

        public List<AccusationReasonBean> accusationReason;
        public String groupTitle;
        public int id;
        public int typeId;
        /**
         * Returns the group heading first, built from the group's id and title, then one row per
         * reason in order; a group with three reasons gives four rows.
         */
        public ArrayList<Reason> getReasonList() {
            ArrayList<Reason> reasons = new ArrayList<>();
            reasons.add(new Reason(id, groupTitle, true));
            for (int i = 0; i < accusationReason.size(); i++) {
                AccusationReasonBean reason = accusationReason.get(i);
                reasons.add(new Reason(reason.id, reason.title, false));
            }
            return reasons;

        }
        public static class AccusationReasonBean  {

            public int groupId;
            public int id;
            public String title;
        }
    }
}
