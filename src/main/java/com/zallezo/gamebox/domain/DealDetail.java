package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestDealDetail; the tree reads none of its members.
 */
public class DealDetail {
}
