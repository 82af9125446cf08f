package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getInvateMessage; the tree reads none of its members.
 */
public class InvateMessageResult {
}
