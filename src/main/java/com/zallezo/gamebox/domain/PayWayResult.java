package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getPayType; the tree reads none of its members.
 */
public class PayWayResult {
}
