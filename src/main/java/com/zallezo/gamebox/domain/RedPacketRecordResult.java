package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestRecordRedPacketUrl; the tree reads none of its members.
 */
public class RedPacketRecordResult {
}
