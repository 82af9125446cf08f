package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestReciveRedPacketUrl; the tree reads none of its members.
 */
public class GetRedPacketResult {
}
