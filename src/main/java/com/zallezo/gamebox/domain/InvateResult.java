package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getInvateUrl; the tree reads none of its members.
 */
public class InvateResult {
}
