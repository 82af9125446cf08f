package com.zallezo.gamebox.domain;

import java.util.List;

/**
 * A page of the games open for booking (lists, now_page, total_page), rows as the home page's.
 */
public class MakeAppointmentResult {
    private int now_page;
    private int total_page;
    /**
     * Rows reuse SychangeResult.ListsBean, so a change there changes this parse too.
     */
    private List<SychangeResult.ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<SychangeResult.ListsBean> getLists() {
        return lists;
    }
}
