package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getCustomerUrl; the tree reads none of its members.
 */
public class CustomerResult {
}
