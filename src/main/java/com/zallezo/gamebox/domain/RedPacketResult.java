package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestTodayRedPacketUrl; the tree reads none of its members.
 */
public class RedPacketResult {
}
